package cn.branolix.app;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * Base of the app's activities (support FragmentActivity): optional translucent status bar, the
 * title bar around the content, status/action bar heights, fragment transactions.
 */
public class BaseActivity extends FragmentActivity {
	/** content only, no title bar (the pages draw their own) */
	public static final int TITLE_STYLE_NONE = 0;
	/** content under the title bar (back button and title) */
	public static final int TITLE_STYLE_BAR = 1;

	/** the title style of setContentView(layout, style) callers that take the default */
	protected int defaultTitleStyle = TITLE_STYLE_NONE;

	public int statusBarHeight;
	public int actionBarHeight;
	/** true when the page is the first one of its task */
	public boolean isTopLevel;

	/** the layout set by setContentView, without the title bar */
	protected View contentView;
	protected FragmentManager fragmentManager;
	/** the main screen passes pause/resume to its current fragment as onHiddenChanged */
	protected boolean fragmentVisibilityEnabled = true;

	private String titleText;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		statusBarHeight = readStatusBarHeight();
		actionBarHeight = readActionBarHeight();
		initData();
	}

	/** hook: the activity's own data, after the base is set up */
	protected void initData() {
	}

	/** A translucent status bar (API 19+); the pages pad themselves with statusBarHeight. */
	public void setFullScreen(boolean fullScreen) {
		if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, TITLE_STYLE_BAR);
	}

	public void setContentView(int layoutResID, int titleStyle) {
		View content = LayoutInflater.from(this).inflate(layoutResID, null, false);
		setContentView(content, titleStyle);
	}

	public void setContentView(View content, int titleStyle) {
		contentView = content;
		if (titleStyle == TITLE_STYLE_BAR) {
			LinearLayout page = new LinearLayout(this);
			page.setOrientation(LinearLayout.VERTICAL);
			View bar = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, page, false);
			page.addView(bar);
			page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			titleView = (TextView) bar.findViewById(R.id.bar_title);
			View back = bar.findViewById(R.id.bar_left);
			if (back != null) {
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}
			super.setContentView(page);
		} else {
			titleView = null;
			super.setContentView(content);
		}
		if (titleText != null) {
			setTitleText(titleText);
		}
	}

	/** The title bar's text; kept when called before setContentView. */
	public void setTitleText(String title) {
		titleText = title;
		if (titleView != null && !TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		setTitle(title);
	}

	/** a transaction of the activity's fragments, with the open/close animation when anim */
	public FragmentTransaction beginTransaction(boolean anim) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (anim) {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
		}
		return ft;
	}

	/** hook: reload the page (network back) */
	public void onReload() {
	}

	/** hook: refresh the page */
	public void refresh() {
	}

	/** hook: the connected network type changed (-1 when offline) */
	public void onNetworkStateChanged(int connectedType) {
	}

	private int readStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	private int readActionBarHeight() {
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		TypedArray a = obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
		int size = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return size > 0 ? size : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
	}
}
