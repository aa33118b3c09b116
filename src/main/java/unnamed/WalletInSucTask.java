package unnamed;

import android.content.Context;

import cn.branolix.app.bean.WalletInSucInfoBean;

/**
 * Tells the server a wallet recharge has been paid (walletPaySuccess) and hands the answer to the
 * caller. start(userId, rechargeNo, tradeNo, callback).
 */
public class WalletInSucTask extends AbstractDataLoader<WalletInSucInfoBean> {

    public WalletInSucTask(Context context) {
        this.context = context;
    }

    @Override
    public void doLoad() {
        if (callback != null) {
            callback.onStart();
        }
        ApiRequests.notifyWalletPaySuccess(new AsyncRequest<WalletInSucInfoBean>(context), id, key, title, presenter);
    }

    @Override
    public void handleResult(WalletInSucInfoBean result) {
        if (callback != null && result != null) {
            callback.onSuccess(result);
        }
    }
}
