// Stand-in for the payment SDK: the SDK's one screen, which hosts the proxy named by the "activity_proxy" extra.
// The stand-in pays nothing: whatever proxy is asked for, the waiting session of this process
// gets the SDK's "user cancelled" result (1006) and the screen closes.
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.e;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e session = com.zenbevio.secure.d.l.a(Process.myPid());
        if (session != null && session.c() == null) {
            session.a(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
        }
        finish();
    }
}
