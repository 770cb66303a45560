/*
 * Covers device and package helpers: the game device id kept on external storage, the signing key
 * read from the package signature, and the sorted query string built from a protobuf request. The
 * storage tests grant write permission and mount shadow external storage before asking for an id.
 * They clear the cached static gameDeviceID wherever a fresh start is needed.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Base64;

import com.xiaomi.hy.dj.pb.InitConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndPackageTest {

    @After
    public void tearDown() {
        // Client.UDID is global and one test sets it, so it is put back after every test.
        Client.UDID = "";
    }

    @Test
    public void gameDeviceIdStaysTheSameAndAStoredOneWins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // The first id is generated as 32 lowercase hex characters, and a second call returns the
        // same value.
        String id = MiGameDeviceID.getGameDeviceID(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, MiGameDeviceID.getGameDeviceID(app));

        // another game on the device stored its id first: every game shares that one
        File stored = new File(new File(Environment.getExternalStorageDirectory(), ".migamesdk"), ".gamedeviceid_id");
        stored.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(stored)) {
            // The trailing newline is deliberate: the id returned equals the line without it, so
            // reading drops the line end.
            writer.write("0123456789abcdef0123456789abcdef\n");
        }
        // The static cache is not cleared here, yet the file's id comes back, so the stored file
        // wins over an id already generated.
        assertEquals("0123456789abcdef0123456789abcdef", MiGameDeviceID.getGameDeviceID(app));
    }

    @Test
    public void theBackupIdIsKeptWhenTheMigamesdkFolderIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        // The tencent folder is made before the first id is generated and is left in place when
        // .migamesdk is deleted.
        new File(sdcard, "tencent").mkdirs();
        // Clearing the static cache makes the next call work from storage, as it would on a fresh
        // start.
        ReflectionHelpers.setStaticField(MiGameDeviceID.class, "gameDeviceID", "");
        String id = MiGameDeviceID.getGameDeviceID(app);

        // a cleaner deletes the folder, then the game starts again
        File cache = new File(sdcard, ".migamesdk");
        new File(cache, ".gamedeviceid_id").delete();
        // File.delete succeeds on a folder only when it is empty, so this proves .migamesdk is
        // really gone.
        assertTrue(cache.delete());
        ReflectionHelpers.setStaticField(MiGameDeviceID.class, "gameDeviceID", "");
        // With the file, the folder and the cache all gone, the same id is still expected back.
        assertEquals(id, MiGameDeviceID.getGameDeviceID(app));
    }

    /** A self-signed certificate with a 512-bit RSA key, as DER in Base64. */
    private static final String CERTIFICATE = "MIIBODCB46ADAgECAgg+kOFnaDPwbTANBgkqhkiG9w0BAQsFADAPMQ0wCwYDVQQDEwRnYW1lMCAXDTI2MTIxNzAxMzgwOFoYDzIx"
            + "MjYxMTIzMDEzODA4WjAPMQ0wCwYDVQQDEwRnYW1lMFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALeCtwGnhET4EjhcB01AHFWAhkSQ"
            + "orWIOSHnPrA7/47GxtpZhqAi/BjfwN94RHFIl7r/tl/lydHpdNVq9sBeX9ECAwEAAaMhMB8wHQYDVR0OBBYEFHN8m+LBJYOivbv8"
            + "+W5+8FhXyq3YMA0GCSqGSIb3DQEBCwUAA0EAUu7EnZORncrKF5Nqgvtti2SJJzmfR4bO5ahysZIdz8Z+UDIsAeNxX4E+4PdZVST8"
            + "BhM1JR5K0lwcQ/v+DxZWBA==";

    @Test
    public void thePublicKeyOfTheAppsSigningCertificateIsItsModulus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] certificate = Base64.decode(CERTIFICATE, Base64.DEFAULT);
        // Replaces the app's signatures with this single certificate, so getSign sees exactly it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
        RSAPublicKey key = (RSAPublicKey) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey();
        // The expected value is the RSA modulus as lowercase hex without leading zeros, as
        // BigInteger.toString(16) prints it.
        assertEquals(key.getModulus().toString(16), MiPackageUtils.getPublicKey(MiPackageUtils.getSign(app)));
    }

    @Test
    public void queryStringIsSortedByNameWithTheUdid() {
        Client.UDID = "u-1";
        // buildPartial skips the required-field check, and getAllFields yields only the four
        // fields set here.
        InitConfig.InitConfigReq req = InitConfig.InitConfigReq.newBuilder().setServiceVersion("1")
                .setDevAppId(2882L).setJarSdkVersion("3.4.1").setClient("game").buildPartial();
        // Names are sorted ascending, udid carries Client.UDID, and pairs are joined by & with no
        // encoding needed for these values.
        assertEquals("client=game&devAppId=2882&jarSdkVersion=3.4.1&serviceVersion=1&udid=u-1",
                MiPackageUtils.getSortQueryString(req.getAllFields()));
    }
}
