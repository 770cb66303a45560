/*
 * Stand-in for the mediation SDK's ad data from its ad server (which can't be had here): where the
 * ad's video and picture files are on this device, and how long a picture shows.
 */
package com.miui.zeus.mimo.sdk.server.api;

public class AdInfo {
    private final String mVideoLocalPath;
    private final String mImageLocalPath;
    private final PicDisplayInfo mPicDisplayInfo;

    public AdInfo(String videoLocalPath, String imageLocalPath, PicDisplayInfo picDisplayInfo) {
        mVideoLocalPath = videoLocalPath;
        mImageLocalPath = imageLocalPath;
        mPicDisplayInfo = picDisplayInfo;
    }

    public String getVideoLocalPath() {
        return mVideoLocalPath;
    }

    public String getImageLocalPath() {
        return mImageLocalPath;
    }

    /**
     * How a picture ad shows, or null for the default.
     */
    public PicDisplayInfo getPicDisplayInfo() {
        return mPicDisplayInfo;
    }

    public static class PicDisplayInfo {
        public long durationMillis;

        public PicDisplayInfo(long durationMillis) {
            this.durationMillis = durationMillis;
        }
    }
}
