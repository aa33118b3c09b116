package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Refresh header of the discover page: 0 idle, 1 refresh done, 2 loading. */
public class XRecViewHeader extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_LOADING = 2;

    private final ProgressBar progress;
    private final TextView text;
    private int state = -1;

    public XRecViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setPadding(size / 2, 0, 0, 0);
        addView(text);
        setState(STATE_IDLE);
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                progress.setVisibility(VISIBLE);
                text.setText("正在刷新...");
                break;
            case STATE_DONE:
                progress.setVisibility(GONE);
                text.setText("刷新完成");
                break;
            default:
                progress.setVisibility(GONE);
                text.setText("下拉刷新");
                break;
        }
    }
}
