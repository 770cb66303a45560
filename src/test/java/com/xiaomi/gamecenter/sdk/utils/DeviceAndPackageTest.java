package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.xiaomi.hy.dj.pb.InitConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndPackageTest {

    @After
    public void tearDown() {
        Client.UDID = "";
    }

    @Test
    public void gameDeviceIdStaysTheSameAndAStoredOneWins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        String id = MiGameDeviceID.getGameDeviceID(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, MiGameDeviceID.getGameDeviceID(app));

        // another game on the device stored its id first: every game shares that one
        File stored = new File(new File(Environment.getExternalStorageDirectory(), ".migamesdk"), ".gamedeviceid_id");
        stored.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(stored)) {
            writer.write("0123456789abcdef0123456789abcdef\n");
        }
        assertEquals("0123456789abcdef0123456789abcdef", MiGameDeviceID.getGameDeviceID(app));
    }

    @Test
    public void queryStringIsSortedByNameWithTheUdid() {
        Client.UDID = "u-1";
        InitConfig.InitConfigReq req = InitConfig.InitConfigReq.newBuilder().setServiceVersion("1")
                .setDevAppId(2882L).setJarSdkVersion("3.4.1").setClient("game").buildPartial();
        assertEquals("client=game&devAppId=2882&jarSdkVersion=3.4.1&serviceVersion=1&udid=u-1",
                MiPackageUtils.getSortQueryString(req.getAllFields()));
    }
}
