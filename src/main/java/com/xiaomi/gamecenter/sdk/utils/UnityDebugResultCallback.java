/*
 * Callback that receives a MiAccountInfo on success, or a bare failure notice.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface UnityDebugResultCallback {
    void onSuccess(MiAccountInfo miAccountInfo);

    void onFailure();
}
