/*
 * Shows a "network not connected" screen whose button opens the system settings. On resume it
 * closes itself only when the user went to settings through that button and the network is
 * connected now.
 */
package cn.branolix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.StoneApp;

import com.sellatia.app.R;
import com.luki.x.util.NetStatusUtils;
import com.umeng.analytics.MobclickAgent;

public class NoNetworkActivity extends BaseActivity {

    /**
     * Set when settings are opened and cleared on the next resume, so only that return checks the
     * network.
     */
    private boolean settingsOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("网络未连接");
        setContentView(R.layout.activity_no_network);
        StoneApp.addActivity(this);
        ((TextView) findViewById(R.id.set_work)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsOpened = true;
                Intent goHelp = new Intent(Settings.ACTION_SETTINGS);
                startActivity(goHelp);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (settingsOpened) {
            settingsOpened = false;
            if (NetStatusUtils.isNetworkConnected()) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoneApp.removeActivity(this);
    }

}
