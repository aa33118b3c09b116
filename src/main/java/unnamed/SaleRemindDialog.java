/*
 * Confirms a pre-sale reminder for one project. Confirming schedules a local reminder for
 * `project.startTime`, saves a `SubscribeBean` for the project, and then updates the caller's UI
 * before dismissing. The UI update targets a list row when a holder was given, or the detail view
 * otherwise. Cancelling only dismisses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.model.entities.SubscribeBean;
import cn.branolix.app.ui.fragment.ProjectDetailFragment;

import com.sellatia.app.R;

public class SaleRemindDialog extends LoadingDialog.BaseDialog implements View.OnClickListener {
	private static final int ACTION_CONFIRM = 1;
	private ProjectBean project;
	private Context context;
	private TextView targetView;
	private ProjectListBinder.ItemHolder holder;

	/**
	 * Detail-screen form: `holder` stays null, so confirming updates `targetView`.
	 */
	public SaleRemindDialog(Context context, ProjectBean projectBean, TextView view) {
		super(context);
		this.project = projectBean;
		this.context = context;
		this.targetView = view;
		initView(projectBean);
	}

	/**
	 * List-row form: `targetView` stays null, so confirming updates the row through
	 * `applySubscribeButton`.
	 */
	public SaleRemindDialog(Context context, ProjectBean projectBean, ProjectListBinder.ItemHolder holder) {
		super(context);
		this.project = projectBean;
		this.context = context;
		this.holder = holder;
		initView(projectBean);
	}

	private void initView(ProjectBean projectBean) {
		setContentView(R.layout.dialog_sale_remind);
		TextView btnCancel = (TextView) findViewById(R.id.dialog_cancel);
		TextView btnConfirm = (TextView) findViewById(R.id.dialog_ok);
		TextView desc = (TextView) findViewById(R.id.tv_desc);

		desc.setText("示例财富将在开售前5分钟提醒您 提前把资金充值到账户余额，更容易抢到哦");
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_ok:
				// `TextUtils.isEmpty` treats null and "" the same, so a project without reminder
				// text gets the default message.
				RemindUtils.addRemind(context, TextUtils.isEmpty(project.remindText)
						? "【示例财富】您预约的爆款标，即将开售啦！"
                        : project.remindText, project.startTime);
				SubscribeHelper.saveSubscribe(DatabaseManager.getInstance().getDaoSession().getSubscribeBeanDao(),
						new SubscribeBean(project.id, project.canSubscribe));

				// The non-null holder chooses the list path; otherwise the detail path is used.
				if (holder != null) {
					ProjectListBinder.applySubscribeButton(context, holder, ACTION_CONFIRM, project);
				} else {
					ProjectDetailFragment.showSubscribed(targetView);
				}
				dismiss();
				break;
			case R.id.dialog_cancel:
				dismiss();
				break;
		}
	}
}
