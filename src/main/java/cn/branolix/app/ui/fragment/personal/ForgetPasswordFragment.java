package cn.branolix.app.ui.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;

import unnamed.Navigator;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * "Forgot password" of the password management page ("_TYPE" 2: the trade password). The
 * backend offers no self-service reset, so the page tells the user how to get the password reset
 * and connects to customer service (the service line in service hours, else the feedback page).
 */
public class ForgetPasswordFragment extends BaseActionbarFragment {
    private int type;

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        type = arguments.getInt("_TYPE", 2);
    }

    @Override
    protected String getTitle() {
        return "忘记密码";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.setPadding(dp(ctx, 15), dp(ctx, 20), dp(ctx, 15), dp(ctx, 20));

        String account = UserManager.getPhone();
        TextView accountText = text(ctx, "当前账号：" + (account == null ? "" : ToastUtils.maskPhone(account)), "#222222", 15);
        root.addView(accountText);

        String what = type == 2 ? "交易密码" : "密码";
        TextView message = text(ctx, "为保障您的资金安全，" + what + "需由客服核实身份后重置。"
                + "请准备好本人身份证，联系客服办理（服务时间 9:00-21:00，其余时间可留言反馈）。", "#666666", 14);
        message.setPadding(0, dp(ctx, 12), 0, dp(ctx, 24));
        root.addView(message);

        TextView callButton = text(ctx, "联系客服", "#FFFFFF", 16);
        callButton.setGravity(Gravity.CENTER);
        callButton.setBackgroundColor(Color.parseColor("#EC1316"));
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.callService(v.getContext());
            }
        });
        root.addView(callButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 45)));
        return root;
    }

    @Override
    protected void initViews(View view) {
    }

    private static TextView text(Context ctx, String value, String color, int sp) {
        TextView view = new TextView(ctx);
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
