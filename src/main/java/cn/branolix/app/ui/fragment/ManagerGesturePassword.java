/*
 * Settings screen for the gesture password. The stored "SUDOKO_PWD" preference decides whether the
 * checkbox is ticked and the modify row is shown, and the three rows open the gesture unlock
 * screen in different modes or the login screen. The state is read again in every onResume, so
 * coming back from those screens shows the current setting. Going back opens the unlock screen
 * when a password is stored and the main screen when none is.
 */
package cn.branolix.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

import unnamed.Navigator;
import unnamed.PreferenceStore;

/**
 * 管理手势密码
 */
public class ManagerGesturePassword extends BaseActionbarFragment {

    private View modifyView, forgetView;
    private CheckBox passwordCheckBox ;
    private PreferenceStore settingsManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settingsManager = PreferenceStore.getInstance();
    }

    @Override
    protected String getPageTitle() {
        return "管理手势密码";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_gesture_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing value counts as no password, since the default is "" and TextUtils.isEmpty
        // treats null and "" alike.
        String pwd = settingsManager.getString("SUDOKO_PWD", "");
        if (!TextUtils.isEmpty(pwd)) {
            passwordCheckBox.setChecked(true);
            modifyView.setVisibility(View.VISIBLE);
        } else {
            passwordCheckBox.setChecked(false);
            modifyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View rootView) {
        passwordCheckBox = (CheckBox) findView(R.id.manager_gesture_pwd_checked);
        modifyView = findView(R.id.manager_gesture_pwd_modify);
        forgetView = findView(R.id.manager_gesture_pwd_forget);

        // A CheckBox toggles itself on tap, but onResume rewrites the tick from the stored
        // password when this screen comes back, so it shows what was saved, not the tap.
        passwordCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startSudokuUnlock((Context) hostActivity, 5);
            }
        });

        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改手势密码
                Navigator.startSudokuUnlock((Context) hostActivity, 2);
            }
        });

        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                Navigator.startLogin(hostActivity, false);
            }
        });

    }
    /**
     * Opens the next screen first and then returns whatever the base class decides, so the base
     * back handling still runs after the navigation.
     */
    @Override
    protected boolean onBackPressed() {
        String pwd = settingsManager.getString("SUDOKO_PWD", "");
        if ((!TextUtils.isEmpty(pwd))) {
            Navigator.startSudokuUnlock(hostActivity, 3);
        } else{
            Navigator.startMain(hostActivity);
        }
        return super.onBackPressed();
    }
}
