/*
 * Lists the projects a ticket can be used on and opens investment with that ticket when a project
 * is tapped. pageCount loads a page through its own callback instead of resultCallback, so
 * onLoadComplete and the observer's failure notice are never reached from it. That callback shows
 * the returned project list and posts a ProjectEvent on RxBus with the resulting item count.
 * bindItem fills each row's texts, interest labels, progress bar and tag image from the
 * ProjectBean.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.bean.TicketDetailBean;

import com.sellatia.app.R;
import com.luki.x.util.WidgetUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class TicketProjectAdapter extends BaseListAdapter2<ProjectBean, FragmentTicketDetailsItemBinding> {

    private AsyncRequest<ProjectCategoryBean> categoryLoader;
    private Context context;
    private TicketDetailBean ticket;
    public TicketProjectAdapter(TicketDetailBean ticket, Context context) {
        super();
        this.context = context;
        this.ticket = ticket;
    }

    @Override
    public void bindItem(FragmentTicketDetailsItemBinding itemViewBinding, ProjectBean item, int position) {
        super.bindItem(itemViewBinding, item, position);
        // The item is read again by position; it is the same entry that arrives as the item
        // argument.
        ProjectBean projectEntry = getItem(position);
        itemViewBinding.titleView.setText(projectEntry.title);
        itemViewBinding.interestDescView.setText(projectEntry.interestDesc);
        // Interest is shown with two decimals, so 8.5 becomes 8.50, using the device locale's
        // decimal separator.
        itemViewBinding.userInterestView.setText(String.format(Locale.getDefault(),"%.2f", projectEntry.userInterest));
        itemViewBinding.durationView.setText(String.format(Locale.getDefault(), "%s", projectEntry.duration));
        // Clears any tag image a reused row kept; it stays transparent unless one of the tag rules
        // below applies.
        itemViewBinding.tagImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT ));
        if (projectEntry.userRaiseInterest > 0){
            itemViewBinding.raiseInterestView.setTextColor(0xFF999999);
            itemViewBinding.raiseInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.raiseInterestView.setBackgroundResource(R.drawable.addrateblack);
        }else {
            itemViewBinding.raiseInterestView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(projectEntry.giveoutInterestDesc)){
            itemViewBinding.giveoutInterestView.setTextColor(0xFF4A8EFF);
            itemViewBinding.giveoutInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.giveoutInterestView.setBackgroundResource(R.drawable.addrateblack);
        }else {
            itemViewBinding.giveoutInterestView.setVisibility(View.GONE);
        }

        // These settings replace the ones just above, so a visible raise label ends with red text
        // and the addrate background, and a visible giveout label ends with the addincomered
        // background.
        if (projectEntry.userRaiseInterest > 0){
            itemViewBinding.raiseInterestView.setTextColor(0xFFE62022);
            itemViewBinding.raiseInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.raiseInterestView.setBackgroundResource(R.drawable.addrate);
        }else {
            itemViewBinding.raiseInterestView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(projectEntry.giveoutInterestDesc)){
            itemViewBinding.giveoutInterestView.setTextColor(0xFF4A8EFF);
            itemViewBinding.giveoutInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.giveoutInterestView.setBackgroundResource(R.drawable.addincomered);
        }else {
            itemViewBinding.giveoutInterestView.setVisibility(View.GONE);
        }

        itemViewBinding.progressView.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_drawable_red));
        itemViewBinding.progressView.setProgressWithOutAnim(projectEntry.percent);

        // animate the progress only the first time the item is shown
        if (projectEntry.isShowProgressed){
            itemViewBinding.progressView.setProgressWithOutAnim(projectEntry.percent);
        }else {
            itemViewBinding.progressView.setProgress(projectEntry.percent);

        }
        // A positive newPreferential selects the drawable named tag_ plus that number, such as
        // tag_3 for 3, with trans passed as the fallback argument; otherwise a positive buyTimes
        // shows tag_limit.
        if (projectEntry.newPreferential > 0){
            itemViewBinding.tagImageView.setImageResource(WidgetUtils.getRes(context, R.drawable.trans, "tag_" + projectEntry.newPreferential, WidgetUtils.ResType.DRAWABLE));
        }else if (projectEntry.buyTimes > 0){
            itemViewBinding.tagImageView.setImageResource(R.drawable.tag_limit);
        }
        // Marked after the first bind, so when the row is bound again after scrolling the bar is
        // drawn at once.
        projectEntry.isShowProgressed = true;

        // The label text is the raise value placed between 已加 and a percent sign.
        if (projectEntry.userRaiseInterest > 0){
            itemViewBinding.raiseInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.raiseInterestView.setText(String.valueOf(("已加" + projectEntry.userRaiseInterest + "%")));
        }

        if (!TextUtils.isEmpty(projectEntry.giveoutInterestDesc)){
            itemViewBinding.giveoutInterestView.setVisibility(View.VISIBLE);
            itemViewBinding.giveoutInterestView.setText(projectEntry.giveoutInterestDesc);
        }
        // Resets the title to no compound drawables, zero padding, wrap-content height and bottom
        // gravity.
        itemViewBinding.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        itemViewBinding.titleView.setCompoundDrawablePadding(ToastUtils.dp2px(listView.getContext(), 0f));
        itemViewBinding.titleView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        itemViewBinding.titleView.setGravity(Gravity.BOTTOM);
        // The amount is rounded to a whole number with no grouping, so 12345.6 is shown as 12346.
        itemViewBinding.ableView.setText(new DecimalFormat("####").format(projectEntry.able));
    }

    @Override
    protected int getVariableId() {
        // Binding variable id that ItemHolder passes to setVariable for each row.
        return 14;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_details_item;
    }

    @Override
    protected void pageCount(int page) {
        if (categoryLoader == null) {
            // Created on the first page load and reused for later pages.
            categoryLoader = new AsyncRequest<>(context, true);
        }
        // The ticket id is sent as a string.
        ApiRequests.queryUserCouponProjects(ticket.id + "", page, categoryLoader, new AsyncRequest.DefaultResultCallback<ProjectCategoryBean>() {
            @Override
            public void onSuccess(ProjectCategoryBean data) {
                showItems(data.spList);
                postEvent(-1);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 10001 is not reported to the user, only posted as an empty result
                if (errorCode != 10001) {
                    super.onError(errorCode, errorMessage);
                }
                postEvent(errorCode);
            }

        });
    }

    /**
     * The event type is the error code, or -1 after a success. The count is 0 for code 10001 or
     * when the adapter holds no items, and otherwise the total across loaded pages; for example, a
     * second page of 10 after a first page of 10 posts type -1 and count 20.
     */
    private void postEvent(int code) {
        ProjectEvent event;
        if (code == 10001) {
            event = new ProjectEvent();
            event.count = 0;
        } else {
            if (items == null || items.size() == 0) {
                event = new ProjectEvent();
                event.count = 0;
            } else {
                event = new ProjectEvent();
                event.count = items.size();
            }
        }
        event.type = code;
        RxBus.getInstance().post(event);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // The tapped project and this adapter's ticket are passed to the investment screen.
        Navigator.startInvestWithTicket(listView.getContext(), ticket, getItem(position));
    }

    /**
     * A non-static inner class, so each event holds a reference to the adapter that posted it.
     */
    public class ProjectEvent {
        public int type;
        public int count;
    }

}
