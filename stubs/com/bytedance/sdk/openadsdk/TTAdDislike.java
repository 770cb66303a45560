/*
 * Stand-in for the ad network SDK's "not interested" dialog of an ad (the network can't be had
 * here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
