/*
 * Describes one in-app navigation target and performs it. toAction builds an instance from an
 * optional JSON string with Gson and keeps the caller's action code only when the JSON supplies
 * none. doAction then switches on action and calls Navigator from the activity StoneApp reports as
 * current, reading the fields that case needs. Tab actions start MainActivity when another
 * activity is on top and switch its tab when it is already alive. Several cases first check the
 * login state with UserManager and do nothing when it does not match.
 */
package cn.branolix.app.extra;

import android.os.Bundle;
import android.text.TextUtils;

import cn.branolix.app.BaseActivity;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.BaseBean;
import cn.branolix.app.ui.MainActivity;
import cn.branolix.app.ui.fragment.TicketFragment;
import cn.branolix.app.ui.fragment.WalletInOutFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luki.x.XLog;

import unnamed.ChooseBankDialog;
import unnamed.IncomeListFragment;
import unnamed.Navigator;
import unnamed.PersonalMessageAdapter;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/**
 * 页面跳转描述，action取值见 ACTION_ 常量
 */
public class ActionTools extends BaseBean {
    private static final String TAG = "ActionTools";
    private static final long serialVersionUID = 8805305776465357035L;

    /**
     * Action codes read by doAction. Zero means no action, and a code with no matching case falls
     * through the switch without effect.
     */
    public static final int ACTION_RECOMMEND = 1;
    public static final int ACTION_PROJECT_LIST = 2;
    public static final int ACTION_FIND = 3;
    public static final int ACTION_MINE = 4;
    public static final int ACTION_WEB = 5;
    public static final int ACTION_PROJECT_DETAIL = 6;
    public static final int ACTION_BUY = 7;
    public static final int ACTION_PERSONAL = 8;
    public static final int ACTION_MODIFY_BANK = 9;
    public static final int ACTION_WALLET = 10;
    public static final int ACTION_INVITE = 11;
    public static final int ACTION_PERSONAL_MESSAGE = 12;
    public static final int ACTION_WEB_WITH_SHARE = 13;
    public static final int ACTION_COUPONS_LIST = 14;
    public static final int ACTION_LOGIN_AND_REGIST  = 15;

    public static final int ACTION_ACCUMULATED_INCOME = 16;

    public static final int ACTION_WAILET_OUT_IN = 17;//账户出入金
    public static final int ACTION_BUY_DETAILS = 18;//购买详情
    public static final int ACTION_TO_LOGIN = 19;//去登录


    /**
     * Zero makes doAction return at once. toAction fills it from its action argument when parsing
     * leaves it at zero.
     */
    public int action;//action值
    /**
     * Target id, read by the project detail, buy, wallet, shared web page and buy details cases.
     * Buy details opens nothing for an id of zero.
     */
    public long id;
    public String text;
    public String url;//跳转的网页URL
    public String cardNo;//卡号
    public String title;//标题
    public String content;
    /**
     * Read only by the project detail case, together with title and id.
     */
    public int type;



    /**
     * A null or empty string gives a blank instance, and so does JSON that makes Gson throw. In
     * those cases only the action argument is set.
     */
    public static ActionTools toAction(int action,String actionStr){
        ActionTools t;
        if(TextUtils.isEmpty(actionStr)){
            t = new ActionTools();
        }else{
            try{
                t = new Gson().fromJson(actionStr,new TypeToken<ActionTools>(){}.getType());
            }catch (Exception ex){
                t = new ActionTools();
            }
        }
        // The parsed value wins over the argument: toAction(5, "{\"action\":6}") yields 6, while
        // toAction(5, "{\"url\":\"x\"}") leaves the parsed 0 and so yields 5.
        t.action = t.action==0?action:t.action;
        return t;
    }



    /**
     * 对public static final int ACTION_ 的action进行跳转
     */
    public void doAction(){
        if(action == 0){
            return;
        }

        // MainActivity is looked up by its simple class name and is null when none is registered.
        // The current activity is cast to BaseActivity, so it must be one.
        MainActivity main = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());
        BaseActivity curActivity = (BaseActivity) StoneApp.currentActivity();

