package cn.branolix.app.ui.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.BaseActionbarFragment;
import cn.branolix.app.bean.InvestDetailBean;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.PopupCommentBean;
import cn.branolix.app.widget.EvaluateDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.InterestDetailAdapter;
import unnamed.Navigator;
import unnamed.PopupCommentManager;
import unnamed.RxBus;
import unnamed.ToastUtils;

/**
 * One holding: its project, where its repayments go (with the switch that sends them to the
 * wallet, changeRepaymentWay) and its repayment schedule (dueDetail, InterestDetailAdapter).
 * Arguments: "_SER_DATA" the InvestListBean of the list row, or "_ID" the holding's id. A holding
 * not yet rated can be rated here; the lists learn of it through RefreshEvent.
 */
public class InvestDetailFragment extends BaseActionbarFragment implements EvaluateDialog.ResultListener,
        PopupCommentManager.PopupCommentListener {
    private static final String EVALUATE_TITLE = "评价";

    private InvestListBean investBean;
    private long investDetailId;
    private InvestDetailBean detail;
    private AsyncRequest<InvestDetailBean> detailRequest;
    private AsyncRequest<String> repaymentWayRequest;

    private TextView projectTitleView;
    private View walletLayout;
    private CheckBox walletToggle;
    private TextView evaluateButton;
    private StickyListHeadersListView listView;
    private InterestDetailAdapter adapter;

    /**
     * Posted when the holding has been rated here.
     */
    public static class RefreshEvent {
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        investBean = (InvestListBean) arguments.getSerializable("_SER_DATA");
        investDetailId = investBean != null ? investBean.investDetailId : arguments.getLong("_ID", 0);
        detailRequest = new AsyncRequest<>(context, true);
        repaymentWayRequest = new AsyncRequest<>(context, true);
    }

    @Override
    protected String getTitle() {
        return "持有详情";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout header = new LinearLayout(ctx);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        header.setPadding(dp(ctx, 15), dp(ctx, 12), dp(ctx, 15), dp(ctx, 12));
        projectTitleView = text(ctx, "", "#222222", 16);
        header.addView(projectTitleView);

        LinearLayout wallet = new LinearLayout(ctx);
        wallet.setOrientation(LinearLayout.HORIZONTAL);
        wallet.setGravity(Gravity.CENTER_VERTICAL);
        wallet.setPadding(0, dp(ctx, 10), 0, 0);
        wallet.addView(text(ctx, "到期回款转入余额", "#666666", 14),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        walletToggle = new CheckBox(ctx);
        wallet.addView(walletToggle);
        walletLayout = wallet;
        header.addView(wallet);

        evaluateButton = text(ctx, EVALUATE_TITLE, "#4A8EFF", 15);
        evaluateButton.setGravity(Gravity.CENTER);
        evaluateButton.setPadding(0, dp(ctx, 10), 0, 0);
        header.addView(evaluateButton);
        root.addView(header);

        listView = new StickyListHeadersListView(ctx);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        listParams.topMargin = dp(ctx, 10);
        root.addView(listView, listParams);
        return root;
    }

    @Override
    protected void initViews(View view) {
        adapter = new InterestDetailAdapter(context);
        listView.setAdapter(adapter);
        listView.getXListView().setPullLoadEnable(false);
        listView.getXListView().setPullRefreshEnable(false);
        projectTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.projectId > 0) {
                    Navigator.startProjectDetailById(context, detail.projectId);
                }
            }
        });
        walletToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRepaymentWay();
            }
        });
        evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (investBean != null) {
                    PopupCommentManager manager = new PopupCommentManager(context, investBean.rechargeNo);
                    manager.setListener(InvestDetailFragment.this);
                    manager.fetchPopup();
                }
            }
        });
        evaluateButton.setVisibility(investBean != null && EVALUATE_TITLE.equals(investBean.btnTitle)
                ? View.VISIBLE : View.GONE);
        // What the list row already knows shows until the schedule arrives.
        showDetail(investBean != null ? investBean.toProjectInvestBean() : null);
    }

    @Override
    protected void loadData() {
        ApiRequests.queryDueDetail(detailRequest, investDetailId, new AsyncRequest.DefaultResultCallback<InvestDetailBean>() {
            @Override
            public void onSuccess(InvestDetailBean data) {
                if (data != null) {
                    showDetail(data);
                }
            }
        });
    }

    private void showDetail(InvestDetailBean bean) {
        detail = bean;
        if (bean == null) {
            projectTitleView.setText("");
            walletLayout.setVisibility(View.GONE);
            return;
        }
        projectTitleView.setText(bean.projectTitle);
        walletLayout.setVisibility(bean.toWalletUISwitch == 1 ? View.VISIBLE : View.GONE);
        walletToggle.setChecked(bean.toWallet == 1);
        adapter.setDetail(bean);
    }

    private void changeRepaymentWay() {
        final boolean before = detail != null && detail.toWallet == 1;
        ApiRequests.changeRepaymentWay(repaymentWayRequest, investDetailId, new AsyncRequest.DefaultResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
                loadData();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                walletToggle.setChecked(before);
            }
        });
    }

    @Override
    public void onPopupComment(PopupCommentBean bean) {
        if (bean == null || !(getActivity() instanceof FragmentActivity)) {
            return;
        }
        EvaluateDialog dialog = new EvaluateDialog(investBean.rechargeNo, bean);
        dialog.setResultListener(this);
        dialog.show(getActivity());
    }

    @Override
    public void onSubmitted(int status) {
        // 0 and 1 both mean the rating is stored (as the lists read it).
        if (status == 0 || status == 1) {
            investBean.btnTitle = "已评价";
            evaluateButton.setVisibility(View.GONE);
            RxBus.getInstance().post(new RefreshEvent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (repaymentWayRequest != null) {
            repaymentWayRequest.cancel();
        }
    }

    private static TextView text(Context ctx, String value, String color, int sp) {
        TextView view = new TextView(ctx);
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
