package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of boxes for a pay password, one dot in each box for each digit entered. */
public class PasswordView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalNumber = 6;
    private int number;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFCCCCCC);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = Math.max(1, totalNumber);
        invalidate();
    }

    /** The number of digits entered so far. */
    public void setNumber(int number) {
        this.number = Math.max(0, Math.min(totalNumber, number));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / totalNumber;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - 2 * half) / totalNumber;
        float height = getHeight() - 2 * half;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        for (int i = 1; i < totalNumber; i++) {
            float x = half + i * cell;
            canvas.drawLine(x, half, x, half + height, borderPaint);
        }
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < number; i++) {
            canvas.drawCircle(half + cell * (i + 0.5f), half + height / 2, radius, dotPaint);
        }
    }
}
