/*
 * One image request built by chained setters: it holds the URL, the target view, an optional
 * default image, a transformation and a disk-cache flag. setImgView registers the view with the
 * listener. load() turns the settings and the view's size into an ImgLoaderRunnable passed to
 * callLoad, and the listener later applies the result with loadImg or loadDefaultImg. The listener
 * is held weakly; once it is collected, setImgView skips registration and load does nothing.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 图片加载类<br/>
 * 1. 实现图片加载任务<br/>
 * 2. 处理详细加载任务<br/>
 * 3. 任务开启自动判断属性 <br/>
 */
public class ImgLoadTask {
    private final int mTaskNum;
    private String mUrl;
    /**
     * -1 means no default image, and loadDefaultImg then does nothing.
     */
    private int mDefaultImgResId = -1; // 默认图片
    private ImgTransformation mTransform; // 形变处理对象
    private WeakReference<ICallMethodListener> mListener;
    private boolean isUseDiskCache = true; // 默认开启硬盘缓存
    private ImageView mImgView;

    public ImgLoadTask(int taskNum, String url, ICallMethodListener listener) {
        mUrl = url;
        mListener = new WeakReference<>(listener);
        mTaskNum = taskNum;
    }

    /**
     * 添加 Target ImgView <br/>
     *
     * @param imgView 任务目标ImgView
     * @return 此类本身
     */
    public ImgLoadTask setImgView(ImageView imgView) {
        // A null view returns null instead of this, so nothing may be chained after it.
        if (imgView == null) {
            return null;
        }
        mImgView = imgView;
        if (mListener != null && mListener.get() != null) {
            mListener.get().callSetImgView(getTaskNum());
        }
        return this;
    }

    /**
     * 设置默认图片<br/>
     * 1:默认图片影响最近的load任务
     *
     * @param resId 资源id
     * @return 此类本身
     */
    public ImgLoadTask setDefaultImg(@IdRes int resId) {
        mDefaultImgResId = resId;
        return this;
    }

    /**
     * 设置图片形变<br/>
     *
     * @param transform 形变类
     * @return 本身
     */
    public ImgLoadTask setTransformation(ImgTransformation transform) {
        mTransform = transform;
        return this;
    }

    /**
     * 关闭硬盘缓存<br/>
     * @return 本身
     */
    public ImgLoadTask disableDiskCache() {
        isUseDiskCache = false;
        return this;
    }

    /**
     * 开始执行加载任务<br/>
     */
    public void load() {
        if (mListener == null || mListener.get() == null) {
            return;
        }
        // setImgView must have been called first, since the view is used without a null check.
        // Before layout getWidth() is 0, so the measured size is tried next.
        int width = mImgView.getWidth();
        int height = mImgView.getHeight();
        // TODO : 处理0值任务
        if (width <= 0) {
            width = mImgView.getMeasuredWidth();
        }
        if (height <= 0) {
            height = mImgView.getMeasuredHeight();
        }
        ImgLoaderRunnable runnable =
                new ImgLoaderRunnable(
                        mUrl, width, height, getTaskNum(), mTransform, isUseDiskCache);
        mListener.get().callLoad(runnable);
    }

    int getTaskNum() {
        return mTaskNum;
    }

    /**
     * 设置相应 ImgView 为 null<br/>
     * 1. 适用于ImgView对应多个图片url;<br/>
     */
    void removeImgView() {
        mImgView = null;
    }

    /**
     * 成功加载图片<br/>
     *
     * @param bitmap 图片
     */
    void loadImg(Bitmap bitmap) {
        // A task whose view was handed to a newer task has null here and skips the result.
        if (mImgView == null) {
            return;
        }
        mImgView.setImageBitmap(bitmap);
        mImgView.postInvalidate();
    }

    /**
     * 加载默认图片<br/>
     */
    void loadDefaultImg() {
        if (mImgView == null || mDefaultImgResId == -1) {
            return;
        }
        // The default goes in as the background; any image bitmap already set is left in place.
        mImgView.setBackgroundResource(mDefaultImgResId);
        mImgView.invalidate();
    }

    ImageView getImgView() {
        return mImgView;
    }
}
