// Stand-in for the Android Image Cropper's CropImageView: shows the bitmap with a crop window the user drags
// (an edge, a corner, or the whole window); getCroppedImage() gives the part inside it (the whole image by default).
package com.theartofdev.edmodo.cropper;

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
 * Extends ImageView and draws the crop window itself, whereas the library's CropImageView is a
 * FrameLayout that holds an image view and a separate crop overlay view.
 */
public class CropImageView extends ImageView {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;
    private static final float TOUCH_RADIUS = 40;
    private final RectF crop = new RectF(); // in bitmap pixels
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int edges;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * With this stub, fixing the ratio keeps whatever ratio the window has when each move starts.
     * In the library, the fixed ratio comes from setAspectRatio and is 1:1 by default.
     */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        crop.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF window = new RectF();
            getImageMatrix().mapRect(window, crop);
            window.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(window, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(p);
        float radius = toBitmap.mapRadius(TOUCH_RADIUS);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                edges = 0;
                RectF near = new RectF(crop);
                near.inset(-radius, -radius);
                if (!near.contains(p[0], p[1])) {
                    return false;
                }
                if (Math.abs(p[0] - crop.left) < radius) edges |= LEFT;
                else if (Math.abs(p[0] - crop.right) < radius) edges |= RIGHT;
                if (Math.abs(p[1] - crop.top) < radius) edges |= TOP;
                else if (Math.abs(p[1] - crop.bottom) < radius) edges |= BOTTOM;
                if (edges == 0) edges = ALL;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - lastX, dy = p[1] - lastY;
                RectF next = new RectF(crop);
                float aspectRatio = crop.width() / crop.height();
                if (edges == ALL) {
                    next.offset(Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right)),
                            Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom)));
                } else {
                    if ((edges & LEFT) != 0) next.left += dx;
                    if ((edges & RIGHT) != 0) next.right += dx;
                    if ((edges & TOP) != 0) next.top += dy;
                    if ((edges & BOTTOM) != 0) next.bottom += dy;
                    if (fixedAspectRatio && (edges & (LEFT | RIGHT)) != 0) {
                        if ((edges & TOP) != 0) next.top = next.bottom - next.width() / aspectRatio;
                        else next.bottom = next.top + next.width() / aspectRatio;
                    } else if (fixedAspectRatio) {
                        next.right = next.left + next.height() * aspectRatio;
                    }
                }
                if (next.left >= 0 && next.top >= 0 && next.right <= bitmap.getWidth()
                        && next.bottom <= bitmap.getHeight() && next.width() >= radius && next.height() >= radius) {
                    crop.set(next);
                    invalidate();
                }
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
