/*
 * List of the user's bound bank cards that reuses one loader for every fetch and marks every row
 * as deletable with a fixed label. Error code 21016 is handed to the attached card manager's empty
 * state instead of the usual error handling. The manager must be set through
 * setCardManagerFragment before a load can report that code.
 */
package unnamed;

import cn.branolix.app.bean.BankResultBean;
import cn.branolix.app.ui.fragment.personal.ManagerCardFragment;

import com.sellatia.app.R;

import java.util.List;

public class BankCardListFragment extends BaseListAdapter<BankResultBean.BankBean> {

    private AsyncRequest<List<BankResultBean.BankBean>> bankLoader;
    private AsyncRequest<BankResultBean> bankInfoLoader;
    private ManagerCardFragment cardManagerFragment;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_personal_bank_item;
    }

    @Override
    protected void loadPage(int page) {
        if (bankLoader == null) {
            bankLoader = new AsyncRequest<>(listView.getContext(), true);
        }
        ApiRequests.queryBoundBankCards(bankLoader, callback);
    }

    @Override
    protected void onError(int code, String message) {
        // Code 21016 goes only to the manager's empty view and skips super.onError, so the base
        // error handling never sees it.
        if (code == 21016) {
            cardManagerFragment.showEmpty();
        } else {
            super.onError(code, message);
        }
    }

    @Override
    public void deleteItem(int position) {
        super.deleteItem(position);
        // The info loader is only created here after the base deletion runs; it is not used to
        // send a request.
        if (bankInfoLoader == null) {
            bankInfoLoader = new AsyncRequest<>(listView.getContext(), true);
        }
    }

    @Override
    public boolean canDelete(int position) {
        return true;
    }

    @Override
    protected CharSequence getDeleteText(int position) {
        return "解绑";
    }

    public void setCardManagerFragment(ManagerCardFragment cardManagerFragment) {
        this.cardManagerFragment = cardManagerFragment;
    }

}
