package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import cn.branolix.app.view.XImageView;

import com.luki.x.util.NetStatusUtils;

/**
 * The main screen's centre menu entry: shown only while online and when it has an icon; update(true)
 * hides it.
 */
public class NetworkBanner {
	private final XImageView icon;
	private final View contentView;
	private final LinearLayout layout;

	public NetworkBanner(XImageView icon, View contentView, LinearLayout layout) {
		this.icon = icon;
		this.contentView = contentView;
		this.layout = layout;
	}

	public void update(boolean gone) {
		if (layout == null) {
			return;
		}
		boolean online = NetStatusUtils.isNetworkConnected();
		boolean hasIcon = icon != null && icon.getDrawable() != null;
		layout.setVisibility(!gone && online && hasIcon ? View.VISIBLE : View.GONE);
		if (contentView != null) {
			contentView.requestLayout();
		}
	}
}
