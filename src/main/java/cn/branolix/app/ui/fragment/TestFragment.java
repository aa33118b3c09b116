/*
 * Declares no members and only names TestFragmentDelegate in its @FragmentDelegate annotation.
 */
package cn.branolix.app.ui.fragment;

import cn.branolix.app.BaseDelegateFragment;

import unnamed.FragmentDelegate;
import unnamed.TestFragmentDelegate;

@FragmentDelegate(value=TestFragmentDelegate.class)
public class TestFragment extends BaseDelegateFragment {
}
