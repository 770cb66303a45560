package cn.com.evteria.basetool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences of the running application. No caller hands it a Context, so the
 * application is taken from the process (ActivityThread); before the application exists nothing
 * is stored and every value reads as null.
 */
public class WaliPreference {
    private static final String PREF_NAME = "wali_preference";

    private final SharedPreferences mPreferences;

    private WaliPreference(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * The platform keeps one SharedPreferences per name, so each wrapper reads the same values.
     */
    public static WaliPreference getInstance() {
        Context context = currentApplication();
        return new WaliPreference(context == null ? null
                : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the stored value, or null when there is none
     */
    public String getString(String key) {
        return mPreferences == null ? null : mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        if (mPreferences != null) {
            mPreferences.edit().putString(key, value).apply();
        }
    }
}
