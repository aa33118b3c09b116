package cn.branolix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import cn.branolix.app.BaseFragment;

import unnamed.BasePresenter;

/**
 * Same presenter lifecycle as ActionbarMvpFragment but without an action bar. It is created per
 * view and detached when that view is destroyed.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    /** 提供P */
    protected P presenter;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Made before the superclass's onViewCreated runs the view and data hooks that use it.
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    /** 创建P */
    protected abstract P createPresenter();

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {presenter.detachView();}
    }
}
