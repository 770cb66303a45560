// Stand-in for the payment SDK's token store (the maker's account service): it builds a token
// from the sign-in state, and with nobody signed in there is none.
package com.xiaomi.hy.dj.model;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.hy.dj.account.AccountInfo;

public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public ServiceToken getToken(Context context, String packageName) {
        if (TextUtils.isEmpty(AccountInfo.uid) || !TextUtils.equals(packageName, context.getPackageName())) {
            return null;
        }
        return new ServiceToken(AccountInfo.uid, AccountInfo.session);
    }
}
