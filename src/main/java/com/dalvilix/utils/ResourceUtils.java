/*
 * Looks up resource ids by name through Resources.getIdentifier, so layouts, views and styles are
 * found without a generated R class.
 */
package com.dalvilix.utils;

import android.content.Context;

/**
 * Finds resource ids by name in the app's own package.
 */
public class ResourceUtils {

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier answers 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
