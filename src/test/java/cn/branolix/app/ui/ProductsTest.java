package cn.branolix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellatia.app.R;

import host.AppTestCase;
import host.Login;
import host.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.branolix.app.model.entities.SubscribeBean;
import unnamed.DatabaseManager;
import unnamed.InterestCalcDialog;

/**
 * Jobs 6 and 7: the products tab (categories, countdown and progress, the sale reminder, the sold-out list) and
 * the product detail (countdown states, interest calculator, buy log). A tall screen shows the whole list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ProductsTest extends AppTestCase {

    @Before
    public void setUp() {
        DatabaseManager.getInstance().getDaoSession().getSubscribeBeanDao().deleteAll();
    }

    private void start() {
        host = Login.launchLoggedOut();
        host.current().findViewById(R.id.main_project_layout).performClick();
        Views.waitText(host, "精选理财", 10000);
    }

    private View root() {
        return host.current().getWindow().getDecorView();
    }

    /** The item view of a project row, found by its title. */
    private View item(String title) {
        android.widget.ListView list = Views.find(root(), android.widget.ListView.class);
        for (int pos = 0; pos < list.getCount(); pos++) {
            View v = Views.textStartingWith(list, title);
            if (v != null) {
                while (v.getParent() != list) {
                    v = (View) v.getParent();
                }
                return v;
            }
            list.setSelection(pos);
            host.run(100);
        }
        throw new AssertionError(title + " not in the list on " + host.screen() + dump(root()));
    }

    /** Taps a project row as the finger would (the list's item click), once the list has settled. */
    private void tapRow(String title) {
        host.run(1000);
        View row = item(title);
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    static String dump(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(" |").append(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void productsTabListsCategoriesCountdownProgressAndTakesASaleReminder() throws Exception {
        start();
        View onSale = item("稳盈 90天 第12期");
        assertEquals(View.VISIBLE, onSale.findViewById(R.id.project_list_item_increase_process).getVisibility());
        assertEquals(View.GONE, onSale.findViewById(R.id.project_list_item_countdown).getVisibility());
        assertFalse(onSale.findViewById(R.id.banner_horizontal).isShown()); // the new-user banner is its own row

        View upcoming = item("稳盈 60天 第8期");
        host.run(1200);
        TextView countdown = (TextView) upcoming.findViewById(R.id.project_list_item_countdown);
        // six hours ahead: shown in hours, minutes and seconds
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("开放倒计时: 05时5"));
        TextView remind = (TextView) upcoming.findViewById(R.id.project_list_item_notify);
        host.runUntil(() -> remind.isShown() && "开售提醒".equals(remind.getText().toString()), 5000, "the reminder button");
        remind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        host.run(500);
        assertEquals("已订阅", remind.getText().toString());
        assertFalse(remind.isEnabled());
        SubscribeBean stored = null;
        for (SubscribeBean b : DatabaseManager.getInstance().getDaoSession().getSubscribeBeanDao().loadAll()) {
            stored = b.id == 1004L ? b : stored;
        }
        assertNotNull(stored);
        assertEquals(1, stored.canSubscribe);
    }

    @Test
    public void soldOutMoreOpensTheSoldOutList() throws Exception {
        start();
        View more = item("稳盈 30天 第11期");
        TextView header = Views.textStartingWith(root(), "已售罄");
        more = ((View) header.getParent()).findViewById(R.id.project_list_header_item_more);
        assertEquals("更多", ((TextView) more).getText().toString());
        more.performClick();
        host.run(500);
        Views.waitText(host, "稳盈 30天 第11期", 10000);
        assertTrue(host.screen(), host.screen().startsWith("CommonActivity"));
    }

    /** A row opens the detail; the calculator gives the interest; the buyer count opens the buy log. */
    @Test
    public void detailCalculatesInterestAndOpensTheBuyLog() throws Exception {
        start();
        tapRow("稳盈 90天 第12期");
        Views.waitScreen(host, "CommonActivity[ProjectDetailFragment]", 10000);
        Views.waitText(host, "立即购买", 10000);
        assertEquals("32.50%", Views.text(host, R.id.project_detail_percent)); // 650000 of 2000000 sold
        assertTrue(Views.seen(host.current(), "7.50"));
        assertTrue(Views.seen(host.current(), "剩余总额"));
        assertTrue(Views.seen(host.current(), Views.text(host, R.id.project_detail_buy_count)));
        assertEquals("一次性还本付息", Views.text(host, R.id.project_detail_back_type)); // the project's own text

        host.current().findViewById(R.id.project_detail_calc1).performClick();
        Dialog calc = ShadowDialog.getLatestDialog();
        assertTrue(calc instanceof InterestCalcDialog);
        ((EditText) calc.findViewById(R.id.money)).setText("10000");
        host.run(200);
        // 10000 at 7.5% for 90 days
        String interest = ((TextView) calc.findViewById(R.id.utility)).getText().toString();
        assertTrue(interest, interest.startsWith("184.93"));
        calc.findViewById(R.id.close).performClick();

        host.current().findViewById(R.id.project_detail_buy_count_layout).performClick();
        Views.waitScreen(host, "CommonActivity", 5000);
        host.run(2000);
        assertTrue(host.screen(), host.screen().contains("StoneList") || host.screen().contains("InvestLog"));

        // logged out, 立即购买 opens the login alone
        host.current().onBackPressed();
        Views.waitScreen(host, "CommonActivity[ProjectDetailFragment]", 5000);
        host.current().findViewById(R.id.project_detail_right_now).performClick();
        Views.waitScreen(host, "CommonActivity[LoginFragment]", 5000);
        host.current().onBackPressed();
        host.run(2000);
        assertEquals("CommonActivity[ProjectDetailFragment]", host.screen()); // no invest page under the login
    }

    /** The countdown of a project not yet on sale: counting with the reminder, reminder gone at 5 minutes, then buy. */
    @Test
    public void detailCountdownGoesFromCountingToTheBuyButton() throws Exception {
        restartBackend(seed -> {
            for (com.google.gson.JsonElement e : seed.getAsJsonArray("projects")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsLong() == 1004) {
                    p.addProperty("startHours", 0.1);   // on sale in six minutes
                }
            }
        });
        start();
        tapRow("稳盈 60天 第8期");
        Views.waitScreen(host, "CommonActivity[ProjectDetailFragment]", 10000);
        TextView button = Views.waitText(host, "00时05分", 10000);
        assertEquals(R.id.project_detail_right_now, button.getId());
        assertTrue(button.getText().toString(), button.getText().toString().endsWith("后开售"));
        View remind = host.current().findViewById(R.id.tv_start_sale);
        assertTrue(remind.isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(remind.isShown());
        assertTrue(button.getText().toString().endsWith("后开售"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals("立即购买", button.getText().toString());
    }
}
