/*
 * Fills the whole output bitmap with a rounded rectangle painted by the base class's shader, so
 * the scaled source shows with its corners cut away and left transparent.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Package: com.xiaomi.gamecenter.sdk.utils.imgLoader
 * <p>
 * Description: ImgTransRound
 * <p>
 */
public class ImgTransRound extends ImgTransformation {
    /**
     * Corner radius in output pixels, used for both the horizontal and vertical curve of each
     * corner.
     */
    private int radius;

    public ImgTransRound(int radius) {
        this.radius = radius;
    }

    @Override
    protected void transformation(Canvas canvas, Bitmap originalBitmap) {
        // Clears the canvas to fully transparent so the cut corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (getShader() != null) {
            paint.setShader(getShader());
        }

        RectF rectF = new RectF(0, 0, mOutWidth, mOutHeight);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect rect = new Rect();
        canvas.drawBitmap(originalBitmap, rect, rect, paint);
    }
}
