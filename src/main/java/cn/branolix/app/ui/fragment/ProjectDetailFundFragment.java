/*
 * Shows the fund project-detail layout as it was inflated; it sets up no views, data or listeners
 * of its own.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseFragment;

import com.sellatia.app.R;

/**
 * 项目详情基金
 */
public class ProjectDetailFundFragment extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_detail_fund, container, false);
    }
    @Override
    protected void initViews(View contentView) {

    }
}
