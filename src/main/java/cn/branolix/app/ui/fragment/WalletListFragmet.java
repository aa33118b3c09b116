/*
 * Shows a screen with a fixed title whose content is the fragment_list layout; it holds no other
 * logic.
 */
package cn.branolix.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.app.BaseActionbarFragment;

import com.sellatia.app.R;

public class WalletListFragmet extends BaseActionbarFragment {

	@Override
	protected String getTitle() {
		return "收支明细";
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, true);
	}
}
