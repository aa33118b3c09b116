// Stand-in for the app's REST backend (see BackendServer): projects, config, banners, messages, comments, calendar, cities.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import server.Store.Comment;
import server.Store.Coupon;
import server.Store.Inbox;
import server.Store.Investment;
import server.Store.Notice;
import server.Store.Order;
import server.Store.Project;
import server.Store.User;

/** Content routes of the backend stand-in. */
class ContentRoutes extends Api {

    final Store st;

    ContentRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("project/queryRecommendProjectV3", this::recommend);
        m.put("project/queryInProgressProjectV3", this::inProgress);
        m.put("project/moreProject", this::more);
        m.put("project/detailV2", r -> {
            long id = r.lng("id", -1);
            User u = st.userByToken(r.str("token"));
            return id == -1 ? walletBean(st) : projectBean(st, st.project(id), u);
        });
        m.put("message/queryAppConfig", r -> st.seed.getAsJsonObject("appConfig"));
        m.put("message/activityPopupMessage", r -> popup(r.lng("messageId", -1)));
        m.put("message/announcement", r -> firstPopup(5));
        m.put("message/activityIcon", r -> st.seed.getAsJsonObject("activityIcon"));
        m.put("message/activityMenuIcon", r -> st.seed.getAsJsonObject("activityIcon"));
        m.put("message/activityIconUrl", r -> byPosition("iconUrls", r.num("position", 0)));
        m.put("message/bannerList", r -> byPosition("banners", r.num("position", 0)));
        m.put("message/getMessage", this::discover);
        m.put("message/getMessageV2", this::inbox);
        m.put("message/detail", this::discoverDetail);
        m.put("user/mComment", r -> {
            UserRoutes.auth(st, r);
            discoverDetail(new Req(r.path, UserRoutes.stringMap("id", r.need("msgId")), null));
            r.need("content");
            st.messageComments.add(new LinkedHashMap<>(r.params));
            return "评论成功";
        });
        m.put("message/readMessage", this::readMessage);
        m.put("message/getUnreadMsgCnt", r -> {
            User u = r.has("token") ? UserRoutes.auth(st, r) : null;
            int person = u == null ? 0 : unread(u, "person");
            int system = u == null ? inboxOf(null, "system").size() : unread(u, "system");
            return obj("total", person + system, "person", person, "system", system, "messageCount", person + system);
        });
        m.put("message/financialCalendar", this::calendar);
        m.put("message/getComment", this::getComment);
        m.put("message/comment", this::comment);
        m.put("message/shareCallback", r -> {
            st.shareLog.add(new LinkedHashMap<>(r.params));
            return "ok";
        });
        m.put("user/personalMessage", r -> {
            User u = UserRoutes.auth(st, r);
            List<Notice> l = new ArrayList<>();
            for (Notice n : st.notices) if (n.userId == u.id && !n.deleted) l.add(n);
            Collections.reverse(l);
            List<Object> out = new ArrayList<>();
            for (Notice n : page(l, r.page(), 10)) out.add(noticeBean(n));
            return out;
        });
        m.put("user/personalMessageDetail", r -> {
            Notice n = ownNotice(UserRoutes.auth(st, r), r.lng("mid", -1));
            n.isRead = 1;
            return noticeBean(n);
        });
        m.put("user/deletePersonalMessage", r -> {
            ownNotice(UserRoutes.auth(st, r), r.lng("mid", -1)).deleted = true;
            return "删除成功";
        });
        m.put("user/getAddressByParentId", this::cities);
    }

    // ---- projects ----

    /** ProjectBean as the app reads it; per-user fields when a user is known. */
    static Map<String, Object> projectBean(Store st, Project p, User u) {
        long now = st.now();
        int status = p.status(now);
        int buyTimes = 0, all = 0;
        if (u != null) {
            for (Investment i : st.investmentsOf(u)) {
                all++;
                if (i.projectId == p.id) buyTimes++;
            }
        }
        String notCanBuyDesc = "";
        if (status == 1) notCanBuyDesc = "即将开售";
        else if (status > 2) notCanBuyDesc = status == 5 ? "已还款" : "已售罄";
        else if (p.b("newUserOnly") && all > 0) notCanBuyDesc = "仅限新用户";
        else if (p.d("perUserLimit") > 0 && buyTimes >= p.d("perUserLimit")) notCanBuyDesc = "已达限购次数";
        int notCanBuy = notCanBuyDesc.isEmpty() ? 0 : 1;
        boolean preferential = false;
        if (u != null) {
            for (Coupon c : st.coupons) if (c.userId == u.id && c.fits(p, -1, now)) preferential = true;
        }
        int category = status == 5 ? 3 : status > 2 ? 2 : (int) p.d("categoryId");
        double sold = p.amount - p.able;
        Map<String, Object> b = obj("id", p.id, "title", p.s("title"), "subTitle", p.s("subTitle"), "type", (int) p.d("type"),
                "status", status, "startTime", p.startTime, "endTime", p.endTime, "currentSystemTime", now,
                "duration", (int) p.d("duration"), "amount", p.amount, "able", Math.max(0, p.able),
                "percent", round2(sold * 100.0 / p.amount), "collectamount", (long) sold,
                "moneyMin", (long) p.d("moneyMin"), "moneyMax", (long) p.d("moneyMax"),
                "userInterest", p.d("userInterest"), "userRaiseInterest", p.d("userRaiseInterest"),
                "hikeRateRules", p.seed.get("hikeRateRules"), "hikeRateText", p.s("hikeRateText"),
                "giveoutInterestDesc", p.s("giveoutInterestDesc"), "interestDesc", p.s("interestDesc"),
                "countInterestType", (int) p.d("countInterestType"), "repaymentType", (int) p.d("repaymentType"), "termType", 1,
                "countInterestTypeText", p.s("countInterestTypeText"), "repaymentTypeText", p.s("repaymentTypeText"),
                "investDirectionTitle", p.s("investDirectionTitle"), "repaymentSourceTitle", p.s("repaymentSourceTitle"),
                "investTimes", String.valueOf(p.investTimes), "notCanBuy", notCanBuy, "notCanBuyDesc", notCanBuyDesc,
                "newPreferential", preferential ? 1 : 2, "buyTimes", buyTimes, "buyStatus", notCanBuy == 0 ? 0 : status > 2 ? 2 : 1,
                "canSubscribe", status == 1 ? 1 : 0, "remindText", p.s("remindText"), "isH5", 0, "paySucByH5", 0,
                "clickAction", 0, "orientation", category == 0 ? "horizontal" : "vertical", "categoryId", category, "rateHint", "",
                "isShowProgressed", true, "userComment", userComment(st, p.id));
        return b;
    }

    /** The wallet placeholder (id -1) of detailV2. */
    static Map<String, Object> walletBean(Store st) {
        JsonObject w = st.seed.getAsJsonObject("walletProject");
        long now = st.now();
        return obj("id", -1, "title", w.get("title").getAsString(), "subTitle", w.get("subTitle").getAsString(), "type", 0,
                "status", 2, "startTime", st.startedAt, "endTime", now + 3650 * Store.DAY, "currentSystemTime", now,
                "duration", 1, "amount", 0, "able", 0, "percent", 0, "moneyMin", w.get("moneyMin").getAsLong(),
                "moneyMax", w.get("moneyMax").getAsLong(), "userInterest", w.get("userInterest").getAsDouble(),
                "userRaiseInterest", 0, "hikeRateRules", new JsonArray(), "hikeRateText", "",
                "interestDesc", w.get("interestDesc").getAsString(), "giveoutInterestDesc", w.get("giveoutInterestDesc").getAsString(),
                "walletName", w.get("walletName").getAsString(), "walletDesc", w.get("walletDesc").getAsString(),
                "investTimes", "0", "notCanBuy", 0, "notCanBuyDesc", "", "newPreferential", 2, "buyTimes", 0, "buyStatus", 0,
                "canSubscribe", 0, "remindText", "", "isH5", 0, "paySucByH5", 0, "clickAction", 0, "orientation", "horizontal",
                "categoryId", -1, "termType", 1, "isShowProgressed", false, "userComment", userComment(st, -1));
    }

    static Map<String, Object> userComment(Store st, long projectId) {
        float sum = 0;
        int count = 0;
        String mobile = "";
        Map<Integer, Integer> tagCounts = new LinkedHashMap<>();
        for (Comment c : st.comments.values()) {
            if (c.projectId != projectId) continue;
            sum += c.star;
            count++;
            mobile = Store.mask(st.userById(c.userId).mobile);
            for (int t : c.tagIds) tagCounts.put(t, tagCounts.containsKey(t) ? tagCounts.get(t) + 1 : 1);
        }
        List<Object> tags = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("commentTags")) {
            int id = e.getAsJsonObject().get("tagId").getAsInt();
            tags.add(obj("tagId", id, "selected", tagCounts.containsKey(id) ? tagCounts.get(id) : 0,
                    "title", e.getAsJsonObject().get("title").getAsString()));
        }
        float star = count == 0 ? 5f : Math.round(sum / count * 10f) / 10f;
        return obj("star", star, "systemStar", star, "systemCommentCount", count, "mobile", mobile,
                "redirectUrl", st.seed.get("commentRedirectUrl").getAsString() + "?projectId=" + projectId, "sCommentTags", tags);
    }

    Object recommend(Req r) {
        User u = st.userByToken(r.str("token"));
        long now = st.now();
        Project pick = null;
        for (Project p : st.projects.values()) {
            if (p.onSale(now) && p.b("recommend")) { pick = p; break; }
        }
        if (pick == null) for (Project p : st.projects.values()) if (p.onSale(now) && !p.b("newUserOnly")) { pick = p; break; }
        if (pick == null) for (Project p : st.projects.values()) if (p.status(now) <= 2) { pick = p; break; }
        if (pick == null) throw new ApiError(NO_PROJECTS, "暂无推荐项目");
        return projectBean(st, pick, u);
    }

    Object inProgress(Req r) {
        User u = st.userByToken(r.str("token"));
        long now = st.now();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            int cid = c.get("categoryId").getAsInt();
            List<Object> sp = new ArrayList<>();
            for (Project p : st.projects.values()) {
                Map<String, Object> b = projectBean(st, p, u);
                if ((Integer) b.get("categoryId") != cid) continue;
                if (cid >= 2 && sp.size() >= 2) continue; // sold-out and repaid show a few, "更多" pages the rest
                b.put("group", out.size());
                sp.add(b);
            }
            if (sp.isEmpty()) continue;
            out.add(obj("categoryId", cid, "categoryName", c.get("categoryName").getAsString(),
                    "categoryDesc", c.get("categoryDesc").getAsString(), "orientation", c.get("orientation").getAsString(),
                    "spList", sp));
        }
        return out;
    }

    Object more(Req r) {
        int status = r.num("status", 3);
        User u = st.userByToken(r.str("token"));
        List<Project> l = new ArrayList<>();
        for (Project p : st.projects.values()) {
            int s = p.status(st.now());
            if (status == 5 ? s == 5 : status >= 3 ? (s == 3 || s == 4) : s == status) l.add(p);
        }
        List<Object> out = new ArrayList<>();
        for (Project p : page(l, r.page(), 10)) out.add(projectBean(st, p, u));
        return out;
    }

    // ---- config, popups, banners ----

    Object popup(long id) {
        for (JsonElement e : st.seed.getAsJsonArray("popups")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e;
        }
        throw new ApiError(NOT_FOUND, "活动不存在");
    }

    Object firstPopup(int type) {
        for (JsonElement e : st.seed.getAsJsonArray("popups")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e;
        }
        throw new ApiError(NOT_FOUND, "暂无公告");
    }

    Object byPosition(String key, int position) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("position").getAsInt() == position) out.add(e);
        }
        return out;
    }

    // ---- messages ----

    Object discover(Req r) {
        User u = st.userByToken(r.str("token"));
        String which = r.str("discoveryStatus", "");
        long now = st.now();
        Set<Long> read = u == null ? null : st.readDiscover.get(u.id);
        List<Object> all = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("discover")) {
            JsonObject d = e.getAsJsonObject();
            long start = st.startedAt + (long) (d.get("startHours").getAsDouble() * Store.HOUR);
            long end = st.startedAt + (long) (d.get("endHours").getAsDouble() * Store.HOUR);
            String status2 = now < start ? "0" : now <= end ? "1" : "2";
            if ("valid".equals(which) && "2".equals(status2)) continue;
            if ("expire".equals(which) && !"2".equals(status2)) continue;
            long id = d.get("id").getAsLong();
            Map<String, Object> bean = discoverBean(d, start, status2);
            List<Object> pm = new ArrayList<>();
            pm.add(bean);
            all.add(obj("id", id, "addTime", start, "isRead", read != null && read.contains(id) ? 1 : 0, "isOpen", false, "pmList", pm));
        }
        return page(all, r.page(), 10);
    }

    /** One discover article (MessageBean); catInvCount counts its comments, the seeded ones and those posted. */
    Map<String, Object> discoverBean(JsonObject d, long start, String status2) {
        long id = d.get("id").getAsLong();
        int comments = d.get("catInvCount").getAsInt();
        for (Map<String, String> c : st.messageComments) if (String.valueOf(id).equals(c.get("msgId"))) comments++;
        return obj("id", id, "title", d.get("title").getAsString(), "addTime", start, "status2", status2,
                "type2", d.get("type2").getAsInt(), "description", d.get("description").getAsString(),
                "iconImg", d.get("iconImg").getAsString(), "labelImg", d.get("labelImg").getAsString(),
                "praiseCount", d.get("praiseCount").getAsInt(), "mpraiseCount", 0, "catInvCount", comments,
                "summary", d.get("summary").getAsString(), "url", d.get("url").getAsString(),
                "shareButton", d.get("shareButton").getAsInt(), "hasComment", false);
    }

    /** message/detail: the discover article of that id. */
    Object discoverDetail(Req r) {
        long id = r.lng("id", -1);
        long now = st.now();
        for (JsonElement e : st.seed.getAsJsonArray("discover")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsLong() != id) continue;
            long start = st.startedAt + (long) (d.get("startHours").getAsDouble() * Store.HOUR);
            long end = st.startedAt + (long) (d.get("endHours").getAsDouble() * Store.HOUR);
            return discoverBean(d, start, now < start ? "0" : now <= end ? "1" : "2");
        }
        throw new ApiError(NOT_FOUND, "文章不存在");
    }

    List<Inbox> inboxOf(User u, String type) {
        List<Inbox> l = new ArrayList<>();
        for (Inbox m : st.inbox) {
            if ("system".equals(type) ? m.userId == 0 : m.userId == u.id) l.add(m);
        }
        Collections.sort(l, (a, b) -> Long.compare(b.addTime, a.addTime));
        return l;
    }

    boolean isRead(User u, Inbox m) {
        Set<Long> s = st.readInbox.get(u.id);
        return s != null && s.contains(m.id);
    }

    int unread(User u, String type) {
        int n = 0;
        for (Inbox m : inboxOf(u, type)) if (!isRead(u, m)) n++;
        return n;
    }

    Object inbox(Req r) {
        User u = UserRoutes.auth(st, r);
        String type = r.str("messageType", "person");
        int limit = Math.max(1, r.num("limit", 10));
        List<Object> out = new ArrayList<>();
        for (Inbox m : page(inboxOf(u, type), r.page(), limit)) {
            JsonObject first = m.pmList.size() > 0 ? m.pmList.get(0).getAsJsonObject() : null;
            out.add(obj("id", m.id, "title", m.title, "content", first == null ? "" : first.get("summary").getAsString(),
                    "ext", first == null ? "" : first.get("ext").getAsString(), "ispersonMessage", m.userId != 0,
                    "addTime", m.addTime, "isRead", isRead(u, m) ? 1 : 0, "isOpen", false,
                    "pmList", m.pmList.size() == 0 ? null : m.pmList));
        }
        return out;
    }

    /** message/readMessage: marks one message of that type read, or all of them for id -1; messageCount is how many this made read. */
    Object readMessage(Req r) {
        User u = UserRoutes.auth(st, r);
        String type = r.str("messageType", "person");
        long id = r.lng("messageId", -1);
        int unreadBefore = unread(u, type);
        Set<Long> s = st.readInbox.get(u.id);
        if (s == null) st.readInbox.put(u.id, s = new HashSet<>());
        long max = 0;
        boolean found = id == -1;
        for (Inbox m : inboxOf(u, type)) {
            if (id == -1 || m.id == id) {
                s.add(m.id);
                found = true;
            }
            max = Math.max(max, m.id);
        }
        if (!found) throw new ApiError(NOT_FOUND, "消息不存在");
        return obj("maxMessageId", max, "messageCount", unreadBefore - unread(u, type));
    }

    Notice ownNotice(User u, long id) {
        for (Notice n : st.notices) if (n.id == id && n.userId == u.id && !n.deleted) return n;
        throw new ApiError(NOT_FOUND, "消息不存在");
    }

    Map<String, Object> noticeBean(Notice n) {
        return obj("id", n.id, "content", n.content, "action", n.action, "url", n.url, "ext", n.ext,
                "isRead", n.isRead, "addTime", n.addTime);
    }

    // ---- calendar ----

    /** currentMonth as yyyy-MM, yyyyMM, yyyy-MM-dd or epoch ms; the current month when absent. */
    long[] month(String s) {
        Calendar c = Calendar.getInstance();
        try {
            if (s == null) {
                c.setTimeInMillis(st.now());
            } else if (s.matches("\\d{10,}")) {
                c.setTimeInMillis(Long.parseLong(s));
            } else {
                String d = s.replace("/", "-");
                if (d.matches("\\d{6}")) d = d.substring(0, 4) + "-" + d.substring(4);
                c.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(d.substring(0, 7)));
            }
        } catch (Exception e) {
            throw new ApiError(BAD_REQUEST, "月份格式不正确");
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis()};
    }

    Object calendar(Req r) {
        User u = st.userByToken(r.str("token"));
        long[] m = month(r.str("currentMonth"));
        Map<String, double[]> days = new java.util.TreeMap<>();
        Map<String, Long> dayStart = new LinkedHashMap<>();
        List<Object> coupons = new ArrayList<>();
        if (u != null) {
            for (Investment i : st.investmentsOf(u)) {
                if (i.dueTime < m[0] || i.dueTime >= m[1]) continue;
                String d = Store.day(i.dueTime);
                double[] v = days.containsKey(d) ? days.get(d) : new double[2];
                v[0] += i.amount;
                v[1] += i.interest(st.projects.get(i.projectId));
                days.put(d, v);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(i.dueTime);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                dayStart.put(d, c.getTimeInMillis());
            }
            TradeRoutes tr = new TradeRoutes(st, null);
            for (Coupon c : st.coupons) {
                if (c.userId == u.id && c.status(st.now()) == 1 && c.endTime >= m[0] && c.endTime < m[1]) {
                    coupons.add(tr.couponBean(c));
                }
            }
        }
        List<Object> dayList = new ArrayList<>();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            dayList.add(obj("day", dayStart.get(e.getKey()), "dayDueCapital", money(e.getValue()[0]),
                    "dayDueInterest", money(e.getValue()[1])));
        }
        List<Object> ads = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("calendarAds")) {
            JsonObject a = e.getAsJsonObject();
            long start = st.startedAt + (long) (a.get("startHours").getAsDouble() * Store.HOUR);
            long end = st.startedAt + (long) (a.get("endHours").getAsDouble() * Store.HOUR);
            if (end < m[0] || start >= m[1]) continue;
            ads.add(obj("startTime", start, "endTime", end, "image", a.get("image").getAsString(),
                    "url", a.get("url").getAsString(), "title", a.get("title").getAsString()));
        }
        return obj("days", dayList, "coupons", coupons, "advertisements", ads);
    }

    // ---- comments ----

    Order paidOrder(Req r) {
        Order o = st.orders.get(r.need("rechargeNo"));
        if (o == null || !"paid".equals(o.status) || !"invest".equals(o.kind)) throw new ApiError(NOT_FOUND, "订单不存在");
        return o;
    }

    Object getComment(Req r) {
        Order o = paidOrder(r);
        Comment c = st.comments.get(o.rechargeNo);
        List<Object> tags = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("commentTags")) {
            int id = e.getAsJsonObject().get("tagId").getAsInt();
            tags.add(obj("tagId", id, "selected", c != null && c.tagIds.contains(id) ? 1 : 0,
                    "title", e.getAsJsonObject().get("title").getAsString()));
        }
        return obj("btnTitle", c == null ? "评价" : "已评价", "star", c == null ? 0f : c.star,
                "projectTitle", st.project(o.projectId).s("title"), "comments", tags);
    }

    Object comment(Req r) {
        Order o = paidOrder(r);
        if (st.comments.containsKey(o.rechargeNo)) {
            return obj("isSuccess", 0, "desc", "该订单已评价");
        }
        float star = (float) r.dbl("star", 0);
        if (star <= 0 || star > 5) throw new ApiError(BAD_REQUEST, "请选择评分");
        Comment c = new Comment();
        c.rechargeNo = o.rechargeNo;
        c.userId = o.userId;
        c.projectId = o.projectId;
        c.star = star;
        c.addTime = st.now();
        if (r.has("comments")) {
            try {
                for (JsonElement e : JsonParser.parseString(r.str("comments")).getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.has("selected") && t.get("selected").getAsInt() == 1) c.tagIds.add(t.get("tagId").getAsInt());
                }
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "评价标签格式不正确");
            }
        }
        st.comments.put(o.rechargeNo, c);
        return obj("isSuccess", 1, "desc", "感谢您的评价");
    }

    // ---- cities ----

    Object cities(Req r) {
        long parent = r.lng("parentId", -1);
        List<Object> out = new ArrayList<>();
        JsonArray provinces = st.seed.getAsJsonArray("provinces");
        for (int i = 0; i < provinces.size(); i++) {
            JsonArray pr = provinces.get(i).getAsJsonArray();
            long pid = i + 1;
            String pname = pr.get(0).getAsString();
            if (parent == 0 || parent == -1) {
                out.add(obj("id", pid, "parentId", 0, "name", pname, "fullName", pname));
            }
            if (parent == pid || parent == -1) {
                JsonArray cs = pr.get(1).getAsJsonArray();
                for (int k = 0; k < cs.size(); k++) {
                    String cname = cs.get(k).getAsString();
                    out.add(obj("id", pid * 100 + k + 1, "parentId", pid, "name", cname, "fullName", pname + " " + cname));
                }
            }
        }
        return out;
    }
}
