package com.obroria.goodmorningimage.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette: hue from left to right, white at the top, black at the bottom.
 * Touching it picks the colour under the finger; lifting the finger counts as a click.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint();
    int color = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shaders are rebuilt on every draw so they follow the view's current size.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Second pass over the hue band: white fades out toward the middle and black fades in
        // below it.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), new int[]{Color.WHITE, Color.TRANSPARENT, Color.BLACK},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped so that touches dragged past the edges pick the edge colour.
        float x = Math.max(0, Math.min(1, event.getX() / getWidth()));
        // For example, y = 0.25 gives saturation 0.5 and value 1, while y = 0.75 gives saturation
        // 1 and value 0.5.
        float y = Math.max(0, Math.min(1, event.getY() / getHeight()));
        // Upper half: white to full colour; lower half: full colour to black.
        color = Color.HSVToColor(new float[]{x * 360, Math.min(1, 2 * y), Math.min(1, 2 - 2 * y)});
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
