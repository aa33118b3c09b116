/*
 * Builds and sends the app's REST calls. Each static method fills a string-to-string parameter
 * map, names an endpoint under AppConstants.restNoVersionUrl and hands both to the caller's
 * AsyncRequest, along with a Gson Type that describes the expected reply. All replies except the
 * customer-service token are described as an ExecResult wrapping the payload, and the decoded bean
 * or list reaches the DefaultResultCallback. The session token is read from UserManager at call
 * time; login and investProject instead take it as an argument. The class holds no fields, so
 * results come back only through callbacks, and the screens that call these methods set their
 * order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.ActivityIconUrlInfo;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.bean.AdvBean;
import cn.branolix.app.bean.AllIncomeBean;
import cn.branolix.app.bean.AppConfigBean;
import cn.branolix.app.bean.BankInfoBean;
import cn.branolix.app.bean.BankResultBean;
import cn.branolix.app.bean.BannerBean;
import cn.branolix.app.bean.CityBean;
import cn.branolix.app.bean.CommentBean;
import cn.branolix.app.bean.CommentLabelBean;
import cn.branolix.app.bean.CommentStatusBean;
import cn.branolix.app.bean.InvestCalendar;
import cn.branolix.app.bean.InvestDetailBean;
import cn.branolix.app.bean.InvestListBean;
import cn.branolix.app.bean.InvestLogBean;
import cn.branolix.app.bean.InvestResultBean;
import cn.branolix.app.bean.InvestSucInfoBean;
import cn.branolix.app.bean.Lotter;
import cn.branolix.app.bean.MessageResultBean;
import cn.branolix.app.bean.Messageinfo;
import cn.branolix.app.bean.PayValidateInfo;
import cn.branolix.app.bean.PersonMessage;
import cn.branolix.app.bean.PersonMessageMount;
import cn.branolix.app.bean.PersonalCoinBean;
import cn.branolix.app.bean.PersonalMessageBean;
import cn.branolix.app.bean.PopupCommentBean;
import cn.branolix.app.bean.ProjectBean;
import cn.branolix.app.bean.ProjectCategoryBean;
import cn.branolix.app.bean.RateLineBean;
import cn.branolix.app.bean.ShareBean;
import cn.branolix.app.bean.StatisticBean;
import cn.branolix.app.bean.TicketDetailBean;
import cn.branolix.app.bean.UserBean;
import cn.branolix.app.bean.UserInvitationBean;
import cn.branolix.app.bean.VersionBean;
import cn.branolix.app.bean.WalletBean;
import cn.branolix.app.bean.WalletInSucInfoBean;
import cn.branolix.app.bean.WithdrawalTipInfo;
import cn.branolix.app.net.task.ExecResult;
import cn.branolix.app.ui.fragment.base.WebPowerfulFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luki.x.XLog;
import com.luki.x.task.TaskParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncRequest.DefaultResultCallback;

/**
 * A stateless set of static request builders. In every method the type parameter of the
 * AsyncRequest and of the callback must match the payload type named inside the TypeToken, or the
 * decoded object will not fit the callback.
 */
public class ApiRequests {

    /**
     * 发送注册短信验证码
     */
    public static void requestSmsCode(AsyncRequest<String> request, String mobile,
                                      DefaultResultCallback<String> callback) {
        // The anonymous TypeToken subclass keeps the full generic type ExecResult<String> at run
        // time, which Gson needs to decode the envelope and its payload. A plain class literal
        // would lose the String argument.
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        // This is the only method here that sends through sendDirect rather than send. The mobile
        // number is the only parameter, and no token is attached.
        request.sendDirect(AppConstants.restNoVersionUrl + "user/getSmsCode.json",
                  params, type, callback);
    }

    /**
     * 用户注册或登录
     */
    public static void login(AsyncRequest<UserBean> request, String mobile, String mobileAuthCode,
                             String token, DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();

        // login fills the largest parameter set in the class: credentials, device identity,
        // channel, push registration and OS release, all under snake_case keys.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobile_auth_code", mobileAuthCode);
        // The device serial id comes from the application context held by StoneApp, not from the
        // request's own context, so it does not depend on which screen built the request.
        params.put("device_serial_id", DeviceUtils.getDeviceSerialId(StoneApp.getAppContext()));
        // The device type goes out as the fixed text "2"; investProject, reportSuggestion,
        // showParade, activateApp and queryKfToken send the same value under the camelCase key
        // deviceType.
        params.put("device_type", "2");
        // supper_user_id is always sent as an empty string, so the key is present but carries no
        // value; investProject does the same under supperUserId.
        params.put("supper_user_id", "");
        params.put("channel", AppChannelInfo.getInstance().getChannel());
        // The registration id is read from JPushInterface at call time, so it reflects whatever
        // the push SDK holds when login runs.
        params.put("registration_id", JPushInterface.getRegistrationID(StoneApp.getAppContext()));
        params.put("phone_system_version", Build.VERSION.RELEASE + "");
        // The token comes from the argument, not from UserManager, unlike most methods below,
        // which read the stored session token.
        params.put("token", token);

        request.send(AppConstants.restNoVersionUrl + "user/login.json", params,
                  type, callback);
    }

