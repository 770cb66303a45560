package com.brinetec.android.plugin.util;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class PhotoFileUtil {

    /**
     * The plugin's photo folder in the app's external files, created when missing. The
     * FileProvider paths (res/xml/brinetec_provider_paths.xml) cover it.
     */
    public static File getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir("brinetec");
        dir.mkdirs();
        return dir;
    }

    /** A unique file name without extension. */
    public static String newFileName() {
        return "photo_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }
}
