package com.dalvilix.wd.wrapper;

import android.app.Activity;

import com.dalvilix.wd.listener.WRewardVideoListener;

public abstract class RewardVideoWrapper extends AdWrapper<WRewardVideoListener> {

    /**
     * The reward video passes its type before its param.
     */
    @Override
    protected void init(Activity activity, String adId, String openId, int type, int param) {
        super.init(activity, adId, openId, param, type);
    }
}
