package host;

import static host.Views.click;
import static host.Views.type;
import static host.Views.waitFor;

import com.sellatia.app.R;

import cn.branolix.app.ui.fragment.InvestFragment;

/** Shared test steps of the invest area: the invest page opened from the Recommend tab, paid by a new card. */
public final class InvestSteps {

    private InvestSteps() {
    }

    /** From MainActivity: the Recommend tab's buy button opens InvestFragment for the recommended project (1002). */
    public static InvestFragment openInvest(AppHost host) {
        click(host, R.id.main_recommend_layout);
        host.run(1500);
        click(host, R.id.tv_right_now);
        InvestFragment page = waitFor(host, InvestFragment.class, 10000);
        host.run(1500);
        return page;
    }

    /** On InvestFragment with the new-card form: types the holder, the ID, a new card and the amount, and submits. */
    public static void payByNewCard(AppHost host, String amount) {
        type(host, R.id.buy_name, "张三");
        type(host, R.id.buy_id, "110101199001011234");
        host.run(500);
        type(host, R.id.buy_card, "6222020000000013");
        type(host, R.id.buy_money, amount);
        click(host, R.id.buy_submit);
    }
}
