package com.dalvilix.wd.wrapper;

import android.app.Activity;

import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.server.AdSwitchServer;

import java.lang.ref.WeakReference;

/**
 * What the three kinds of ad wrapper share: the placement (activity, mediation tag id, switch id
 * and param), the game's listener of the kind's type, and the ad switch of mOpenId.
 */
public abstract class AdWrapper<L extends WBaseListener> {

    protected WeakReference<Activity> mActivity;
    protected String mAdId;
    protected String mOpenId;
    protected int mParam;
    protected L mListener;
    protected boolean isAdReady;
    /**
     * Set once the switch data of mOpenId has arrived in mAdBean.
     */
    protected boolean canShow;
    protected AdBean mAdBean;

    /**
     * Keeps the placement and asks the switch server for mOpenId's switch. Until it answers,
     * mAdBean holds no limits and canShow stays false. The last value is not kept.
     */
    protected void init(Activity activity, String adId, String openId, int param, int extra) {
        mActivity = new WeakReference<>(activity);
        mAdId = adId;
        mOpenId = openId;
        mParam = param;
        mAdBean = new AdBean(false, -1, 1f);
        AdSwitchServer.request(openId, new AdSwitchServer.Callback() {
            @Override
            public void onSwitch(AdBean adBean) {
                mAdBean = adBean;
                canShow = true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setAdListener(WBaseListener listener) {
        mListener = (L) listener;
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void destroyAd();
}
