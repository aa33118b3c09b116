package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.branolix.app.BaseFragment;
import cn.branolix.app.CommonActivity;
import cn.branolix.app.bean.*;
import cn.branolix.app.ui.*;
import cn.branolix.app.ui.fragment.*;
import cn.branolix.app.ui.fragment.base.*;
import cn.branolix.app.ui.fragment.personal.*;
import cn.branolix.app.widget.*;
import server.BackendServer;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensScratchTest {
    private BackendServer server;
    private final List<String> failures = new ArrayList<>();
    private final List<String> ok = new ArrayList<>();
    private final List<ActivityController<?>> live = new ArrayList<>();

    @Before
    public void up() throws Exception {
        server = new BackendServer().start();
    }

    @After
    public void down() {
        for (ActivityController<?> c : live) {
            try { c.pause().stop().destroy(); } catch (Throwable ignored) { }
        }
        server.stop();
        System.out.println("==== OPENED (" + ok.size() + ")");
        for (String s : ok) System.out.println("  OK " + s);
        System.out.println("==== FAILURES (" + failures.size() + ")");
        for (String s : failures) System.out.println("  FAIL " + s);
    }

    // ---------- helpers ----------
    private void pump(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try { Thread.sleep(40); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    private void fail(String label, Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        String[] lines = sw.toString().split("\n");
        StringBuilder b = new StringBuilder(label).append(": ");
        int n = 0;
        for (String l : lines) {
            if (n < 3 || l.contains("cn.branolix") || l.contains("unnamed.") || l.startsWith("Caused")) {
                b.append("\n      ").append(l.trim());
                if (++n > 16) break;
            }
        }
        failures.add(b.toString());
    }

    private static String post(String base, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private void login() throws Exception {
        String mobile = "13800138000";
        post(server.baseUrl(), "user/getSmsCode.json", "mobile=" + mobile);
        String code = server.lastSmsCode(mobile);
        String r = post(server.baseUrl(), "user/login.json", "mobile=" + mobile + "&mobile_auth_code=" + code);
        JSONObject data = new JSONObject(r).getJSONObject("data");
        UserManager.setToken(data.getString("token"));
        UserManager.setPhone(mobile);
    }

    static void texts(View v, List<String> out) {
        if (v == null || out.size() > 14) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    static void lists(View v, List<String> out) {
        if (v == null) return;
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
            AbsListView l = (AbsListView) v;
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < Math.min(3, l.getAdapter().getCount()); i++) {
                try {
                    View row = l.getAdapter().getView(i, null, l);
                    List<String> t = new ArrayList<>();
                    texts(row, t);
                    rows.add(t.toString());
                } catch (Throwable e) {
                    rows.add("ROW-ERR " + e);
                }
            }
            out.add(v.getClass().getSimpleName() + "[" + l.getAdapter().getCount() + "]" + rows);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) lists(g.getChildAt(i), out);
        }
    }

    private String describe(View root) {
        List<String> t = new ArrayList<>();
        texts(root, t);
        List<String> l = new ArrayList<>();
        lists(root, l);
        String s = "texts=" + t;
        if (!l.isEmpty()) s += " lists=" + l;
        return s.length() > 600 ? s.substring(0, 600) : s;
    }

    private CommonActivity page(String label, Class<?> cls, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        if (extras != null) i.putExtras(extras);
        i.putExtra("_CLASS", cls);
        try {
            ActivityController<CommonActivity> c = Robolectric.buildActivity(CommonActivity.class, i);
            live.add(c);
            c.setup();
            pump(10);
            CommonActivity a = c.get();
            BaseFragment f = a.getCurrentFragment();
            if (f == null) throw new AssertionError("no fragment");
            if (f.getView() == null) throw new AssertionError("fragment has no view (added=" + f.isAdded() + ")");
            ok.add(label + " " + describe(f.getView()));
            return a;
        } catch (Throwable t) {
            fail(label, t);
            return null;
        }
    }

    private void closeAll() {
        for (ActivityController<?> c : live) {
            try { c.pause().stop().destroy(); } catch (Throwable t) { fail("close " + c.get().getClass().getSimpleName(), t); }
        }
        live.clear();
        try { pump(3); } catch (Throwable t) { fail("after close", t); }
    }

    private static Bundle b(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof String) b.putString(k, (String) v);
            else if (v instanceof Integer) b.putInt(k, (Integer) v);
            else if (v instanceof Long) b.putLong(k, (Long) v);
            else if (v instanceof Double) b.putDouble(k, (Double) v);
            else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
            else b.putSerializable(k, (java.io.Serializable) v);
        }
        return b;
    }

    private ProjectBean project() {
        ProjectBean p = new ProjectBean();
        p.id = 1002;
        p.title = "稳盈 90天 第12期";
        p.type = 2;
        return p;
    }

    // ---------- fragment pages ----------
    @Test
    public void pages() throws Exception {
        runPages(false);
        closeAll();
        login();
        runPages(true);
        closeAll();
    }

    private void runPages(boolean in) {
        String s = in ? " [in]" : " [out]";
        page("Login" + s, LoginFragment.class, b("_SKIP_TYPE", 0));
        page("ProjectDetail 1002" + s, ProjectDetailFragment.class, b("_ID", 1002L, "_TYPE", 2, "_TITLE", "t"));
        page("ProjectDetail 1001" + s, ProjectDetailFragment.class, b("_ID", 1001L, "_TYPE", 1, "_TITLE", "t"));
        page("WalletDetail" + s, WalletDetailFragment.class, b("_ID", -1L, "_TYPE", 0, "_TITLE", "零钱宝"));
        page("Invest(ser)" + s, InvestFragment.class, b("_SER_DATA", project()));
        page("Invest(id)" + s, InvestFragment.class, b("_ID", 1002L));
        page("Calendar" + s, CalendarFragment.class, null);
        page("Feedback" + s, FeedbackFragment.class, null);
        page("BuyFailed" + s, BuyFailedFragment.class, b("ERROR_MSG", "余额不足"));
        page("Setting" + s, SettingFragment.class, null);
        page("Personal" + s, PersonalFragment.class, null);
        page("AllAssets" + s, AllAssetsFragment.class, b("ALLINTERREST", 12.5, "_DUESUMCAPITAL", 1000.0, "DUESUMINTEREST", 8.0, "_WALLETTATLE", 50.0));
        page("ModifyBankInfo" + s, ModifyBankInfoFragment.class, b("_CARD", "6222020000001234"));
        InvestListBean ib = new InvestListBean();
        page("InvestDetail" + s, InvestDetailFragment.class, b("_SER_DATA", ib, "_ID", 1L));
        page("WebPowerful" + s, WebPowerfulFragment.class, b("_DATA", server.baseUrl() + "page/invite.html", "_TITLE", "web"));
        page("WebPowerful(id)" + s, WebPowerfulFragment.class, b("_DATA", "t", "_ID", 1L, "_IS_ACTIVITIES", true));
        page("PersonalCoin" + s, PersonalCoinFragment.class, null);
        page("Messages" + s, MessageFragment.class, b("_TITLE", "消息", "_personMessageCount", 1, "_systemMessageCount", 2));
        page("AlbumShow" + s, AlbumShowFragment.class, b("_DATA", new ArrayList<>(Arrays.asList(server.baseUrl() + "img/100x100/ff0000.png", server.baseUrl() + "img/100x100/00ff00.png")), "_TITLE", "1"));
        page("Share" + s, ShareFragment.class, null);
        TicketDetailBean tb = new TicketDetailBean();
        page("TicketDetail" + s, TicketDetailFragment.class, b("TICKETS_SIZE", 1, "_SER_DATA", tb));
        page("ManagerGesturePassword" + s, ManagerGesturePassword.class, null);
        page("Wallet" + s, WalletFragment.class, b("_TITLE", ""));
        page("Ticket" + s, TicketFragment.class, null);
        page("TicketList(ui)" + s, cn.branolix.app.ui.fragment.TicketListFragment.class, b("id", 1002, "_MONEY", 1000L));
        page("WalletInOut 1" + s, WalletInOutFragment.class, b("_TYPE", 1));
        page("WalletInOut 2" + s, WalletInOutFragment.class, b("_TYPE", 2));
        page("WalletStatus" + s, WalletStatusFragment.class, b("_TYPE", 1, "_SUCCESS", true, "_MONEY", "100"));
        page("BuyWait" + s, BuyWaitFragment.class, b("_DATA", "bill1"));
        page("BuySuccess" + s, BuySuccessFragment.class, b("IS_OBTAINED", 1, "_DATA", project(), "_DATA1", "R1", "_MONEY", 1000));
        page("TradePassword 1" + s, TradePasswordFragment.class, b("_TYPE", 1));
        page("TradePassword 2" + s, TradePasswordFragment.class, b("_TYPE", 2));
        page("ForgetPassword" + s, ForgetPasswordFragment.class, b("_TYPE", 2));
        page("ManagerPassword" + s, ManagerPasswordFragment.class, null);
        page("ManagerCard" + s, ManagerCardFragment.class, null);
        page("PersonalAddCard" + s, PersonalAddCardFragment.class, null);
        page("PersonalAddCardInfo" + s, PersonalAddCardInfoFragment.class, null);
        page("About" + s, AboutFragment.class, null);
        page("VersionHistory" + s, VersionHistoryFragment.class, null);
        page("ActivitiesTop" + s, ActivitiesTopFragment.class, b("_ID", 1L, "_TITLE", "a"));
        page("CampaignList" + s, CampaignListFragment.class, null);
        page("ProjectDetailFund" + s, ProjectDetailFundFragment.class, b("_ID", 1002L));
        page("ProjectDetailNewStock" + s, ProjectDetailNewStockFragment.class, b("_ID", 1002L));
        page("Test" + s, TestFragment.class, null);
        page("Recommend" + s, RecommendFragment.class, null);
        page("ProjectList" + s, ProjectListFragment.class, null);
        page("Find" + s, FindFragment.class, null);
        page("Mine" + s, MineFragment.class, null);
        page("WalletList" + s, WalletListFragmet.class, null);
        Class<?>[] lists = {IncomeListFragment.class, MyInvestListFragment.class, InvestEvaluateListFragment.class,
                PersonalMessageAdapter.class, SoldOutListFragment.class, BankListFragment.class, BankDetailFragment.class,
                InvestLogListFragment.class, WalletDetailAdapter.class, AvailableTicketListFragment.class,
                UsedTicketListFragment.class, AbandonedTicketStatus.class, BankCardListFragment.class, InviteAdapter.class,
                LatestMessageAdapter.class, TicketProjectAdapter.class, TicketSelectAdapter.class};
        for (Class<?> lc : lists) {
            page("StoneList<" + lc.getSimpleName() + ">" + s, StoneListFragment.class,
                    b("LIST_ADAPTER", lc, "_TITLE", lc.getSimpleName(), "_ID", 1002L, "_TYPE", 5, "BANKID", "1"));
        }
        StonePagerFragment.PagerTab tab = new StonePagerFragment.PagerTab();
        tab.add(StoneListFragment.class, "转入", b("_TYPE", 1, "LIST_ADAPTER", WalletDetailAdapter.class));
        tab.add(StoneListFragment.class, "转出", b("_TYPE", 2, "LIST_ADAPTER", WalletDetailAdapter.class));
        tab.add(StoneListFragment.class, "收益", b("_TYPE", 3, "LIST_ADAPTER", WalletDetailAdapter.class));
        page("StonePager(wallet)" + s, StonePagerFragment.class, b("_DATA", tab, "_TITLE", "收支明细", "_SELECT_TAB", 1));
        closeAll();
    }

    // ---------- activities ----------
    private Activity act(String label, Class<? extends Activity> cls, Intent i, String... clickIds) {
        if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i);
            live.add(c);
            c.setup();
            pump(10);
            Activity a = c.get();
            View root = a.getWindow().getDecorView();
            ok.add(label + " " + describe(root) + " next=" + shadowOf(a).peekNextStartedActivity());
            for (String id : clickIds) {
                int rid = a.getResources().getIdentifier(id, "id", a.getPackageName());
                try {
                    a.findViewById(rid).performClick();
                    pump(10);
                    ok.add(label + " tab " + id + " " + describe(a.findViewById(com.sellatia.app.R.id.content_frame)));
                } catch (Throwable t) {
                    fail(label + " click " + id, t);
                }
            }
            return a;
        } catch (Throwable t) {
            fail(label, t);
            return null;
        }
    }

    @Test
    public void activities() throws Exception {
        runActivities(" [out]");
        closeAll();
        login();
        runActivities(" [in]");
        closeAll();
    }

    private void runActivities(String s) {
        act("Start" + s, StartActivity.class, null);
        pump(30);
        String[] tabs = {"main_project_layout", "main_find_layout", "main_mine_layout", "main_recommend_layout"};
        act("Main" + s, MainActivity.class, null, tabs);
        act("Main(index=2)" + s, MainActivity.class, new Intent().putExtra("index", "2"));
        act("ScreenSlide" + s, ScreenSlideActivity.class, null);
        for (int t = 1; t <= 5; t++) {
            act("SudokuUnlock _TYPE=" + t + s, SudokuUnlockActivity.class, new Intent().putExtra("_TYPE", t));
        }
        act("NoNetwork" + s, NoNetworkActivity.class, null);
        closeAll();
    }

    // ---------- dialogs ----------
    interface DialogMaker { Object make(CommonActivity host) throws Exception; }

    private void dialog(String label, CommonActivity host, DialogMaker m) {
        try {
            Object d = m.make(host);
            pump(6);
            View root = null;
            if (d instanceof Dialog) {
                Dialog dd = (Dialog) d;
                if (!dd.isShowing()) dd.show();
                pump(4);
                if (!dd.isShowing()) throw new AssertionError("not showing");
                root = dd.getWindow().getDecorView();
                ok.add(label + " " + describe(root));
                dd.dismiss();
            } else if (d instanceof DialogFragment) {
                DialogFragment df = (DialogFragment) d;
                if (!df.isAdded()) { df.show(host.getSupportFragmentManager(), label); pump(6); }
                if (df.getDialog() == null || !df.getDialog().isShowing()) throw new AssertionError("dialog fragment not showing");
                ok.add(label + " " + describe(df.getDialog().getWindow().getDecorView()));
                df.dismissAllowingStateLoss();
            } else if (d instanceof android.widget.PopupWindow) {
                android.widget.PopupWindow p = (android.widget.PopupWindow) d;
                if (!p.isShowing()) throw new AssertionError("popup not showing");
                ok.add(label + " " + describe(p.getContentView()));
                p.dismiss();
            } else {
                ok.add(label + " (" + d + ")");
            }
            pump(2);
        } catch (Throwable t) {
            fail(label, t);
        }
    }

    @Test
    public void dialogs() throws Exception {
        login();
        final CommonActivity host = page("host About", AboutFragment.class, null);
        final CommonActivity investHost = page("host Invest", InvestFragment.class, b("_SER_DATA", project(), "_ID", 1002L));
        final Context ctx = host;
        dialog("ArrayDialog", host, h -> { ArrayDialog d = new ArrayDialog(h, Gravity.BOTTOM, new String[]{"拍照", "相册"}); d.show(); return d; });
        dialog("BankCardDialog", host, h -> { BankCardDialog d = new BankCardDialog(h); d.show(); return d; });
        dialog("CallServiceDialog", host, h -> { CallServiceDialog d = new CallServiceDialog(h); d.show(); return d; });
        dialog("CommentDialog", host, h -> { CommentDialog d = new CommentDialog(h); d.show(); return d; });
        dialog("CountDownDialog", host, h -> { CountDownDialog d = new CountDownDialog(h); d.show(); return d; });
        dialog("IncomeTipDialog", host, h -> { IncomeTipDialog d = new IncomeTipDialog(h); d.show(); return d; });
        dialog("InterestCalcDialog(project)", host, h -> { InterestCalcDialog d = new InterestCalcDialog(h, project()); d.show(); return d; });
        dialog("InterestCalcDialog(rate)", host, h -> { InterestCalcDialog d = new InterestCalcDialog(h, 6.5, 90, true); d.show(); return d; });
        dialog("ListDialog2", host, h -> { ListDialog2<String> d = new ListDialog2<>(h); d.setTitleText("省份"); d.setItems(Arrays.asList("北京", "上海")); d.show(); return d; });
        dialog("LoginDialog", host, h -> { LoginDialog d = new LoginDialog(h); d.show(); return d; });
        dialog("LotteryDialog", host, h -> { LotteryDialog d = new LotteryDialog(h); d.show(); return d; });
        dialog("MessageDialog2", host, h -> { MessageDialog2 d = new MessageDialog2(h); d.setTitle("温馨提示"); d.setMessage("内容"); d.setPositiveButton("好", null); d.setNegativeButton("否", null); d.show(); return d; });
        dialog("NewsGuideDialog", host, h -> { NewsGuideDialog d = new NewsGuideDialog(h, 720, com.sellatia.app.R.style.Transparent, 10, 10); d.show(); return d; });
        dialog("ReminderDialog", host, h -> { ReminderDialog d = new ReminderDialog(h, "提醒"); d.show(); return d; });
        dialog("SaleRemindDialog", host, h -> { SaleRemindDialog d = new SaleRemindDialog(h, project(), new TextView(h)); d.show(); return d; });
        for (int t : new int[]{-1, 1, 3, 4}) {
            final int tt = t;
            dialog("ShareDialog " + t, host, h -> { ShareDialog d = new ShareDialog(h, tt); d.show(); return d; });
        }
        dialog("UpdateDialog", host, h -> { UpdateDialog d = UpdateDialog.create(h, false, server.baseUrl() + "download/app-release.apk", "新版本", false); d.show(); return d; });
        dialog("WithdrawalTipDialog", host, h -> { WithdrawalTipDialog d = new WithdrawalTipDialog(h, new WithdrawalTipInfo()); d.show(); return d; });
        dialog("HelpPopup", host, h -> { HelpPopup p = new HelpPopup(h, "帮助"); p.showAtAnchor(h.getCurrentFragment().getView()); return p; });
        dialog("CustomToast", host, h -> { CustomToast t = CustomToast.makeCustomToast(h, "toast", 0); t.show(); return t; });
        dialog("LoadingDialog.show", host, h -> { LoadingDialog.show(h, "加载中", true); return "shown"; });
        dialog("VerifyCodeDialog", host, h -> {
            PayJsonListener l = (PayJsonListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PayJsonListener.class}, (p, m, a) -> null);
            VerifyCodeDialog d = new VerifyCodeDialog(l, h, 1, "R1", 1); d.show(); return d; });
        if (investHost != null) {
            Fragment inv = investHost.getCurrentFragment();
            dialog("ObtainCodeDialog", investHost, h -> { ObtainCodeDialog d = new ObtainCodeDialog((InvestFragment) inv); d.show(); return d; });
            dialog("ChooseBankDialog", investHost, h -> {
                BankResultBean.BankBean bank = new BankResultBean.BankBean();
                bank.bankName = "工商银行";
                ChooseBankDialog d = new ChooseBankDialog((ChooseBankDialog.BankPickListener) inv, new ArrayList<>(Arrays.asList(bank)));
                d.show(); return d; });
        }
        dialog("AlbumShowDialog", host, h -> {
            AlbumShowDialog d = new AlbumShowDialog();
            d.setArguments(b("_DATA", new ArrayList<>(Arrays.asList(server.baseUrl() + "img/100x100/ff0000.png")), "_INDEX", 0));
            d.show(h.getSupportFragmentManager(), "album"); return d; });
        dialog("AnnouncementDialog", host, h -> {
            AnnouncementDialog d = new AnnouncementDialog();
            ActivityPopupDetail pd = new ActivityPopupDetail(); pd.title = "公告"; pd.summary = "内容";
            d.setArguments(b("extra_data", pd));
            d.show((FragmentActivity) h); return d; });
        dialog("WalletMessageDialog", host, h -> { WalletMessageDialog d = new WalletMessageDialog(); d.show((FragmentActivity) h); return d; });
        dialog("EvaluateDialog", host, h -> {
            PopupCommentBean pc = new PopupCommentBean(); pc.btnTitle = "提交"; pc.projectTitle = "稳盈"; pc.star = 4;
            pc.comments = new ArrayList<>();
            EvaluateDialog d = new EvaluateDialog("R1", pc); d.show((FragmentActivity) h); return d; });
        closeAll();
    }

    // ---------- bound list rows ----------
    static Object fill(Class<?> c, int depth) throws Exception {
        Object o;
        try {
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            o = k.newInstance();
        } catch (NoSuchMethodException e) {
            return null;
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == String.class) f.set(o, "S_" + f.getName());
                else if (t == int.class || t == Integer.class) f.set(o, 1);
                else if (t == long.class || t == Long.class) f.set(o, 1_500_000_000_000L);
                else if (t == double.class || t == Double.class) f.set(o, 7.5);
                else if (t == float.class || t == Float.class) f.set(o, 7.5f);
            }
        }
        return o;
    }

    @Test
    public void boundRows() throws Exception {
        String[] adapters = {"IncomeListFragment", "AvailableTicketListFragment", "MyInvestListFragment", "BankListFragment",
                "UsedTicketListFragment", "InvestLogListFragment", "AbandonedTicketStatus", "LatestMessageAdapter",
                "TicketProjectAdapter", "BankDetailFragment", "InvestEvaluateListFragment", "WalletDetailAdapter",
                "TicketSelectAdapter", "MessageListFragment"};
        Context ctx = RuntimeEnvironment.getApplication();
        Object unsafe;
        Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        uf.setAccessible(true);
        unsafe = uf.get(null);
        Method alloc = unsafe.getClass().getMethod("allocateInstance", Class.class);
        for (String n : adapters) {
            try {
                Class<?> c = Class.forName("unnamed." + n);
                Object a = alloc.invoke(unsafe, c);
                Method gl = find(c, "getLayoutId");
                Method gv = find(c, "getVariableId");
                int layout = (Integer) gl.invoke(a);
                int var = (Integer) gv.invoke(a);
                Class<?> bean = beanType(c);
                View root = LayoutInflater.from(ctx).inflate(layout, null, false);
                ViewDataBinding binding = DataBindingUtil.bind(root);
                if (binding == null) throw new AssertionError("no binding for layout " + ctx.getResources().getResourceEntryName(layout));
                Object item = fill(bean, 0);
                boolean set = binding.setVariable(var, item);
                binding.executePendingBindings();
                List<String> t = new ArrayList<>();
                texts(root, t);
                String line = n + " (" + bean.getSimpleName() + " var " + var + " set=" + set + " " + binding.getClass().getSimpleName() + ") " + t;
                if (!set || t.isEmpty()) failures.add("ROW " + line); else ok.add("ROW " + line);
            } catch (Throwable e) {
                fail("ROW " + n, e);
            }
        }
    }

    static Method find(Class<?> c, String name) throws Exception {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) { }
        }
        throw new NoSuchMethodException(name);
    }

    static Class<?> beanType(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            Type g = k.getGenericSuperclass();
            if (g instanceof ParameterizedType) {
                Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                if (a instanceof Class) return (Class<?>) a;
            }
        }
        return Object.class;
    }
}
