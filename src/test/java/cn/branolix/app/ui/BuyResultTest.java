package cn.branolix.app.ui;

import static host.InvestSteps.openInvest;
import static host.InvestSteps.payByNewCard;
import static host.Views.dialogView;
import static host.Views.findText;
import static host.Views.text;
import static host.Views.toast;
import static host.Views.type;
import static host.Views.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.sellatia.app.R;
import com.zenbevio.pay.utils.MobileSecurePayer;

import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branolix.app.ui.fragment.BuySuccessFragment;
import cn.branolix.app.ui.fragment.BuyWaitFragment;
import cn.branolix.app.ui.fragment.InvestFragment;
import cn.branolix.app.widget.EvaluateDialog;

/**
 * Jobs 10 and 11: buy success (BuySuccessFragment, EvaluateDialog) once the payment succeeds, and the pay-wait
 * page (BuyWaitFragment) polling the order's state to its outcome. Each starts from the launch, logged in, paying
 * 1000 for the recommended project by a new card.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyResultTest extends AppTestCase {

    private static final String MOBILE = "13900000113";

    @Before
    public void setUp() {
        host = Login.launchLoggedIn(server, MOBILE);
    }

    /** Both stand-ins set to paid by the test: the success page with the server's figures, then the rating. */
    @Test
    public void paidOrderEndsOnBuySuccessAndCanBeRated() {
        MobileSecurePayer.setPaidForTest(true);
        server.setCardChargePaid(true);
        openInvest(host);
        type(host, R.id.buy_money, "1000");
        host.run(500);
        String rate = text(host, R.id.buy_project_interest);
        String interest = text(host, R.id.tv_money);
        assertEquals("7.50%", rate); // the raise of 0.5% is part of the project's 7.5% ("已加0.5%")
        assertEquals("18.49", interest); // 1000 at 7.5% for 90 days
        payByNewCard(host, "1000");
        BuySuccessFragment page = waitFor(host, BuySuccessFragment.class, 10000);
        host.run(2000);
        View root = page.getView();
        assertNotNull(findText(root, "稳盈 90天 第12期"));
        assertNotNull(findText(root, rate)); // the order earns what the invest page previewed
        assertNotNull(findText(root, interest + "元"));
        assertNotNull(findText(root, "0.12元")); // to the wallet: a day's 4.2% on 1018.49

        root.findViewById(R.id.tv_submit_comment).performClick();
        host.run(1000);
        assertNotNull("the rating dialog", Views.fragment(host, EvaluateDialog.class));
        host.recreate(); // a rotation keeps the dialog
        EvaluateDialog rating = Views.fragment(host, EvaluateDialog.class);
        assertNotNull("the rating dialog", rating);
        assertNotNull(findText(rating.getView(), "稳盈 90天 第12期"));
        GridView tags = (GridView) rating.getView().findViewById(R.id.gridView);
        tags.getAdapter().getView(0, null, tags).performClick();
        tags.getAdapter().getView(1, null, tags).performClick();
        rating.getView().findViewById(R.id.tv_comprehensive).performClick();
        host.run(1000);
        assertTrue(toast(), toast().length() > 0);
        System.out.println("[t] rated: " + toast());
    }

    // ---- the pay-wait outcome ----

    /** The SDK stand-in answers unpaid, but the server finds the charge paid while the page polls. */
    @Test
    public void waitPageEndsOnSuccessWhenTheServerConfirmsThePayment() {
        openInvest(host);
        payByNewCard(host, "1000");
        waitFor(host, BuyWaitFragment.class, 10000);
        host.run(1000);
        server.setCardChargePaid(true);
        waitFor(host, BuySuccessFragment.class, 10000);
    }

    /** Nothing paid: after its 10 s the wait page gives up and the invest page reports the failed trade. */
    @Test
    public void waitPageWithoutPaymentEndsOnTheFailureReport() {
        openInvest(host);
        payByNewCard(host, "1000");
        waitFor(host, BuyWaitFragment.class, 10000);
        waitFor(host, InvestFragment.class, 15000);
        host.run(300);
        View dialog = dialogView();
        assertNotNull("the failure report", dialog);
        assertNotNull(findText(dialog, "交易异常，请联系客服"));
    }
}
