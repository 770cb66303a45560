/*
 * Resolves resource ids by name at run time instead of through compiled R constants. Most methods
 * call Resources.getIdentifier with a fixed resource type and the app's package name, which
 * returns 0 when the name is not found. The two styleable methods read the generated R classes by
 * reflection instead, since getIdentifier cannot return styleable arrays or their indices.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.utils;

import android.content.Context;

import cn.com.evteria.basetool.log.Logger;

import java.lang.reflect.Field;

public class ResourceUtil {

	private static final String TAG = "ResourceUtil";

	public static int getLayoutId(Context context, String id) {
        return context.getResources().getIdentifier(id, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String id) {
        return context.getResources().getIdentifier(id, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String id) {
        return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String id) {
        return context.getResources().getIdentifier(id, "style", context.getPackageName());
    }

    public static int[] getStyleableIntArray(Context context, String id) {
        // Stays null when R$styleable cannot be loaded or has no field with this name, so callers
        // must check for null.
        int[] ret = null;
        try {
            Logger.debug(TAG, context.getPackageName() + ".R$styleable");
            // Assumes the generated R class lives in a package equal to the application package
            // name; otherwise Class.forName throws and null is returned.
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                Logger.debug(TAG, field.getName());
                if (field.getName().equals(id)) {
                    ret = (int[]) field.get(null);
                    break;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return ret;
    }

    public static int getStyleableFieldId(Context context, String id) {
        // Stays 0 when R, its styleable class or the named field cannot be found.
        int ret = 0;
        try {
            String clazzStr = context.getPackageName() + ".R";
            Class<?> clazz = Class.forName(clazzStr);
            // Scans R's public nested classes for the one named styleable. The break below leaves
            // only the field loop, so the scan over classes continues.
            for (Class<?> c : clazz.getClasses()) {
                if (c.getSimpleName().equals("styleable")) {

                    Field[] fields = c.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(id)) {
                            // Styleable attribute fields hold int indices into the matching int[]
                            // array, read here as a boxed Integer and unboxed.
                            ret = (Integer) field.get(null);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return ret;
    }

    public static int getId(Context context, String id) {
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String id) {
        return context.getResources().getIdentifier(id, "color", context.getPackageName());
    }

    public static int getBoolId(Context context, String id) {
        return context.getResources().getIdentifier(id, "bool", context.getPackageName());
    }

    public static int getDimenId(Context context, String id) {
        return context.getResources().getIdentifier(id, "dimen", context.getPackageName());
    }

    public static int getRawId(Context context, String id) {
        return context.getResources().getIdentifier(id, "raw", context.getPackageName());
    }

    public static int getAttrId(Context context, String id) {
        return context.getResources().getIdentifier(id, "attr", context.getPackageName());
    }

    public static int getArrayId(Context context, String id) {
        return context.getResources().getIdentifier(id, "array", context.getPackageName());
    }
}
