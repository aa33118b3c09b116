package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives CONNECTIVITY_ACTION and tells the listener the connected network type
 * (ConnectivityManager.TYPE_*), or -1 when offline.
 */
public class NetworkReceiver extends BroadcastReceiver {

	public interface Listener {
		void onNetworkStateChanged(int connectedType);
	}

	private final Listener listener;

	public NetworkReceiver(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		listener.onNetworkStateChanged(info != null && info.isConnected() ? info.getType() : -1);
	}
}
