/*
 * Pages wallet records of one type, read from the "_TYPE" argument (0 when absent), and shows
 * empty_wallet_detail when the first page is empty. pageCount passes resultCallback, so results
 * follow the base adapter's standard path.
 */
package unnamed;

import android.os.Bundle;

import cn.branolix.app.bean.WalletBean;

import com.sellatia.app.R;

import java.util.List;

@ItemLabel(value = "收益")
public class WalletDetailAdapter extends BaseListAdapter2<WalletBean, FragmentWalletItemBinding> {

    private AsyncRequest<List<WalletBean>> loader;
    private int walletType;

    @Override
    public int getEmptyImageResId() {
        return R.drawable.empty_wallet_detail;
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        walletType = args.getInt("_TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_item;
    }

    @Override
    protected int getVariableId() {
        return 19;
    }

    @Override
    protected void pageCount(int page) {
        if (loader == null) {
            // The request object is created once with the list view's context, so setListView must
            // run before the first page loads.
            loader = new AsyncRequest<>(listView.getContext());
        }
        ApiRequests.queryWalletDetails(loader, walletType, page, resultCallback);
    }
}
