package com.xiaomi.gamecenter.sdk;

import android.text.TextUtils;

import com.xiaomi.hy.dj.account.AccountInfo;

public class GeneralStatInfo {

    /**
     * The signed-in account's fuid, 0 when nobody is signed in.
     */
    public static long getFuid() {
        return TextUtils.isEmpty(AccountInfo.uid) ? 0 : Long.parseLong(AccountInfo.uid);
    }
}
