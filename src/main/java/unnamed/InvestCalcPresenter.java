package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.branolix.app.bean.InvestSucInfoBean;
import cn.branolix.app.bean.ProjectBean;

/**
 * Presenter of the purchase-success screen: asks the server for the success info of the order
 * (paySuccess) and, when that fails or there is no order number, reloads the project. It also
 * works out the expected interest of the bought amount.
 */
public class InvestCalcPresenter extends BasePresenter<InvestSuccessView> {
    private final Context context;
    private final int money;
    private final double addRate;
    private final AsyncRequest<InvestSucInfoBean> successRequest;
    private final AsyncRequest<ProjectBean> projectRequest;
    private InvestSucInfoBean successInfo;
    private ProjectBean project;

    public InvestCalcPresenter(InvestSuccessView view, Context context, int money, Double addRate) {
        super(view);
        this.context = context;
        this.money = money;
        this.addRate = addRate == null ? 0 : addRate;
        successRequest = new AsyncRequest<>(context);
        projectRequest = new AsyncRequest<>(context);
    }

    /**
     * @param rechargeNo the order number of the purchase ("_DATA1")
     * @param project    the project bought
     */
    public void loadInvestSuccess(String rechargeNo, final ProjectBean project) {
        this.project = project;
        if (TextUtils.isEmpty(rechargeNo)) {
            loadProject(project);
            return;
        }
        ApiRequests.notifyPaySuccess(successRequest, UserManager.getExpireTime(), rechargeNo, null,
                new AsyncRequest.DefaultResultCallback<InvestSucInfoBean>() {
                    @Override
                    public void onSuccess(InvestSucInfoBean data) {
                        if (data == null) {
                            loadProject(project);
                            return;
                        }
                        successInfo = data;
                        if (view != null) {
                            view.onInvestSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        loadProject(project);
                    }
                });
    }

    private void loadProject(ProjectBean bean) {
        successInfo = null;
        if (bean == null) {
            return;
        }
        ApiRequests.queryProjectDetail(projectRequest, bean.id,
                new AsyncRequest.DefaultResultCallback<ProjectBean>() {
                    @Override
                    public void onSuccess(ProjectBean data) {
                        if (data != null) {
                            project = data;
                        }
                        if (view != null) {
                            view.onProjectLoaded(project);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            view.onProjectLoaded(project);
                        }
                    }
                });
    }

    /**
     * Expected interest: the server's figure once the success info has arrived, else
     * money × (rate + added rate)% / 365 × days of the project.
     */
    public double getInterest() {
        if (successInfo != null) {
            return successInfo.investInterest;
        }
        if (project == null) {
            return 0;
        }
        return money * ((project.userInterest + addRate) / 100D) / 365D * project.duration;
    }

    /**
     * Principal plus expected interest.
     */
    public double getTotalIncome() {
        return money + getInterest();
    }

    @Override
    public void detachView() {
        super.detachView();
        successRequest.cancel();
        projectRequest.cancel();
    }
}