    /**
     * 获取推荐项目信息
     */
    public static void queryRecommendProjects(AsyncRequest<ProjectBean> request,
                                              DefaultResultCallback<ProjectBean> callback) {
        Type type = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The token is added only when UserManager returns non-null, so a signed-out user sends an
        // empty map. A non-null empty token still passes this check and is sent.
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
        }
        request.send(AppConstants.restNoVersionUrl + "project/queryRecommendProjectV3.json",
                  params, type, callback);
    }

    /**
     * 获取进行中项目信息
     */
    public static void queryInProgressProjects(AsyncRequest<List<ProjectCategoryBean>> request,
                                               DefaultResultCallback<List<ProjectCategoryBean>>
                                                       callback) {
        // ArrayList is named in the TypeToken so Gson builds a concrete list; it still fits the
        // List type used by the request and the callback.
        Type type = new TypeToken<ExecResult<ArrayList<ProjectCategoryBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This uses the same null-only check as queryRecommendProjects: a missing token drops the
        // key, but an empty one is kept.
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
        }
        request.send(
                AppConstants.restNoVersionUrl + "project/queryInProgressProjectV3.json",
                params, type, callback);
    }

    /**
     * 获取项目详情
     */
    public static void queryProjectDetail(AsyncRequest<ProjectBean> request, long projectId,
                                          DefaultResultCallback<ProjectBean> callback) {
        Type type = new TypeToken<ExecResult<ProjectBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The long id becomes decimal text, so 1024L sends "1024". No token is attached, so the
        // detail request carries no user identity.
        params.put("id", projectId + "");
        request.send(AppConstants.restNoVersionUrl + "project/detailV2.json", params, type,
                  callback);
    }

    /**
     * 抢购
     */
    public static void investProject(AsyncRequest<InvestResultBean> request, long projectId,
                                     String token, String mobile, String bankCardNo,
                                     String realName, String cardNo, String amount,
                                     String requestid, String validateCode, int payWay,
                                     String userCouponId, String rechargeId,
                                     DefaultResultCallback<InvestResultBean> callback) {
        Type type = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // payWay is an int sent as text, for example 1 becomes "1". Neither it nor the project id
        // is range-checked here.
        params.put("id", projectId + "");
        params.put("payWay", payWay + "");
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("bankCardNo", bankCardNo);
        params.put("realName", realName);
        params.put("cardNo", cardNo);
        params.put("amount", amount);
        // supperUserId is always blank, the camelCase twin of login's empty supper_user_id.
        params.put("supperUserId", "");
        params.put("requestid", requestid);
        // The rechargeId argument is sent under the key rechargeNo, the same key that
        // getPayValidateCode, walletRecharge and the payment notifications use.
        params.put("rechargeNo", rechargeId);
        params.put("validatecode", validateCode);
        // The device, OS, channel and push fields repeat those of login but under camelCase keys
        // such as deviceSerialId and registrationId. Copying lines between the two methods needs
        // the key names adjusted.
        params.put("deviceSerialId", DeviceUtils.getDeviceSerialId(StoneApp.getAppContext()));
        params.put("phoneSystemVersion", Build.VERSION.RELEASE + "");
        params.put("deviceType", "2");
        params.put("channel", AppChannelInfo.getInstance().getChannel());
        params.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getAppContext()));
        // userCouponId is put as given; a HashMap accepts null values, so a null coupon id stays
        // in the map as a null entry.
        params.put("userCouponId", userCouponId);

        request.send(AppConstants.restNoVersionUrl + "project/investV2.json", params, type,
                  callback);
    }

    /**
     * 用户退出
     */
    public static void logout(AsyncRequest<String> request, DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Unlike the optional-token queries above, the token is put unconditionally, so a null
        // from UserManager becomes a null entry.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/logout.json", params, type, callback);
    }

    /**
     * 查询已绑定的银行卡
     */
    public static void queryBoundBankCards(AsyncRequest<List<BankResultBean.BankBean>> request,
                                           DefaultResultCallback<List<BankResultBean.BankBean>>
                                                   callback) {
        // Bound cards, pay ways and the bank address lookup all decode into
        // BankResultBean.BankBean, so a change to that bean affects all three replies.
        Type type = new TypeToken<ExecResult<ArrayList<BankResultBean.BankBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/queryBindBankCard.json", params,
                  type, callback);
    }

    /**
     * 获取用户绑定的银行卡详情
     */
    public static void queryBankCardDetail(AsyncRequest<BankInfoBean> request, String id,
                                           DefaultResultCallback<BankInfoBean> callback) {
        Type type = new TypeToken<ExecResult<BankInfoBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The card id is forwarded as received, with no parsing or check in this method.
        params.put("id", id);
        request.send(AppConstants.restNoVersionUrl + "user/queryBankCardDetail.json", params,
                  type, callback);
    }

    /**
     * 获取支付方式列表
     */
    public static void queryPayWays(AsyncRequest<List<BankResultBean.BankBean>> request,
                                    long projectId,
                                    DefaultResultCallback<List<BankResultBean.BankBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<BankResultBean.BankBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The project id is sent beside the token as decimal text, so the pay-way list is
        // requested for one user and one project together.
        params.put("projectId", projectId + "");
        request.send(AppConstants.restNoVersionUrl + "user/payWayList.json",
                  params, type, callback);
    }

    /**
     * 设置支付密码
     */
    public static void setPayPassword(AsyncRequest<UserBean> request, String payPassword,
                                      DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The password text is put into the map exactly as passed in; nothing in this method
        // transforms or validates it.
        params.put("payPassword", payPassword);
        request.send(AppConstants.restNoVersionUrl + "user/setPayPasswrod.json", params,
                  type, callback);
    }

    /**
     * 校验支付密码
     */
    public static void verifyPayPassword(AsyncRequest<Object> request, String payPassword,
                                         DefaultResultCallback<Object> callback) {
        // ExecResult<Object> leaves the payload untyped, so the callback gets whatever Gson makes
        // of an untyped value: a map for a JSON object, a list for an array, a Double for a
        // number.
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("payPassword", payPassword);
        request.send(AppConstants.restNoVersionUrl + "user/verifyPayPassword.json", params,
                  type, callback);
    }

    /**
     * 修改支付密码
     */
    public static void modifyPayPassword(AsyncRequest<UserBean> request, String newPayPassword,
                                         String oldPayPassword,
                                         DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The new password goes under newPassword and the old one under old. Swapping the two
        // String arguments at a call site silently swaps the keys, since both share one type.
        params.put("newPassword", newPayPassword);
        params.put("old", oldPayPassword);
        request.send(AppConstants.restNoVersionUrl + "user/modifyPayPasswrod.json", params,
                  type, callback);
    }

    /**
     * 查看投资详情
     */
    public static void queryInvestDetails(AsyncRequest<List<InvestListBean>> request, int pageNo,
                                          DefaultResultCallback<List<InvestListBean>> callback) {
        // This delegates with an empty currentDay, which the TextUtils.isEmpty check in
        // queryInvestDetailsByDay drops, so no currentDay key is sent.
        queryInvestDetailsByDay(request, pageNo, "", callback);
    }

    /**
     * 查看投资详情
     */
    public static void queryInvestDetailsByDay(AsyncRequest<List<InvestListBean>> request,
                                          int pageNo,String currentDay,
                                          DefaultResultCallback<List<InvestListBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // Page numbers at or below zero are clamped to "0": both -2 and 0 send "0", while 3 sends
        // "3".
        if (pageNo <= 0) {
            params.put("pageNo", String.valueOf(0));
        } else {
            params.put("pageNo", String.valueOf(pageNo));
        }
        // A null or empty currentDay leaves the key out. Any other text is forwarded unchanged,
        // with no date format check.
        if(!TextUtils.isEmpty(currentDay)){
            params.put("currentDay",currentDay);
        }
        request.send(AppConstants.restNoVersionUrl + "user/queryInvestDetailV2.json",
                  params, type, callback);
    }

    /**
     * 查看到期回款
     */
    public static void queryAllInvestDetails(AsyncRequest<List<InvestListBean>> request, int pageNo,
                                             DefaultResultCallback<List<InvestListBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<InvestListBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // There is no clamping here: a pageNo of -1 goes out as "-1", unlike
        // queryInvestDetailsByDay.
        params.put("pageNo", pageNo + "");
        request.send(AppConstants.restNoVersionUrl + "user/queryAllInvestDetail.json",
                  params, type, callback);
    }

    /**
     * 到期总览
     */
    public static void queryDueDetail(AsyncRequest<InvestDetailBean> request,
                                      long investDetailId,
                                      DefaultResultCallback<InvestDetailBean> callback) {
        Type type = new TypeToken<ExecResult<InvestDetailBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The due record is addressed by investDetailId, a long sent as decimal text together with
        // the session token.
        params.put("investDetailId", investDetailId + "");
        request.send(AppConstants.restNoVersionUrl + "user/dueDetail.json", params, type,
                  callback);
    }

    /**
     * 获取用户信息
     */
    public static void queryUserInfo(AsyncRequest<UserBean> request,
                                     DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent; the reply decodes into the same UserBean type that login,
        // setPayPassword and queryUserAccount return.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/userInfo.json", params, type,
                  callback);
    }

    /**
     * 获取消息列表
     */
    public static void queryMessages(AsyncRequest<List<MessageResultBean>> request, int type,
                                     String discoveryStatus,
                                     int pageNo, DefaultResultCallback<List<MessageResultBean>>
                                             callback) {
        // The local Type is named _type because the int parameter already uses the name type.
        Type _type = new TypeToken<ExecResult<ArrayList<MessageResultBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Here TextUtils.isEmpty decides, so both a null and an empty token leave the key out,
        // which is stricter than the null-only checks in the project queries.
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            params.put("token", UserManager.getToken());
        }
        params.put("type", type + "");
        params.put("pageNo", pageNo + "");
        // type and pageNo are always sent as decimal text, while discoveryStatus is put as given,
        // so a null value becomes a null map entry.
        params.put("discoveryStatus",discoveryStatus);
        request.send(AppConstants.restNoVersionUrl + "message/getMessage.json", params,
                  _type, callback);
    }

    /**
     * 理财日历
     */
    public static void queryFinancialCalendar(AsyncRequest<InvestCalendar> request,
                                              String currentMonth,
                                              DefaultResultCallback<InvestCalendar> callback) {
        Type type = new TypeToken<ExecResult<InvestCalendar>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            params.put("token", UserManager.getToken());
        }
        // currentMonth is forwarded without parsing, so its format is whatever the caller
        // supplies.
        params.put("currentMonth", currentMonth);
        request.send(AppConstants.restNoVersionUrl + "message/financialCalendar.json",
                params, type, callback);
    }

    /**
     * token校验
     */
    public static void checkToken(AsyncRequest<String> request,
                                  DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The stored token is sent on its own for checking, and the reply payload is typed as a
        // plain String.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/checkToken.json", params,
                  type, callback);
    }

    /**
     * 获取版本信息
     */
    public static void checkVersion(AsyncRequest<VersionBean> request,
                                    DefaultResultCallback<VersionBean> callback) {
        Type type = new TypeToken<ExecResult<VersionBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The version code and channel come from AppChannelInfo, and no token is attached, so this
        // request does not depend on the session.
        params.put("versionCode", AppChannelInfo.getInstance().getVersionCode() + "");
        params.put("channel", AppChannelInfo.getInstance().getChannel());
        request.send(AppConstants.restNoVersionUrl + "user/checkVersion.json", params,
                type, callback);
    }

    /**
     * 意见反馈
     */
    public static void reportSuggestion(AsyncRequest<Object> request, String content,
                                        String contactWay,
                                        DefaultResultCallback<Object> callback) {
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("content", content);
        // content and contactWay are forwarded as given, with no trimming or length check.
        params.put("contactWay", contactWay);
        // deviceType is the same fixed "2" used by login and investProject.
        params.put("deviceType", "2");
        request.send(AppConstants.restNoVersionUrl + "user/reportSuggest.json", params, type,
                  callback);
    }

    /**
     * 支付成功通知
     */
    public static void notifyPaySuccess(AsyncRequest<InvestSucInfoBean> request, long userId,
                                        String rechargeNo, String payToken,
                                        DefaultResultCallback<InvestSucInfoBean> callback) {
        Type type = new TypeToken<ExecResult<InvestSucInfoBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // userId arrives as a long argument instead of from UserManager, and no token is sent. The
        // payToken argument travels under the key tradeNo.
        params.put("userId", userId + "");
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", payToken);
        request.send(AppConstants.restNoVersionUrl + "user/paySuccess.json", params, type,
                  callback);
    }

    /**
     * 钱包转入支付成功通知
     */
    public static void notifyWalletPaySuccess(AsyncRequest<WalletInSucInfoBean> request,
                                        long userId, String rechargeNo, String payToken,
                                        DefaultResultCallback<WalletInSucInfoBean> callback) {
        Type type = new TypeToken<ExecResult<WalletInSucInfoBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This sends the same three fields as notifyPaySuccess, to the wallet endpoint, and
        // decodes the reply into WalletInSucInfoBean instead.
        params.put("userId", userId + "");
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", payToken);
        request.send(AppConstants.restNoVersionUrl + "user/walletPaySuccess.json", params, type,
                  callback);
    }

    /**
     * 支付进行中通知后台
     */
    public static void queryPayWait(AsyncRequest<String> request, long userId, String rechargeNo,
                                    String payToken,
                                    DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This shares the userId, rechargeNo and tradeNo fields with the two success notifications
        // but expects only a String payload.
        params.put("userId", userId + "");
        params.put("rechargeNo", rechargeNo);
        params.put("tradeNo", payToken);
        request.send(AppConstants.restNoVersionUrl + "user/payWait.json", params, type,
                  callback);
    }

    /**
     * 展示分享信息
     */
    public static void showParade(AsyncRequest<ShareBean> request, String isLogined,
                                  DefaultResultCallback<ShareBean> callback) {
        Type type = new TypeToken<ExecResult<ShareBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("deviceType", "2");
        // The isLogined string is sent as paradeType without conversion, and the token above is
        // put even when it is null.
        params.put("paradeType", isLogined);
        request.send(AppConstants.restNoVersionUrl + "user/showParade.json", params, type,
                  callback);
    }

    /**
     * 上传用户行为统计
     */
    public static void uploadUserBehaviorStatistics(AsyncRequest<String> request,
                                                    List<StatisticBean> statis,
                                                    DefaultResultCallback<String> callback) {
        // Null or empty input returns before anything is built, and the callback is never invoked
        // in that case, so a caller must not wait on it.
        if (statis == null || statis.isEmpty()) {
            return;
        }
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();

        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject obj = null;
        try {
            for (StatisticBean sta : statis) {
                // Each StatisticBean's toString must print JSON object text. The JSONObject
                // constructor parses it, and text that is not an object throws JSONException.
                obj = new JSONObject(sta.toString());
                array.put(obj);
            }
            // If any bean fails to parse, the exception skips this put, so json stays {} and an
            // object with no result array is sent.
            json.put("result", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole batch travels as one form field, sjson, shaped as {"result":[...]} when every
        // bean parsed.
        params.put("sjson", json.toString());
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/userBehaviorStatistic.json", params,
                  type, callback);
    }

    /**
     * 启动页
     */
    public static void queryStartupPage(AsyncRequest<AdvBean> request,
                                        DefaultResultCallback<AdvBean> callback) {
        Type type = new TypeToken<ExecResult<AdvBean>>() {
        }.getType();
        // The map stays empty: no token or device field goes with the startup page request.
        Map<String, String> params = new HashMap<>();
        request.send(AppConstants.restNoVersionUrl + "message/getStartupPage.json", params,
                  type, callback);
    }

    /**
     * 发布评论
     */
    public static void postComment(AsyncRequest<Object> request, String messageId, String content,
                                   DefaultResultCallback<Object> callback) {
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("msgId", messageId);
        params.put("content", content);
        // The ip field is looked up through ToastUtils.getIpAddress with the request's own
        // context, so the AsyncRequest passed in must carry a usable Context.
        params.put("ip", ToastUtils.getIpAddress(request.getContext()));
        request.send(AppConstants.restNoVersionUrl + "user/mComment.json",
                  params, type, callback);
    }

    /**
     * 获取评论
     */
    public static void queryComments(AsyncRequest<List<CommentBean>> request, String messageId, int
            pageNo, DefaultResultCallback<List<CommentBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<CommentBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // No token is sent for the comment list; msgId is the same key that postComment and
        // praiseMessage use, but here messageId is a String rather than the long used by
        // queryMessageDetail.
        params.put("msgId", messageId);
        params.put("pageNo", pageNo + "");
        request.send(AppConstants.restNoVersionUrl + "user/commentList.json",
                  params, type, callback);
    }

    /**
     * 消息点赞
     */
    public static void praiseMessage(AsyncRequest<Object> request, String messageId,
                                     DefaultResultCallback<Object> callback) {
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The token is always put; the message id is forwarded as text without conversion.
        params.put("msgId", messageId);
        request.send(AppConstants.restNoVersionUrl + "user/mPraise.json",
                  params, type, callback);
    }

    /**
     * 绑定支行信息
     */
    public static void bindBranchBankName(AsyncRequest<Object> request, String bankCardNum,
                                          String branchBankName,
                                          String provinceStr, String cityId,
                                          DefaultResultCallback<Object> callback) {
        Type type = new TypeToken<ExecResult<Object>>() {
        }.getType();

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("bankCardNo", bankCardNum);
        // The branch name travels as bankAddress and the province text as area. cityId is already
        // a String, so appending "" leaves it unchanged except that null becomes the text "null".
        params.put("bankAddress", branchBankName);
        params.put("area", provinceStr);
        params.put("areaId", cityId + "");
        request.send(AppConstants.restNoVersionUrl + "user/bindBranchBankName.json", params,
                  type, callback);
    }

    /**
     * 获取更多项目信息
     */
    public static void queryMoreProjects(AsyncRequest<List<ProjectBean>> request, int status,
                                         int pageNo,
                                         DefaultResultCallback<List<ProjectBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<ProjectBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("termType ", null);
        // status and pageNo go out as decimal text, so status 2 and page 1 send "2" and "1"; no
        // token is attached.
        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        request.send(AppConstants.restNoVersionUrl + "project/moreProject.json", params,
                  type, callback);
    }

    /**
     * 获取消息信息
     */
    public static void queryMessageDetail(AsyncRequest<MessageResultBean.MessageBean> request,
                                          long messageId,
                                          DefaultResultCallback<MessageResultBean.MessageBean> callback) {
        Type type = new TypeToken<ExecResult<MessageResultBean.MessageBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The long message id is sent as id beside the token.
        params.put("id", messageId + "");
        request.send(AppConstants.restNoVersionUrl + "message/detail.json", params, type,
                  callback);
    }

    /**
     * 获取banner
     */
    public static void queryBanners(AsyncRequest<List<BannerBean>> request, int positon,
                                    DefaultResultCallback<List<BannerBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<BannerBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The position int is joined to "" to become text, so 0 gives "0"; banners are requested
        // without a token.
        params.put("position", "" + positon);
        request.send(AppConstants.restNoVersionUrl + "message/bannerList.json", params, type,
                  callback);
    }

    /**
     * 红点提示
     */
    public static void queryRedPoint(AsyncRequest<String> request,
                                     DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent, and the reply is a bare String payload.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/redPoint.json", params, type,
                callback);
    }

    /**
     * 订阅项目通知
     */
    public static void subscribeProject(AsyncRequest<String> request, long projectId,
                                        DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // subscribeProject and remindCwsp send the same token and projectId pair and differ only
        // in endpoint.
        params.put("projectId", projectId + "");
        request.send(AppConstants.restNoVersionUrl + "user/subscribeProject.json", params,
                type, callback);
    }

    /**
     * 项目提醒
     */
    public static void remindCwsp(AsyncRequest<String> request, long projectId,
                                  DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This sends the same fields as subscribeProject to the cwspRemind endpoint.
        params.put("token", UserManager.getToken());
        params.put("projectId", projectId + "");
        request.send(AppConstants.restNoVersionUrl + "user/cwspRemind.json", params, type,
                  callback);
    }

    /**
     * 查询城市列表
     */
    public static void queryCitiesByParent(AsyncRequest<List<CityBean>> request, long parentId,
                                           DefaultResultCallback<List<CityBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<CityBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // A negative parentId omits the key, while zero and above are sent as text. The cache time
        // below is in milliseconds: 180 × 86,400,000 = 15,552,000,000. This is the only method
        // using sendWithCacheTime, and its false flag is passed through unchanged.
        if (parentId >= 0) {
            params.put("parentId", String.valueOf(parentId));
        }
        // 缓存 180 天
        request.sendWithCacheTime(AppConstants.restNoVersionUrl + "user/getAddressByParentId.json",
                  params,
                  type,
                  15552000000L, false, callback);
    }

    /**
     * 查询银行支行地址
     */
    public static void queryBankAddress(AsyncRequest<BankResultBean.BankBean> request,
                                        String bankCardNumber,
                                        DefaultResultCallback<BankResultBean.BankBean> callback) {
        Type type = new TypeToken<ExecResult<BankResultBean.BankBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // String.valueOf turns a null card number into the text "null" rather than leaving a null
        // entry.
        params.put("bankCardNo", String.valueOf(bankCardNumber));
        request.send(AppConstants.restNoVersionUrl + "user/getBankAddress.json",
                  params,
                  type, callback);
    }

    /**
     * 设备激活
     */
    public static void activateApp(AsyncRequest<String> request,
                                   DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The device id here comes from AppChannelInfo.getDeviceId, whereas login and
        // investProject use DeviceUtils.getDeviceSerialId for keys of similar name.
        params.put("deviceSerialId", AppChannelInfo.getInstance().getDeviceId());
        params.put("deviceType", "2");
        params.put("channel", AppChannelInfo.getInstance().getChannel());
        request.send(AppConstants.restNoVersionUrl + "user/appActivation.json", params, type,
                  callback);
    }

    /**
     * 个人消息列表
     */
    public static void queryPersonalMessages(AsyncRequest<List<PersonalMessageBean>> request, int
            pageIndex,
                                             DefaultResultCallback<List<PersonalMessageBean>>
                                                     callback) {
        Type type = new TypeToken<ExecResult<ArrayList<PersonalMessageBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // pageIndex is sent as pageNo without clamping, so a negative index goes out unchanged.
        params.put("pageNo", pageIndex + "");
        request.send(AppConstants.restNoVersionUrl + "user/personalMessage.json", params,
                  type, callback);
    }

    /**
     * 石头币明细
     */
    public static void queryStoneMoneyDetails(AsyncRequest<List<PersonalCoinBean>> request, int
            pageIndex,
                                              DefaultResultCallback<List<PersonalCoinBean>>
                                                      callback) {
        Type type = new TypeToken<ExecResult<ArrayList<PersonalCoinBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // This uses the same token and unclamped pageNo pattern as queryPersonalMessages, against
        // the stone-money detail endpoint.
        params.put("pageNo", pageIndex + "");
        request.send(AppConstants.restNoVersionUrl + "user/userStoneMoneyDetail.json", params,
                  type, callback);
    }

    /**
     * 邀请记录
     */
    public static void queryInvitations(AsyncRequest<List<UserInvitationBean>> request, int
            pageIndex,
                                        DefaultResultCallback<List<UserInvitationBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<UserInvitationBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("pageNo", pageIndex + "");
        // This uses the same token and unclamped pageNo pattern as queryPersonalMessages, against
        // the invitation endpoint.
        request.send(AppConstants.restNoVersionUrl + "user/userInvitation.json", params,
                  type, callback);
    }

    /**
     * 我的钱包主页
     */
    public static void queryWallet(AsyncRequest<WalletBean> request,
                                   DefaultResultCallback<WalletBean> callback) {
        Type type = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent, and the reply decodes into a single WalletBean.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/myWallet.json", params, type,
                  callback);
    }

    /**
     * 个人消息详情
     */
    public static void queryPersonalMessageDetail(AsyncRequest<PersonalMessageBean> request, int
            mid,
                                                  DefaultResultCallback<PersonalMessageBean>
                                                          callback) {
        Type type = new TypeToken<ExecResult<PersonalMessageBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The int message id goes out under mid, the same key deletePersonalMessage uses.
        params.put("mid", mid + "");
        request.send(AppConstants.restNoVersionUrl + "user/personalMessageDetail.json", params,
                  type, callback);
    }

    /**
     * 删除个人消息
     */
    public static void deletePersonalMessage(AsyncRequest<String> request, int mid,
                                             DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The token and mid are sent as in queryPersonalMessageDetail, but the reply is only a
        // String.
        params.put("mid", mid + "");
        request.send(AppConstants.restNoVersionUrl + "user/deletePersonalMessage.json", params,
                  type, callback);
    }

    /**
     * 发起提现
     */
    public static void preWithdrawal(AsyncRequest<WalletBean> request, long bankId,
                                     DefaultResultCallback<WalletBean> callback) {
        Type type = new TypeToken<ExecResult<WalletBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The bank id is sent as decimal text, and the reply reuses WalletBean rather than a
        // dedicated type.
        params.put("bankId", bankId + "");
        request.send(AppConstants.restNoVersionUrl + "user/preWithdrawal.json", params, type,
                  callback);
    }

    /**
     * 提现
     */
    public static void walletWithdrawal(AsyncRequest<String> request, String amount, long bankId,
                                        DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // amount is already a String, so appending "" only changes a null amount into the text
        // "null".
        params.put("amount", amount + "");
        params.put("bankId", bankId + "");
        request.send(AppConstants.restNoVersionUrl + "user/walletWithdrawal.json", params,
                  type, callback);
    }

    /**
     * 钱包变动明细
     */
    public static void queryWalletDetails(AsyncRequest<List<WalletBean>> request, int type,
                                          int pageNo,
                                          DefaultResultCallback<List<WalletBean>> callback) {
        // The local Type is named type_ because the int parameter is called type.
        Type type_ = new TypeToken<ExecResult<ArrayList<WalletBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("pageNo", pageNo + "");

        String remoteUrl = "user/walletDetail.json";
        params.put("type", type + "");

        // type picks the endpoint: 3 routes to walletInterestDetail.json and any other value to
        // walletDetail.json. Because the key was put above, 3 is still sent as "3".
        if (type == 3) {
            remoteUrl = "user/walletInterestDetail.json";
        }

        request.send(AppConstants.restNoVersionUrl + remoteUrl, params, type_, callback);
    }

    /**
     * 转入钱包
     */
    public static void toWallet(AsyncRequest<Integer> request, String mobile,
                                DefaultResultCallback<Integer> callback) {
        Type type = new TypeToken<ExecResult<Integer>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent, and the reply decodes as an Integer payload.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/toWallet.json", params, type,
                  callback);
    }

    /**
     * 用户账户信息 查询
     */
    public static void queryUserAccount(AsyncRequest<UserBean> request,
                                        DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This fetches the account view into the same UserBean type as queryUserInfo, through the
        // userAccountV2 endpoint.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/userAccountV2.json", params,
                  type, callback);
    }

    /**
     * 支付状态通知
     */
    public static void notifyPayStatus(AsyncRequest<String> request, String transactionNo,
                                       String directflag, int type,
                                       DefaultResultCallback<String> callback) {
        Type type_ = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // transactionNo goes out as rechargeNo and directflag as status, both as given, while the
        // int type becomes decimal text.
        params.put("rechargeNo", transactionNo);
        params.put("status", directflag);
        params.put("type", String.valueOf(type));
        request.send(AppConstants.restNoVersionUrl + "user/payStatusNotify.json", params,
                  type_, callback);
    }

    /**
     * 钱包转入
     */
    public static void walletRecharge(AsyncRequest<InvestResultBean> request,
                                      String amount, String bankCardNo, String mobile,
                                      String idNo, String realName, int payWay, String requstId,
                                      String validateCode, String rechargeNo,
                                      DefaultResultCallback<InvestResultBean> callback) {
        Type type = new TypeToken<ExecResult<InvestResultBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Unlike investProject, the token comes from UserManager, and no device, channel or coupon
        // fields are added.
        params.put("token", UserManager.getToken());
        params.put("amount", amount);
        params.put("bankCardNo", bankCardNo);
        params.put("mobile", mobile);
        // idNo is sent as cardNo and requstId as requestid, the same keys investProject uses for
        // these payment fields.
        params.put("cardNo", idNo);
        params.put("realName", realName);
        params.put("payWay", payWay + "");
        params.put("requestid", requstId);
        params.put("validatecode", validateCode);
        params.put("rechargeNo", rechargeNo);

        request.send(AppConstants.restNoVersionUrl + "user/walletRecharge.json", params,
                  type, callback);
    }

    /**
     * 钱包提现手续费说明
     */
    public static void queryRateLines(
            AsyncRequest<List<RateLineBean>> request,
            int userId, DefaultResultCallback<List<RateLineBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<RateLineBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is put into the map.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/walletRateLine.json", params, type,
                  callback);
    }

    /**
     * 查询总收益
     */
    public static void queryAllIncome(AsyncRequest<AllIncomeBean> request,
                                      int pageIndex,
                                      DefaultResultCallback<AllIncomeBean> callback) {
        Type type = new TypeToken<ExecResult<AllIncomeBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The token and page index go to the total-interest endpoint, which returns one
        // AllIncomeBean rather than a list.
        params.put("pageNo", pageIndex + "");
        request.send(AppConstants.restNoVersionUrl + "user/allInterestDetail.json", params,
                type, callback);
    }

    /**
     * 客服Token
     */
    public static void queryKfToken(AsyncRequest<String> request,
                                    DefaultResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // uid comes from UserManager as text. uname joins the user name and mobile, so name "abc"
        // and mobile "123" give "abc(123)"; a null part shows up as "null".
        params.put("uid", UserManager.getUserId() + "");
        params.put("uname", UserManager.getUserName() + "(" + UserManager.getMobile() + ")");
        params.put("ds", DeviceUtils.getDeviceSerialId(StoneApp.getAppContext()));
        params.put("versionCode", AppChannelInfo.getInstance().getVersionCode() + "");
        params.put("versionName", AppChannelInfo.getInstance().getVersionName() + "");
        params.put("deviceType", "2");
        params.put("channel", AppChannelInfo.getInstance().getChannel());
        // debug is always sent as "0".
        params.put("debug", "0");
        // The timestamp is whole seconds: 12,345,678 ms divides to 12345, and integer division
        // drops the remainder.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        params.put("timestamp", timestamp);
        // 签名：MD5(ds + uid + uname + timestamp + salt)
        String src = params.get("ds") + params.get("uid") + params.get("uname") + timestamp +
                "YOUR_SIGN_SALT";
        // The parts of src were read back from params, so the digest covers exactly the ds, uid
        // and uname values that are sent. The Md5Util result is lowercased with the default locale
        // before it becomes sign.
        String psw = Md5Util.encrypt(src).toLowerCase(Locale.getDefault());
        params.put("sign", psw);

        XLog.w("",
               "AsyncResult    before=" + UserManager.getUserId() + UserManager.getMobile() + timestamp +
                    "    after=" + params.get("sign"));

        // This is the only method that builds its task by hand instead of calling send. The
        // endpoint has no .json suffix, the type is a bare String with no ExecResult envelope, and
        // the cache, parallel and parse options are set explicitly.
        TaskParams taskParams = new TaskParams.Builder(AppConstants.restNoVersionUrl + "rcloud/kfToken")
                .listener(callback)
                .params(params)
                .type(new TypeToken<String>() {
                }.getType())
                .disAllowLoadCache()
                .parallel(false)
                .parse(false)
                .build();
        // execute runs the prepared TaskParams; the callback reaches it as the builder's listener
        // rather than as a separate argument.
        request.execute(taskParams);
    }

    /**
     * 查看项目投资记录
     */
    public static void queryInvestLogs(AsyncRequest<List<InvestLogBean>> request,
                                       long projectId,
                                       int pageNo,
                                       DefaultResultCallback<List<InvestLogBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<InvestLogBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // An empty or missing token is dropped, so signed-out users can still request a project's
        // investment log.
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            params.put("token", UserManager.getToken());
        }
        params.put("projectId", projectId + "");
        params.put("pageNo", pageNo + "");
        request.send(AppConstants.restNoVersionUrl + "user/projectInvestLog.json", params,
                  type, callback);
    }

    /**
     * 改变利息回款方式或取消这个改动
     */
    public static void changeRepaymentWay(AsyncRequest<String> request, long id,
                                          DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The id argument goes out as dueDetailId in decimal text, beside the token.
        params.put("dueDetailId", id + "");
        request.send(AppConstants.restNoVersionUrl + "user/changeRepaymentWay.json", params,
                type, callback);
    }

    /**
     * 查询身份证是否已经存在
     */
    public static void checkIdNoExists(AsyncRequest<String> request, String idNo,
                                       DefaultResultCallback<String> callback) {
        Type type = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The id number is forwarded as given, with the session token, and the reply is typed as a
        // String.
        params.put("idNo", idNo);
        request.send(AppConstants.restNoVersionUrl + "user/exitIdNo.json", params, type,
                callback);
    }

    /**
     * 查询卡券
     */
    public static void queryCoupons(AsyncRequest<List<TicketDetailBean>> request,
                                    String projectId, String pageNo, String couponType,
                                    String couponStatus, String limitDate, String investAmount,
                                    DefaultResultCallback<List<TicketDetailBean>> callback) {
        Type type = new TypeToken<ExecResult<ArrayList<TicketDetailBean>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            params.put("token", UserManager.getToken());
        }
        // Four absence rules apply. type and projectId are dropped when null or empty, limitDate
        // and investAmount only when null (an empty string is still sent), and pageNo and status
        // are always put, even when null.
        if (!TextUtils.isEmpty(couponType))
            params.put("type", couponType);
        params.put("pageNo", pageNo);
        params.put("status", couponStatus);
        if (projectId != null && projectId.length() > 0) {
            params.put("projectId", projectId);
        }
        if (limitDate != null) {
            // limitDate is sent under the key projectEndTime.
            params.put("projectEndTime", limitDate);
        }
        if (investAmount != null) {
            params.put("investAmount", investAmount);
        }
        request.send(AppConstants.restNoVersionUrl + "user/queryUserCouponList.json", params,
                  type, callback);
    }

    /**
     * 查询卡券详情
     */
    public static void queryCouponDetail(AsyncRequest<TicketDetailBean> request, int userCouponId,
                                         DefaultResultCallback<TicketDetailBean> callback) {
        Type type = new TypeToken<ExecResult<TicketDetailBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The token check is null-only here, so an empty token is still sent.
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
        }
        params.put("id", String.valueOf(userCouponId));
        request.send(AppConstants.restNoVersionUrl + "user/queryUserCouponDetail.json",
                  params, type, callback);
    }

    /**
     * 查询app配置
     */
    public static void queryAppConfig(AsyncRequest<AppConfigBean> request,
                                      DefaultResultCallback<AppConfigBean> callback) {
        Type type = new TypeToken<ExecResult<AppConfigBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
        }
        request.send(AppConstants.restNoVersionUrl + "message/queryAppConfig.json",
                  params, type, callback);
    }

    /**
     * 抽奖
     */
    public static void queryLottery(AsyncRequest<Lotter> request, int lotterySceneType,
                                    DefaultResultCallback<Lotter> callback) {
        Type type = new TypeToken<ExecResult<Lotter>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // All three fields depend on the token. With no token an empty map is sent, so
        // lotterySceneType is not sent either. Appending "" turns a null mobile into the text
        // "null".
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
            params.put("lotterySceneType", lotterySceneType + "");
            params.put("mobile", UserManager.getMobile() + "");
        }
        request.send(AppConstants.restNoVersionUrl + "user/lottery.json", params,
                  type, callback);
    }

    /**
     * 获取活动弹窗消息
     */
    public static void queryActivityPopup(AsyncRequest<ActivityPopupDetail> request,
                                          int messageType,
                                          DefaultResultCallback<ActivityPopupDetail> callback) {
        Type type = new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        if (UserManager.getToken() != null) {
            params.put("token", UserManager.getToken());
        }
        // The messageType argument is sent under the key messageId, as decimal text.
        params.put("messageId", String.valueOf(messageType));
        request.send(AppConstants.restNoVersionUrl + "message/activityPopupMessage.json",
                  params, type, callback);
    }

    /**
     * Requests the announcement with an empty map and reuses ActivityPopupDetail as the reply
     * type, as queryActivityPopup, queryActivityIcon and queryActivityMenuIcon also do.
     */
    public static void queryAnnouncement(AsyncRequest<ActivityPopupDetail> request,
                                         DefaultResultCallback<ActivityPopupDetail> callback) {
        Type type = new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        request.send(AppConstants.restNoVersionUrl + "message/announcement.json",
                  params, type, callback);
    }
    /**
     * 获取支付验证码
     */
    public static void getPayValidateCode(AsyncRequest<PayValidateInfo> request, int payWay, String rechargeNo, String mobile,
                                          DefaultResultCallback<PayValidateInfo> callback) {
        Type type = new TypeToken<ExecResult<PayValidateInfo>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // No token is sent; payWay, rechargeNo and mobile are the only fields of this code
        // request.
        params.put("payWay", String.valueOf(payWay));
        params.put("rechargeNo", rechargeNo);
        params.put("mobile", mobile);
        request.send(AppConstants.restNoVersionUrl + "project/getPayValidateCode.json",
                params, type, callback);
    }

    /**
     * app图标
     */
    public static void queryActivityIcon(AsyncRequest<ActivityPopupDetail> request,
                                         DefaultResultCallback<ActivityPopupDetail> callback) {
        Type type = new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The map is empty, so the icon request carries no user or device data.
        request.send(AppConstants.restNoVersionUrl + "message/activityIcon.json",
                params, type, callback);
    }

    /**
     * 获取app图标跳转地址列表
     */
    public static void queryActivityIconUrls(AsyncRequest<List<ActivityIconUrlInfo>> request, int position,
                                      DefaultResultCallback<List<ActivityIconUrlInfo>> callback) {
        Type type = new TypeToken<ExecResult<List<ActivityIconUrlInfo>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // isLogin decides here instead of a null check, and a signed-out user sends token as an
        // empty string, so the key is always present.
        if(UserManager.isLogin()){
            params.put("token", UserManager.getToken());
        }else{
            params.put("token", "");
        }
        // position becomes decimal text through String.valueOf.
        params.put("position", String.valueOf(position));
        request.send(AppConstants.restNoVersionUrl + "message/activityIconUrl.json",
                params, type, callback);
    }

    /**
     * 钱包提现提醒
     */
    public static void queryWithdrawalTip(AsyncRequest<WithdrawalTipInfo> request,
                                           DefaultResultCallback<WithdrawalTipInfo> callback) {
        Type type = new TypeToken<ExecResult<WithdrawalTipInfo>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // This uses the same isLogin rule as queryActivityIconUrls: the token key is always sent,
        // and it is empty when signed out.
        if (UserManager.isLogin()) {
            params.put("token", UserManager.getToken());
        } else {
            params.put("token", "");
        }

        request.send(AppConstants.restNoVersionUrl + "user/preWithdrawalTip.json", params, type, callback);
    }

    /**
     * 查询用户钱包信息
     */
    public static void queryUserToWallet(AsyncRequest<UserBean> request,
                                           DefaultResultCallback<UserBean> callback) {
        Type type = new TypeToken<ExecResult<UserBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent, and the reply is another UserBean.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "user/getToWallet.json", params, type, callback);
    }


    /**
     * 查询个人消息
     */
    public static void queryPersonMessages(AsyncRequest<List<PersonMessage>> request, int pageIndex,int limit,String messageType,
                                        DefaultResultCallback<List<PersonMessage>> callback) {
        Type type = new TypeToken<ExecResult<List<PersonMessage>>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Zero and negative page indexes are clamped to "0", as in queryInvestDetailsByDay; limit
        // below is sent unclamped.
        if (pageIndex <= 0) {
            params.put("pageNo", String.valueOf(0));
        } else {
            params.put("pageNo", String.valueOf(pageIndex));
        }
        params.put("token", UserManager.getToken());
        params.put("messageType", messageType);
        // limit goes out as decimal text, for example 20 gives "20", with no bound check.
        params.put("limit", String.valueOf(limit));
        request.send(AppConstants.restNoVersionUrl + "message/getMessageV2.json", params, type, callback);
    }

    /**
     * 将消息标记成已读
     */
    public static void readMessage(AsyncRequest<Messageinfo> request, int messageId,String messageType,
                                       DefaultResultCallback<Messageinfo> callback) {
        Type type = new TypeToken<ExecResult<Messageinfo>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The int messageId and the messageType text together name the message to mark, and the
        // token identifies the reader.
        params.put("messageId", String.valueOf(messageId));
        params.put("messageType", messageType);
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "message/readMessage.json", params, type, callback);
    }

    /**
     * 查询个人消息未读数字
     */
    public static void queryUnreadMessageCount(AsyncRequest<PersonMessageMount> request,DefaultResultCallback<PersonMessageMount> callback){
        Type type = new TypeToken<ExecResult<PersonMessageMount>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Only the token is sent; the reply decodes into PersonMessageMount.
        params.put("token", UserManager.getToken());
        request.send(AppConstants.restNoVersionUrl + "message/getUnreadMsgCnt.json", params, type, callback);
    }

    /**
     * 查询app菜单活动图标
     */
    public static void queryActivityMenuIcon(AsyncRequest<ActivityPopupDetail> request,DefaultResultCallback<ActivityPopupDetail> callback){
        Type type = new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The map is empty; the menu icon reply shares ActivityPopupDetail with the other icon and
        // popup calls.
        request.send(AppConstants.restNoVersionUrl + "message/activityMenuIcon.json", params, type, callback);
    }

    /**
     * Reports a share result with null as the callback, so callers get nothing back from this
     * method. mShareInfo must be non-null, because its fields are read directly.
     */
    public static void shareCallback(AsyncRequest<String> request, WebPowerfulFragment.ShareInfo mShareInfo, String type, String platform, String originalUrl) {
        // The Type local is named type_ because the String parameter already uses the name type.
        Type type_ = new TypeToken<ExecResult<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("status", type);
        params.put("originDataUrl", originalUrl);
        params.put("label", mShareInfo.summary);
        // JSConfirm stores the page's "url" in imageUrl and its "imageUrl" in linkUrl.
        params.put("shareDataUrl", mShareInfo.imageUrl);
        params.put("shareTitle", mShareInfo.title);
        params.put("shareDesc", mShareInfo.content);
        params.put("sharePic", mShareInfo.linkUrl);
        // shareDataType is always "0", and the platform text is forwarded as given.
        params.put("shareDataType", "0");
        params.put("sharePlatform", platform);
        request.send(AppConstants.restNoVersionUrl + "message/shareCallback.json", params, type_, null);

    }

    /**
     * The parameters come before the request here, the reverse of most methods above. No token is
     * sent, only rechargeNo and the int type as text.
     */
    public static void queryComment(int type, String rechargeNo, AsyncRequest<PopupCommentBean>
            request,
                                    DefaultResultCallback<PopupCommentBean> callback) {
        Type type_ = new TypeToken<ExecResult<PopupCommentBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("rechargeNo", rechargeNo);
        params.put("type", type+"");
        request.send(AppConstants.restNoVersionUrl + "message/getComment.json", params, type_,
                  callback);
    }

    public static void submitComment(String rechargeNo, float score, List<CommentLabelBean>
            commentNames, AsyncRequest<CommentStatusBean>
            request,
                                     DefaultResultCallback<CommentStatusBean> callback) {
        Type type_ = new TypeToken<ExecResult<CommentStatusBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // Gson turns the label list into one JSON array string, so two labels become
        // "[{...},{...}]"; a null list is serialized as the text "null".
        params.put("comments", new Gson().toJson(commentNames));
        params.put("rechargeNo", rechargeNo);
        // The float score is appended as Java float text, so 4.5f sends "4.5" and 5f sends "5.0".
        params.put("star", score + "");
        request.send(AppConstants.restNoVersionUrl + "message/comment.json", params, type_,
                  callback);
    }

    /**
     * 根据卡券id查询项目列表
     */
    public static void queryUserCouponProjects(String userCouponId, int pageIndex,
                                               AsyncRequest<ProjectCategoryBean> request,
                                               DefaultResultCallback<ProjectCategoryBean>
                                                       callback) {
        // The reply is a single ProjectCategoryBean rather than a list, even though a page number
        // is sent.
        Type type_ = new TypeToken<ExecResult<ProjectCategoryBean>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("userCouponId", userCouponId);
        params.put("pageNo", pageIndex+"");
        request.send(AppConstants.restNoVersionUrl + "project/userCouponProject.json", params,
                type_, callback);
    }

    /**
     * 上传用户头像
     */
    public static void updateAvatar(Context context,String avatar, DefaultResultCallback<Object> callback) {
        Type type_ = new TypeToken<ExecResult<Object>>() {
        }.getType();
        // Builds its own AsyncRequest from the given context instead of taking one from the
        // caller, so the result is tied to that new instance and to the callback only.
        AsyncRequest request = new AsyncRequest(context);
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("avatar", avatar);
        request.send(AppConstants.restNoVersionUrl + "user/updateUserAvatar.json", params, type_, callback);
    }

}
