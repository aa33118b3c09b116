package cn.branolix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import cn.branolix.app.BaseActionbarFragment;

import unnamed.BasePresenter;

/**
 * 带标题和MVP的Fragment
 *
 * @see BaseActionbarFragment
 */
public abstract class ActionbarMvpFragment<P extends BasePresenter> extends BaseActionbarFragment {
    protected P presenter;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new presenter is made for each view, before the superclass's onViewCreated runs the
        // view and data hooks that use it.
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    /** 创建P */
    protected abstract P createPresenter();

    @Override public void onDestroyView() {
        super.onDestroyView();
        // createPresenter may return null, so the presenter is checked before it is detached.
        if (presenter != null) {presenter.detachView();}
    }
}
