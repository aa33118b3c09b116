package cn.branolix.app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellatia.app.R;

/**
 * A page with the title bar (layout_actionbar: back button bar_left, title bar_title, text button
 * bar_right, icon button bar_right_layout/bar_right_img) above the content. A content that holds
 * its own bar (bar_title inside) keeps it and the bar calls act on that one. A page inside another
 * fragment (a tab's page) shows no bar of its own.
 * The title is the first non-null of getTitle/getActionbarTitle/getPageTitle/getTitleText; then
 * initActionbar and setupActionbar run, before the view hooks.
 */
public class BaseActionbarFragment extends BaseFragment {

	private LinearLayout pageWithBar;
	private View actionbar;
	private TextView titleView;
	private TextView rightText;
	private View rightLayout;
	private ImageView rightImage;
	private TextView closeButton;

	@Override
	View createPage(LayoutInflater inflater, FrameLayout pageLayout) {
		pageWithBar = new LinearLayout(context);
		pageWithBar.setOrientation(LinearLayout.VERTICAL);
		pageWithBar.addView(pageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		return pageWithBar;
	}

	@Override
	void onPageCreated(LayoutInflater inflater, View content) {
		View ownBar = content == null ? null : content.findViewById(R.id.bar_title);
		if (ownBar != null && ownBar.getParent() instanceof View) {
			actionbar = (View) ownBar.getParent();
		} else if (getParentFragment() == null) {
			actionbar = inflater.inflate(R.layout.layout_actionbar, pageWithBar, false);
			pageWithBar.addView(actionbar, 0);
		}
		if (actionbar != null) {
			titleView = (TextView) actionbar.findViewById(R.id.bar_title);
			backButton = actionbar.findViewById(R.id.bar_left);
			rightText = (TextView) actionbar.findViewById(R.id.bar_right);
			rightLayout = actionbar.findViewById(R.id.bar_right_layout);
			rightImage = (ImageView) actionbar.findViewById(R.id.bar_right_img);
		}
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity != null) {
						activity.onBackPressed();
					}
				}
			});
		}

		String pageTitle = getTitle();
		if (pageTitle == null) {
			pageTitle = getActionbarTitle();
		}
		if (pageTitle == null) {
			pageTitle = getPageTitle();
		}
		if (pageTitle == null) {
			pageTitle = getTitleText();
		}
		if (pageTitle != null) {
			setTitle(pageTitle);
		}
		initActionbar();
		setupActionbar();
	}

	/** hook: set the bar up (buttons); runs after the title is set */
	protected void initActionbar() {
	}

	/** hook: as initActionbar */
	protected void setupActionbar() {
	}

	public void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setActionbarTitle(String title) {
		setTitle(title);
	}

	/** the icon button on the right */
	public void setRightButton(int iconRes, View.OnClickListener listener) {
		if (rightLayout == null || rightImage == null) {
			return;
		}
		if (rightText != null) {
			rightText.setVisibility(View.GONE);
		}
		rightImage.setImageResource(iconRes);
		rightImage.setOnClickListener(listener);
		rightLayout.setVisibility(View.VISIBLE);
	}

	/** the text button on the right */
	public void setRightButton(String text, View.OnClickListener listener) {
		if (rightText == null) {
			return;
		}
		if (rightLayout != null) {
			rightLayout.setVisibility(View.GONE);
		}
		rightText.setText(text);
		rightText.setOnClickListener(listener);
		rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightIcon(int iconRes, View.OnClickListener listener) {
		setRightButton(iconRes, listener);
	}

	public void setActionButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/** the (one) text menu item on the right; calling it again replaces it */
	public void addMenuItem(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/** the left button's icon and action (instead of back) */
	public void setLeftButton(int iconRes, View.OnClickListener listener) {
		if (backButton == null) {
			return;
		}
		if (backButton instanceof ImageView) {
			((ImageView) backButton).setImageResource(iconRes);
		}
		backButton.setOnClickListener(listener);
		backButton.setVisibility(View.VISIBLE);
	}

	public void setBackEnabled(boolean enabled) {
		if (backButton != null) {
			backButton.setEnabled(enabled);
			backButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setBackVisible(boolean visible) {
		if (backButton != null) {
			backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setShowBackButton(boolean show) {
		setBackVisible(show);
	}

	public void showBackButton(boolean show) {
		setBackVisible(show);
	}

	/** a "关闭" button next to back that closes the page */
	public void showCloseButton(boolean show) {
		if (actionbar == null || !(actionbar instanceof ViewGroup)) {
			return;
		}
		if (closeButton == null || closeButton.getParent() != actionbar) {
			if (!show) {
				return;
			}
			closeButton = new TextView(context);
			closeButton.setText("关闭");
			closeButton.setTextColor(titleView != null ? titleView.getCurrentTextColor() : Color.WHITE);
			closeButton.setGravity(android.view.Gravity.CENTER);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			closeButton.setPadding(pad, 0, pad, 0);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ViewGroup bar = (ViewGroup) actionbar;
			int index = backButton != null && backButton.getParent() == bar ? bar.indexOfChild(backButton) + 1 : 0;
			bar.addView(closeButton, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** the bar's background colour (a colour resource) */
	public void setActionbarBackground(int colorRes) {
		if (actionbar != null) {
			actionbar.setBackgroundColor(getResources().getColor(colorRes));
		}
	}

	/** the title's colour (a colour resource) */
	public void setTitleColor(int colorRes) {
		if (titleView != null) {
			titleView.setTextColor(getResources().getColor(colorRes));
		}
	}

	/** a light bar: dark title and buttons */
	public void setLightActionbar(boolean light) {
		int color = light ? Color.BLACK : Color.WHITE;
		if (titleView != null) {
			titleView.setTextColor(color);
		}
		if (rightText != null) {
			rightText.setTextColor(color);
		}
		if (closeButton != null) {
			closeButton.setTextColor(color);
		}
		if (backButton instanceof ImageView) {
			if (light) {
				((ImageView) backButton).setColorFilter(color);
			} else {
				((ImageView) backButton).clearColorFilter();
			}
		}
	}
}
