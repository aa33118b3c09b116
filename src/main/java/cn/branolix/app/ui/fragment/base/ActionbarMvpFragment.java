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
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only after the superclass's onViewCreated has run, and a new
        // one is made for each view.
        presenter = createPresenter();
    }

    /** 创建P */
    protected abstract P createPresenter();

    @Override public void onDestroyView() {
        super.onDestroyView();
        // createPresenter may return null, so the presenter is checked before it is detached.
        if (presenter != null) {presenter.detachView();}
    }
}
