/*
 * Stand-in for the mediation SDK's loaded full-screen interstitial ad (ad content can't be had
 * here): showAd opens a full-screen window with a plain ad and a "Close" button, and reports
 * shown, a click on the ad and the close.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.internal.ui.FullScreenAdWindow;

public class MMFullScreenInterstitialAd {
    private final String mTagId;
    private FullScreenInterstitialAdInteractionListener mListener;
    private Dialog mDialog;

    public MMFullScreenInterstitialAd(String tagId) {
        mTagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        TextView content = new TextView(activity);
        content.setText("Ad " + mTagId);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(40, 90, 160));
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(MMFullScreenInterstitialAd.this);
                }
            }
        });
        mDialog = FullScreenAdWindow.show(activity, content, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            }
        });
        if (mListener != null) {
            mListener.onAdShown(this);
        }
    }

    /**
     * Releases the ad: its window closes without a report.
     */
    public void onDestroy() {
        mListener = null;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
