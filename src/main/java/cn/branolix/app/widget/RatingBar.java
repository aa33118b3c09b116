package cn.branolix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Five stars drawn with paint: filled gold up to the rating (halves shown), grey after. When
 * clickable, a tap or drag sets whole stars and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRatingChangeListener listener;
    private float rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (20 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : height * STAR_COUNT + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            float newRating = cell <= 0 ? 0 : (float) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            newRating = Math.max(1, Math.min(STAR_COUNT, newRating));
            if (newRating != rating) {
                setStar(newRating);
                if (listener != null) {
                    listener.onRatingChanged(rating);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            buildStar(cx, cy, size * 0.45f);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - size / 2, cy - size / 2, cx - size / 2 + size * fill, cy + size / 2);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        star.reset();
        float inner = outer * 0.45f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
