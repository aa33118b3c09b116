// Stand-in for the app's REST backend (see BackendServer): the server's state, built from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.HashSet;
import java.util.UUID;

/** Everything the backend stand-in knows; one instance per server, so a fresh server is a fresh state. */
class Store {

    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;
    static final long SMS_VALID = 5 * 60_000L;
    static final long SMS_RESEND = 60_000L;
    static final long ORDER_EXPIRY = 30 * 60_000L;

    final JsonObject seed;
    final String baseUrl;
    final long startedAt = System.currentTimeMillis();
    final Random random = new Random();

    /** Billing: whether a bank-card charge goes through. Off unless a test turns it on. */
    volatile boolean cardChargePaid;

    long nextId = 10000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Code> smsCodes = new HashMap<>();
    final Map<Long, Project> projects = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Investment> investments = new ArrayList<>();
    final List<WalletTx> walletTxs = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Inbox> inbox = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Long, Set<Long>> readInbox = new HashMap<>();
    final Map<Long, Set<Long>> readDiscover = new HashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Set<String> lotteryGrants = new HashSet<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> shareLog = new ArrayList<>();
    final List<Map<String, String>> messageComments = new ArrayList<>();
    final Map<String, byte[]> avatars = new HashMap<>();

    // ---- entities ----

    static class User {
        long id;
        String mobile, username, realName, idNo, avatar, payPwdHash;
        int toWallet = 1;
        double wallet, walletInterest;
        long createdAt, lastAccrual;
        String withdrawDay = "";
        int withdrawCount;
        long inviterId;
    }

    static class Code {
        String key, code;
        long sentAt;
        boolean used;
    }

    static class Project {
        long id;
        JsonObject seed;
        double amount, able;
        int investTimes;
        long startTime, endTime;
        boolean repaid;

        int status(long now) {
            if (repaid) return 5;
            if (able <= 0) return 3;
            if (now < startTime) return 1;
            if (now > endTime) return 3;
            return 2;
        }

        boolean onSale(long now) {
            return status(now) == 2;
        }

        String s(String k) {
            JsonElement e = seed.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        double d(String k) {
            JsonElement e = seed.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        boolean b(String k) {
            JsonElement e = seed.get(k);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }
    }

    static class Order {
        String rechargeNo, kind; // kind: invest | wallet
        long userId, projectId;
        double amount;
        int payWay;
        String bankCardNo, realName, idNo, mobile, requestid;
        long couponId;
        String status = "created"; // created | sms | paid | failed
        Code payCode;
        String tradeNo;
        long createdAt, paidAt, investmentId;
        boolean newUser;
    }

    static class Investment {
        long id, userId, projectId, couponId, cardId;
        String rechargeNo;
        double amount, rate, extraRate, cashBack;
        long addTime, interestStart, dueTime;
        int fromWallet, toWallet;
        boolean settled;

        double interest(Project p) {
            int days = p == null ? 0 : (int) p.d("duration");
            return Api.round2(amount * (rate + extraRate) / 100.0 * days / 365.0);
        }
    }

    static class WalletTx {
        long id, userId, addTime, interestTime;
        int type, status, payStatus;
        String title;
        double value, interest;
    }

    static class Card {
        long id, userId;
        String bankCardNo, bankName, bankCode, acctName, idNo, mobile, requestid, payTypeDesc, background;
        String areaId = "", area = "", bankAddress = "";
        int payChannel, limitTimes, limitDay, limitMonth;
    }

    static class Coupon {
        long id, userId;
        JsonObject tpl;
        long startTime, endTime, gainTime;
        int status = 1; // 1 usable, 2 used, 3 expired
        String usedBy, redemptionCode;

        int status(long now) {
            if (status == 1 && now > endTime) return 3;
            return status;
        }

        int type() {
            return tpl.get("type").getAsInt();
        }

        double d(String k) {
            JsonElement e = tpl.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        }

        /** Whether this coupon may be used on that project for that amount. */
        boolean fits(Project p, double amount, long now) {
            if (status(now) != 1 || now < startTime) return false;
            int days = (int) p.d("duration");
            if (d("dayLowerLimit") > 0 && days < d("dayLowerLimit")) return false;
            if (d("dayUpperLimit") > 0 && days > d("dayUpperLimit")) return false;
            if (amount >= 0 && d("amountLowerLimit") > 0 && amount < d("amountLowerLimit")) return false;
            if (amount >= 0 && d("amountUpperLimit") > 0 && amount > d("amountUpperLimit")) return false;
            return true;
        }
    }

    /** Message-centre entry: userId 0 = system message for everyone. */
    static class Inbox {
        long id, userId, addTime;
        String title;
        JsonArray pmList;
    }

    /** Notice of user/personalMessage. */
    static class Notice {
        long id, userId, addTime;
        String content, url = "", ext = "";
        int action, isRead;
        boolean deleted;
    }

    static class Comment {
        String rechargeNo;
        long userId, projectId;
        float star;
        List<Integer> tagIds = new ArrayList<>();
        long addTime;
    }

    // ---- loading ----

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = absolutize(loadSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            JsonObject o = e.getAsJsonObject();
            Project p = new Project();
            p.id = o.get("id").getAsLong();
            p.seed = o;
            p.amount = o.get("amount").getAsDouble();
            p.able = p.amount - o.get("sold").getAsDouble();
            p.startTime = startedAt + (long) (o.get("startHours").getAsDouble() * HOUR);
            p.endTime = startedAt + (long) (o.get("endHours").getAsDouble() * HOUR);
            p.repaid = p.b("repaid");
            p.investTimes = (int) ((p.amount - p.able) / 5000);
            projects.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("systemMessages")) {
            JsonObject o = e.getAsJsonObject();
            Inbox m = new Inbox();
            m.id = o.get("id").getAsLong();
            m.title = o.get("title").getAsString();
            m.addTime = startedAt - (long) (o.get("hoursAgo").getAsDouble() * HOUR);
            m.pmList = o.getAsJsonArray("pmList");
            inbox.add(m);
        }
    }

