/*
 * Builds a signed card-payment order, hands it to MobileSecurePayer and turns the asynchronous
 * reply into callbacks and toasts. pay() gets the order from constructPreCardPayOrder, which
 * embeds a risk-control JSON string from constructRiskItem and signs the sorted parameters with
 * MD5 as its last step. The payer receives the shared static handler and message code 1. The
 * handler then reads the "result" string and the serialized CallBack from the message bundle, lets
 * the callback intercept first, and branches on ret_code.
 */
package com.zenbevio.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.luki.x.XLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.ToastUtils;

public class PayUtils {
    /**
     * One handler is shared by every pay() call; the no-argument Handler constructor binds it to
     * the looper of the thread that initializes this class.
     */
    private static Handler mHandler = createHandler();

    private static Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = msg.getData().getString("result");
                // The callback is read back from the bundle as a Serializable, which is why
                // CallBack extends Serializable.
                CallBack callback = (CallBack) msg.getData().getSerializable("callback");
                switch (msg.what) {
                    // Only code 1, the value pay() passes to msp.pay, is handled; any other what
                    // is ignored.
                    case 1: {

                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        /**
                         * 这里判断是否是自定义错误
                         */
                        if (null != callback && callback.onBack(retCode, retMsg, objContent)) {
                            return;
                        }
                        XLog.i("LLZF", "retCode:%s", retCode);
                        // 成功
                        if ("0000".equals(retCode)) {
                            String resultPay = objContent.optString("result_pay");
                            XLog.i("LLZF", "resultPay:%s", resultPay);
                            // 商户网站逻辑处理
                            if (null != callback) {
                                callback.onPaySuccess(objContent);
                            }

                            if (!"SUCCESS".equalsIgnoreCase(resultPay)) {
                                ToastUtils.show(retMsg);
                            }
                            // 交易状态等于 PROCESSING
                        } else if ("2008".equals(retCode)) {
                            String resultPay = objContent.optString("result_pay");
                            XLog.i("LLZF", "resultPay:%s", resultPay);
                            if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                                ToastUtils.show(retMsg);
                            }
                            // 其他状态，导致支付不成功
                        } else if ("9990".equals(retCode)) {
                            ToastUtils.show("银行系统繁忙,请稍后再试");
                        } else {
                            ToastUtils.show(retMsg);
                        }

                    }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static void pay(Activity context, String goodsName, String outer_trade_no, String valid_order, String oid_user,
                           String idno, String acctname, String money_order, String card_no, String no_agree, String bind_mobile,
                           long traderTime, CallBack callback) {

        //订单
        PayOrder order = constructPreCardPayOrder(goodsName, outer_trade_no, valid_order, oid_user, idno, acctname,
                money_order, card_no, no_agree, bind_mobile, traderTime);

        // 订单转为 JSON
        String data = BaseHelper.toJSONString(order);

        XLog.i("LLZF", "data: " + data);

        // 调用支付接口
        MobileSecurePayer msp = new MobileSecurePayer();
        // bRet is only printed and logged; the payment outcome is handled later in mHandler.
        boolean bRet = msp.pay(data, mHandler, 1, context, false, callback);
        System.out.println(bRet);
        XLog.i("LLZF", "result: " + String.valueOf(bRet));
    }

    private static PayOrder constructPreCardPayOrder(String goodsName, String outer_trade_no, String valid_order, String oid_user,
                                                     String idno, String acctname, String money_order, String card_no, String no_agree, String bind_mobile,
                                                     long traderTime) {

        // traderTime is epoch milliseconds formatted in the device's default time zone; for
        // example, 0 becomes 19700101000000 under UTC.
        String dtOrder = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(traderTime));

        PayOrder order = new PayOrder();
        order.setBusi_partner("101001");

        order.setNo_order(outer_trade_no);
        order.setDt_order(dtOrder);
        order.setName_goods(goodsName);
        // An order whose goods name equals this literal gets an empty notify_url; every other
        // order uses AppConstants.token.
        if ("钱包冲值".equals(goodsName)) {
            order.setNotify_url("");
        } else {
            order.setNotify_url(AppConstants.token);
        }

        order.setSign_type("MD5");
        order.setValid_order(valid_order);
        order.setInfo_order(goodsName);
        order.setUser_id(oid_user);
        order.setId_no(idno);
        order.setAcct_name(acctname);
        order.setMoney_order(money_order);

        // An agreement number takes precedence: when no_agree is non-empty, the card number is
        // never set.
        if (!TextUtils.isEmpty(no_agree)) {
            order.setNo_agree(no_agree);
        } else {
            order.setCard_no(card_no);
        }

        order.setFlag_modify("0");
        // dtOrder is reused as the registration date inside the risk item, so both fields carry
        // the same timestamp.
        order.setRisk_item(constructRiskItem(no_agree, bind_mobile, oid_user, acctname, idno, dtOrder));

        order.setOid_partner("YOUR_OID_PARTNER");

        // Signing must stay last: the fields set above feed sortParam, and a field set after this
        // point would not be covered by the signature.
        String signBefore = BaseHelper.sortParam(order);
        XLog.i("LLZF", "sign_before: " + signBefore);
        String sign = Md5Algorithm.getInstance().sign(signBefore, "YOUR_MD5_KEY");

        XLog.i("LLZF", "sign_after: " + sign);
        order.setSign(sign);
        return order;
    }

    /**
     * 构建风控参数
     */
    private static String constructRiskItem(String noAgree, String bindMobile, String oid_user, String acctname, String idno, String dtOrder) {
        // org.json removes a key when put is given a null value, so null arguments simply drop out
        // of the risk JSON.
        JSONObject objRiskItem = new JSONObject();
        try {
            objRiskItem.put("frms_ware_category", "2009");
            objRiskItem.put("user_info_mercht_userno", oid_user);
            objRiskItem.put("user_info_bind_phone", bindMobile);
            objRiskItem.put("user_info_dt_register", dtOrder);
            objRiskItem.put("user_info_full_name", acctname);
            objRiskItem.put("user_info_id_type", "0");
            objRiskItem.put("user_info_id_no", idno);
            objRiskItem.put("user_info_identify_state", "0");
        } catch (Exception e) {

            e.printStackTrace();
        }

        String strRiskItem = objRiskItem.toString();
        return strRiskItem;
    }

    /**
     * onPaySuccess is called only for ret_code "0000", and only when onBack has not already
     * claimed the reply.
     */
    public interface CallBack extends Serializable {
        /**
         * @return 是否拦截
         */
        public boolean onBack(String retCode, String retMsg, JSONObject objContent);

        public void onPaySuccess(JSONObject objContent);
    }
}
