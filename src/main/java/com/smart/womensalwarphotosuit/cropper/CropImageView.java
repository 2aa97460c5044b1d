/*
 * A crop view that keeps its window in bitmap pixels and maps it through the image matrix, both to
 * draw the outline and to turn touches back into bitmap coordinates. Loading a bitmap, setting a
 * ratio or transforming the bitmap all reset the window, while touches move or resize it within
 * the bitmap's bounds. getCroppedImage cuts the rounded window out of the current bitmap, whether
 * or not it has been transformed.
 */
package com.smart.womensalwarphotosuit.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A bitmap under a crop window: a drag inside moves the window, a drag of its bottom-right corner
 * resizes it, holding the aspect ratio when one is set. Flips and rotations turn the bitmap.
 */
public class CropImageView extends ImageView {
    public enum CropShape { RECTANGLE }

    private final Paint windowPaint = new Paint();
    /** The crop window in bitmap pixels. */
    private final RectF window = new RectF();
    private Bitmap bitmap;
    /**
     * A ratio applies while aspectX is above zero, and aspectY is then its other term.
     */
    private int aspectX, aspectY;
    /**
     * These record which drag the last ACTION_DOWN began, and they hold until the next down.
     */
    private boolean moving, resizing;
    /**
     * The last touch in bitmap coordinates, used for move deltas.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetWindow();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetWindow();
    }

    public void clearAspectRatio() {
        // Only later resets and resizes drop the ratio; the current window stays as it is.
        aspectX = 0;
    }

    /** Rectangle, the only shape, is how the window is always drawn and cropped. */
    public void setCropShape(CropShape cropShape) {
    }

    public void flipImageHorizontally() {
        transform(-1, 1, 0);
    }

    public void flipImageVertically() {
        transform(1, -1, 0);
    }

    public void rotateImage(int degrees) {
        transform(1, 1, degrees);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect crop = new Rect();
        window.round(crop);
        // The clamps in onTouchEvent keep this rectangle inside the bitmap.
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private void transform(float scaleX, float scaleY, int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            matrix.postRotate(degrees);
            // The scaled and rotated copy replaces the bitmap, and setImageBitmap resets the
            // window; rotating a 40x20 bitmap by 90 degrees gives a 20x40 one.
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /** The whole bitmap, or with a ratio set the largest centred window of that ratio. */
    private void resetWindow() {
        if (bitmap != null) {
            float width = bitmap.getWidth(), height = bitmap.getHeight();
            window.set(0, 0, width, height);
            if (aspectX > 0) {
                float scale = Math.min(width / aspectX, height / aspectY);
                // For 40x20 at 1:1, scale is min(40, 20) = 20 and the inset is (10, 0), giving
                // left 10, right 30, top 0 and bottom 20.
                window.inset((width - aspectX * scale) / 2, (height - aspectY * scale) / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF shown = new RectF();
        // Maps bitmap pixels to view pixels, so the outline follows the fitted image.
        getImageMatrix().mapRect(shown, window);
        canvas.drawRect(shown, windowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Not consuming the event lets touches pass on when there is nothing to crop.
            return false;
        }
        Matrix toBitmap = new Matrix();
        // The inverse matrix maps the touch from view pixels to bitmap pixels.
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        float x = point[0], y = point[1];
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Within 48 screen pixels of the bottom-right corner a drag resizes.
            resizing = Math.hypot(x - window.right, y - window.bottom) < toBitmap.mapRadius(48);
            // The corner test runs first, so near the corner a touch resizes even though it is
            // also inside the window.
            moving = !resizing && window.contains(x, y);
        } else if (moving) {
            // Each axis's step is clamped so the window stays in the bitmap: with left 10 and
            // right 30 in a 40-wide bitmap, a step of +15 becomes min(15, 10) = 10.
            window.offset(Math.max(-window.left, Math.min(x - lastX, bitmap.getWidth() - window.right)),
                    Math.max(-window.top, Math.min(y - lastY, bitmap.getHeight() - window.bottom)));
        } else if (resizing) {
            // At least 8 bitmap pixels a side, inside the bitmap, and of the ratio when one is set.
            float right = Math.min(Math.max(x, window.left + 8), bitmap.getWidth());
            float bottom = Math.min(Math.max(y, window.top + 8), bitmap.getHeight());
            if (aspectX > 0) {
                // The longer side shrinks to fit the ratio: with left 10 and top 0, a drag to (35,
                // 20) at 1:1 gives scale min(25, 20) = 20, so right becomes 30.
                float scale = Math.min((right - window.left) / aspectX, (bottom - window.top) / aspectY);
                right = window.left + aspectX * scale;
                bottom = window.top + aspectY * scale;
            }
            window.right = right;
            window.bottom = bottom;
        }
        // Stored on every event, including the down, so the first move's delta starts from the
        // touch point.
        lastX = x;
        lastY = y;
        invalidate();
        // Consuming the down keeps the rest of the gesture coming here.
        return true;
    }
}
