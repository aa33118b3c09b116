package cn.branolix.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentDelegate;

/**
 * A page whose content and behaviour come from the class named by its @FragmentDelegate: the
 * delegate is created with its no-arg constructor and gets the view hooks. A delegate that is not
 * a {@link Delegate} leaves the page empty.
 */
public class BaseDelegateFragment extends BaseActionbarFragment {

	/** what a delegate class implements */
	public interface Delegate {
		/** the page's content */
		View onCreateView(BaseDelegateFragment host, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

		/** the content exists */
		void onViewCreated(BaseDelegateFragment host, View view);

		/** load the page's data */
		void loadData(BaseDelegateFragment host);
	}

	private Delegate delegate;

	@Override
	protected void initArguments(Bundle args) {
		super.initArguments(args);
		FragmentDelegate annotation = getClass().getAnnotation(FragmentDelegate.class);
		if (annotation == null) {
			return;
		}
		try {
			Object instance = annotation.value().newInstance();
			if (instance instanceof Delegate) {
				delegate = (Delegate) instance;
			} else {
				Log.w("BaseDelegateFragment", annotation.value().getName() + " is not a BaseDelegateFragment.Delegate");
			}
		} catch (Exception e) {
			Log.w("BaseDelegateFragment", "cannot create " + annotation.value().getName() + ": " + e);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return delegate == null ? null : delegate.onCreateView(this, inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		if (delegate != null) {
			delegate.onViewCreated(this, view);
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		if (delegate != null) {
			delegate.loadData(this);
		}
	}
}
