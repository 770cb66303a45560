/*
 * Loads one image as a Runnable on a worker thread and reports the outcome to a Handler. run()
 * derives an MD5 cache key from the URL and reads ImgCacheManager first, unless net-only mode is
 * set. On a miss it falls back to an HTTP GET and stores the fetched bitmap back into the cache,
 * then applies the optional ImgTransformation. The result goes out as a success or failure Message
 * tagged with the task number, so setHandler must be called before run or nothing is sent.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Package: com.xiaomi.gamecenter.sdk.utils.imgLoader
 * <p>
 * Description: ImgLoaderRunnable
 * <p>
 */
class ImgLoaderRunnable implements Runnable {
    /**
     * Copied into arg1 of every reply message so the receiver can tell which request a result
     * belongs to.
     */
    private final int mTaskNum;
    private String mImgUrl = "";
    private int mResId = -1;
    private Handler mHandler;
    private boolean mOnlyUseNetLoad = false;
    private boolean mIsUseDiskCache = true;
    private int mImgViewWidth;
    private int mImgViewHeight;
    private ImgTransformation mTransform;

    /**
     * Defaults to no transformation and, through the next constructor, to disk caching on.
     */
    ImgLoaderRunnable(String imgUrl, int imgViewWidth, int imgViewHeight,
                      int taskNum) {
        this(imgUrl, imgViewWidth, imgViewHeight, taskNum, null);
    }

    ImgLoaderRunnable(String imgUrl, int imgViewWidth, int imgViewHeight,
                      int taskNum, ImgTransformation transform) {
        this(imgUrl, imgViewWidth, imgViewHeight, taskNum, transform, true);
    }

    ImgLoaderRunnable(String imgUrl, int imgViewWidth, int imgViewHeight,
                      int taskNum, ImgTransformation transform, boolean isUseDiskCache) {
        this.mImgUrl = imgUrl;
        this.mImgViewWidth = imgViewWidth;
        this.mImgViewHeight = imgViewHeight;
        this.mTaskNum = taskNum;
        this.mTransform = transform;
        this.mIsUseDiskCache = isUseDiskCache;
    }

    void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Makes run skip both the cache lookup and the cache update.
     */
    void onlyUseNetLoad() {
        mOnlyUseNetLoad = true;
    }

    public void run() {
        // Without a handler no result could be delivered, so no work is done and no message is
        // sent.
        if (mHandler == null) {
            return;
        }

        long startTime = System.currentTimeMillis();

        Bitmap bitmap = null;
        String key = getUrlHashKey(mImgUrl);

        if (mOnlyUseNetLoad) {
            bitmap = loadFromNet(mImgUrl);
        } else {
            // A null from loadFromCache still falls through to the network fetch below.
            if (ImgCacheManager.getInstance().hasImgInCache(key) == ImgCacheManager.HAS_CACHE) {
                bitmap = ImgCacheManager.getInstance().loadFromCache(key);
            }

            if (bitmap == null) {
                bitmap = loadFromNet(mImgUrl);
                // The cache stores the bitmap before transformation, so one entry can serve
                // requests with other shapes or sizes.
                ImgCacheManager.getInstance().updateCache(key, bitmap, mIsUseDiskCache);
            }
        }

        // Runs on cached and fetched bitmaps alike; a null input comes back null and leads to the
        // failure message.
        if (mTransform != null) {
            bitmap = mTransform.transformation(bitmap, mImgViewWidth, mImgViewHeight);
        }

        if (bitmap != null) {
            sendSuccessMsg(bitmap);

            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            Logger.debug("MiGameImgLoader", "Load time:" + time);
        } else {
            sendFailMsg();
            Logger.error("MiGameImgLoader", "Load Failed");
        }
    }

    /**
     * 从网络中加载图片
     */
    private Bitmap loadFromNet(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.error("MiGameImgLoader", "Request url is null!!!");
            return null;
        }

        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            Logger.debug("MiGameImgLoader", "ImgUrl:" + imgUrl);

            URL url = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);

            inputStream = conn.getInputStream();

            if (inputStream != null) {
                if (mOnlyUseNetLoad) {
                    Logger.debug("MiGameImgLoader", "Load from network only");
                } else {
                    Logger.debug("MiGameImgLoader", "Load from network");
                }

                // With no known target size the image is decoded at full size, and its real size
                // is written back into the fields that run later hands to the transformation.
                if (mImgViewWidth == 0 || mImgViewHeight == 0) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    mImgViewHeight = bitmap.getHeight();
                    mImgViewWidth = bitmap.getWidth();
                } else {
                    // The stream is buffered because compressImg decodes twice, once for bounds
                    // and once for pixels, and a network stream can be read only once.
                    bitmap = compressImg(IOUtils.inputStream2ByteArray(inputStream),
                            mImgViewWidth, mImgViewHeight);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 图片地址转化为MD5值
     */
    private String getUrlHashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String hashKey = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            StringBuffer sb = new StringBuffer();
            byte[] data = digest.digest();
            // Each digest byte becomes two lowercase hex digits with zero padding, so byte 0x0A
            // gives "0a" and the key is 32 characters long.
            for (byte d : data) {
                String hex = Integer.toHexString(0xFF & d);
                if (hex.length() == 1) {
                    sb.append('0');
                }

                sb.append(hex);
            }

            hashKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key falls back to the decimal String.hashCode of the URL.
            hashKey = String.valueOf(url.hashCode());
        }

        return hashKey;
    }

    /**
     * 压缩图片
     *
     * @param data      图片数据数组
     * @param reqWidth  设置期望的图片宽度
     * @param reqHeight 设置期望的图片高度
     * @return 压缩后的图片
     */
    private Bitmap compressImg(byte[] data, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        // 设定图片压缩参数
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true; // 只读取图片尺寸
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (reqWidth != 0 && reqHeight != 0) {
            options.inSampleSize = calculateCompressImgSize(options, reqWidth, reqHeight);
        } else {
            options.inSampleSize = calculateCompressImgSize(options, options.outWidth, options.outHeight);
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        return bitmap;
    }

    /**
     * 压缩图片大小
     *
     * @param options   配置对象，可以配置图片压缩的参数
     * @param reqWidth  设置期望的图片宽度
     * @param reqHeight 设置期望的图片高度
     * @return 压缩倍数
     */
    private int calculateCompressImgSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns a power of two, doubling while one more halving keeps both sides at or above the
        // request. For 1000x800 with 200x200 requested, the halves are 500x400, which gives 2 and
        // then 4; at 125 < 200 the loop stops, so the result is 4 and the decode is about 250x200.
        // If neither side exceeds the request, the result is 1.
        int inSampleSize = 1;
        // get original size
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        // check if suitable for scale down
        if (originalHeight > reqHeight || originalWidth > reqWidth) {

            int halfHeight = originalHeight / 2;
            int halfWidth = originalWidth / 2;
            while ((halfHeight / inSampleSize >= reqHeight) &&
                    (halfWidth / inSampleSize >= reqWidth)) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }

    private void sendSuccessMsg(Bitmap bitmap) {
        Message message = new Message();
        message.what = ImageLoader.MSG_LOADSUCCESS;
        // The bitmap travels in obj to the handler's thread.
        message.arg1 = mTaskNum;
        message.obj = bitmap;

        mHandler.sendMessage(message);
    }

    private void sendFailMsg() {
        Message message = new Message();
        // Failure messages carry only the task number and no object.
        message.what = ImageLoader.MSG_LOADFAILED;
        message.arg1 = mTaskNum;

        mHandler.sendMessage(message);
    }
}
