/*
 * Settings page for the app lock password. refreshView copies UserManager.isAppLockEnabled into
 * the switch and shows the modify and forget entries only while the lock is on. Turning the switch
 * opens TradePasswordFragment with "_TYPE" 1 to enable the lock or 3 to disable it. The modify
 * entry opens that page with 2, and the forget entry opens ForgetPasswordFragment with 2. The
 * fragment never changes the lock state itself; the switch is reset from UserManager whenever
 * refreshView runs.
 */
package cn.branolix.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

import unnamed.UserManager;

/**
 *    管理密码
 */
public class ManagerPasswordFragment extends BaseActionbarFragment implements View.OnClickListener {

    private CheckBox switchBox;
    private View modifyButton;
    private View forgetButton;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_password, container, false);
        return view;
    }

    @Override
    protected void refreshView() {
        super.refreshView();

        // setChecked fires the change listener, but because the new value then matches the stored
        // state, the listener opens no page.
        if (UserManager.isAppLockEnabled()) {
            switchBox.setChecked(true);
            modifyButton.setVisibility(View.VISIBLE);
            forgetButton.setVisibility(View.VISIBLE);
        } else {
            switchBox.setChecked(false);
            modifyButton.setVisibility(View.GONE);
            forgetButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "管理密码";
    }

    @Override
    protected void initViews(View view) {
        switchBox = (CheckBox) findView(R.id.manager_password_switch);
        modifyButton = findView(R.id.manager_password_modify);
        forgetButton = findView(R.id.manager_password_forget);

        modifyButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Comparing against the stored lock state means a programmatic setChecked, or a
                // toggle to the current state, does not start a password page.
                if (isChecked && !UserManager.isAppLockEnabled()) {
                    enablePassword();
                } else if (!isChecked && UserManager.isAppLockEnabled()) {
                   disablePassword();
                }

            }
        });
    }

    private void disablePassword() {
        Intent intent = new Intent(context, TradePasswordFragment.class);
        intent.putExtra("_TYPE", 3);

        startPage(intent);
    }

    protected void enablePassword() {
        Intent intent = new Intent(context, TradePasswordFragment.class);
        intent.putExtra("_TYPE", 1);

        startPage(intent);
    }



    @Override
    public void onClick(View v) {
        // One variable serves both branches; a click from any other view starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.manager_password_modify:
                intent = new Intent(context, TradePasswordFragment.class);
                intent.putExtra("_TYPE", 2);
                startPage(intent);
                break;
            case R.id.manager_password_forget:
                intent = new Intent(context, ForgetPasswordFragment.class);
                intent.putExtra("_TYPE", 2);
                startPage(intent);
                break;
        }
    }
}
