/*
 * Lists the user's bound bank cards with a new loader per load and opens a detail screen for the
 * tapped card. The card id is passed as a string under "BANKID", the key BankDetailFragment reads.
 * A result is passed straight to showItems. Error code 21016 is dropped silently, while other
 * codes go to the default callback.
 */
package unnamed;

import android.os.Bundle;

import cn.branolix.app.bean.BankResultBean;

import com.sellatia.app.R;

import java.util.List;

@ItemLabel(title = "银行卡列表")
public class BankListFragment extends BaseListAdapter2<BankResultBean.BankBean, BankListViewHolder> {

    private AsyncRequest<List<BankResultBean.BankBean>> bankLoader;

    @Override
    protected void pageCount(int page) {
        bankLoader = new AsyncRequest<>(listView.getContext());
        ApiRequests.queryBoundBankCards(bankLoader, new AsyncRequest.DefaultResultCallback<List<BankResultBean.BankBean>>() {
            @Override
            public void onSuccess(List<BankResultBean.BankBean> value) {
                showItems(value);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Unlike BankDetailFragment, no load-failed notice is posted here, so code 21016
                // produces no visible feedback from this class.
                if (errorCode != 21016) {
                    super.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_info;
    }

    @Override
    protected int getVariableId() {
        return 2;
    }


    @Override
    public void onItemClick(int position) {
        BankResultBean.BankBean item = getItem(position);
        Bundle bundle = new Bundle();
        // The numeric id is turned into a string because the detail screen reads it with
        // getString.
        bundle.putString("BANKID", String.valueOf(item.id));
        Navigator.startBankCardDetail(listView.getContext(),
                "银行卡详情", BankDetailFragment.class, bundle);
        super.onItemClick(position);
    }
}
