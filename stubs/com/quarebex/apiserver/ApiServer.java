// Stands in for the app's backend (https://api.example): every endpoint of
// com.quarebex.highrebate.net.RetrofitServiceApi on a plain JDK HttpServer, answering from data.json
// (read from the class path beside this class at start, then changed in memory as the app asks).
package com.quarebex.apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

public class ApiServer {
    /** The secret ScreenUtils.sign appends as "&key=...". */
    static final String KEY = "quarebex-highrebate";

    interface Api {
        Object call(JSONObject p);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> signed = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private ApiServer(int port, String data) throws IOException {
        db = JSON.parseObject(data, Feature.OrderedField);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 over data.json; port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json is not on the class path beside ApiServer");
            return start(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts a server on 127.0.0.1 over the given data (the JSON shape of data.json). */
    public static ApiServer start(int port, String data) throws IOException {
        return new ApiServer(port, data);
    }

    /** The data as the server holds it now. */
    public JSONObject data() {
        return db;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on " + s.url());
    }

    private void api(String path, boolean sign, Api api) {
        routes.put(path, api);
        if (sign) signed.add(path);
    }

    private void routes() {
        // home & ads
        api("/home/getTopAds", false, p -> db.get("banners"));
        api("/home/getBannerBg", false, p -> JSON.toJSONString(db.get("bannerBg")));
        api("/home/getAds", false, p -> db.get("ads"));
        api("/home/getPromotionAd", false, p -> db.get("promotion"));
        // member
        api("/member/invitate", true, p -> {
            String c = p.getString("invitate");
            JSONObject m = one("members", x -> c != null && (c.equalsIgnoreCase(x.getString("code")) || c.equals(x.getString("phone"))));
            return m == null ? null : pub(m);
        });
        api("/member/getMessageCode", true, p -> {
            String phone = p.getString("phone");
            if (phone == null || phone.isEmpty()) throw new Fail(1, "请输入手机号");
            // No text message is sent here: the six-digit code is kept per phone in smsCodes and
            // handed back as the response data, where an SMS service would deliver it to the
            // phone. The %06d pads short draws, so a draw of 4821 gives "004821".
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            return code;
        });
        api("/member/verifyByPhone", true, p -> {
            boolean known = one("members", x -> is(x, "phone", p.get("phone"))) != null;
            if (p.getIntValue("type") == 2 && !known) throw new Fail(110001, "手机号未注册");
            if (p.getIntValue("type") == 1 && known) throw new Fail(110001, "手机号已注册");
            return "";
        });
        api("/member/loginByPhone", true, p -> {
            String phone = p.getString("phone"), code = p.getString("code");
            if (phone == null || code == null || !code.equals(smsCodes.get(phone))) throw new Fail(1, "验证码错误");
            smsCodes.remove(phone);
            JSONObject m = one("members", x -> is(x, "phone", phone));
            return pub(m != null ? m : newMember(phone, p.get("invitateMemberId")));
        });
        api("/member/loginByThird", true, p -> {
            JSONObject m = member(p, "memberId");
            m.put("oauthId", p.getString("oauthId"));
            m.put("tbUserId", p.getString("matchValue"));
            m.put("tbNick", p.getString("username"));
            return pub(m);
        });
        api("/member/updateToken", true, p -> {
            member(p, "memberId").put("token", p.getString("token"));
            return "";
        });
        api("/member/updateTokenNull", true, p -> {
            member(p, "memberId").remove("token");
            return "";
        });
        api("/personal/getMemberInfoById", true, p -> pub(member(p, "memberId")));
        api("/personal/updateMemberById", true, p -> {
            JSONObject m = member(p, "id");
            for (String k : new String[]{"nickname", "wechat", "imageUrl"}) if (p.containsKey(k)) m.put(k, p.get(k));
            return pub(m);
        });
        api("/personal/getLevelInfoByMemberId", true, p -> levelInfo(member(p, "memberId")));
        api("/personal/getMyPoster", false, p -> db.get("posters"));
        api("/personal/getMyTeam", true, p -> {
            List<JSONObject> team = new ArrayList<>();
            for (JSONObject x : team(p.getLongValue("memberId"), p.getIntValue("type"))) {
                JSONObject t = pick(x, "id", "imageUrl", "nickname", "level", "phone", "gmtCreate");
                t.put("subMembers", team(x.getLongValue("id"), 1).size());
                team.add(t);
            }
            team.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("gmtCreate")).reversed());
            return page(team, p);
        });
        api("/personal/getMyIncome", true, p -> income(p));
        // Taobao products
        api("/tbk/getTBPid", false, p -> db.getString("tbPid"));
        // the page ScreenUtils.ensureRid opens for the Taobao relation id: the member gets one
        api("/tbk/bindRid", false, p -> {
            JSONObject m = member(p, "memberId");
            // No Taobao authorization takes place here: the relation id is made from the member id
            // as 2000000000 + id, so member 7 gets "2000000007". A member who already has a
            // non-empty rid keeps it.
            if (m.getString("rid") == null || m.getString("rid").isEmpty()) m.put("rid", String.valueOf(2000000000L + m.getLongValue("id")));
            return m.getString("rid");
        });
        api("/tb/getRegular", false, p -> db.get("regular"));
        api("/tb/getSearchReuslt", true, p -> page(search(p), p).get("list"));
        api("/tbk/getSearchReuslt", true, p -> page(search(p), p).get("list"));
        api("/tb/getTBDetail", true, p -> detail(p));
        api("/tb/getTBRecommand", true, p -> {
            List<JSONObject> r = new ArrayList<>();
            for (JSONObject x : find("products", x -> !is(x, "itemId", p.get("itemId")))) r.add(product(x, p));
            return r;
        });
        api("/tb/getTBDetailByURL", true, p -> {
            String url = p.getString("itemURL"), title = p.getString("title");
            JSONObject x = one("products", y -> url != null && url.contains(y.getString("itemId")) || title != null
                    && !title.isEmpty() && (y.getString("title").contains(title) || title.contains(y.getString("title"))));
            return x == null ? null : product(x, p);
        });
        api("/member/saveTBDetail", true, p -> {
            JSONObject d = pick(p, "type", "itemId", "couponShareUrl", "pid", "memberId", "deviceValue");
            d.put("id", db.getJSONArray("tbDetails").size() + 1);
            d.put("gmtCreate", System.currentTimeMillis());
            db.getJSONArray("tbDetails").add(d);
            return d.getString("id");
        });
        api("/tb/getTopic", true, p -> {
            JSONObject dto = p.getJSONObject("topicContentDTO");
            JSONObject t = one("topics", x -> dto != null && is(x, "id", dto.get("id")));
            if (t == null) throw new Fail(1, "专题不存在");
            JSONObject r = pick(t, "title", "images");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject x : find("products", x -> t.getJSONArray("itemIds").stream().anyMatch(i -> is(x, "itemId", i)))) items.add(product(x, p));
            r.put("recommonds", items);
            return r;
        });
        // rebate orders
        api("/orderInfo/getOrderPage", true, p -> {
            List<JSONObject> r = find("orders", x -> is(x, "memberId", p.get("memberId"))
                    && (!p.containsKey("status") || is(x, "orderStatusNum", p.get("status"))));
            r.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("orderPaidTime")).reversed());
            return JSON.toJSONString(page(r, p));
        });
        api("/orderInfo/getOrderInfoByOrderNo", true, p -> find("orders", x -> is(x, "orderNo", p.get("orderNo"))));
        api("/orderInfo/bindSelfOrder", true, p -> {
            JSONObject m = member(p, "memberId");
            List<JSONObject> r = find("orders", x -> is(x, "orderNo", p.get("orderNo")));
            if (r.isEmpty()) throw new Fail(1, "订单不存在");
            for (JSONObject x : r)
                if (x.get("memberId") != null && !is(x, "memberId", m.get("id"))) throw new Fail(1, "订单已被其他会员绑定");
            for (JSONObject x : r) x.put("memberId", m.get("id"));
            return true;
        });
        // balance & withdrawals
        api("/memberWithdrawal/member/getBalanceByMemberId", true, p -> JSON.toJSONString(
                pick(member(p, "memberId"), "balance", "monthMoney", "todayMoney", "lastMonthMoney", "lastEstimatedMoney")));
        api("/memberWithdrawal/member/insert", true, p -> {
            JSONObject m = member(p, "memberId");
            BigDecimal amount, balance = new BigDecimal(m.getString("balance"));
            try {
                amount = new BigDecimal(p.getString("amount"));
            } catch (RuntimeException e) {
                throw new Fail(1, "提现金额有误");
            }
            if (amount.compareTo(BigDecimal.ONE) < 0) throw new Fail(1, "最低提现金额不低于1元");
            if (amount.compareTo(balance) > 0) throw new Fail(1, "可提现余额不足");
            m.put("balance", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JSONObject w = pick(p, "account", "realname", "memberId");
            long now = System.currentTimeMillis();
            w.put("drawalNo", "W" + now);
            w.put("amount", amount);
            w.put("handleFee", 0);
            w.put("status", 1);
            w.put("gmtCreate", now);
            db.getJSONArray("withdrawals").add(w);
            return w.getString("drawalNo");
        });
        api("/memberWithdrawal/member/getRecordList", true, p -> page(mine("withdrawals", p, "gmtCreate"), p));
        // self-operated flash sales
        api("/home/getSelfList", true, p -> {
            List<JSONObject> r = new ArrayList<>();
            for (JSONObject b : find("brands", x -> true)) r.add(brandSale(b));
            return page(r, p);
        });
        api("/selfInfo/getListByBrandId", true, p -> page(find("selfProducts", x -> is(x, "brandId", p.get("brandId"))), p));
        api("/selfInfo/getInfoByProductId", true, p -> {
            JSONObject x = one("selfProducts", y -> is(y, "id", p.get("productId")));
            if (x == null) throw new Fail(1, "商品不存在");
            JSONObject r = new JSONObject(true);
            r.put("productVo", x);
            r.put("selfListVo", brandSale(one("brands", b -> is(b, "id", x.get("brandId")))));
            return r;
        });
        // fuel
        api("/gasInfo/queryOilNoGroup", false, p -> db.get("oilGroups"));
        api("/gasInfo/list", true, p -> stations(p, false));
        api("/gasInfo/getMyFavoriteList", true, p -> stations(p, true));
        api("/gasInfo/addMyFavorite", true, p -> {
            JSONArray favs = favourites(member(p, "memberId"));
            if (one("stations", x -> is(x, "id", p.get("infoId"))) == null) throw new Fail(1, "加油站不存在");
            if (!favs.contains(p.getString("infoId"))) favs.add(p.getString("infoId"));
            return "";
        });
        api("/gasInfo/cancelMyFavorite", true, p -> {
            favourites(member(p, "memberId")).remove(p.getString("infoId"));
            return "";
        });
        api("/gasInfo/getGasOrderByMemberId", true, p -> page(mine("gasOrders", p, "orderTime"), p));
        api("/gasInfo/getGasInfoUrl", false, p -> db.getString("gasInfoUrl") + "&phone=" + enc(p.getString("phone")));
        api("/gasInfo/getGasInfoHost", false, p -> db.getString("gasInfoHost"));
        // mask shop
        api("/shopping/getMaskDetail", true, p -> db.getJSONArray("maskProducts").get(0));
        api("/shopping/getSign", true, p -> maskOrder(p));
        api("/shopping/getListByMemberId", true, p -> page(mine("maskOrders", p, "gmtCreate"), p));
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject(true);
        try {
            String path = ex.getRequestURI().getPath();
            Api api = routes.get(path);
            if (api == null) throw new Fail(404, "接口不存在：" + path);
            JSONObject p = params(ex);
            if (signed.contains(path) && !sign(p).equals(ex.getRequestHeaders().getFirst("sign")))
                throw new Fail(10001, "签名错误");
            Object data = api.call(p);
            out.put("code", 0);
            out.put("msg", "success");
            out.put("data", data);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            out.put("code", 500);
            out.put("msg", "服务器错误：" + e);
        }
        byte[] body = JSON.toJSONBytes(out, SerializerFeature.DisableCircularReferenceDetect);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The query parameters of a GET, or the JSON body of a POST, in the order they were sent. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject(true);
        if ("GET".equals(ex.getRequestMethod())) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            return p;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject b = body.isBlank() ? null : JSON.parseObject(body, Feature.OrderedField);
        return b == null ? p : b;
    }

    /** ScreenUtils.sign: "k=v&...&key=KEY" over the non-null entries in order, lowercase MD5; "" for none. */
    static String sign(Map<String, ?> params) {
        if (params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            if (v != null) sb.append(e.getKey()).append('=').append(v instanceof String ? v : JSON.toJSONString(v)).append('&');
        }
        return md5(sb.append("key=").append(KEY).toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }

    // ---- data helpers ----

    /** Same value, compared as text (ids arrive as numbers in bodies and as strings in queries). */
    private static boolean is(JSONObject o, String key, Object value) {
        return value != null && String.valueOf(value).equals(o.getString(key));
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) if (o.get(k) != null) r.put(k, o.get(k));
        return r;
    }

    private List<JSONObject> find(String list, Predicate<JSONObject> f) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : db.getJSONArray(list)) if (f.test((JSONObject) o)) r.add((JSONObject) o);
        return r;
    }

    private JSONObject one(String list, Predicate<JSONObject> f) {
        List<JSONObject> r = find(list, f);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The member's own rows of a list, newest first. */
    private List<JSONObject> mine(String list, JSONObject p, String timeKey) {
        List<JSONObject> r = find(list, x -> is(x, "memberId", p.get("memberId")));
        r.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue(timeKey)).reversed());
        return r;
    }

    /** PageHelper-style page (pageNum from 1; 0 reads as 1). */
    private static JSONObject page(List<?> all, JSONObject p) {
        int num = Math.max(1, p.getIntValue("pageNum")), size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 20;
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject r = new JSONObject(true);
        r.put("pageNum", num);
        r.put("pageSize", size);
        r.put("total", all.size());
        r.put("pages", (all.size() + size - 1) / size);
        r.put("hasNextPage", to < all.size());
        r.put("list", new ArrayList<>(all.subList(from, to)));
        return r;
    }

    private JSONObject member(JSONObject p, String key) {
        JSONObject m = one("members", x -> is(x, "id", p.get(key)));
        if (m == null) throw new Fail(1, "会员不存在");
        return m;
    }

    /** The member as NewUserBean, with the inviter's name and WeChat id. */
    private JSONObject pub(JSONObject m) {
        JSONObject r = pick(m, "id", "phone", "code", "nickname", "imageUrl", "level", "wechat", "oauthId", "rid", "gmtCreate");
        JSONObject inviter = one("members", x -> is(x, "id", m.get("invitateMemberId")));
        if (inviter != null) {
            r.put("invitateName", inviter.get("nickname"));
            r.put("guideWechat", inviter.get("wechat"));
        }
        return r;
    }

    private JSONObject newMember(String phone, Object inviterId) {
        if (inviterId != null && one("members", x -> is(x, "id", inviterId)) == null) throw new Fail(1, "邀请人不存在");
        long id = 0;
        for (JSONObject x : find("members", x -> true)) id = Math.max(id, x.getLongValue("id"));
        JSONObject m = new JSONObject(true);
        m.put("id", id + 1);
        m.put("phone", phone);
        m.put("code", newCode());
        m.put("level", 1);
        if (inviterId != null) m.put("invitateMemberId", inviterId);
        m.put("gmtCreate", System.currentTimeMillis());
        for (String k : new String[]{"balance", "monthMoney", "todayMoney", "lastMonthMoney", "lastEstimatedMoney"}) m.put(k, "0.00");
        m.put("fuelFavorites", new JSONArray());
        db.getJSONArray("members").add(m);
        return m;
    }

    /** A fresh invite code: "QB" and four base-36 characters. */
    private String newCode() {
        String c = "QB" + Integer.toString(36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36), 36).toUpperCase();
        return one("members", x -> is(x, "code", c)) == null ? c : newCode();
    }

    /** type 1: direct invitees; 2: their invitees; otherwise both. */
    private List<JSONObject> team(long id, int type) {
        List<JSONObject> direct = find("members", x -> is(x, "invitateMemberId", id)), r = new ArrayList<>();
        if (type != 2) r.addAll(direct);
        if (type != 1) for (JSONObject d : direct) r.addAll(find("members", x -> is(x, "invitateMemberId", d.get("id"))));
        return r;
    }

    private JSONObject levelInfo(JSONObject m) {
        JSONObject cur = one("levels", x -> is(x, "level", m.getIntValue("level")));
        JSONObject next = one("levels", x -> is(x, "level", m.getIntValue("level") + 1));
        JSONArray req = new JSONArray();
        if (next != null) for (Object o : next.getJSONArray("require")) {
            JSONObject r = pick((JSONObject) o, "title", "quantity");
            String kind = ((JSONObject) o).getString("kind");
            long id = m.getLongValue("id");
            r.put("archive", "orders".equals(kind) ? find("orders", x -> is(x, "memberId", id)).size()
                    : team(id, "direct".equals(kind) ? 1 : 0).size());
            req.add(r);
        }
        JSONObject r = new JSONObject(true);
        r.put("memberVo", pub(m));
        r.put("requirtVo", req);
        r.put("contentVo", cur == null ? new JSONArray() : cur.get("contents"));
        r.put("nextLevelContentVo", next == null ? new JSONArray() : next.get("contents"));
        return r;
    }

    /** Income rows of the given state (type), grouped by month of the order, newest first. */
    private List<JSONObject> income(JSONObject p) {
        List<JSONObject> rows = find("incomes", x -> is(x, "memberId", p.get("memberId")) && is(x, "status", p.get("type")));
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("orderCreateTime")).reversed());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月");
        fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Map<String, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject x : rows) {
            JSONObject month = months.computeIfAbsent(fmt.format(new Date(x.getLongValue("orderCreateTime"))), k -> {
                JSONObject g = new JSONObject(true);
                g.put("month", k);
                g.put("monthIncome", BigDecimal.ZERO);
                g.put("incomeVos", new JSONArray());
                return g;
            });
            JSONObject row = pick(x, "orderNo", "itemTitle", "payPrice", "memberFee", "orderCreateTime", "orderEarningTime");
            JSONObject buyer = one("members", y -> is(y, "id", x.get("buyerId")));
            if (buyer != null) row.put("memeberVo", pick(buyer, "id", "nickname", "imageUrl"));
            month.getJSONArray("incomeVos").add(row);
            month.put("monthIncome", month.getBigDecimal("monthIncome").add(x.getBigDecimal("memberFee")));
        }
        for (JSONObject g : months.values()) g.put("monthIncome", g.getBigDecimal("monthIncome").setScale(2, RoundingMode.HALF_UP).toPlainString());
        return new ArrayList<>(months.values());
    }

    /** A Taobao product as SearchProductBean, with the alliance pid. */
    private JSONObject product(JSONObject x, JSONObject p) {
        JSONObject r = new JSONObject(true);
        r.putAll(x);
        r.remove("detail");
        r.put("pid", p.getString("pid") != null ? p.getString("pid") : db.getString("tbPid"));
        return r;
    }

    /** Keyword search: platform 8 = self-operated products, else Taobao; coupon filter and sort. */
    private List<JSONObject> search(JSONObject p) {
        String q = p.getString("q") == null ? "" : p.getString("q").trim().toLowerCase();
        List<JSONObject> r = new ArrayList<>();
        if (p.getIntValue("platform") == 8) {
            for (JSONObject x : find("selfProducts", x -> x.getString("productName").toLowerCase().contains(q))) {
                JSONObject s = new JSONObject(true);
                List<String> pictures = List.of(x.getString("pictureUrls").split(","));
                JSONObject brand = one("brands", b -> is(b, "id", x.get("brandId")));
                s.put("itemId", x.get("id"));
                s.put("platform", 8);
                s.put("title", x.get("productName"));
                s.put("pictUrl", pictures.get(0));
                s.put("smallImages", pictures);
                s.put("itemPrice", x.get("price"));
                s.put("zkFinalPrice", x.get("tagPrice"));
                s.put("shopTitle", brand.get("brandName"));
                s.put("brandVo", brand);
                r.add(s);
            }
        } else {
            for (JSONObject x : find("products", x -> (x.getString("title").toLowerCase().contains(q) || q.contains(x.getString("itemId")))
                    && (!p.getBooleanValue("hasCoupon") || x.getDoubleValue("couponAmount") > 0))) r.add(product(x, p));
        }
        String sortName = p.getString("sortName");
        String key = "tk_rate".equals(sortName) ? "shareFee" : "total_sales".equals(sortName) ? "volume" : "price".equals(sortName) ? "itemPrice" : null;
        if (key != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(x -> x.getDoubleValue(key));
            r.sort("price".equals(sortName) && "_asc".equals(p.getString("sortBy")) ? c : c.reversed());
        }
        return r;
    }

    /** ProductDetailBean for itemId, built from the product and its stored detail. */
    private JSONObject detail(JSONObject p) {
        JSONObject x = one("products", y -> is(y, "itemId", p.get("itemId")));
        if (x == null) throw new Fail(1, "商品不存在");
        JSONObject d = new JSONObject(true);
        d.putAll(x.getJSONObject("detail"));
        d.put("taoId", x.getString("itemId"));
        d.put("title", x.get("title"));
        d.put("pictUrl", x.get("pictUrl"));
        d.put("smallImages", String.join("|", x.getJSONArray("smallImages").toJavaList(String.class)));
        d.put("quanhouJiage", x.getString("itemPrice"));
        d.put("size", x.getString("zkFinalPrice"));
        d.put("couponInfoMoney", x.getDoubleValue("couponAmount") > 0 ? x.getBigDecimal("couponAmount").stripTrailingZeros().toPlainString() : "");
        d.put("couponShareUrl", x.get("couponShareUrl"));
        d.put("couponEndTime", x.get("couponEndTime"));
        d.put("shopTitle", x.get("shopTitle"));
        d.put("sellerId", x.getString("sellerId"));
        d.put("provcity", x.get("provcity"));
        d.put("volume", x.getString("volume"));
        d.put("shareFee", x.get("shareFee"));
        d.put("pid", product(x, p).get("pid"));
        return d;
    }

    /** HomeSaveSalesBean: a brand with its products. */
    private JSONObject brandSale(JSONObject brand) {
        JSONObject r = new JSONObject(true);
        r.put("brandVo", brand);
        r.put("productVos", find("selfProducts", x -> is(x, "brandId", brand.get("id"))));
        return r;
    }

    private static JSONArray favourites(JSONObject m) {
        if (m.getJSONArray("fuelFavorites") == null) m.put("fuelFavorites", new JSONArray());
        return m.getJSONArray("fuelFavorites");
    }

    /** Stations of the brand (gasType 5 = all) selling oilName, with distance and the member's favourite flag. */
    private JSONObject stations(JSONObject p, boolean favouritesOnly) {
        JSONObject m = one("members", x -> is(x, "id", p.get("memberId")));
        JSONArray favs = m == null ? new JSONArray() : favourites(m);
        int gasType = p.getIntValue("gasType");
        String oil = p.getString("oilName") != null ? p.getString("oilName") : "92#";
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject s : find("stations", x -> (gasType == 5 || gasType == 0 || x.getIntValue("gasType") == gasType)
                && (favouritesOnly ? favs.contains(x.getString("id")) : price(x, oil) < Double.MAX_VALUE))) {
            JSONObject c = new JSONObject(true);
            c.putAll(s);
            c.put("distance", km(p.getDoubleValue("lat"), p.getDoubleValue("lng"), s.getDoubleValue("gasAddressLatitude"), s.getDoubleValue("gasAddressLongitude")));
            c.put("isFavorite", favs.contains(s.getString("id")));
            r.add(c);
        }
        r.sort("PRICE".equals(p.getString("sort")) ? Comparator.comparingDouble(x -> price(x, oil))
                : Comparator.comparingDouble(x -> x.getDoubleValue("distance")));
        return page(r, p);
    }

    private static double price(JSONObject station, String oilName) {
        for (Object o : station.getJSONArray("oilPriceList"))
            if (oilName.equals(((JSONObject) o).getString("oilName"))) return ((JSONObject) o).getDoubleValue("priceYfq");
        return Double.MAX_VALUE;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** Records a pending mask order priced on the server and returns the Alipay app-pay order string. */
    private String maskOrder(JSONObject p) {
        JSONObject m = member(p, "memberId");
        JSONObject product = db.getJSONArray("maskProducts").getJSONObject(0);
        int quantity = p.getIntValue("quantity");
        if (quantity < 1 || quantity > product.getIntValue("maxBuy")) throw new Fail(1, "购买数量有误");
        BigDecimal amount = product.getBigDecimal("ymPrice").multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
        long now = System.currentTimeMillis();
        JSONObject o = pick(p, "receiver", "phone", "area", "detail");
        o.put("orderNo", "M" + now);
        o.put("memberId", m.get("id"));
        o.put("productId", product.get("id"));
        o.put("title", product.get("title"));
        o.put("image", product.getJSONArray("images").get(0));
        o.put("quantity", quantity);
        o.put("amount", amount);
        o.put("payStatus", 1);
        o.put("deliveryStatus", 1);
        o.put("gmtCreate", now);
        db.getJSONArray("maskOrders").add(o);
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", o.get("orderNo"));
        biz.put("total_amount", amount.toPlainString());
        biz.put("subject", product.get("title"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String order = "app_id=" + db.getString("alipayAppId") + "&biz_content=" + enc(biz.toJSONString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
        return order + "&sign=" + enc(md5(order + KEY));
    }
}
