/*
 * Callbacks through which a load task registers its view and hands over its job.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

interface ICallMethodListener {
    void callSetImgView(int id);

    void callLoad(ImgLoaderRunnable runnable);
}
