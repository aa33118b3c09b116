package cn.branolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * ImageView the user can drag around inside its parent. A touch that does not move past the
 * touch slop is a click.
 */
public class MoveableImageView extends ImageView {

    private final int touchSlop;
    private float downRawX, downRawY;
    private float startTx, startTy;
    private boolean dragging;

    public MoveableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    moveTo(startTx + dx, startTy + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Keeps the whole image inside the parent. */
    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            tx = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), tx));
            ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
