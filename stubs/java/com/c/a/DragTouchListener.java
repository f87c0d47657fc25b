// Stand-in for the drag touch listener (its library is known here only by its ProGuard package): lets the user drag the view it is set on.
package com.c.a;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
        }
        return true;
    }
}
