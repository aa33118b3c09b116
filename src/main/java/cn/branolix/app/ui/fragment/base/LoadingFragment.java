/*
 * Shows nothing but a loading screen: inflateView returns the fragment_loading layout, inflated
 * without attaching it to the container.
 */
package cn.branolix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseFragment;

import com.sellatia.app.R;

/**
 * 只是显示一个Loading界面的Fragment
 */
public class LoadingFragment extends BaseFragment {
    @Override protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
