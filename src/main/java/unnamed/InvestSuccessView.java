package unnamed;

import cn.branolix.app.bean.InvestSucInfoBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.net.task.ExecResult;

import com.luki.x.task.AsyncResult;

/**
 * View of the purchase-success screen (BuySuccessFragment), fed by InvestCalcPresenter.
 */
public interface InvestSuccessView {
    void onInvestSuccess(InvestSucInfoBean bean);

    void onProjectLoaded(ProjectBean bean);

    void onInvestResult(AsyncResult<ExecResult<Integer>> result);

    void onInvestStatus(Integer status);
}
