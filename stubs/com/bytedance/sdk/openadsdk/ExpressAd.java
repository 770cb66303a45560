/*
 * Stand-in for the ad network's express ad behind TTNativeExpressAd (ad content can't be had
 * here): render makes a plain ad view of the slot's accepted size (0 lets it fill its parent), which
 * it keeps as its minimum size, with a "Close" button, and reports render success and show; a
 * negative size fails the render. A click on the ad reports a click; "Close" reports the "not
 * interested" choice to the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExpressAd implements TTNativeExpressAd {
    static final int ERROR_RENDER_SIZE = 40002;

    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    ExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    @Override
    public void render() {
        if (mSlot.expressViewWidth < 0 || mSlot.expressViewHeight < 0) {
            if (mListener != null) {
                mListener.onRenderFail(null, "express view size " + mSlot.expressViewWidth + "x"
                        + mSlot.expressViewHeight, ERROR_RENDER_SIZE);
            }
            return;
        }
        final LinearLayout adView = new LinearLayout(mContext);
        adView.setBackgroundColor(Color.rgb(40, 90, 160));
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                mSlot.expressViewWidth > 0 ? (int) mSlot.expressViewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                mSlot.expressViewHeight > 0 ? (int) mSlot.expressViewHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setMinimumWidth((int) mSlot.expressViewWidth);
        adView.setMinimumHeight((int) mSlot.expressViewHeight);
        TextView content = new TextView(mContext);
        content.setText("Ad " + mSlot.codeId);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(adView, 0);
                }
            }
        });
        adView.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView close = new TextView(mContext);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setGravity(Gravity.CENTER);
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(0, "not interested");
                }
            }
        });
        adView.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onRenderSuccess(adView, mSlot.expressViewWidth, mSlot.expressViewHeight);
            mListener.onAdShow(adView, 0);
        }
    }

    @Override
    public void destroy() {
        mListener = null;
        mDislikeCallback = null;
    }
}
