/*
 * Binds each find-page row into its data-binding layout, using only the first entry of the bean's
 * pmList. The type given at construction sets the default status for messages that have none. That
 * status picks the badge image, the icon always loads from iconImg, and the label image shows only
 * when labelImg is non-empty.
 */
package cn.branolix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.branolix.app.adapter.base.StoneRecyclerViewBaseBindAdapter;
import cn.branolix.app.bean.MessageResultBean;

import com.sellatia.app.R;

import unnamed.FragmentFindActivityItem0Binding;

public class FindListAdapter extends StoneRecyclerViewBaseBindAdapter<MessageResultBean, FragmentFindActivityItem0Binding> {

	private String type;

	public FindListAdapter(Context context,String type) {
		super(context);
		this.type=type;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_find_activity_item_0;
	}

	@Override
	protected int getBindingVariable() {
		// Passed as the variable id to setVariable in the base adapter's bind step.
		return 11;
	}

	@Override
	public void bindItem(FragmentFindActivityItem0Binding binding, MessageResultBean data, int position) {
		super.bindItem(binding, data, position);
		// pmList must hold at least one entry, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		MessageResultBean.MessageBean msg = data.pmList.get(0);
		// A missing status is written back into the bean, so later binds of the same item reuse
		// it. With type "valid" it becomes "0" and shows the unstarted badge; any other type makes
		// it "2" and shows the ended badge.
		if(TextUtils.isEmpty(msg.status2)) {
			if("valid".equals(type)) {
				msg.status2="0";
			}else{
				msg.status2="2";
			}
		}
		if ("0".equals(msg.status2)) {
			binding.statusImage.setVisibility(View.VISIBLE);
			binding.statusImage.setImageResource(R.drawable.find_actvity_unstart);
		} else if ("1".equals(msg.status2)) {
			binding.statusImage.setVisibility(View.GONE);
		} else if ("2".equals(msg.status2)) {
			binding.statusImage.setVisibility(View.VISIBLE);
			binding.statusImage.setImageResource(R.drawable.find_activity_end);
		}
		binding.iconImage.loadImageByURL(msg.iconImg);
		if(!TextUtils.isEmpty(msg.labelImg)) {
			binding.labelImage.setVisibility(View.VISIBLE);
			binding.labelImage.loadImageByURL(msg.labelImg);
		}else{
			binding.labelImage.setVisibility(View.GONE);
		}
	}
}
