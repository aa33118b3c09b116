// Stand-in for the app's REST backend (see BackendServer): orders, payments, wallet, bank cards, investments, coupons.
// Charging a bank card is a payment gateway's work: such a charge is answered as not paid unless a test has
// called BackendServer.setCardChargePaid(true). Wallet-balance payments are the backend's own bookkeeping.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Store.Card;
import server.Store.Code;
import server.Store.Coupon;
import server.Store.Investment;
import server.Store.Order;
import server.Store.Project;
import server.Store.User;
import server.Store.WalletTx;

/** Trade routes of the backend stand-in. */
class TradeRoutes extends Api {

    static final int PAY_CARD = 0;
    static final int PAY_WALLET = 3;
    static final int PAY_SMS = 4;
    static final int ACTION_PAID = 3;
    static final int NOT_PAID = 10003;

    final Store st;
    final UserRoutes users;

    TradeRoutes(Store st, UserRoutes users) {
        this.st = st;
        this.users = users;
    }

    User auth(Req r) {
        return UserRoutes.auth(st, r);
    }

    void register(Map<String, Route> m) {
        m.put("user/payWayList", this::payWays);
        m.put("project/investV2", r -> order(r, "invest"));
        m.put("user/walletRecharge", r -> order(r, "wallet"));
        m.put("project/getPayValidateCode", this::payCode);
        m.put("user/payWait", this::payWait);
        m.put("user/paySuccess", this::paySuccess);
        m.put("user/walletPaySuccess", this::walletPaySuccess);
        m.put("user/queryBindBankCard", r -> {
            if (!r.has("token")) throw new ApiError(NO_CARD, "尚未绑定银行卡"); // logged out: no cards, the new-card form
            List<Object> l = new ArrayList<>();
            for (Card c : st.cardsOf(auth(r))) l.add(cardBean(c));
            if (l.isEmpty()) throw new ApiError(NO_CARD, "尚未绑定银行卡");
            return l;
        });
        m.put("user/queryBankCardDetail", this::cardDetail);
        m.put("user/getBankAddress", r -> {
            Card c = ownCard(auth(r), r.str("bankCardNo"));
            return obj("bankCardNo", c.bankCardNo, "bankCode", c.bankCode, "bankName", c.bankName,
                    "areaId", c.areaId, "area", c.area, "bankAddress", c.bankAddress);
        });
        m.put("user/bindBranchBankName", r -> {
            Card c = ownCard(auth(r), r.str("bankCardNo"));
            c.bankAddress = r.str("bankAddress", "");
            c.area = r.str("area", "");
            c.areaId = r.str("areaId", "");
            return "支行信息已保存";
        });
        m.put("user/myWallet", this::wallet);
        m.put("user/walletDetail", r -> walletTxs(r, r.num("type", 1)));
        m.put("user/walletInterestDetail", r -> walletTxs(r, 3));
        m.put("user/walletRateLine", r -> {
            JsonArray rates = st.seed.getAsJsonObject("walletProject").getAsJsonArray("rates");
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                long day = st.now() - (6 - i) * Store.DAY;
                l.add(obj("addTime", Store.day(day), "rate", rates.get(i % rates.size()).getAsFloat()));
            }
            return l;
        });
        m.put("user/preWithdrawalTip", this::withdrawalTip);
        m.put("user/preWithdrawal", r -> {
            User u = auth(r);
            Card c = cardById(u, r.lng("bankId", -1));
            return obj("mostWithdrawal", mostWithdrawal(u, c), "withdrawalCount", withdrawalsLeft(u),
                    "walletTotle", round2(u.wallet));
        });
        m.put("user/walletWithdrawal", this::withdraw);
        m.put("user/queryInvestDetailV2", this::investList);
        m.put("user/queryAllInvestDetail", this::investList);
        m.put("user/allInterestDetail", this::allIncome);
        m.put("user/dueDetail", this::dueDetail);
        m.put("user/changeRepaymentWay", r -> {
            Investment i = ownInvestment(auth(r), r.lng("dueDetailId", -1));
            i.toWallet = i.toWallet == 1 ? 0 : 1;
            return i.toWallet == 1 ? "回款将转入钱包" : "回款将返回银行卡";
        });
        m.put("user/queryUserCouponList", this::couponList);
        m.put("user/queryUserCouponDetail", r -> {
            User u = auth(r);
            Coupon c = st.coupon(r.lng("id", -1));
            if (c == null || c.userId != u.id) throw new ApiError(NOT_FOUND, "卡券不存在");
            return couponBean(c);
        });
        m.put("project/userCouponProject", this::couponProjects);
        m.put("user/projectInvestLog", r -> {
            long pid = r.lng("projectId", -1);
            List<Object> l = new ArrayList<>();
            List<Order> paid = new ArrayList<>();
            for (Order o : st.orders.values()) {
                if ("invest".equals(o.kind) && o.projectId == pid && "paid".equals(o.status)) paid.add(o);
            }
            Collections.reverse(paid);
            for (Order o : page(paid, r.page(), 10)) {
                User u = st.userById(o.userId);
                l.add(obj("username", Store.mask(u.mobile), "invSucc", (long) o.amount, "addTime", o.paidAt));
            }
            return l;
        });
    }

    // ---- pay ways and orders ----

    Object payWays(Req r) {
        if (!r.has("token")) throw new ApiError(NO_CARD, "尚未绑定银行卡"); // logged out: no cards, the new-card form
        User u = auth(r);
        long pid = r.lng("projectId", -1);
        List<Card> cards = st.cardsOf(u);
        if (cards.isEmpty() && (pid == -1 || u.wallet <= 0)) {
            throw new ApiError(NO_CARD, "尚未绑定银行卡");
        }
        String name = u.realName == null ? "" : u.realName;
        String idNo = u.idNo == null ? "" : u.idNo;
        List<Object> l = new ArrayList<>();
        for (Card c : cards) l.add(cardBean(c));
        if (pid != -1) {
            l.add(obj("id", 0, "bankName", "钱包余额", "bankCode", "WALLET", "payChannel", PAY_WALLET,
                    "walletMoney", round2(u.wallet), "acctName", name, "idNo", idNo, "payTypeDesc", "钱包支付",
                    "bankCardNo", "", "requestid", "", "bankCardBackground", ""));
        }
        l.add(obj("id", 0, "bankName", "新银行卡", "bankCode", "NEW", "payChannel", PAY_SMS, "acctName", name,
                "idNo", idNo, "payTypeDesc", "新卡支付", "bankCardNo", "", "requestid", "", "bankCardBackground", ""));
        return l;
    }

    /** investV2 and walletRecharge: a new order, or the SMS step that confirms one. */
    Object order(Req r, String kind) {
        st.settle();
        if (r.has("rechargeNo") && r.has("validatecode")) {
            return confirmSms(r);
        }
        String token = r.str("token");
        User caller = st.userByToken(token);
        if (token != null && caller == null) {
            throw new ApiError(BAD_TOKEN, "登录失败，重新登录");
        }
        int payWay = r.num("payWay", PAY_CARD);
        Project p = null;
        if ("invest".equals(kind)) {
            p = st.project(r.lng("id", -1));
            if (!p.onSale(st.now())) {
                throw new ApiError(LIMIT, p.status(st.now()) == 1 ? "项目尚未开售" : "项目已售罄");
            }
        } else if (payWay == PAY_WALLET) {
            throw new ApiError(BAD_REQUEST, "不支持的支付方式");
        }
        double amount = amount(r, p);

        User u = caller;
        boolean created = false;
        if (u == null) {
            if (payWay == PAY_WALLET) throw new ApiError(BAD_TOKEN, "登录失败，重新登录");
            String mobile = r.need("mobile");
            u = st.userByMobile(mobile);
            if (u == null) {
                if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_REQUEST, "手机号格式不正确");
                created = true;
            }
        }
        if (p != null && u != null) {
            checkProjectRules(u, p);
        }
        Coupon coupon = null;
        if (r.has("userCouponId") && p != null) {
            coupon = st.coupon(r.lng("userCouponId", -1));
            if (coupon == null || u == null || coupon.userId != u.id || !coupon.fits(p, amount, st.now())) {
                throw new ApiError(LIMIT, "所选卡券不可用于本次投资");
            }
        }
        Card card = null;
        if (payWay != PAY_WALLET) {
            String cardNo = r.need("bankCardNo").replace(" ", "");
            card = u == null ? null : st.cardByNo(u, cardNo);
            if (card == null) {
                for (Card c : st.cards) {
                    if (c.bankCardNo.equals(cardNo)) throw new ApiError(BAD_REQUEST, "该银行卡已被其他账户绑定");
                }
                if (u != null && st.cardsOf(u).size() >= st.seed.getAsJsonObject("appConfig").get("bankCardMax").getAsInt()) {
                    throw new ApiError(LIMIT, "绑定银行卡数量已达上限");
                }
                if (!cardNo.matches("\\d{12,19}")) throw new ApiError(BAD_REQUEST, "银行卡号格式不正确");
                String idNo = r.need("cardNo");
                r.need("realName");
                users.checkIdNo(u, idNo);
                if (u != null && u.idNo != null && !u.idNo.equalsIgnoreCase(idNo)) {
                    throw new ApiError(BAD_REQUEST, "身份证号与账户实名信息不一致");
                }
            }
        }
        if (created) {
            u = st.createUser(r.need("mobile"));
        }

        Order o = new Order();
        o.rechargeNo = "R" + st.newId() + String.format("%03d", st.random.nextInt(1000));
        o.kind = kind;
        o.userId = u.id;
        o.projectId = p == null ? -1 : p.id;
        o.amount = amount;
        o.payWay = payWay;
        o.couponId = coupon == null ? 0 : coupon.id;
        o.bankCardNo = card != null ? card.bankCardNo : r.str("bankCardNo") == null ? null : r.str("bankCardNo").replace(" ", "");
        o.realName = card != null ? card.acctName : r.str("realName");
        o.idNo = card != null ? card.idNo : r.str("cardNo");
        o.mobile = card != null ? card.mobile : r.str("mobile", u.mobile);
        o.requestid = card != null ? card.requestid : "";
        o.createdAt = st.now();
        o.newUser = caller == null;
        st.orders.put(o.rechargeNo, o);
        if (p != null) {
            p.able -= amount; // reserved until paid or failed
        }
        if (payWay == PAY_WALLET) {
            if (u.wallet < amount) {
                st.fail(o);
                throw new ApiError(LIMIT, "钱包余额不足，可用 " + money(u.wallet) + " 元");
            }
            u.wallet = round2(u.wallet - amount);
            st.addTx(u, 2, 1, 2, "购买" + p.s("title"), -amount);
            complete(o, null);
            return investResult(o, u, ACTION_PAID, token);
        }
        if (payWay == PAY_SMS) {
            o.status = "sms";
            issuePayCode(o);
        }
        return investResult(o, u, payWay == PAY_SMS ? PAY_SMS : PAY_CARD, caller == null ? "" : token);
    }

    double amount(Req r, Project p) {
        String s = r.need("amount");
        long amount;
        try {
            amount = new java.math.BigDecimal(s.trim()).longValueExact(); // "500" or "500.0" (the wallet form sends the latter)
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ApiError(LIMIT, "请输入整数金额");
        }
        if (p == null) {
            JsonObject w = st.seed.getAsJsonObject("walletProject");
            if (amount < w.get("moneyMin").getAsLong()) throw new ApiError(LIMIT, "转入金额不能低于 " + w.get("moneyMin").getAsLong() + " 元");
            return amount;
        }
        long min = (long) p.d("moneyMin");
        long max = (long) p.d("moneyMax");
        double cap = max > 0 ? Math.min(max, p.able) : p.able;
        if (amount < min) throw new ApiError(LIMIT, "起投金额为 " + min + " 元");
        if (amount > cap) throw new ApiError(LIMIT, max > 0 && max <= p.able ? "单笔最多可投 " + max + " 元" : "项目剩余可投 " + (long) p.able + " 元");
        return amount;
    }

    void checkProjectRules(User u, Project p) {
        int mine = 0, all = 0;
        for (Investment i : st.investmentsOf(u)) {
            all++;
            if (i.projectId == p.id) mine++;
        }
        if (p.b("newUserOnly") && all > 0) throw new ApiError(LIMIT, "该项目仅限新用户首次投资");
        int limit = (int) p.d("perUserLimit");
        if (limit > 0 && mine >= limit) throw new ApiError(LIMIT, "该项目每人限购 " + limit + " 次");
    }

    Map<String, Object> investResult(Order o, User u, int action, String token) {
        return obj("id", u.id, "token", token == null ? "" : token, "rechargeNo", o.rechargeNo, "action", action,
                "validOrder", "30", "noAgree", o.requestid == null ? "" : o.requestid, "tradeTime", o.createdAt,
                "amount", o.amount, "payStatus", "paid".equals(o.status) ? 1 : 0);
    }

    void issuePayCode(Order o) {
        Code c = new Code();
        c.key = o.rechargeNo;
        c.code = st.sixDigits();
        c.sentAt = st.now();
        o.payCode = c;
        System.out.println("[backend] pay SMS code for order " + o.rechargeNo + " (" + o.mobile + "): " + c.code);
    }

    Object payCode(Req r) {
        Order o = st.orders.get(r.need("rechargeNo"));
        if (o == null || !"sms".equals(o.status)) {
            return obj("errorCode", "1001", "errorMsg", "订单不存在或已处理");
        }
        if (o.payCode != null && !o.payCode.used && st.now() - o.payCode.sentAt < Store.SMS_RESEND) {
            return obj("errorCode", "1002", "errorMsg", "验证码已发送，请稍后再试");
        }
        issuePayCode(o);
        return obj("errorCode", "0000", "errorMsg", "验证码已发送至 " + Store.mask(o.mobile));
    }

    /** SMS step: the code is checked, then the card is charged (billing: unpaid unless a test allows it). */
    Object confirmSms(Req r) {
        Order o = st.orders.get(r.need("rechargeNo"));
        if (o == null) throw new ApiError(NOT_FOUND, "订单不存在");
        User u = st.userById(o.userId);
        if ("paid".equals(o.status)) return investResult(o, u, ACTION_PAID, tokenFor(r, u));
        if (!"sms".equals(o.status)) throw new ApiError(BAD_REQUEST, "订单已失效，请重新下单");
        Code c = o.payCode;
        if (c == null || c.used || !c.code.equals(r.str("validatecode")) || st.now() - c.sentAt > Store.SMS_VALID) {
            throw new ApiError(BAD_REQUEST, "短信验证码错误");
        }
        c.used = true;
        if (!charge(o)) {
            st.fail(o);
            throw new ApiError(NOT_PAID, "银行卡扣款未成功，订单未支付");
        }
        complete(o, null);
        return investResult(o, u, ACTION_PAID, tokenFor(r, u));
    }

    String tokenFor(Req r, User u) {
        User caller = st.userByToken(r.str("token"));
        return caller != null && caller.id == u.id ? r.str("token") : st.issueToken(u);
    }

    /** The payment gateway's answer for a card charge. */
    boolean charge(Order o) {
        return st.cardChargePaid;
    }

    Order ownOrder(Req r) {
        Order o = st.orders.get(r.need("rechargeNo"));
        if (o == null || o.userId != r.lng("userId", -1)) throw new ApiError(NOT_FOUND, "订单不存在");
        return o;
    }

    /** Settles a card order if the gateway says it is paid; false while it is not. */
    boolean tryPaid(Order o, String tradeNo) {
        if ("paid".equals(o.status)) return true;
        if ("failed".equals(o.status)) throw new ApiError(NOT_PAID, "订单支付失败");
        if (!charge(o)) return false;
        complete(o, tradeNo);
        return true;
    }

    /** pay/notify (the order's notify_url): the gateway's word is checked against the charge itself. */
    Map<String, Object> gatewayNotify(Req r) {
        Order o = st.orders.get(r.str("no_order", r.str("rechargeNo", "")));
        if (o == null) return obj("ret_code", "9999", "ret_msg", "订单不存在");
        if (!"SUCCESS".equalsIgnoreCase(r.str("result_pay", "SUCCESS"))) return obj("ret_code", "0000", "ret_msg", "已记录");
        boolean paid;
        try {
            paid = tryPaid(o, r.str("oid_paybill"));
        } catch (ApiError e) {
            paid = false;
        }
        return paid ? obj("ret_code", "0000", "ret_msg", "交易成功") : obj("ret_code", "9999", "ret_msg", "订单未支付");
    }

    Object payWait(Req r) {
        Order o = ownOrder(r);
        if (!tryPaid(o, r.str("tradeNo"))) return "";
        return st.issueToken(st.userById(o.userId));
    }

    Object paySuccess(Req r) {
        Order o = ownOrder(r);
        if (!"invest".equals(o.kind)) throw new ApiError(BAD_REQUEST, "订单类型错误");
        if (!tryPaid(o, r.str("tradeNo"))) throw new ApiError(NOT_PAID, "订单尚未支付");
        User u = st.userById(o.userId);
        Project p = st.projects.get(o.projectId);
        Investment inv = null;
        for (Investment i : st.investments) if (i.id == o.investmentId) inv = i;
        List<Object> envelopes = new ArrayList<>();
        if (inv != null && inv.cashBack > 0) {
            envelopes.add(obj("title", "红包返现", "amount", money(inv.cashBack)));
        }
        JsonObject banner = null;
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("position").getAsInt() == 1) banner = e.getAsJsonObject();
        }
        JsonObject cfg = st.seed.getAsJsonObject("appConfig");
        return obj("projectTitle", p.s("title"), "projectInterestRate", inv == null ? p.d("userInterest") : inv.rate + inv.extraRate,
                "investAmount", o.amount, "investInterest", inv == null ? 0 : inv.interest(p), "toWallet", u.toWallet,
                "toWalletUISwitch", 1, "toWalletRedenvelope",
                money((o.amount + (inv == null ? 0 : inv.interest(p))) * st.walletRate() / 100.0 / 365.0), // a day's wallet income
                "token", st.issueToken(u),
                "advertisement", banner, "redenvelopes", envelopes, "inviteInfo", st.seed.get("inviteFriendInfo").getAsString(),
                "inviteInfoDesc", "好友首投后双方均得红包",
                "footModules", obj("btnTitle", cfg.get("investButtonText").getAsString(), "imagesUrl", cfg.get("iconUrl").getAsString(),
                        "redirectUrl", cfg.get("investUrl").getAsString()));
    }

    Object walletPaySuccess(Req r) {
        Order o = ownOrder(r);
        if (!"wallet".equals(o.kind)) throw new ApiError(BAD_REQUEST, "订单类型错误");
        if (!tryPaid(o, r.str("tradeNo"))) throw new ApiError(NOT_PAID, "订单尚未支付");
        return obj("investAmount", money(o.amount), "walletTotle", round2(st.userById(o.userId).wallet));
    }

    /** A paid order: the card is bound, the investment or the wallet credit is booked, the coupon used. */
    void complete(Order o, String tradeNo) {
        long now = st.now();
        o.status = "paid";
        o.paidAt = now;
        o.tradeNo = tradeNo != null ? tradeNo : "T" + st.newId();
        User u = st.userById(o.userId);
        Card card = null;
        if (o.payWay != PAY_WALLET) {
            if (u.realName == null) u.realName = o.realName;
            if (u.idNo == null) u.idNo = o.idNo;
            card = st.cardByNo(u, o.bankCardNo);
            if (card == null) {
                JsonObject b = st.bin(o.bankCardNo);
                card = new Card();
                card.id = st.newId();
                card.userId = u.id;
                card.bankCardNo = o.bankCardNo;
                card.bankName = b.get("bankName").getAsString();
                card.bankCode = b.get("bankCode").getAsString();
                card.background = b.get("background").getAsString();
                card.limitTimes = b.get("limitTimes").getAsInt();
                card.limitDay = b.get("limitDay").getAsInt();
                card.limitMonth = b.get("limitMonth").getAsInt();
                card.acctName = o.realName;
                card.idNo = o.idNo;
                card.mobile = o.mobile;
                card.requestid = "A" + card.id;
                card.payChannel = PAY_CARD; // a bound card pays by card; 4 (the SMS step) marks the new-card entry
                card.payTypeDesc = "快捷支付";
                st.cards.add(card);
            }
        }
        if ("wallet".equals(o.kind)) {
            u.wallet = round2(u.wallet + o.amount);
            st.addTx(u, 1, 2, 2, "钱包转入", o.amount);
            st.addNotice(u, "钱包转入 " + money(o.amount) + " 元成功", 10, "");
            st.addInbox(u, "钱包转入成功", "您已成功转入 " + money(o.amount) + " 元");
            return;
        }
        Project p = st.projects.get(o.projectId);
        Investment i = new Investment();
        i.id = st.newId();
        i.userId = u.id;
        i.projectId = p.id;
        i.rechargeNo = o.rechargeNo;
        i.amount = o.amount;
        i.rate = p.d("userInterest");
        for (JsonElement e : p.seed.getAsJsonArray("hikeRateRules")) {
            JsonObject h = e.getAsJsonObject();
            double min = h.get("min").getAsDouble(), max = h.get("max").getAsDouble();
            if (o.amount >= min && (max <= 0 || o.amount < max)) i.extraRate = h.get("additionalInterest").getAsDouble();
        }
        i.addTime = now;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        i.interestStart = c.getTimeInMillis() + Store.DAY;
        i.dueTime = i.interestStart + (long) p.d("duration") * Store.DAY;
        i.fromWallet = o.payWay == PAY_WALLET ? 1 : 0;
        i.toWallet = u.toWallet;
        i.cardId = card == null ? 0 : card.id;
        if (o.couponId > 0) {
            Coupon cp = st.coupon(o.couponId);
            cp.status = 2;
            cp.usedBy = o.rechargeNo;
            i.couponId = cp.id;
            if (cp.type() == 1) {
                i.extraRate += cp.d("rate");
            } else if (cp.type() == 2 || cp.type() == 3) {
                i.cashBack = cp.d("amount");
                u.wallet = round2(u.wallet + i.cashBack);
                st.addTx(u, 1, 3, 2, "红包返现", i.cashBack);
            }
        }
        st.investments.add(i);
        o.investmentId = i.id;
        p.investTimes++;
        st.addNotice(u, "您已成功投资" + p.s("title") + " " + money(o.amount) + " 元", 6, "{\"id\":" + p.id + "}");
        st.addInbox(u, "投资成功", "您已成功投资" + p.s("title") + " " + money(o.amount) + " 元");
    }

    // ---- cards ----

    Map<String, Object> cardBean(Card c) {
        return obj("id", c.id, "bankName", c.bankName, "bankCode", c.bankCode, "bankCardNo", c.bankCardNo,
                "acctName", c.acctName, "idNo", c.idNo, "requestid", c.requestid, "payChannel", c.payChannel,
                "payTypeDesc", c.payTypeDesc, "bankCardBackground", c.background, "areaId", c.areaId, "area", c.area,
                "bankAddress", c.bankAddress, "isNeedPerfect", c.bankAddress.isEmpty() ? 1 : 0, "walletMoney", 0);
    }

    Card ownCard(User u, String no) {
        Card c = no == null ? null : st.cardByNo(u, no.replace(" ", ""));
        if (c == null) throw new ApiError(NO_CARD, "银行卡不存在");
        return c;
    }

    Card cardById(User u, long id) {
        for (Card c : st.cardsOf(u)) if (c.id == id) return c;
        throw new ApiError(NO_CARD, "银行卡不存在");
    }

    Object cardDetail(Req r) {
        User u = auth(r);
        Card c = cardById(u, r.lng("id", -1));
        return obj("id", c.id, "userId", u.id, "bankName", c.bankName, "bankCode", c.bankCode, "bankCardNo", c.bankCardNo,
                "acctName", c.acctName, "mobile", c.mobile, "idNo", c.idNo, "mostWithdrawal", mostWithdrawal(u, c),
                "limitTimes", c.limitTimes, "limitDay", c.limitDay, "limitMonth", c.limitMonth,
                "payTypeDesc", c.payTypeDesc, "bankCardBackground", c.background);
    }

    // ---- wallet ----

    double mostWithdrawal(User u, Card c) {
        return round2(Math.min(u.wallet, c.limitTimes));
    }

    int withdrawalsLeft(User u) {
        String today = Store.day(st.now());
        int used = today.equals(u.withdrawDay) ? u.withdrawCount : 0;
        return Math.max(0, st.seed.get("withdrawalsPerDay").getAsInt() - used);
    }

    Object withdraw(Req r) {
        User u = auth(r);
        Card c = cardById(u, r.lng("bankId", -1));
        double amount = r.dbl("amount", 0);
        if (amount <= 0) throw new ApiError(BAD_REQUEST, "请输入提现金额");
        if (withdrawalsLeft(u) <= 0) throw new ApiError(LIMIT, "今日提现次数已用完");
        if (amount > mostWithdrawal(u, c)) throw new ApiError(LIMIT, "最多可提现 " + money(mostWithdrawal(u, c)) + " 元");
        String today = Store.day(st.now());
        if (!today.equals(u.withdrawDay)) {
            u.withdrawDay = today;
            u.withdrawCount = 0;
        }
        u.withdrawCount++;
        u.wallet = round2(u.wallet - amount);
        String tail = c.bankCardNo.substring(c.bankCardNo.length() - 4);
        st.addTx(u, 2, 3, 1, "提现至" + c.bankName + "(" + tail + ")", -amount);
        st.addNotice(u, "提现 " + money(amount) + " 元申请已提交", 10, "");
        return "提现申请已提交，预计1个工作日内到账";
    }

    Object wallet(Req r) {
        User u = auth(r);
        st.settle();
        long now = st.now();
        String yesterday = Store.day(now - Store.DAY);
        double yest = 0, week = 0, month = 0;
        for (WalletTx t : st.walletTxs) {
            if (t.userId != u.id || t.type != 3) continue;
            if (Store.day(t.interestTime).equals(yesterday)) yest += t.interest;
            if (now - t.interestTime <= 7 * Store.DAY) week += t.interest;
            if (now - t.interestTime <= 30 * Store.DAY) month += t.interest;
        }
        JsonObject w = st.seed.getAsJsonObject("walletProject");
        return obj("title", w.get("walletName").getAsString(), "walletTotle", round2(u.wallet),
                "walletInterestTotle", round2(u.walletInterest), "yesterdayInterest", round2(yest),
                "yesterdayInterestRate", st.walletRate(), "monthInterest", round2(month), "weekInterest", round2(week));
    }

    Object walletTxs(Req r, int type) {
        User u = auth(r);
        st.settle();
        List<WalletTx> l = new ArrayList<>();
        for (WalletTx t : st.walletTxs) if (t.userId == u.id && t.type == type) l.add(t);
        Collections.reverse(l);
        List<Object> out = new ArrayList<>();
        for (WalletTx t : page(l, r.page(), 10)) {
            int status = t.status;
            if (t.type == 2 && status == 3 && st.now() - t.addTime > Store.DAY) status = 1;
            out.add(obj("title", t.title, "type", t.type, "addTime", t.addTime, "interestTime", t.interestTime,
                    "status", status, "payStatus", t.payStatus, "value", round2(t.value), "interest", round2(t.interest)));
        }
        return out;
    }

    Object withdrawalTip(Req r) {
        User u = st.userByToken(r.str("token"));
        List<Object> usable = new ArrayList<>();
        if (u != null) {
            for (Coupon c : st.coupons) if (c.userId == u.id && c.status(st.now()) == 1) usable.add(couponBean(c));
        }
        boolean tip = u != null && u.wallet > 0 && !usable.isEmpty();
        return obj("isTip", tip ? -1 : 0, "title", "您还有未使用的卡券", "desc",
                "转出前可先使用卡券投资，收益更高", "coupons", usable);
    }

    // ---- investments ----

    Investment ownInvestment(User u, long id) {
        for (Investment i : st.investments) if (i.id == id && i.userId == u.id) return i;
        throw new ApiError(NOT_FOUND, "投资记录不存在");
    }

    int investStatus(Investment i) {
        long now = st.now();
        if (i.settled) return 4;
        if (now < i.interestStart) return 2;
        if (now < i.dueTime) return 6;
        return 5;
    }

    Map<String, Object> investBean(Investment i) {
        Project p = st.projects.get(i.projectId);
        Card c = null;
        for (Card k : st.cards) if (k.id == i.cardId) c = k;
        int status = investStatus(i);
        String[] desc = {"", "", "购买成功", "", "还款成功", "正在还款", "计息中"};
        long dueDay = Math.max(0, (i.dueTime - st.now() + Store.DAY - 1) / Store.DAY);
        boolean commented = st.comments.containsKey(i.rechargeNo);
        double interest = i.interest(p);
        return obj("id", i.id, "projectTitle", p.s("title"), "projectId", p.id, "termType", 1, "bowType", 0,
                "status", status, "userInterest", i.rate + i.extraRate, "dayIncrement", 0, "invSucc", i.amount,
                "addTime", i.addTime, "fundInterest", i.settled ? interest : 0, "btnTitle", commented ? "已评价" : "评价",
                "fromWallet", i.fromWallet, "rechargeNo", i.rechargeNo, "bankName", c == null ? "钱包" : c.bankName,
                "bankCode", c == null ? "WALLET" : c.bankCode, "cardNo", c == null ? "" : Store.maskCard(c.bankCardNo),
                "toWallet", i.toWallet, "investDetailId", i.id, "interestDesc", p.s("interestDesc"),
                "waitInterest", i.settled ? 0 : interest, "statusDesc", desc[status], "dueDay", dueDay);
    }

    Object investList(Req r) {
        User u = auth(r);
        st.settle();
        String day = r.str("currentDay");
        List<Investment> l = new ArrayList<>();
        for (Investment i : st.investmentsOf(u)) {
            if (day == null || sameDay(i.dueTime, day)) l.add(i);
        }
        Collections.reverse(l);
        List<Object> out = new ArrayList<>();
        for (Investment i : page(l, r.page(), 10)) out.add(investBean(i));
        return out;
    }

    /** currentDay as epoch ms, yyyy-MM-dd or yyyyMMdd. */
    static boolean sameDay(long t, String day) {
        if (day.matches("\\d{10,}")) return Store.day(t).equals(Store.day(Long.parseLong(day)));
        return Store.day(t).replace("-", "").equals(day.replace("-", "").replace("/", ""));
    }

    Object allIncome(Req r) {
        User u = auth(r);
        st.settle();
        List<Object> rows = new ArrayList<>();
        double sum = 0;
        if (u.walletInterest > 0) {
            rows.add(incomeRow(-1, "钱包收益", u.walletInterest, -1, u.createdAt));
            sum += u.walletInterest;
        }
        List<Investment> l = st.investmentsOf(u);
        Collections.reverse(l);
        for (Investment i : l) {
            Project p = st.projects.get(i.projectId);
            if (i.cashBack > 0) {
                rows.add(incomeRow(-3, "红包返现", i.cashBack, -1, i.addTime));
                sum += i.cashBack;
            }
            if (i.settled) {
                rows.add(incomeRow(p.id, p.s("title"), i.interest(p), i.id, i.dueTime));
                sum += i.interest(p);
            }
        }
        return obj("allInterest", money(sum), "ddbList", page(rows, r.page(), 10));
    }

    Map<String, Object> incomeRow(long projectId, String title, double interest, long detailId, long time) {
        return obj("id", detailId, "projectId", projectId, "projectTitle", title, "fundInterest", round2(interest),
                "investDetailId", detailId, "addTime", time, "termType", 1, "status", 4, "statusDesc", "已到账");
    }

    Object dueDetail(Req r) {
        User u = auth(r);
        st.settle();
        Investment i = ownInvestment(u, r.lng("investDetailId", -1));
        Project p = st.projects.get(i.projectId);
        Card c = null;
        for (Card k : st.cards) if (k.id == i.cardId) c = k;
        double interest = i.interest(p);
        List<Object> dues = new ArrayList<>();
        int months = (int) p.d("repaymentType") == 2 ? Math.max(1, (int) p.d("duration") / 30) : 1;
        for (int k = 1; k <= months; k++) {
            long due = k == months ? i.dueTime : i.interestStart + k * 30L * Store.DAY;
            double part = round2(interest / months) + (k == months ? i.amount : 0);
            boolean paid = st.now() >= due;
            dues.add(obj("id", i.id, "status", paid ? 2 : 1, "dueDate", Store.day(due), "statusDesc", paid ? "已回款" : "待回款",
                    "dueAmount", money(part), "gray", paid ? 1 : 0));
        }
        return obj("projectTitle", p.s("title"), "projectId", p.id, "toWallet", i.toWallet,
                "bankCode", c == null ? "WALLET" : c.bankCode, "cardNo", c == null ? "" : Store.maskCard(c.bankCardNo),
                "fromWallet", i.fromWallet, "fromWalletTip", i.fromWallet == 1 ? "本金来自钱包" : "",
                "moneyStatus", i.settled ? "已回款" : "待回款", "toWalletUISwitch", 1,
                "toWalletRedenvelope", "回款转入钱包，继续享受每日收益", "dueBeanList", dues);
    }

    // ---- coupons ----

    Map<String, Object> couponBean(Coupon c) {
        JsonObject t = c.tpl;
        return obj("id", c.id, "title", t.get("title").getAsString(), "type", c.type(), "rate", c.d("rate"),
                "amount", c.d("amount"), "startTime", c.startTime, "endTime", c.endTime,
                "dayLowerLimit", c.d("dayLowerLimit"), "dayUpperLimit", c.d("dayUpperLimit"),
                "amountLowerLimit", c.d("amountLowerLimit"), "amountUpperLimit", c.d("amountUpperLimit"),
                "status", c.status(st.now()), "gainTime", c.gainTime, "tag", t.get("tag").getAsString(),
                "brief", t.get("brief").getAsString(), "desc", t.get("desc").getAsString(),
                "image", t.get("image").getAsString(), "redemptionCode", c.redemptionCode);
    }

    Object couponList(Req r) {
        User u = st.userByToken(r.str("token"));
        List<Object> out = new ArrayList<>();
        if (u == null) {
            if (r.has("token")) throw new ApiError(BAD_TOKEN, "登录失败，重新登录");
            return out;
        }
        int status = r.num("status", 1);
        int type = r.num("type", 0);
        Project p = r.has("projectId") ? st.projects.get(r.lng("projectId", -1)) : null;
        double amount = r.dbl("investAmount", -1);
        long now = st.now();
        List<Coupon> l = new ArrayList<>();
        for (Coupon c : st.coupons) {
            if (c.userId != u.id || c.status(now) != status) continue;
            if (type > 0 && c.type() != type) continue;
            if (p != null && !c.fits(p, amount, now)) continue;
            l.add(c);
        }
        for (Coupon c : page(l, r.page(), 10)) out.add(couponBean(c));
        return out;
    }

    Object couponProjects(Req r) {
        Coupon c = st.coupon(r.lng("userCouponId", -1));
        if (c == null) throw new ApiError(NO_PROJECTS, "卡券不存在");
        List<Object> fit = new ArrayList<>();
        List<Project> l = new ArrayList<>();
        for (Project p : st.projects.values()) {
            if (p.onSale(st.now()) && c.fits(p, -1, st.now())) l.add(p);
        }
        for (Project p : page(l, r.page(), 10)) fit.add(ContentRoutes.projectBean(st, p, st.userById(c.userId)));
        if (fit.isEmpty()) throw new ApiError(NO_PROJECTS, "暂无可用项目");
        return obj("categoryId", 1, "categoryName", "可用项目", "categoryDesc", "", "orientation", "horizontal", "spList", fit);
    }
}
