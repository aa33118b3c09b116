package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. The nine points are numbered 1 to 9 row by row; point n (0-based i = n - 1)
 * sits at x = width * (2 * (i % 3) + 1) / 6, y = height * (2 * (i / 3) + 1) / 6 and is hit within
 * min(width, height) / 10 of its centre. A stroke links the points it passes (a point lying
 * straight between two linked ones is linked too); on lifting the finger the listener gets the
 * digits in order, e.g. "1235". The stroke stays drawn until {@link #reset()}; {@link #showError()}
 * draws it red and clears it after a second.
 */
public class SudokuView extends View {

    private static final long ERROR_CLEAR_DELAY = 1000L;
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF4A8EFF;
    private static final int COLOR_ERROR = 0xFFFF4444;

    public interface OnLockFinishListener {
        void onLockFinish(StringBuilder lockPattern);
    }

    private final List<Integer> selected = new ArrayList<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLockFinishListener listener;
    private boolean error;
    private boolean drawing;
    private float fingerX, fingerY;

    private final Runnable clearError = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnLockFinishListener(OnLockFinishListener listener) {
        this.listener = listener;
    }

    /** Clears the stroke so a new pattern can be drawn. */
    public void reset() {
        removeCallbacks(clearError);
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    /** Shows the current stroke in red, then clears it. */
    public void showError() {
        error = true;
        drawing = false;
        invalidate();
        removeCallbacks(clearError);
        postDelayed(clearError, ERROR_CLEAR_DELAY);
    }

    private float centerX(int index) {
        return getWidth() * (2 * (index % 3) + 1) / 6f;
    }

    private float centerY(int index) {
        return getHeight() * (2 * (index / 3) + 1) / 6f;
    }

    private float hitRadius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    private int hit(float x, float y) {
        float r = hitRadius();
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    private void select(int index) {
        if (index < 0 || selected.contains(index)) {
            return;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // A point lying straight between the last one and this one is passed over: link it.
            if ((last % 3 + index % 3) % 2 == 0 && (last / 3 + index / 3) % 2 == 0) {
                int middle = (last / 3 + index / 3) / 2 * 3 + (last % 3 + index % 3) / 2;
                if (!selected.contains(middle)) {
                    selected.add(middle);
                }
            }
        }
        selected.add(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                drawing = true;
                select(hit(fingerX, fingerY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    select(hit(fingerX, fingerY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    select(hit(fingerX, fingerY));
                    drawing = false;
                    if (!selected.isEmpty() && listener != null) {
                        StringBuilder pattern = new StringBuilder();
                        for (int index : selected) {
                            pattern.append(index + 1);
                        }
                        listener.onLockFinish(pattern);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = hitRadius();
        int activeColor = error ? COLOR_ERROR : COLOR_SELECTED;
        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(r / 6f);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(r / 10f);
            circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), r, circlePaint);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(on ? activeColor : Color.TRANSPARENT);
            canvas.drawCircle(centerX(i), centerY(i), r / 3f, circlePaint);
        }
    }
}
