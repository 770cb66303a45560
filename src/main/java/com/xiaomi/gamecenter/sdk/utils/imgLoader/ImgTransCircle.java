/*
 * Draws the scaled source image through the base class's shader as a circle centred in the output
 * bitmap, leaving the area outside transparent.
 */
package com.xiaomi.gamecenter.sdk.utils.imgLoader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Package: com.xiaomi.gamecenter.sdk.utils.imgLoader
 * <p>
 * Description: ImgTransCircle
 * <p>
 */
public class ImgTransCircle extends ImgTransformation {
    @Override
    protected void transformation(Canvas canvas, Bitmap originalBitmap) {
        // Clears the canvas to fully transparent so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (getShader() != null) {
            paint.setShader(getShader());
        }

        float drawX = mOutWidth / 2.0f;
        float drawY = mOutHeight / 2.0f;
        // The radius is half the shorter side: a 100x60 output gives centre (50,30) and radius 30.
        float radius = drawX > drawY ? drawY : drawX;

        canvas.drawCircle(drawX, drawY, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect rect = new Rect();
        canvas.drawBitmap(originalBitmap, rect, rect, paint);
    }
}
