package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;

/**
 * Package: com.xiaomi.gamecenter.sdk.utils.imgLoader
 * <p>
 * Description: ImgTransformation
 * <p>
 */
public abstract class ImgTransformation {
    /**
     * Per-call state that transformation() sets and subclasses read while drawing. One instance
     * must not run two calls at once.
     */
    protected int mOutWidth = 0;
    protected int mOutHeight = 0;
    protected Bitmap mOriginalBitmap = null;
    protected BitmapShader mShader = null;

    /**
     * 对图片进行转换，如圆型，圆角
     *
     * @param originalBitmap 输入图片
     * @param width          输出宽度
     * @param height         输出高度
     * @return 被转换后的图片对象
     */
    Bitmap transformation(Bitmap originalBitmap, int width, int height) {
        // A null input gives a null result, so a failed load still reports as a failure.
        if (originalBitmap == null) {
            return null;
        }

        this.mOriginalBitmap = originalBitmap;
        // The output is clamped to the source size and never upscaled. A 200x200 source with a
        // 100x300 request gives 100x200. A size of 0 (a view not laid out yet) takes the source's.
        mOutWidth = width <= 0 || width > originalBitmap.getWidth() ? originalBitmap.getWidth() : width;
        mOutHeight = height <= 0 || height > originalBitmap.getHeight() ? originalBitmap.getHeight() : height;

        // Scale factors are at most 1; in the example above they are 0.5 and 1.0.
        float scaleWidth = mOutWidth * 1.0f / originalBitmap.getWidth();
        float scaleHeight = mOutHeight * 1.0f / originalBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);

        // The CLAMP shader uses the same matrix, so shapes drawn with it show the source scaled to
        // the output size.
        mShader = new BitmapShader(originalBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mShader.setLocalMatrix(matrix);

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                originalBitmap.getHeight(), matrix, true);
        Bitmap bitmap = Bitmap.createBitmap(mOutWidth, mOutHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        transformation(canvas, newBitmap);

        // Cleared so the instance does not keep the source bitmap after the call.
        mOriginalBitmap = null;

        return bitmap;
    }

    protected abstract void transformation(Canvas canvas, Bitmap originalBitmap);

    public BitmapShader getShader() {
        return mShader;
    }

    protected Bitmap getOriginalBitmap() {
        return mOriginalBitmap;
    }
}
