package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseFragment;
import cn.branolix.app.CommonActivity;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.bean.WithdrawalTipInfo;
import cn.branolix.app.ui.fragment.WalletFragment;

/**
 * Shown before a withdrawal when the user still holds usable coupons: lists them and offers to go
 * and invest with them (the product tab) or to go on with the withdrawal.
 */
public class WithdrawalTipDialog extends Dialog {
    private final WithdrawalTipInfo info;

    public WithdrawalTipDialog(Context context, WithdrawalTipInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackgroundDrawable(background);

        root.addView(text(TextUtils.isEmpty(info.title) ? "您还有未使用的卡券" : info.title, "#222222", 17, Gravity.CENTER));
        if (!TextUtils.isEmpty(info.desc)) {
            TextView desc = text(info.desc, "#666666", 14, Gravity.CENTER);
            desc.setPadding(0, dp(8), 0, 0);
            root.addView(desc);
        }
        if (info.coupons != null) {
            for (TicketDetailBean coupon : info.coupons) {
                if (coupon == null) {
                    continue;
                }
                TextView row = text("· " + coupon.title + "（" + coupon.getEndTime() + "）", "#EC1316", 14, Gravity.START);
                row.setPadding(0, dp(8), 0, 0);
                root.addView(row);
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, dp(16), 0, 0);
        TextView withdrawButton = text("继续转出", "#999999", 16, Gravity.CENTER);
        TextView investButton = text("去使用", "#4A8EFF", 16, Gravity.CENTER);
        withdrawButton.setPadding(0, dp(12), 0, dp(12));
        investButton.setPadding(0, dp(12), 0, dp(12));
        buttons.addView(withdrawButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(investButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                goWithdraw();
            }
        });
        investButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Navigator.startMainWithIndex(getContext(), 1);
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The wallet screen that opened the dialog carries on with its withdrawal.
     */
    private void goWithdraw() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof CommonActivity)) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof CommonActivity) {
            BaseFragment fragment = ((CommonActivity) context).getCurrentFragment();
            if (fragment instanceof WalletFragment) {
                ((WalletFragment) fragment).goWithdraw();
            }
        }
    }

    private TextView text(String value, String color, int sp, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(gravity);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
