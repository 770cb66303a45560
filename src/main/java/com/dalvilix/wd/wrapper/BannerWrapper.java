/*
 * Base of the channel banner wrappers, with the listener typed as WBannerListener. Besides
 * closeBanner it offers initPosition, which turns a manifest meta-data string into a PositionBean
 * of a gravity and pixel margins; mPositionBean is there for a subclass to hold that result.
 */
package com.dalvilix.wd.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.DensityUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.listener.WBannerListener;

public abstract class BannerWrapper extends AdWrapper<WBannerListener> {

    protected PositionBean mPositionBean;

    /**
     * Reads a banner position from the meta-data value under metaKey: gravity names joined by
     * '|', then optionally '*' and the left, top, right and bottom margins in dp, e.g.
     * "top|center_horizontal*0*10*0*0". An empty value gives bottom|center_horizontal with no
     * margins.
     */
    protected PositionBean initPosition(Activity activity, String metaKey) {
        Context context = activity.getApplicationContext();
        String value = AppUtils.getApplicationMetaData(context, metaKey);
        if (TextUtils.isEmpty(value)) {
            return new PositionBean(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0);
        }
        // For "top|center_horizontal*0*10*0*0" the parts are "top|center_horizontal", "0", "10",
        // "0", "0". The names OR to TOP|CENTER_HORIZONTAL, and the margins become dp2px of 0, 10,
        // 0 and 0.
        String[] parts = value.split("\\*");
        int gravity = 0;
        for (String name : parts[0].split("\\|")) {
            // Unknown names add NO_GRAVITY, which is 0, so they leave the gravity unchanged.
            gravity |= getGravity(name.trim());
        }
        int[] margins = new int[4];
        // Missing margins stay 0, so "bottom*8" sets only the left one. Parts beyond four are
        // ignored, and a part that is not an integer throws NumberFormatException.
        for (int i = 0; i < margins.length && i + 1 < parts.length; i++) {
            margins[i] = DensityUtils.dp2px(context, Integer.parseInt(parts[i + 1].trim()));
        }
        return new PositionBean(gravity, margins[0], margins[1], margins[2], margins[3]);
    }

    private static int getGravity(String name) {
        switch (name) {
            case "top":
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            case "left":
                return Gravity.LEFT;
            case "right":
                return Gravity.RIGHT;
            case "center":
                return Gravity.CENTER;
            case "center_horizontal":
                return Gravity.CENTER_HORIZONTAL;
            case "center_vertical":
                return Gravity.CENTER_VERTICAL;
            default:
                LogUtils.e("BannerWrapper", "未知的位置: " + name);
                return Gravity.NO_GRAVITY;
        }
    }

    public abstract void closeBanner();
}
