package cn.branolix.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;

/**
 * Base of the app's fragment pages (support Fragment).
 * <p>
 * Order of the hooks: onAttach sets context/activity/hostActivity; onCreateView builds the page
 * (rootView), runs the argument hooks with the arguments (never null), then the content hooks (the
 * first that returns a view is the content); onActivityCreated (after onViewCreated) runs the view
 * hooks (findView works), refreshView and the data hooks. refreshView runs again on every resume.
 * <p>
 * Results: a page answers with setResult(code, bundle) and finish(); the page that started it with
 * startFragmentForResult gets onFragmentResult(resultCode, requestCode, data).
 */
public class BaseFragment extends Fragment {
	private static final String LOG_TAG = "BaseFragment";

	/** the one "OK" result of a page */
	public static final int RESULT_OK = Activity.RESULT_OK;
	public static final int RESULT_SUCCESS = RESULT_OK;
	public static final int REQUEST_CODE = RESULT_OK;
	public static final int resultOk = RESULT_OK;
	public static final int resultCode = RESULT_OK;
	public static final int requestCode = RESULT_OK;
	/** no result */
	public static final int resultCanceled = Activity.RESULT_CANCELED;

	protected Context context;
	protected Activity activity;
	protected FragmentActivity hostActivity;
	/** the page's whole view */
	protected View rootView;
	protected String title;
	/** the back button of the title bar, when the page has one */
	protected View backButton;
	/** subscriptions released when the page is destroyed */
	protected List<Subscription> requests = new ArrayList<>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** holds the content and the loading/error views */
	private FrameLayout pageLayout;
	private View contentView;
	private View loadingView;
	private View errorView;
	private boolean viewCreated;
	private boolean initialized;
	private boolean firstResume = true;

