package host;

import android.app.Activity;

import com.sellatia.app.R;

/** Shared test steps of the wallet area: the wallet opened from the Mine tab, a recharge with a new card. */
public final class WalletSteps {

    private WalletSteps() {
    }

    /** From MainActivity: Mine → the wallet; returns the wallet page. */
    public static Activity openWallet(AppHost host) {
        Login.openMine(host);
        Views.click(host, R.id.mine_wallet_layout);
        return Views.waitForPage(host, "WalletFragment");
    }

    /**
     * On the wallet page: 转入, the new card's holder, ID and number and the amount typed and submitted, until the
     * status page shows; returns the recharge page.
     */
    public static Activity rechargeByNewCard(AppHost host, String name, String idNo, String card, String money) {
        Views.click(host, R.id.wallet_in);
        Activity in = Views.waitForPage(host, "WalletInOutFragment");
        Views.type(host, R.id.wallet_name, name);
        Views.type(host, R.id.wallet_id, idNo);
        Views.type(host, R.id.wallet_card, card);
        host.run(500);
        Views.type(host, R.id.wallet_money, money);
        Views.click(host, R.id.wallet_submit);
        Views.waitForPage(host, "WalletStatusFragment");
        return in;
    }
}
