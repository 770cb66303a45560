/*
 * Produces a device identifier that stays the same across calls and, where hidden files on
 * external storage survive, across reinstalls. getGameDeviceID first reads a stored ID through
 * getDeviceIDSafe, which tries the .migamesdk folder and then scans top-level storage folders.
 * Only when that yields nothing does it build a fresh MD5 hash and hand it to writeDeviceIDSafely,
 * which spreads copies over the same folders through writeIDToFile. The static gameDeviceID field
 * keeps the last value found, and writes skip any non-empty file, so the first ID stored tends to
 * win.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.evteria.basetool.utils.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取gameDeviceID
 */

public class MiGameDeviceID {

    /**
     * Shared across calls; if a later storage read comes back empty, the value already held here
     * is returned instead of generating a new one.
     */
    private static String gameDeviceID = "";

    /**
     * 主入口，本方法始终能获得有效的唯一ID
     * @param context	应用上下文
     * @return gameDeviceID
     */
    public static String getGameDeviceID(Context context) {
        // 第一步，从sdcard存储中获取
        String deviceIDSafe = getDeviceIDSafe();
        // getDeviceIDSafe can pass through a raw readLine result, which may be null, so isEmpty
        // covers both null and empty; trim removes stray whitespace from the stored text.
        if (!TextUtils.isEmpty(deviceIDSafe)) {
            gameDeviceID = deviceIDSafe.trim();
        }
        if (gameDeviceID == null || gameDeviceID.equals("")) {
            // 第二步，如果第一步没获取到说明未储存过，自行拼接获取并写入至sdcard
            String deviceId = Client.getUUID(context) + "_" + Client.getNewDeviceId(context) + "_";
            deviceId += Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis();

            gameDeviceID = MD5.getMD5(deviceId.getBytes());
            // Writing happens only after generating; an ID that was read from one location is not
            // copied back to the others.
            writeDeviceIDSafely(context, gameDeviceID);
        }
        return gameDeviceID;
    }

    /**
     * Returns "" rather than null on every miss. The storage root is scanned when the .migamesdk
     * folder is missing or holds no usable ID.
     */
    private static String getDeviceIDSafe() {

        String sdcardState = Environment.getExternalStorageState();
        // Without mounted external storage nothing is read and "" is returned.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            // 优先从缓存文件中获取
            File cache = new File(Environment.getExternalStorageDirectory(), ".migamesdk");
            if (cache.exists()) {
                File idFile = new File(cache, ".gamedeviceid_id");
                if (idFile.exists()) {
                    // getContentFromFile builds the name "." + pathname + "_id", so this reads
                    // .migamesdk/.gamedeviceid_id, the same file idFile checked.
                    String deviceID = getContentFromFile(cache, "gamedeviceid");
                    if (deviceID != null && !deviceID.equals("")) {
                        return deviceID;
                    }
                }
            }

            // 如果优先从缓存获取不成功，直接在sdcard寻找文件
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard == null || !sdcard.exists()) {
                return "";
            }

            File[] files = sdcard.listFiles();
            if (files == null) {
                return "";
            }
            // Folders are visited in listFiles order, and the first matching folder ends the
            // search with whatever it holds, even an empty string, so later candidates are not
            // tried.
            for (File file : files) {
                if (file.isDirectory()) {
                    String filepath = file.getName();

                    // Matches a name containing "obb" (case-sensitive), containing "tencent" in
                    // any case, or equal to "android" in any case; writeDeviceIDSafely uses the
                    // same test.
                    if (filepath.contains("obb") || filepath.toLowerCase().contains("tencent")
                            || filepath.toLowerCase().equals("android")) {

                        if (!filepath.toLowerCase().equals("android")) {
                            // For a folder named Tencent this reads Tencent/.Tencent_id.
                            return getContentFromFile(file, filepath);
                        } else {
                            File obb = new File(file, "obb");
                            if (obb.isDirectory()) {
                                // Passes the Android folder itself; getContentFromFile appends
                                // obb, so the file read is Android/obb/.obb_id, where
                                // writeDeviceIDSafely stores it.
                                return getContentFromFile(file, "obb");
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the first line of the hidden file "." + pathname + "_id" inside the folder, first
     * stepping into the obb child when pathname is "obb". Returns "" when the folder or file is
     * missing or reading throws, and null when the file exists but is empty, because readLine
     * returns null at end of stream.
     */
    private static String getContentFromFile(File file, String pathname) {
        if ("obb".equals(pathname)) {
            file = new File(file, pathname);
        }
        if (file.exists() && file.isDirectory()) {
            File id = new File(file, "." + pathname + "_id");
            if (!id.exists()) {
                return "";
            }
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(id));
                return br.readLine();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    // 将ID写入文件，并且为多个文件写入相同的内容，写入时防止被覆盖
    private static void writeDeviceIDSafely(Context context, String gameDeviceID) {
        if (TextUtils.isEmpty(gameDeviceID)) {
            return;
        }
        // Without write permission nothing is stored, so each new process that finds no stored ID
        // generates a new hash; the static field keeps it only for the life of the process.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {

            // 优先在缓存中写入ID
            File cache = new File(Environment.getExternalStorageDirectory(), ".migamesdk");
            {
                if (!cache.exists()) {
                    cache.mkdir();
                }
                // .migamesdk is written first because getDeviceIDSafe reads it first.
                writeIDToFile(cache, "gamedeviceid", gameDeviceID);
            }

            // 找任意可能适合的路径写入ID，增加恢复成功的概率
            File sdcard = Environment.getExternalStorageDirectory();
            File[] files = sdcard.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    String filepath = file.getName();

                    if (filepath.contains("obb") || filepath.toLowerCase().contains("tencent")
                            || filepath.toLowerCase().equals("android")) {
                        if (filepath.toLowerCase().equals("android")) {
                            File obb = new File(file, "obb");
                            if (obb.isDirectory()) {
                                // Stores Android/obb/.obb_id, the path the reader checks for the
                                // Android folder.
                                writeIDToFile(obb, "obb", gameDeviceID);
                            }
                        } else {
                            // A folder named Tencent, for example, gets Tencent/.Tencent_id.
                            writeIDToFile(file, filepath, gameDeviceID);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the folder if needed and writes the ID as the file's only content, with no newline,
     * so readLine returns it whole.
     */
    private static void writeIDToFile(File path, String filePath, String deviceID) {
        if (!path.exists()) {
            path.mkdir();
        }
        FileOutputStream out = null;
        try {
            File id = new File(path, "." + filePath + "_id");
            // 已有内容时不覆盖
            if (id.length() > 0) {
                return;
            }
            out = new FileOutputStream(id);
            out.write(deviceID.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