	private int pendingResultCode = resultCanceled;
	private Bundle pendingResultData;
	private boolean resultSet;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		if (context instanceof FragmentActivity) {
			hostActivity = (FragmentActivity) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageLayout = new FrameLayout(context);
		rootView = createPage(inflater, pageLayout);

		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		initData(args);
		initArguments(args);
		restoreArgs(args);
		loadArguments(args);
		readArguments(args);
		initData();

		View content = createView(inflater, pageLayout, savedInstanceState);
		if (content == null) {
			content = createContentView(inflater, pageLayout, savedInstanceState);
		}
		if (content == null) {
			content = inflateView(inflater, pageLayout, savedInstanceState);
		}
		if (content == null) {
			content = onCreateContentView(inflater, pageLayout, savedInstanceState);
		}
		// a content hook that inflated into the container with attachToRoot returns the container itself
		if (content != null && content != pageLayout) {
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			pageLayout.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		contentView = content;
		viewCreated = false;
		onPageCreated(inflater, content);
		return rootView;
	}

	/** the page around pageLayout; the action bar page puts its bar above it */
	View createPage(LayoutInflater inflater, FrameLayout pageLayout) {
		return pageLayout;
	}

	/** after the content exists, before the view hooks (the action bar page sets its bar up) */
	void onPageCreated(LayoutInflater inflater, View content) {
	}

	/**
	 * The view hooks run here, after onViewCreated (the MVP pages create their presenter there,
	 * after the super call).
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (viewCreated || getView() == null) {
			return;
		}
		View content = contentView != null ? contentView : getView();
		initViews(content);
		initView(content);
		setupViews(content);
		onViewCreated(content);
		viewCreated = true;
		refreshView();
		performLoad();
		initialized = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		} else if (viewCreated) {
			refreshView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (Subscription subscription : requests) {
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		requests.clear();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onFragmentResult(resultCode, requestCode, data == null ? null : data.getExtras());
	}

	private void performLoad() {
		onStartLoad();
		loadData();
		onLoadData();
		requestData();
	}

	// ------------------------------------------------------------ argument hooks

	protected void initData(Bundle args) {
	}

	protected void initArguments(Bundle args) {
	}

	protected void restoreArgs(Bundle args) {
	}

	protected void loadArguments(Bundle args) {
	}

	protected void readArguments(Bundle args) {
	}

	protected void initData() {
	}

	// ------------------------------------------------------------ content hooks

	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	// ------------------------------------------------------------ title hooks

	protected String getTitle() {
		return null;
	}

	protected String getActionbarTitle() {
		return null;
	}

	protected String getPageTitle() {
		return null;
	}

	protected String getTitleText() {
		return null;
	}

	/** the page's name for statistics */
	protected String getPageName() {
		return getClass().getSimpleName();
	}

	// ------------------------------------------------------------ view hooks

	protected void initViews(View view) {
	}

	protected void initView(View view) {
	}

	protected void setupViews(View view) {
	}

	protected void onViewCreated(View view) {
	}

	/** runs after the view hooks and again on every return to the page */
	protected void refreshView() {
	}

	public void refreshUi() {
	}

	// ------------------------------------------------------------ data hooks

	protected void onStartLoad() {
	}

	protected void loadData() {
	}

	protected void onLoadData() {
	}

	protected void requestData() {
	}

	/** the load startLoad() asks for */
	protected void onLoad() {
	}

	public void startLoad() {
		onStartLoad();
		onLoad();
	}

	/** Loads the page's data again (may be called from any thread). */
	public void reload() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (viewCreated) {
					performLoad();
				}
			}
		});
	}

	public void refresh() {
		reload();
	}

	public void refreshContent() {
		reload();
	}

	public void reloadData() {
		reload();
	}

	/** a page of the main tabs shows for the first time */
	public void onFirstVisible() {
	}

	public void handleMissingFragment() {
		Log.w(LOG_TAG, "a tab of " + getClass().getSimpleName() + " has no fragment");
	}

	// ------------------------------------------------------------ back and results

	/** back key; true = consumed */
	protected boolean onBackKey() {
		return false;
	}

	/** back; true = consumed */
	protected boolean handleBack() {
		return false;
	}

	/** back; true = consumed */
	protected boolean onBackPressed() {
		return false;
	}

	/** the answer of a page started with startFragmentForResult(Intent, int) */
	protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
	}

	/** the answer of a child page started with startFragmentForResult(BaseFragment, int) */
	protected void onResult(int requestCode, int resultCode, Bundle data) {
	}

	/** The page's answer, handed over when the page closes. */
	public void setResult(int resultCode, Bundle data) {
		if (getTargetFragment() instanceof BaseFragment) {
			pendingResultCode = resultCode;
			pendingResultData = data;
			resultSet = true;
			return;
		}
		Activity host = getActivity();
		if (host != null) {
			Intent intent = new Intent();
			if (data != null) {
				intent.putExtras(data);
			}
			host.setResult(resultCode, intent);
		}
	}

	// ------------------------------------------------------------ navigation

	/** An intent that names a fragment class is sent to CommonActivity with it in "_CLASS". */
	protected Intent toPageIntent(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			return intent;
		}
		try {
			Class<?> cls = Class.forName(component.getClassName());
			if (BaseFragment.class.isAssignableFrom(cls)) {
				Intent page = new Intent(intent);
				page.setClass(getActivity() != null ? getActivity() : context, CommonActivity.class);
				page.putExtra("_CLASS", cls);
				return page;
			}
		} catch (ClassNotFoundException ignored) {
		}
		return intent;
	}

	public void openActivity(Intent intent) {
		startActivity(toPageIntent(intent));
	}

	public void openActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(toPageIntent(intent), requestCode);
	}

	public void startFragment(Intent intent) {
		openActivity(intent);
	}

	public void startPage(Intent intent) {
		openActivity(intent);
	}

	public void startFragmentForResult(Intent intent, int requestCode) {
		openActivityForResult(intent, requestCode);
	}

	/** Shows the child page over this one in the same activity; its answer comes to onResult. */
	public void startFragmentForResult(BaseFragment fragment, int requestCode) {
		FragmentManager fm = getFragmentManager();
		if (fm == null) {
			return;
		}
		fragment.setTargetFragment(this, requestCode);
		fm.beginTransaction()
				.hide(this)
				.add(getId(), fragment, fragment.getClass().getSimpleName())
				.addToBackStack(fragment.getClass().getSimpleName())
				.commitAllowingStateLoss();
	}

	/** Closes the page: a child page goes back to its parent, else the activity finishes. */
	public void finish() {
		Fragment target = getTargetFragment();
		FragmentManager fm = getFragmentManager();
		if (target instanceof BaseFragment && fm != null && fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			((BaseFragment) target).onResult(getTargetRequestCode(), resultSet ? pendingResultCode : resultCanceled,
					resultSet ? pendingResultData : null);
			return;
		}
		Activity host = getActivity();
		if (host != null) {
			host.finish();
		}
	}

	public void finishFragment() {
		finish();
	}

	public void finishPage() {
		finish();
	}

	public void closePage() {
		finish();
	}

	/** as the back key */
	public void goBack() {
		Activity host = getActivity();
		if (host != null) {
			host.onBackPressed();
		}
	}

	// ------------------------------------------------------------ views and state

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = rootView != null ? rootView : getView();
		return view == null ? null : (T) view.findViewById(id);
	}

	public View findViewById(int id) {
		return findView(id);
	}

	public void showLoadingView() {
		if (pageLayout == null) {
			return;
		}
		hideStateView(errorView);
		if (loadingView == null) {
			FrameLayout loading = new FrameLayout(context);
			loading.setBackgroundColor(Color.WHITE);
			loading.setClickable(true);
			loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			loadingView = loading;
			pageLayout.addView(loadingView);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.bringToFront();
	}

	public void showContentView() {
		hideStateView(loadingView);
		hideStateView(errorView);
	}

	/** the error view with the message (a default text when null); a tap loads again */
	public void showErrorView(String message) {
		if (pageLayout == null) {
			return;
		}
		hideStateView(loadingView);
		if (errorView == null) {
			TextView error = new TextView(context);
			error.setGravity(Gravity.CENTER);
			error.setBackgroundColor(Color.WHITE);
			error.setTextColor(Color.GRAY);
			error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadingView();
					reload();
				}
			});
			errorView = error;
			pageLayout.addView(errorView);
		}
		((TextView) errorView).setText(TextUtils.isEmpty(message) ? "加载失败，点击重试" : message);
		errorView.setVisibility(View.VISIBLE);
		errorView.bringToFront();
	}

	private void hideStateView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/** the loading dialog */
	public void showLoading() {
		LoadingDialog.show(activity != null ? activity : context, null, true);
	}

	public void hideLoading() {
		LoadingDialog.dismiss();
	}

	public void dismissLoading() {
		LoadingDialog.dismiss();
	}

	public void showToast(String message) {
		ToastUtils.showToast(message);
	}

	public void showMessage(String message) {
		ToastUtils.showMessage(message);
	}

	public void showTip(String message) {
		ToastUtils.showTip(message);
	}

	public void postDelayed(Runnable runnable, int delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	/** added, not hidden and with its view */
	public boolean isShowing() {
		return isAdded() && !isHidden() && getView() != null;
	}

	/** the view hooks and the first load have run */
	public boolean isInitialized() {
		return initialized && viewCreated;
	}

	public boolean isViewCreated() {
		return viewCreated;
	}
}
