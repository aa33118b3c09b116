package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

import rx.Observable;

/**
 * Skin of the main tab bar: the icons, text colours and background a skin would give. With no
 * skin loaded the layout's own icons and colours stay (loadTab emits nothing).
 */
public class TabResources {

	public interface Listener {
		void refresh();
	}

	private static final int SELECTED_COLOR = Color.parseColor("#F52735");
	private static final int NORMAL_COLOR = Color.parseColor("#999999");

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** the icon of tab pos (1-4) built from the skin */
	public Observable<StateListDrawable> loadTab(int pos) {
		return Observable.empty();
	}

	public ColorStateList getTextColor() {
		return new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {SELECTED_COLOR, NORMAL_COLOR});
	}

	/** the skin's background for the bar; none without a skin */
	public void applyBackground(LinearLayout layout, int position) {
	}

	public void refresh() {
		if (listener != null) {
			listener.refresh();
		}
	}
}
