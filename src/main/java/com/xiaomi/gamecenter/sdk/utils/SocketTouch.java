/*
 * Static helpers for request data and device checks. They hash an installed package's signing
 * certificate, build time and random nonces and the p1/p2 query fragment, format fen amounts, and
 * detect the MIUI version, tablet mode and XSpace through reflection. The MIUI version code is
 * read once and cached in a static field. The tablet-payment, V8 and XSpace checks all go through
 * that cached value.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.evteria.basetool.WaliPreference;
import cn.com.evteria.basetool.utils.MD5;

import com.xiaomi.gamecenter.sdk.protocol.HmacSHA1Encryption;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {
    private static final int CODE_V6 = 4;
    private static final int CODE_V8 = 6;
    /**
     * -1 means not read yet. A failed read leaves it at -1, so the next call tries again and,
     * until it succeeds, every version check compares -1 and fails.
     */
    private static int sMiuiCodeVersion = -1;

    public static String[] getReleaseKeyHashAndVersionCode(
            Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES);
            if (packageInfo == null)
                return null;
            // Returns a two-element array of the hash of the first signature and the versionCode
            // as a string. An unknown package is caught and gives null.
            return new String[] {
                    getReleaseHashKey(packageInfo.signatures[0]
                            .toByteArray()), packageInfo.versionCode + "" };
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    private static String getReleaseHashKey(byte[] appSig) {
        if (appSig == null) {
            return null;
        }
        // The certificate bytes become hex text first, and MD5 is then taken over that text's
        // UTF-8 bytes, not over the raw bytes, with the digest hex-encoded again.
        String sig = HmacSHA1Encryption.bytesToHexString(appSig);
        try {
            return HmacSHA1Encryption.bytesToHexString(
                    MD5.getMD5_bin(sig.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNonceTime() {
        String time = "";
        long curtime = Calendar.getInstance().getTimeInMillis();
        // "difftime" is a stored millisecond offset subtracted from the local clock. For example,
        // curtime 1000 and difftime "200" give "800". When no offset is stored, the raw clock
        // value is used.
        String difftime = WaliPreference.getInstance().getString("difftime");
        if (!TextUtils.isEmpty(difftime)) {
            time = String.valueOf(curtime - Long.valueOf(difftime));
        } else {
            time = String.valueOf(curtime);
        }

        return time;
    }

    public static String getRandomIndex() {
        // A fresh random UUID per call, so two calls practically never match.
        return MD5.getMD5_16(UUID.randomUUID().toString().getBytes());
    }

    public static String getP1P2(String oldsid, String accountId) {
        String p1 = "";
        String p2 = "";
        if (TextUtils.isEmpty(oldsid)) {
            oldsid = "";
        }
        if (TextUtils.isEmpty(accountId)) {
            accountId = "";
        }
        // The digest of "oldsid_accountId" is used, with null or empty parts turned into "".
        String p1p2 = MD5.getMD5((oldsid + "_" + accountId).getBytes());
        // len1 falls in 1..20 and len2 in 1..(length - len1), so len1 + len2 never passes the end
        // of the string.
        int len1 = getRandom(20);
        int len2 = getRandom(p1p2.length() - len1);
        p1 = p1p2.substring(len1, len1 + len2);
        // p2 records where p1 was cut from. For a 32-character digest with len1 = 5 and len2 = 10,
        // p1 is characters 5 to 14 and p2 is "5.10".
        p2 = len1 + "." + len2;
        return "&p1=" + p1 + "&p2=" + p2;
    }

    public static int getRandom(int range) {
        Random rand = new Random();
        // Gives 1..range inclusive. nextInt throws IllegalArgumentException when range is zero or
        // negative.
        return rand.nextInt(range) + 1;
    }

    /**
     * Converts fen to a yuan string. 1200 gives "12" and 1234 gives "12.34", formatted in the
     * default locale. Negative amounts keep their sign, so -5 gives "-0.05".
     */
    public static String formatMibi(long fen) {
        String value = String.valueOf(fen / 100);
        double ret = ((double) fen % 100);
        if (ret != 0) {
            value = String.format("%.2f", (double) fen / 100);
        }
        return value;
    }

    public static String getClientId(Context context) {
        return "";
    }

    public static boolean isPadAndUseSystemPayment(Context context) {
        // True only when the cached MIUI code is at least 4 and miui.os.Build reports a tablet.
        return isLaterThanMiuiV6(context) && isPad();
    }

    private static boolean isLaterThanMiuiV6(Context context) {
        return getMiuiVersionCode() >= CODE_V6;
    }

    public static boolean isLaterThanMiuiV8(Context context) {
        return getMiuiVersionCode() >= CODE_V8;
    }

    public static boolean isCurrentAppInXSpace(Context context) {
        if (isLaterThanMiuiV8(context)) {
            try {
                int myUid = Process.myUid();
                Class<?> xSpaceUserHandle = Class
                        .forName("miui.securityspace.XSpaceUserHandle");
                // isUidBelongtoXSpace is called as a static method. Any reflection failure, or a
                // result that is not a Boolean, ends in false.
                Object inXSpace = xSpaceUserHandle.getMethod(
                        "isUidBelongtoXSpace", int.class).invoke(xSpaceUserHandle,
                        myUid);
                if (inXSpace instanceof Boolean) {
                    return (Boolean) inXSpace;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isMiuiOS(Context context) {
        return getMiuiVersionCode() > 0;
    }

    private static int getMiuiVersionCode() {
        // Reads ro.miui.ui.version.code with default "0", so a device without it caches 0 and
        // isMiuiOS returns false.
        if (sMiuiCodeVersion < 0) {
            try {
                Class<?> systemProperties = Class
                        .forName("android.os.SystemProperties");
                Method get = systemProperties.getMethod("get", String.class,
                        String.class);
                String sysCodeVersion = (String) get.invoke(systemProperties,
                        "ro.miui.ui.version.code", "0");
                sMiuiCodeVersion = Integer.parseInt(sysCodeVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sMiuiCodeVersion;
    }

    private static String getSystemProperties(String param) {
        String value = "";
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", new Class[] { String.class });
            // Uses the one-argument get. Any reflection failure returns "".
            value = ((String) get.invoke(c,
                    new Object[] { param }));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isPad() {
        boolean ret = false;
        try {
            Class<?> miuiBuild = Class.forName("miui.os.Build");
            Field field = miuiBuild.getField("IS_TABLET");

            // Reads the static field IS_TABLET. A missing class or field counts as not a tablet.
            ret = (Boolean) field.get(miuiBuild);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Base64.URL_SAFE, so the output uses '-' and '_'. The 20-byte digest encodes to 28
     * characters, of which the first 16 are kept. Any failure, including a null input, returns "".
     */
    public static String SHA1(String text) {
        try {
            // getBytes uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text.
            String str = Base64.encodeToString(
                    MessageDigest.getInstance("SHA1")
                            .digest(text.getBytes()), Base64.URL_SAFE);
            str = str.substring(0, 16);
            return str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
