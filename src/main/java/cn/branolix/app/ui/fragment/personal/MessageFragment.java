package cn.branolix.app.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.adapter.TabAdapter;
import cn.branolix.app.bean.MessageRxInfo;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.ui.fragment.base.StoneListFragment;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageListFragment;
import unnamed.PersonalMessageCategory;
import unnamed.SystemMessageCategory;
import unnamed.RxBus;

import rx.Subscription;
import rx.functions.Action1;
import unnamed.ItemLabel;

/**
 *    消息中心
 */
@ItemLabel(title = "消息中心")
public class MessageFragment extends BaseActionbarFragment {

	private ViewPager pager;
	private TabAdapter tabAdapter;
	private ImageView indicator1;
	private ImageView indicator2;
	private TextView personMessageNum;
	private TextView systemMessageNum;
	private int personMessageCount;
	private int systemMessageCount;
	/**
	 * Subscribed in initViews and released in onDestroyView.
	 */
	private Subscription rxSubscription;

	@Override
	protected void refreshView() {
		super.refreshView();

		setShowBackButton(true);
		// Marks only the visible tab. The casts rely on loadData having filled tabAdapter with
		// StoneListFragments whose adapters are MessageListFragment. The page index (0 personal, 1
		// system) is passed through.
		addMenuItem("全部已读", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int currentItem = pager.getCurrentItem();
				StoneListFragment fragment = (StoneListFragment) tabAdapter.fragments.get(currentItem);
				MessageListFragment listFragment = (MessageListFragment) fragment.adapter;
				listFragment.markAllRead(currentItem);
			}
		});
		setTitle("消息中心");
	}

	@Override
	protected String getTitle() {
		// The title is set through setTitle in refreshView instead.
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		this.indicator1 = (ImageView) view.findViewById(R.id.iv_bottom1);
		this.indicator2 = (ImageView) view.findViewById(R.id.iv_bottom2);
		personMessageNum = (TextView) view.findViewById(R.id.person_message_num);
		systemMessageNum = (TextView) view.findViewById(R.id.system_message_num);
		return view;
	}

	@Override
	protected void initData(Bundle args) {
		super.initData(args);

		// Missing counts default to 0.
		personMessageCount = args.getInt("_personMessageCount");
		systemMessageCount = args.getInt("_systemMessageCount");
	}

	@Override
	protected void initViews(View view) {

		rxSubscription = RxBus.getInstance().toObservable(MessageRxInfo.class).subscribe(new Action1<MessageRxInfo>() {
			@Override
			public void call(MessageRxInfo info) {
				if (info.messageType.equals("person")) {
					updatePersonCount(info.messageCount);
				} else {
					updateSystemCount(info.messageCount);
				}
			}
		});

		updatePersonCount(personMessageCount);
		updateSystemCount(systemMessageCount);

		final ViewGroup tabs = (ViewGroup) view.findViewById(R.id.find_tabs);
		// The initial state matches page 0. onPageSelected keeps the tab selection and indicators
		// in step after that.
		tabs.getChildAt(0).setSelected(true);
		indicator1.setVisibility(View.VISIBLE);
		indicator2.setVisibility(View.GONE);

		pager = (ViewPager) view.findViewById(R.id.find_viewPager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				for (int i = 0; i < tabs.getChildCount(); i++) {
					if (i == arg0) {
						tabs.getChildAt(i).setSelected(true);
					} else {
						tabs.getChildAt(i).setSelected(false);

					}
				}
				// Only two indicators exist, and other indices leave them unchanged.
				switch (arg0) {
					case 0:
						indicator1.setVisibility(View.VISIBLE);
						indicator2.setVisibility(View.GONE);
						break;
					case 1:

						indicator1.setVisibility(View.GONE);
						indicator2.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// Logged once per drag start, tagged with the page the drag starts from.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					StatisticBean.onEvent("28", pager.getCurrentItem() == 0 ? "5" : "6");
				}
			}

		});

		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int tabIndex = i;
			// Tab i selects pager page i, so the child order of find_tabs must match the fragment
			// order in loadData.
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tabIndex == 1) {
						StatisticBean.onEvent("29", "1");
					} else {
						StatisticBean.onEvent("30", "1");
					}
					pager.setCurrentItem(tabIndex);
				}
			});
		}
	}

	/**
	 *  更新个人未读消息的数目
	 */
	private void updatePersonCount(int newPersonCount) {

		// 0 or less hides the badge, 1 to 99 shows the number, and above 99 shows "99+" (e.g. 150
		// gives "99+").
		if (newPersonCount > 0) {
			personMessageNum.setVisibility(View.VISIBLE);
			if (newPersonCount > 99) {
				personMessageNum.setText(String.valueOf("99+"));
			} else {
				personMessageNum.setText(String.valueOf(newPersonCount));
			}
		} else {
			personMessageNum.setVisibility(View.GONE);
		}
	}

	/**
	 *  更新系统未读消息的数目
	 */
	private void updateSystemCount(int count) {
		if (count > 0) {
			systemMessageNum.setVisibility(View.VISIBLE);
			if (count > 99) {
				systemMessageNum.setText(String.valueOf("99+"));
			} else {
				systemMessageNum.setText(String.valueOf(count));
			}
		} else {
			systemMessageNum.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadData() {

		// This order fixes the tab indices: 0 is personal and 1 is system. Tab clicks, indicators
		// and markAllRead depend on it.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		StoneListFragment f1 = new StoneListFragment();
		Bundle b = new Bundle();
		b.putSerializable("LIST_ADAPTER", PersonalMessageCategory.class);
		f1.setArguments(b);
		fragmentList.add(f1);
		StoneListFragment f2 = new StoneListFragment();
		// A fresh Bundle, so f1's "LIST_ADAPTER" is not overwritten.
		b = new Bundle();
		b.putSerializable("LIST_ADAPTER", SystemMessageCategory.class);
		f2.setArguments(b);
		fragmentList.add(f2);
		tabAdapter = new TabAdapter(getChildFragmentManager(), fragmentList, this);
		pager.setAdapter(tabAdapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the subscriptions of the list on the tab showing at destruction.
		final int currentItem = pager.getCurrentItem();
		StoneListFragment fragment = (StoneListFragment) tabAdapter.fragments.get(currentItem);
		if (fragment != null) {
			MessageListFragment listFragment = (MessageListFragment) fragment.adapter;
			if (listFragment != null) {
				listFragment.unsubscribeAll();
			}
		}

		if (rxSubscription != null) {
			rxSubscription.unsubscribe();
		}
	}
}