    /** seed.json: -Dbackend.seed, the class path (server/seed.json), or stubs/server/seed.json under the working dir or its parents. */
    static JsonElement loadSeed() {
        try {
            String prop = System.getProperty("backend.seed");
            if (prop != null) {
                return parse(Files.readAllBytes(new File(prop).toPath()));
            }
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r);
                }
            }
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            while (dir != null) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) {
                    return parse(Files.readAllBytes(f.toPath()));
                }
                dir = dir.getParentFile();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the backend seed data", e);
        }
        throw new IllegalStateException("stubs/server/seed.json not found (set -Dbackend.seed=<path>)");
    }

    private static JsonElement parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    /** Seed paths /rest/... (whole strings, or quoted inside JSON strings such as ext) point at this server. */
    private JsonElement absolutize(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                en.setValue(absolutize(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolutize(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("/rest/")) {
            String s = e.getAsString();
            s = s.startsWith("/rest/") ? baseUrl + s : s;
            return new JsonPrimitive(s.replace("\"/rest/", "\"" + baseUrl + "/rest/"));
        }
        return e;
    }

    // ---- helpers ----

    long now() {
        return System.currentTimeMillis();
    }

    synchronized long newId() {
        return ++nextId;
    }

    String sixDigits() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    static String hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("stand-in:" + s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(t));
    }

    static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static String maskCard(String no) {
        if (no == null || no.length() < 8) return no == null ? "" : no;
        return no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    JsonObject bin(String cardNo) {
        JsonObject fallback = null;
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            String bin = b.get("bin").getAsString();
            if (bin.isEmpty()) fallback = b;
            else if (cardNo != null && cardNo.startsWith(bin)) return b;
        }
        return fallback;
    }

    Project project(long id) {
        Project p = projects.get(id);
        if (p == null) throw new Api.ApiError(Api.NOT_FOUND, "项目不存在");
        return p;
    }

    User userByToken(String token) {
        if (token == null) return null;
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    User userById(long id) {
        return users.get(id);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** A new user gets the register coupons and a welcome notice. */
    User createUser(String mobile) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = "";
        u.createdAt = now();
        u.lastAccrual = now();
        users.put(u.id, u);
        for (JsonElement e : seed.getAsJsonArray("couponTemplates")) {
            if ("register".equals(e.getAsJsonObject().get("key").getAsString())) {
                grantCoupon(u, e.getAsJsonObject());
            }
        }
        addNotice(u, "欢迎注册，新手礼包已发放到您的账户", 14, "");
        return u;
    }

    Coupon grantCoupon(User u, JsonObject tpl) {
        Coupon c = new Coupon();
        c.id = newId();
        c.userId = u.id;
        c.tpl = tpl;
        c.gainTime = now();
        c.startTime = now() - 60_000L;
        c.endTime = now() + tpl.get("validDays").getAsLong() * DAY;
        c.redemptionCode = "C" + c.id;
        coupons.add(c);
        return c;
    }

    JsonObject couponTemplate(String key) {
        for (JsonElement e : seed.getAsJsonArray("couponTemplates")) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    Coupon coupon(long id) {
        for (Coupon c : coupons) if (c.id == id) return c;
        return null;
    }

    void addNotice(User u, String content, int action, String ext) {
        Notice n = new Notice();
        n.id = newId();
        n.userId = u.id;
        n.addTime = now();
        n.content = content;
        n.action = action;
        n.ext = ext;
        notices.add(n);
    }

    void addInbox(User u, String title, String summary) {
        Inbox m = new Inbox();
        m.id = newId();
        m.userId = u.id;
        m.title = title;
        m.addTime = now();
        JsonObject c = new JsonObject();
        c.addProperty("contentId", 1);
        c.addProperty("action", 0);
        c.addProperty("summary", summary);
        c.addProperty("content", summary);
        c.addProperty("url", "");
        c.addProperty("ext", "");
        m.pmList = new JsonArray();
        m.pmList.add(c);
        inbox.add(m);
    }

    WalletTx addTx(User u, int type, int status, int payStatus, String title, double value) {
        WalletTx t = new WalletTx();
        t.id = newId();
        t.userId = u.id;
        t.type = type;
        t.status = status;
        t.payStatus = payStatus;
        t.title = title;
        t.value = value;
        t.addTime = now();
        t.interestTime = t.addTime;
        walletTxs.add(t);
        return t;
    }

    List<Card> cardsOf(User u) {
        List<Card> l = new ArrayList<>();
        for (Card c : cards) if (c.userId == u.id) l.add(c);
        return l;
    }

    Card cardByNo(User u, String no) {
        for (Card c : cardsOf(u)) if (c.bankCardNo.equals(no)) return c;
        return null;
    }

    List<Investment> investmentsOf(User u) {
        List<Investment> l = new ArrayList<>();
        for (Investment i : investments) if (i.userId == u.id) l.add(i);
        return l;
    }

    double walletRate() {
        return seed.getAsJsonObject("walletProject").get("userInterest").getAsDouble();
    }

    /** Time moves on: wallet interest per whole day, due investments repaid, stale orders dropped. */
    synchronized void settle() {
        long now = now();
        for (User u : users.values()) {
            long days = (now - u.lastAccrual) / DAY;
            for (int i = 0; i < days; i++) {
                u.lastAccrual += DAY;
                double interest = Api.round2(u.wallet * walletRate() / 100.0 / 365.0);
                if (interest > 0) {
                    u.wallet += interest;
                    u.walletInterest += interest;
                    WalletTx t = addTx(u, 3, 3, 2, "钱包收益", interest);
                    t.interest = interest;
                    t.addTime = t.interestTime = u.lastAccrual;
                }
            }
        }
        for (Investment i : investments) {
            if (!i.settled && now >= i.dueTime) {
                i.settled = true;
                User u = users.get(i.userId);
                double back = i.amount + i.interest(projects.get(i.projectId));
                if (i.toWallet == 1 && u != null) {
                    u.wallet += back;
                    addTx(u, 1, 3, 2, "回款转入", back);
                }
                if (u != null) addNotice(u, "您投资的项目已回款 " + Api.money(back) + " 元", 16, "");
            }
        }
        for (Order o : orders.values()) {
            if (!"paid".equals(o.status) && !"failed".equals(o.status) && now - o.createdAt > ORDER_EXPIRY) {
                fail(o);
            }
        }
    }

    /** A pending order that will not be paid gives its reserved amount back. */
    void fail(Order o) {
        if ("invest".equals(o.kind) && !"failed".equals(o.status) && !"paid".equals(o.status)) {
            Project p = projects.get(o.projectId);
            if (p != null) p.able += o.amount;
        }
        o.status = "failed";
    }
}
