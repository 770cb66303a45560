package com.brinetec.android.plugin.util;

import android.content.Context;

public class ResourceUtil {

    /** A string resource of the app by name; empty when there is none of that name. */
    public static String getString(Context context, String resName) {
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
