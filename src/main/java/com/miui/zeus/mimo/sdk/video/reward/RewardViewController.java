/*
 * Stores the context and video ad view it was built with, plus a media container and mute flag;
 * those two stay null and false until their setters run, and no code here reads them.
 */
package com.miui.zeus.mimo.sdk.video.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.video.VideoAdView;

/**
 * Holds a reward view's media container and whether its sound is off.
 */
public class RewardViewController {
    public Context mContext;
    public VideoAdView mVideoAdView;
    public FrameLayout mMediaContainer;
    public boolean mMuted;

    public RewardViewController(Context context, VideoAdView videoAdView) {
        mContext = context;
        mVideoAdView = videoAdView;
    }

    public void setMediaContainer(FrameLayout mediaContainer) {
        mMediaContainer = mediaContainer;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }
}
