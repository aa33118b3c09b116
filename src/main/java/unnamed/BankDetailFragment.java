/*
 * Shows one bank card's details as a single-row list. The card id is read from the "BANKID"
 * argument, which BankListFragment fills from the tapped row. It must be read before loading,
 * because pageCount sends that id to the detail query. The single result is wrapped in a
 * one-element list, since the base adapter renders lists.
 */
package unnamed;

import android.os.Bundle;

import cn.branolix.app.bean.BankInfoBean;

import com.sellatia.app.R;

import java.util.ArrayList;
import java.util.List;

@ItemLabel(title = "银行卡详情")
public class BankDetailFragment extends BaseListAdapter2<BankInfoBean, BankDetailViewHolder> {

    private AsyncRequest<BankInfoBean> bankInfoLoader;
    private String bankId;

    @Override
    protected void pageCount(int page) {
        // A fresh loader is built on every load, so the last request's loader is the one kept in
        // the field.
        bankInfoLoader = new AsyncRequest<>(listView.getContext());
        ApiRequests.queryBankCardDetail(bankInfoLoader, bankId, new AsyncRequest.DefaultResultCallback<BankInfoBean>() {
            @Override
            public void onSuccess(BankInfoBean value) {
                List<BankInfoBean> list = new ArrayList<>();
                list.add(value);
                showItems(list);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The failure notice is always posted. Only codes other than 21016 go on to the
                // default error callback.
                notifyLoadFailed(errorMessage);
                if (errorCode != 21016) {
                    super.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    protected int getVariableId() {
        return 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_detail;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        // A missing key leaves bankId null, and that null is what the later detail query receives.
        bankId = arguments.getString("BANKID");
    }

}
