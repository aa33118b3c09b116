package cn.branolix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Progress bar taking a percentage (0-100) that fills up to it with an animation. */
public class IncreaseProgressBar extends ProgressBar {

    private static final long DURATION = 1000L;
    private ValueAnimator animator;

    public IncreaseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Animates from 0 to the given percentage. */
    public void setProgress(double percent) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(0, toProgress(percent));
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int) (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setProgressWithOutAnim(double percent) {
        cancelAnimation();
        setProgress(toProgress(percent));
    }

    private int toProgress(double percent) {
        double p = Math.max(0, Math.min(100, percent));
        return (int) Math.round(p * getMax() / 100.0);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
