/*
 * Crops bitmaps to a circle by drawing a filled circle and then the image through an SRC_IN mask.
 */
package com.ixdevia.base.framework.dsUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapUtil {
    /**
     * The largest centred circle of the bitmap, transparent outside it.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The side is the shorter edge, e.g. a 200x100 bitmap gives a 100x100 result.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps source pixels only where the circle is already drawn, so everything outside
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the longer edge: for 200x100 the image is drawn at x -50, y 0.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return round;
    }
}
