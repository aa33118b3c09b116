/*
 * Purchase failure screen that shows the message passed under "ERROR_MSG" and closes itself when
 * the back button is pressed.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

public class BuyFailedFragment extends BaseActionbarFragment {

    private String errorMessage;
    private TextView reasonView;
    private Button  backButton;

    @Override
    protected String getTitle() {
        return "购买结果";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_failed,container,false);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        backButton = (Button) findView(R.id.bt_back);
        reasonView=(TextView) findView(R.id.tv_reason);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty or missing message leaves the reason view with whatever text the layout gives
        // it.
        if(!TextUtils.isEmpty(errorMessage))
        {
            reasonView.setText(errorMessage);
        }
    }

    @Override
    protected void restoreArgs(Bundle args) {
        super.restoreArgs(args);
        // getString yields null when the key is absent. setupViews reads this field, so it must be
        // set before views are set up.
        errorMessage =args.getString("ERROR_MSG");
    }
}
