package cn.branolix.app.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** Single-line TextView that shrinks its text size until the text fits the width. */
public class ZoomTextView extends TextView {

    private static final float MIN_SIZE_PX = 8f;
    private float maxTextSize;

    public ZoomTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        if (maxTextSize <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > MIN_SIZE_PX && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
