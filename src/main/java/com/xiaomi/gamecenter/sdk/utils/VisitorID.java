package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import cn.com.evteria.basetool.WaliPreference;

import java.util.UUID;

/**
 * The id of this install's visitor, kept in the preferences.
 */
public class VisitorID {
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static final VisitorID INSTANCE = new VisitorID();

    public static VisitorID getInstance() {
        return INSTANCE;
    }

    /**
     * @param create whether to make and keep an id when there is none yet
     * @return the id, or null when there is none and create is false
     */
    public synchronized String getID(boolean create) {
        WaliPreference preference = WaliPreference.getInstance();
        String id = preference.getString(KEY_VISITOR_ID);
        if (TextUtils.isEmpty(id) && create) {
            id = UUID.randomUUID().toString().replace("-", "");
            preference.putString(KEY_VISITOR_ID, id);
        }
        return id;
    }
}