        switch (action){
            case ACTION_RECOMMEND:{
                // Same pattern in all four tab cases. MainActivity is started only if it is not
                // the current activity, and the tab is switched on the existing instance. When
                // main is null, only the start happens here.
                if(main != curActivity)
                    Navigator.startMain(curActivity);
                if(main != null)
                    main.switchTab(MainActivity.TAB_RECOMMEND);
                break;
            }

            case ACTION_PROJECT_LIST:{
                if(main != curActivity)
                    Navigator.startMain(curActivity);
                if(main != null)
                    main.switchTab(MainActivity.TAB_PROJECT);
                break;
            }

            case ACTION_FIND:{
                if(main != curActivity)
                    Navigator.startMain(curActivity);
                if(main != null)
                    main.switchTab(MainActivity.TAB_FIND);
                break;
            }

            case ACTION_MINE:{
                if(main != curActivity)
                    Navigator.startMain(curActivity);
                if(main != null)
                    main.switchTab(MainActivity.TAB_MINE);
                break;
            }

            case ACTION_WEB:{
                // An empty or null url only logs a warning.
                if(!TextUtils.isEmpty(url))
                    Navigator.startWebPage(curActivity,url);
                else{
                    XLog.w(TAG,"ACTION_WEB url为空");
                }
                break;
            }

            case ACTION_PROJECT_DETAIL:{
                Navigator.startProjectOrWalletDetail(curActivity,title,id,type);
                break;
            }

            case ACTION_BUY:{
                Navigator.startInvestById(curActivity,id);
                break;
            }

            case ACTION_PERSONAL:{
                Navigator.startPersonal(curActivity);
                break;
            }

            case ACTION_MODIFY_BANK:{
                Navigator.startModifyBankInfo(curActivity, cardNo);
                break;
            }

            case ACTION_WALLET:{
                Navigator.startWallet(curActivity,id);
                break;
            }

            case ACTION_INVITE:{
                // The URL comes from preferences under "invest_Url", with an empty string as the
                // default, and is passed as is to startWebPageIfLoggedIn.
                String url = PreferenceStore.getInstance().getString("invest_Url", "");
                Navigator.startWebPageIfLoggedIn(curActivity, url);
                break;
            }

            case ACTION_PERSONAL_MESSAGE:{
                // Logged-out users get nothing here, and no login page is offered.
                if(UserManager.isLoggedIn())
                    Navigator.startStoneList(curActivity,"个人消息", PersonalMessageAdapter.class, null);
                break;
            }

            case ACTION_WEB_WITH_SHARE: {
                if(!TextUtils.isEmpty(url))
                    Navigator.startWebPageWithId(curActivity, url, id);
                else{
                    XLog.w(TAG,"ACTION_WEB_WITH_SHARE url为空");
                }
                break;
            }

            case ACTION_COUPONS_LIST: {
                if(UserManager.isLoggedIn())
                    Navigator.startCommonFragmentSimple(curActivity, TicketFragment.class);
                break;
            }

            // Opens login only for logged-out users. ACTION_TO_LOGIN below does the same through
            // startLoginWithSkipType with skip type 0.
            case ACTION_LOGIN_AND_REGIST: {
                if(!UserManager.isLoggedIn())
                    Navigator.startLogin(curActivity, false);
                break;
            }

            case ACTION_ACCUMULATED_INCOME: {
                if(UserManager.isLoggedIn()) {
                    Navigator.startStoneList(curActivity, "累计收益", IncomeListFragment.class,null);
                }
                break;
            }

            case ACTION_WAILET_OUT_IN: {
                if(UserManager.isLoggedIn()) {
                    // The fragment receives ChooseBankDialog.MODE_PAY under the "_TYPE" key.
                    Bundle bundle = new Bundle();
                    bundle.putInt("_TYPE",ChooseBankDialog.MODE_PAY);
                    Navigator.startCommonFragment(curActivity, WalletInOutFragment.class,"", bundle);
                }
                break;
            }

            case ACTION_BUY_DETAILS:{
                // Needs both a logged-in user and a nonzero id. An id of 0, as left by JSON
                // without one, opens nothing.
                if(UserManager.isLoggedIn() && id != 0){
                    Navigator.startInvestDetailById(curActivity,id);
                }
                break;
            }

            case ACTION_TO_LOGIN:
                if(!UserManager.isLoggedIn()){
                    Navigator.startLoginWithSkipType(curActivity, 0);
                }
                break;
        }
    }
}
