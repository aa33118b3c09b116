/*
 * Supplies a fragment pager from a fragment list handed in by the caller, and tells the host
 * fragment when a slot holds null.
 */
package cn.branolix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.branolix.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * tab适配器
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private final BaseFragment host;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, BaseFragment host) {
        super(fm);
        // The caller's list is stored, not copied, so later changes the caller makes to it change
        // what getCount and getItem report.
        this.fragments = fragments;
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // A null slot calls host.handleMissingFragment() first, and that null is still returned to
        // the pager.
        if (fragment == null) {
            host.handleMissingFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
