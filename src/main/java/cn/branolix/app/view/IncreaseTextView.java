package cn.branolix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** TextView that counts up from 0 to the number it is given. */
public class IncreaseTextView extends TextView {

    private static final long DURATION = 800L;
    private ValueAnimator animator;

    public IncreaseTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public IncreaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextNumber(int number) {
        if (animator != null) {
            animator.cancel();
        }
        setText(String.valueOf(0));
        animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
