/*
 * Stand-in for the mediation SDK's loaded reward video ad (ad content can't be had here): showAd
 * opens a full-screen window with a VideoAdView in picture mode (a plain picture made here, no
 * video) and a "Close" button. A click on the picture is reported as a click, the picture's start
 * as shown, its end as video complete and reward; the close as closed, after skipped when the
 * picture had not ended.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.AdInfo;
import com.miui.zeus.mimo.sdk.video.VideoAdView;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.ui.FullScreenAdWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MMRewardVideoAd implements VideoAdView.VideoAdListener {
    private final String mTagId;
    private final MMAdConfig mConfig;
    private RewardVideoAdInteractionListener mListener;
    private VideoAdView mVideoAdView;
    private boolean mComplete;

    public MMRewardVideoAd(String tagId, MMAdConfig config) {
        mTagId = tagId;
        mConfig = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        mVideoAdView = new VideoAdView(activity);
        mVideoAdView.setOnVideoAdListener(this);
        mVideoAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(MMRewardVideoAd.this);
                }
            }
        });
        FullScreenAdWindow.show(activity, mVideoAdView, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mVideoAdView.release();
                if (mListener == null) {
                    return;
                }
                if (!mComplete) {
                    mListener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                mListener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        mVideoAdView.setAdInfo(new AdInfo(null, makePicture(activity), null));
    }

    /**
     * Writes the ad's picture, a plain coloured image, to the cache; null when it can't be written.
     */
    private String makePicture(Activity activity) {
        Bitmap picture = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(160, 90, 40));
        File file = new File(activity.getCacheDir(), "reward_ad_" + mTagId.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onPictureStart() {
        if (mListener != null) {
            mListener.onAdShown(this);
        }
    }

    @Override
    public void onPictureFinish() {
        mComplete = true;
        if (mListener != null) {
            mListener.onAdVideoComplete(this);
            mListener.onAdReward(this, new MMAdReward(mConfig.rewardName, mConfig.rewardCount));
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onProgress(int position, int duration) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onAdEvent() {
    }

    @Override
    public void onVideoLoadError() {
    }

    @Override
    public void onMuteChanged(boolean mute) {
    }

    @Override
    public void onVideoPause() {
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
