/*
 * Shows a network express ad inside the container that the config names. showAd stores the
 * caller's listener, sets the express and dislike callbacks on the ad, and only then calls render,
 * so both callbacks are in place before rendering starts. Show, click and render results come back
 * through these callbacks and go on to the mediation notify methods.
 */
package sdk.core.impl.mediation.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * A bytedance express ad as a mediation template ad. showAd renders it and puts the rendered view
 * in the config's template container in place of what was there; "not interested" takes it out.
 */
public class TemplateAdWrapper extends MMTemplateAd {
    public TTNativeExpressAd mAd;

    public TemplateAdWrapper(Context context, AdInternalConfig config, TTNativeExpressAd ad) {
        super(context, config);
        mAd = ad;
    }

    @Override
    public void showAd(TemplateAdInteractionListener interactionListener) {
        setAdInteractionListener(interactionListener);
        // Held as final so the callbacks, which run after showAd returns, use the container the
        // config held at this call.
        final ViewGroup container = mConfig.getTemplateContainer();
        mAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MLog.w(TAG, "onRenderFail [" + code + "] " + msg);
                // A render failure goes to the stored listener directly, with a null check, not
                // through a notify method.
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.onAdRenderFailed();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first leaves the rendered view as the only child, filling the
                // container, and load success is reported only once the view is in place.
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                notifyAdLoaded();
            }
        });
        // The dislike callback takes an activity; when the container's context is not one, null is
        // passed.
        Activity activity = container.getContext() instanceof Activity ? (Activity) container.getContext() : null;
        mAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                container.removeAllViews();
                notifyAdDismissed();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
        mAd.render();
    }
}
