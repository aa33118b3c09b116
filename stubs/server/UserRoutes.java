// Stand-in for the app's REST backend (see BackendServer): account routes (SMS login, profile, pay password, version, lottery).
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import server.Store.Card;
import server.Store.Code;
import server.Store.Coupon;
import server.Store.Inbox;
import server.Store.Investment;
import server.Store.Project;
import server.Store.User;

/** user/... account routes. */
class UserRoutes extends Api {

    final Store st;

    UserRoutes(Store st) {
        this.st = st;
    }

    /** The user of the request's token; a missing or unknown token is refused with 21013. */
    static User auth(Store st, Req r) {
        User u = st.userByToken(r.str("token"));
        if (u == null) {
            throw new ApiError(BAD_TOKEN, "登录失败，重新登录");
        }
        return u;
    }

    void register(Map<String, Route> m) {
        m.put("user/getSmsCode", this::smsCode);
        m.put("user/userInvitation", r -> {
            List<Object> out = new java.util.ArrayList<>();
            for (User f : invited(auth(st, r))) out.add(obj("addTime", f.createdAt, "invitedPhone", f.mobile));
            return page(out, r.page(), 10);
        });
        m.put("user/userStoneMoneyDetail", this::stoneMoney);
        m.put("user/login", this::login);
        m.put("user/logout", r -> {
            auth(st, r);
            st.tokens.remove(r.str("token"));
            return "已退出登录";
        });
        m.put("user/checkToken", r -> {
            auth(st, r);
            return "ok";
        });
        m.put("user/userInfo", r -> userBean(auth(st, r), r.str("token")));
        m.put("user/userAccountV2", r -> userBean(auth(st, r), r.str("token")));
        m.put("user/getToWallet", r -> userBean(auth(st, r), r.str("token")));
        m.put("user/toWallet", r -> {
            User u = auth(st, r);
            u.toWallet = u.toWallet == 1 ? 0 : 1;
            return u.toWallet;
        });
        m.put("user/updateUserAvatar", r -> {
            User u = auth(st, r);
            u.avatar = r.need("avatar");
            return "头像已更新";
        });
        m.put("user/exitIdNo", r -> {
            String idNo = r.need("idNo");
            User me = st.userByToken(r.str("token"));
            checkIdNo(me, idNo);
            return "身份证号可用";
        });
        m.put("user/setPayPasswrod", r -> {
            User u = auth(st, r);
            String pwd = r.need("payPassword");
            if (u.payPwdHash != null) {
                throw new ApiError(BAD_REQUEST, "已设置交易密码");
            }
            u.payPwdHash = Store.hash(pwd);
            return userBean(u, r.str("token"));
        });
        m.put("user/verifyPayPassword", r -> {
            User u = auth(st, r);
            if (u.payPwdHash == null || !u.payPwdHash.equals(Store.hash(r.str("payPassword", "")))) {
                throw new ApiError(WRONG_PAY_PASSWORD, "交易密码错误");
            }
            return "验证通过";
        });
        m.put("user/modifyPayPasswrod", r -> {
            User u = auth(st, r);
            if (u.payPwdHash == null || !u.payPwdHash.equals(Store.hash(r.str("old", "")))) {
                throw new ApiError(WRONG_PAY_PASSWORD, "原交易密码错误");
            }
            String n = r.str("newPassword", "");
            u.payPwdHash = n.isEmpty() ? null : Store.hash(n);
            return userBean(u, r.str("token"));
        });
        m.put("user/reportSuggest", r -> {
            User u = st.userByToken(r.str("token"));
            st.feedback.add(stringMap("userId", u == null ? "" : String.valueOf(u.id), "content", r.need("content"),
                    "contactWay", r.str("contactWay", ""), "deviceType", r.str("deviceType", "")));
            return "感谢您的反馈";
        });
        m.put("user/checkVersion", this::checkVersion);
        m.put("user/lottery", this::lottery);
        m.put("user/showParade", r -> {
            User u = st.userByToken(r.str("token"));
            String url = st.seed.get("paradeUrl").getAsString() + (u == null ? "" : "?inviter=" + u.id);
            return obj("paradeUrl", url, "md5", Store.hash(url).substring(0, 32));
        });
    }

