package cn.branolix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.luki.x.XLog;

import java.io.Serializable;

/**
 * Host of one fragment page: creates the fragment named by the Serializable extra "_CLASS"
 * (a BaseFragment class), gives it the intent's extras as arguments and shows it. Back presses and
 * activity results go to the fragment. Extra "_ANIM" (boolean) opens and closes the page with an
 * animation.
 */
public class CommonActivity extends BaseActivity {
	private static final String TAG = CommonActivity.class.getSimpleName();
	private static final String FRAGMENT_TAG = "_CONTENT";

	private BaseFragment currentFragment;
	private boolean animated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StoneApp.addActivity(this);
		Intent intent = getIntent();
		animated = intent.getBooleanExtra("_ANIM", false);
		if (animated) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
		}

		contentView = findViewById(android.R.id.content);

		Fragment existing = savedInstanceState == null ? null : fragmentManager.findFragmentByTag(FRAGMENT_TAG);
		if (existing instanceof BaseFragment) {
			currentFragment = (BaseFragment) existing;
			return;
		}
		currentFragment = createFragment(intent);
		if (currentFragment == null) {
			finish();
			return;
		}
		fragmentManager.beginTransaction().add(android.R.id.content, currentFragment, FRAGMENT_TAG).commit();
	}

	private BaseFragment createFragment(Intent intent) {
		Serializable target = intent.getSerializableExtra("_CLASS");
		if (!(target instanceof Class) || !BaseFragment.class.isAssignableFrom((Class<?>) target)) {
			XLog.w(TAG, "no fragment class in _CLASS: " + target);
			return null;
		}
		try {
			BaseFragment fragment = (BaseFragment) ((Class<?>) target).newInstance();
			Bundle args = intent.getExtras();
			fragment.setArguments(args == null ? new Bundle() : args);
			return fragment;
		} catch (Exception e) {
			XLog.w(TAG, "cannot create " + target + ": " + e);
			return null;
		}
	}

	/** the fragment this page shows */
	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void onBackPressed() {
		BaseFragment fragment = currentFragment;
		if (fragment != null && fragment.isAdded()
				&& (fragment.onBackKey() || fragment.handleBack() || fragment.onBackPressed())) {
			return;
		}
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			return;
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requests a fragment started itself come back through the fragment (the upper 16 bits
		// name it); the ones started with this activity go to the page's fragment here
		if ((requestCode >> 16) == 0 && currentFragment != null && currentFragment.isAdded()) {
			currentFragment.onFragmentResult(resultCode, requestCode, data == null ? null : data.getExtras());
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (animated) {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StoneApp.removeActivity(this);
	}
}
