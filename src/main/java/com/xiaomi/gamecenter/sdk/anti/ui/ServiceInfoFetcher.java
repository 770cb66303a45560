/*
 * Background fetch that MiFloatHelper.refreshServiceInfo starts on a new thread. It requests the
 * service info JSON and applies it to the static fields. It then caches the response and the fetch
 * time in prefs, so later refreshes can skip the network for twelve hours.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.utils.HttpUtils;
import com.xiaomi.gamecenter.sdk.anti.utils.PrefsStore;
import com.xiaomi.hy.dj.HyDJ;

final class ServiceInfoFetcher implements Runnable {
    @Override
    public void run() {
        try {
            String resp = HttpUtils.request("https://content.example/contentapi/page/json/data/9243", "");
            // An empty reply leaves sLastCheckTime unchanged, so the next refresh tries again.
            if (TextUtils.isEmpty(resp)) {
                return;
            }
            // Parsing happens before caching, and the response is stored even when it is not valid
            // JSON.
            MiFloatHelper.parseServiceInfo(resp);
            PrefsStore.putString(HyDJ.getInstance()
                    .application, "ServiceInfo", resp);
            MiFloatHelper.sLastCheckTime = System.currentTimeMillis();
            PrefsStore.putLong(HyDJ.getInstance()
                    .application, "ServiceInfoCheckTime", MiFloatHelper.sLastCheckTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