    Object smsCode(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "手机号格式不正确");
        }
        Code old = st.smsCodes.get(mobile);
        long now = st.now();
        if (old != null && !old.used && now - old.sentAt < Store.SMS_RESEND) {
            throw new ApiError(BAD_REQUEST, "验证码已发送，请" + ((Store.SMS_RESEND - (now - old.sentAt)) / 1000 + 1) + "秒后重试");
        }
        Code c = new Code();
        c.key = mobile;
        c.code = st.sixDigits();
        c.sentAt = now;
        st.smsCodes.put(mobile, c);
        System.out.println("[backend] SMS code for " + mobile + ": " + c.code);
        return "验证码已发送至 " + Store.mask(mobile);
    }

    Object login(Req r) {
        String mobile = r.need("mobile");
        String code = r.need("mobile_auth_code");
        Code c = st.smsCodes.get(mobile);
        if (c == null || c.used || !c.code.equals(code) || st.now() - c.sentAt > Store.SMS_VALID) {
            throw new ApiError(BAD_REQUEST, "验证码错误或已失效");
        }
        c.used = true;
        User u = st.userByMobile(mobile);
        boolean existing = u != null;
        if (!existing) {
            u = st.createUser(mobile);
            User inviter = st.userById(r.lng("supper_user_id", 0));
            u.inviterId = inviter == null ? 0 : inviter.id;
        }
        String token = st.issueToken(u);
        Map<String, Object> bean = userBean(u, token);
        bean.put("loginType", existing ? 1 : 2);
        bean.put("loginTypeTip", existing ? "登录成功" : "注册成功，新手礼包已发放");
        return bean;
    }

    /** The users registered through this user's invitation, newest first. */
    List<User> invited(User u) {
        List<User> l = new java.util.ArrayList<>();
        for (User f : st.users.values()) if (f.inviterId == u.id) l.add(0, f);
        return l;
    }

    /** Coin history (叮叮币): 100 for registering, 50 a friend invited, 1 per 100 yuan invested; newest first. */
    Object stoneMoney(Req r) {
        User u = auth(st, r);
        List<Map<String, Object>> l = new java.util.ArrayList<>();
        l.add(obj("addTime", u.createdAt, "descr", "注册奖励", "value", 100));
        for (User f : invited(u)) l.add(obj("addTime", f.createdAt, "descr", "邀请好友 " + Store.mask(f.mobile) + " 注册", "value", 50));
        for (Investment i : st.investmentsOf(u)) {
            l.add(obj("addTime", i.addTime, "descr", "投资" + st.projects.get(i.projectId).s("title"), "value", (int) (i.amount / 100)));
        }
        java.util.Collections.sort(l, (a, b) -> Long.compare((Long) b.get("addTime"), (Long) a.get("addTime")));
        return page(l, r.page(), 10);
    }

    /** An ID number may belong to one user only. */
    void checkIdNo(User me, String idNo) {
        // the app sends back the caller's own bound ID as it shows it, masked: 1101**********1234
        String own = me == null ? null : me.idNo;
        if (own != null && own.length() > 8 && idNo.equals(own.substring(0, 4)
                + own.substring(4, own.length() - 4).replaceAll(".", "*") + own.substring(own.length() - 4))) {
            return;
        }
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(BAD_REQUEST, "身份证号格式不正确");
        }
        for (User u : st.users.values()) {
            if (idNo.equalsIgnoreCase(u.idNo) && (me == null || u.id != me.id)) {
                throw new ApiError(BAD_REQUEST, "该身份证号已被其他账户使用");
            }
        }
    }

    Object checkVersion(Req r) {
        JsonObject v = st.seed.getAsJsonObject("version");
        int latest = v.get("versionCode").getAsInt();
        int min = v.get("minVersionCode").getAsInt();
        int current = r.num("versionCode", 0);
        // type: 0 up to date, 1 optional update, 2 forced update
        int type = current >= latest ? 0 : current < min ? 2 : 1;
        return obj("type", type, "versionCode", latest, "versionName", v.get("versionName").getAsString(),
                "versionDesc", v.get("versionDesc").getAsString(), "url", v.get("url").getAsString(),
                "md5", v.get("md5").getAsString());
    }

    Object lottery(Req r) {
        User u = auth(st, r);
        int scene = r.num("lotterySceneType", 1);
        String key = u.id + ":" + scene;
        if (st.lotteryGrants.contains(key)) {
            return obj("isAwards", 0, "desc", "本次未中奖");
        }
        st.lotteryGrants.add(key);
        JsonObject tpl = st.couponTemplate("lottery");
        if (tpl == null) {
            return obj("isAwards", 0, "desc", "本次未中奖");
        }
        Coupon c = st.grantCoupon(u, tpl);
        return obj("isAwards", 1, "desc", "恭喜获得" + tpl.get("title").getAsString() + "，已放入卡券", "couponId", c.id);
    }

    /** UserBean as the app reads it: profile, flags and the amounts computed from the state. */
    Map<String, Object> userBean(User u, String token) {
        st.settle();
        long now = st.now();
        double dueCapital = 0, dueInterest = 0, current = 0, all = u.walletInterest;
        for (Investment i : st.investmentsOf(u)) {
            Project p = st.projects.get(i.projectId);
            double interest = i.interest(p);
            if (i.settled) {
                all += interest;
            } else {
                dueCapital += i.amount;
                dueInterest += interest;
                if (now > i.interestStart) {
                    double part = (double) (now - i.interestStart) / Math.max(1, i.dueTime - i.interestStart);
                    current += interest * Math.min(1, part);
                }
            }
            all += i.cashBack;
        }
        int couponNum = 0;
        for (Coupon c : st.coupons) {
            if (c.userId == u.id && c.status(now) == 1) couponNum++;
        }
        int unread = 0;
        java.util.Set<Long> read = st.readInbox.get(u.id);
        for (Inbox m : st.inbox) {
            if ((m.userId == 0 || m.userId == u.id) && (read == null || !read.contains(m.id))) unread++;
        }
        List<Card> cards = st.cardsOf(u);
        return obj("id", u.id, "username", u.username, "mobile", u.mobile, "token", token == null ? "" : token,
                "realName", u.realName == null ? "" : u.realName, "cardNo", u.idNo == null ? "" : u.idNo,
                "payPassword", u.payPwdHash == null ? "" : "1", "avatar", u.avatar == null ? "" : u.avatar,
                "loginType", 1, "loginTypeTip", "", "cardNoAuth", u.idNo == null ? 0 : 1, "toWallet", u.toWallet,
                "wStatus", 0, "riskEvaluationUrl", st.seed.get("riskEvaluationUrl").getAsString(),
                "riskEvaluationText", st.seed.get("riskEvaluationText").getAsString(),
                "inviteFriendInfo", st.seed.get("inviteFriendInfo").getAsString(),
                "couponNum", couponNum, "bankCardNum", cards.size(), "walletTotle", round2(u.wallet),
                "dueSumCapital", round2(dueCapital), "dueSumInterest", round2(dueInterest),
                "currentInterest", round2(current), "allInterest", round2(all), "pmCount", unread);
    }

    static Map<String, String> stringMap(String... kv) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
