// Stand-in for the JPush SDK (not served by any registry; no push server is reachable here): PushReceiver,
// declared in the manifest and idle: it ignores what it receives.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

    public PushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
