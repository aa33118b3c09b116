package cn.branolix.app.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseDialogFragment;

/**
 * Explains the "return to wallet" switch of the purchase-success screen (its question mark):
 * what turning it on does, and where to turn it on. One button closes it.
 */
public class WalletMessageDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackgroundDrawable(background);

        TextView title = new TextView(inflater.getContext());
        title.setText("到期回款转入余额");
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(inflater.getContext());
        message.setText("开启后，定期产品到期的本金和收益将自动转入账户余额，继续享受余额收益，并可随时转出到银行卡。可在“设置”中开启或关闭。");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setLineSpacing(dp(4), 1f);
        message.setPadding(0, dp(12), 0, dp(12));
        root.addView(message);

        TextView button = new TextView(inflater.getContext());
        button.setText("我知道了");
        button.setTextColor(Color.parseColor("#4A8EFF"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(button);
        return root;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
