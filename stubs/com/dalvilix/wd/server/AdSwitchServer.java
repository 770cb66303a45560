// Stand-in for the ad-switch server, which the ad wrappers ask for each switch id
// (openId): whether its ads are off, its daily show limit and its show rate. It answers on the
// main thread, as a reply from the network would arrive: ads on, no daily limit and show rate 1
// for any id, unless a test has set that id's switch. An empty id has no switch and gets no answer.
package com.dalvilix.wd.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvilix.wd.wrapper.AdBean;

import java.util.HashMap;
import java.util.Map;

public class AdSwitchServer {

    public interface Callback {
        void onSwitch(AdBean adBean);
    }

    private static final Map<String, AdBean> SWITCHES = new HashMap<>();

    /**
     * Sets the switch one id answers with from now on.
     */
    public static synchronized void setSwitch(String openId, boolean free, int showLimit, float showRate) {
        SWITCHES.put(openId, new AdBean(free, showLimit, showRate));
    }

    public static synchronized void request(String openId, final Callback callback) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        AdBean set = SWITCHES.get(openId);
        final AdBean adBean = set != null ? set : new AdBean(false, -1, 1f);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSwitch(adBean);
            }
        });
    }
}
