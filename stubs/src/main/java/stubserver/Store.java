/**
 * Stand-in backend server for ApiService: the in-memory store behind StubServer. It is filled from the seed file
 * and answers each of the 67 ApiService calls from its contents and the request; the app's calls change it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps every record kind as a list of JSON objects in one map, filled from seed JSON whose {base}
 * markers are replaced by the base URL. handle picks a handler by method and path; the handler
 * reads the Req fields, resolves the caller through the tokens map, and reads or changes the
 * lists. Failures throw ApiError with a code and a message. Lists come back sorted newest first
 * and paged from page 1, ten rows by default. Login codes wait in verifies until one is used, and
 * new likes, comments, follows, replies and answers add unread interaction records for the
 * target's owner unless that owner is the caller.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int SDK_APP_ID = 1400000001;
    private static final String IM_SECRET = "decorate-local-im-secret";
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"));
    private static final String[] USER_KINDS = {"posts", "videos", "articles", "questions", "answers", "comments", "replies", "likes",
            "follows", "collects", "news", "interactions"};

    final List<String> outbox = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String[]> verifies = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String base;

    Store(String seedText, String base) {
        this.base = base;
        JsonObject seed = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement x : e.getValue().getAsJsonArray()) t(e.getKey()).add(x.getAsJsonObject());
        }
    }

    /** An error reply: {code, msg} with a Chinese message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: query and form fields in params, a JSON body in json, the login token header. */
    static final class Req {
        String method;
        String path;
        String token;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();

        String str(String k) {
            JsonElement e = json.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return params.get(k);
        }

        String text(String k, String msg) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw new ApiError(1001, msg);
            return v.trim();
        }

        long num(String k, long def) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    throw new ApiError(1001, "参数" + k + "格式错误");
                }
            }
        }

        long id(String k) {
            long v = num(k, -1);
            if (v < 0) throw new ApiError(1001, "缺少参数" + k);
            return v;
        }
    }

    Object handle(Req r) {
        return switch (r.method + " " + r.path) {
            case "GET user/sendCode" -> sendCode(r);
            case "POST user/login" -> token(verified(r));
            case "DELETE user/logout" -> logout(r);
            case "DELETE user/delete" -> deleteAccount(r);
            case "GET user/mine" -> userBean(user(uid(r)));
            case "PUT user/updateUser" -> updateUser(r);
            case "GET user/userInfo" -> personDetails(r);
            case "POST user/checkSupervisorCode" -> supervisorCode(r);
            case "GET tokens/wechat/login" -> wechatLogin(r);
            case "POST tokens/wechat/binding" -> wechatBinding(r);
            case "GET home/banner" -> banners("home");
            case "GET decorate/banner" -> banners("decorate");
            case "GET decorate/vajra" -> t("vajra");
            case "GET home/recommend" -> recommend(r);
            case "POST home/hot" -> obj("productions", hot("articles", 1), "videoInfoShowVos", hot("videos", 2));
            case "GET shop/goodShop" -> page(sorted(t("shops"), "compositeScorp", true), r).stream().map(this::shopItem).toList();
            case "GET shop/selectInfo" -> shopDetail(r);
            case "GET shop/enterpriseProduction" -> shopCases(r);
            case "POST consult/consult" -> consult(r);
            case "GET consult/selectAllByEid" -> page(newest(where("consults", "eid", l(myEnterprise(uid(r)), "id")), "createTime"), r)
                    .stream().map(c -> obj("consultId", l(c, "consultId"), "phone", s(c, "phone"), "type", l(c, "type"),
                            "createTime", show(s(c, "createTime")))).toList();
            case "GET enterprise/mineEnterprise" -> mineEnterprise(r);
            case "PUT enterprise/updateInfo" -> updateEnterprise(r);
            case "GET enterprise/enterpriseStylists" -> stylists(r);
            case "PUT enterprise/updateStyliseRole" -> stylistRole(r);
            case "GET address/selectState" -> areas(0);
            case "GET address/selectProvince", "GET address/selectCity", "GET address/selectCounty" -> areas(r.id("parentId"));
            case "GET production/selectAllByUid" -> page(newest(where("articles", "uid", uid(r)), "createtime"), r).stream()
                    .map(a -> obj("id", l(a, "pid"), "title", s(a, "title"), "stringBrowses", s(a, "browses"), "coverurl", s(a, "coverurl"))).toList();
            case "GET production/selectInfo" -> articleDetails(r);
            case "DELETE production/delete" -> deleteOwn(r, "articles", "pid", 1);
            case "GET video/userVideShow" -> obj("videoEasyInfoVos", page(newest(where("videos", "uid", uid(r)), "createtime"), r).stream()
                    .map(v -> obj("vid", l(v, "vid"), "title", s(v, "title"), "browses", s(v, "browses"), "coverUrl", s(v, "coverurl"))).toList());
            case "GET video/selectInfo" -> videoDetails(r);
            case "DELETE video/delete" -> deleteOwn(r, "videos", "vid", 3);
            case "POST video/release" -> sendVideo(r);
            case "POST like/like" -> like(r);
            case "POST attention/attention" -> follow(r);
            case "GET attention/selectAllByUid" -> page(newest(where("follows", "uid", uid(r)), "createTime"), r).stream()
                    .map(f -> authorBean(user(l(f, "authorId")))).toList();
            case "GET collect/selectAllByUid" -> collects(r);
            case "POST suggest/suggest" -> feedback(r);
            case "GET tencentCloud/getCosInfo" -> obj("region", "ap-local", "bucketName", "decorate-1250000000",
                    "secretId", "AKIDdecoratelocal", "secretKey", "decoratelocalsecret");
            case "GET dynamicstate/selectByPage" -> page(newest(t("posts"), "createtime"), r).stream().map(p -> communityItem(p, me(r))).toList();
            case "POST dynamicstate/release" -> sendTrends(r);
            case "DELETE dynamicstate/delete" -> deleteOwn(r, "posts", "did", 2);
            case "GET review/selectAllBySid" -> page(newest(filter("comments", c -> l(c, "type") == r.num("type", 1)
                    && l(c, "sourceid") == r.id("sourceid")), "createtime"), r).stream().map(this::commentBean).toList();
            case "GET review/selectReviewInfo" -> commentDetails(r);
            case "POST review/review" -> comment(r);
            case "POST reply/reply" -> reply(r);
            case "GET issue/selectAll" -> page(newest(filter("questions", q -> r.str("id") == null || l(q, "id") == r.id("id")), "createTime"), r)
                    .stream().map(q -> qaItem(q, me(r))).toList();
            case "GET issue/selectAllMy" -> page(newest(where("questions", "uid", uid(r)), "createTime"), r).stream().map(q -> qaItem(q, me(r))).toList();
            case "POST issue" -> addIssue(r);
            case "DELETE issue" -> deleteOwn(r, "questions", "id", 0);
            case "GET issue/reply/selectAll" -> page(newest(where("answers", "pid", r.id("pid")), "createTime"), r).stream()
                    .map(a -> replyData(a, me(r))).toList();
            case "GET issue/reply/selectAllMy" -> page(newest(where("answers", "uid", uid(r)), "createTime"), r).stream()
                    .map(a -> replyData(a, me(r))).toList();
            case "POST issue/reply" -> addAnswer(r);
            case "PUT issue/reply/praise" -> praise(r);
            case "DELETE issue/reply" -> deleteOwn(r, "answers", "id", 0);
            case "POST app/first" -> obj("firstDto", obj("bannerDtos", banners("mall"), "goodsGroupingDtos", t("goodsGroups"), "brandDtos", t("brands")));
            case "POST app/Goods/page" -> goods(r);
            case "GET news/all" -> page(newest(where("news", "uid", uid(r)), "createtime"), r).stream()
                    .map(n -> obj("id", l(n, "id"), "createtime", show(s(n, "createtime")), "title", s(n, "title"),
                            "msgContent", s(n, "msgContent"), "isread", l(n, "isread"))).toList();
            case "PUT news/readSate" -> readNews(r);
            case "GET news/notRead" -> page(unread(uid(r)), r).stream().map(this::userMessage).toList();
            case "PUT news/allRead" -> allRead(r);
            case "GET news/getCount" -> obj("count", unread(uid(r)).size());
            case "GET message/user/getUserSig" -> userSig(uid(r));
            default -> throw new ApiError(404, "接口不存在");
        };
    }

    // ---- accounts ----

    private String sendCode(Req r) {
        String phone = phone(r.str("phone"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String verifyToken = UUID.randomUUID().toString().replace("-", "");
        verifies.put(verifyToken, new String[]{phone, code});
        outbox.add(phone + ":" + code);
        System.out.println("[sms] " + phone + ":" + code);
        return verifyToken;
    }

    private static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) throw new ApiError(1001, "手机号格式不正确");
        return p.trim();
    }

    /** Checks phone + verifyCode + verifyToken and returns the phone's account, created on first login. */
    private JsonObject verified(Req r) {
        String phone = phone(r.str("phone"));
        String code = r.text("verifyCode", "请输入验证码");
        String verifyToken = String.valueOf(r.str("verifyToken"));
        String[] sent = verifies.get(verifyToken);
        if (sent == null || !sent[0].equals(phone)) throw new ApiError(1002, "验证码已失效，请重新获取");
        if (!sent[1].equals(code)) throw new ApiError(1002, "验证码错误");
        verifies.remove(verifyToken);
        for (JsonObject u : t("users")) if (s(u, "phone").equals(phone)) return u;
        long uid = nextId("users", "uid");
        String nick = "用户" + phone.substring(7);
        JsonObject u = obj("uid", uid, "phone", phone, "nickName", nick, "headUrl", base + "img/avatar" + uid + ".png", "role", 1);
        t("users").add(u);
        t("news").add(obj("id", nextId("news", "id"), "uid", uid, "title", "欢迎加入", "msgContent", "欢迎" + nick + "，快去发现心仪的装修案例吧。",
                "isread", 0, "createtime", now()));
        return u;
    }

    private String token(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(u, "uid"));
        return token;
    }

    private Long me(Req r) {
        Long uid = r.token == null ? null : tokens.get(r.token);
        return uid != null && find("users", "uid", uid) != null ? uid : null;
    }

    /** The caller's uid; 701 without a valid token. */
    private long uid(Req r) {
        Long uid = me(r);
        if (uid == null) throw new ApiError(701, "请先登录");
        return uid;
    }

    private String logout(Req r) {
        uid(r);
        tokens.remove(r.token);
        return "已退出登录";
    }

    private String deleteAccount(Req r) {
        long uid = uid(r);
        t("users").removeIf(u -> l(u, "uid") == uid);
        tokens.values().removeIf(v -> v == uid);
        for (String kind : USER_KINDS) t(kind).removeIf(o -> l(o, "uid") == uid);
        t("follows").removeIf(f -> l(f, "authorId") == uid);
        t("answers").removeIf(a -> find("questions", "id", l(a, "pid")) == null);
        return "账号已注销";
    }

    private JsonObject updateUser(Req r) {
        if (r.id("userId") != uid(r)) throw new ApiError(1005, "只能修改自己的资料");
        JsonObject u = user(uid(r));
        String nick = r.str("nickname");
        if (nick != null) {
            if (nick.trim().isEmpty()) throw new ApiError(1001, "昵称不能为空");
            u.addProperty("nickName", nick.trim());
        }
        if (r.str("headurl") != null) u.addProperty("headUrl", r.str("headurl"));
        return userBean(u);
    }

    private JsonObject wechatLogin(Req r) {
        // The union id is taken straight from a code shaped wx:<id>. WeChat's OAuth login instead
        // exchanges the code with WeChat's servers for the user's identity.
        String[] parts = String.valueOf(r.str("code")).split(":");
        if (parts.length < 2 || !parts[0].equals("wx") || parts[1].isEmpty()) throw new ApiError(1001, "微信授权失败，请重试");
        JsonObject u = byUnionId(parts[1]);
        return u == null ? obj("state", 1, "token", "", "unionId", parts[1]) : obj("state", 2, "token", token(u), "unionId", parts[1]);
    }

    private JsonObject wechatBinding(Req r) {
        String unionId = r.text("unionId", "微信授权已失效，请重新登录");
        JsonObject bound = byUnionId(unionId);
        if (bound != null && !s(bound, "phone").equals(phone(r.str("phone")))) throw new ApiError(1001, "该微信已绑定其他手机号");
        JsonObject u = verified(r);
        u.addProperty("unionId", unionId);
        return obj("state", 2, "token", token(u), "unionId", unionId);
    }

    private JsonObject byUnionId(String unionId) {
        for (JsonObject u : t("users")) if (s(u, "unionId").equals(unionId)) return u;
        return null;
    }

    private JsonObject userSig(long uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(IM_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            // The signature is a hex HMAC-SHA256 of sdkAppId:uid. Tencent Cloud's UserSig tools
            // instead produce a compressed, base64-encoded ticket.
            for (byte b : mac.doFinal((SDK_APP_ID + ":" + uid).getBytes(StandardCharsets.UTF_8))) sig.append(String.format("%02x", b));
            return obj("userId", String.valueOf(uid), "userSig", sig.toString(), "sdkAppId", SDK_APP_ID);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String supervisorCode(Req r) {
        String code = r.text("code", "请输入监督码");
        for (JsonObject c : t("supervision")) if (s(c, "code").equalsIgnoreCase(code)) return s(c, "stream");
        throw new ApiError(1003, "监督码不存在，请核对后重试");
    }

    // ---- users, follows ----

    private JsonObject user(long uid) {
        JsonObject u = find("users", "uid", uid);
        return u != null ? u : obj("uid", uid, "phone", "", "nickName", "已注销用户", "headUrl", "", "role", 1);
    }

    private static JsonObject userBean(JsonObject u) {
        return obj("uid", l(u, "uid"), "phone", s(u, "phone"), "role", l(u, "role"), "nickName", s(u, "nickName"), "headUrl", s(u, "headUrl"));
    }

    private JsonObject authorBean(JsonObject u) {
        long uid = l(u, "uid");
        return obj("authorId", uid, "nickname", s(u, "nickName"), "headurl", s(u, "headUrl"), "fansCount", where("follows", "authorId", uid).size(),
                "authenticationType", l(u, "role"));
    }

    private boolean follows(Long me, long author) {
        return me != null && !filter("follows", f -> l(f, "uid") == me && l(f, "authorId") == author).isEmpty();
    }

    private String follow(Req r) {
        long me = uid(r);
        long author = r.id("authorId");
        if (author == me) throw new ApiError(1001, "不能关注自己");
        if (find("users", "uid", author) == null) throw new ApiError(1004, "作者不存在");
        if (t("follows").removeIf(f -> l(f, "uid") == me && l(f, "authorId") == author)) return "已取消关注";
        t("follows").add(obj("uid", me, "authorId", author, "createTime", now()));
        notify(author, me, "关注了你");
        return "关注成功";
    }

    private JsonObject personDetails(Req r) {
        long uid = r.id("uid");
        JsonObject u = find("users", "uid", uid);
        if (u == null) throw new ApiError(1004, "用户不存在");
        Long me = me(r);
        long received = t("likes").stream().filter(k -> {
            JsonObject src = l(k, "type") == 2 ? find("posts", "did", l(k, "sourceid")) : l(k, "type") == 3 ? find("videos", "vid", l(k, "sourceid")) : null;
            return src != null && l(src, "uid") == uid;
        }).count();
        List<JsonObject> list = page(newest(where("posts", "uid", uid), "createtime"), r).stream().map(p -> {
            JsonObject c = communityItem(p, me);
            boolean liked = b(c, "isLike");
            return obj("id", l(p, "did"), "uid", uid, "nickname", s(u, "nickName"), "headurl", s(u, "headUrl"), "depict", s(p, "depict"),
                    "createtime", s(c, "createtime"), "reviewCount", l(c, "reviewCount"), "likeCount", l(c, "likeCount"), "isLike", liked,
                    "isIsLike", liked, "contentUrls", c.get("contentUrls"));
        }).toList();
        boolean auth = l(u, "role") >= 2;
        return obj("uid", uid, "headurl", s(u, "headUrl"), "nickname", s(u, "nickName"), "fansCount", where("follows", "authorId", uid).size(),
                "likeCount", received, "authenticationType", l(u, "role"), "isAuthentication", auth, "authentication", auth,
                "attention", follows(me, uid), "list", list);
    }

    // ---- home, articles, videos ----

    private List<JsonObject> banners(String place) {
        return where("banners", "place", place).stream().map(b -> obj("picture", s(b, "picture"), "url", s(b, "url"), "name", s(b, "name"))).toList();
    }

    private List<JsonObject> where(String kind, String key, String value) {
        return filter(kind, o -> s(o, key).equals(value));
    }

    private JsonObject mainItem(JsonObject o, int type) {
        JsonObject a = user(l(o, "uid"));
        return obj("type", type, "pid", l(o, type == 1 ? "pid" : "vid"), "coverurl", s(o, "coverurl"), "title", s(o, "title"),
                "headUrl", s(a, "headUrl"), "nickName", s(a, "nickName"), "browses", s(o, "browses"),
                "coverurlHeight", l(o, "coverurlHeight"), "coverurlWidth", l(o, "coverurlWidth"), "createtime", s(o, "createtime"));
    }

    private List<JsonObject> recommend(Req r) {
        String type = r.str("type") == null ? "0" : r.str("type");
        List<JsonObject> items = new ArrayList<>();
        if (!type.equals("1")) for (JsonObject a : t("articles")) items.add(mainItem(a, 1));
        if (!type.equals("2")) for (JsonObject v : t("videos")) items.add(mainItem(v, 2));
        items = newest(items, "createtime");
        if (type.equals("0")) {
            List<JsonObject> ads = t("ads");
            for (int i = 0; i < ads.size(); i++) {
                JsonObject ad = ads.get(i);
                items.add(Math.min(items.size(), 4 * (i + 1) + i), obj("type", 3, "pid", l(ad, "id"), "coverurl", s(ad, "coverurl"),
                        "title", s(ad, "title"), "headUrl", s(ad, "url"), "nickName", "广告", "browses", "0",
                        "coverurlHeight", l(ad, "coverurlHeight"), "coverurlWidth", l(ad, "coverurlWidth")));
            }
        }
        return page(items, r);
    }

    private List<JsonObject> hot(String kind, int type) {
        return sorted(t(kind), "browses", true).stream().map(o -> mainItem(o, type)).toList();
    }

    private JsonObject articleDetails(Req r) {
        JsonObject a = need("articles", "pid", r.id("pid"), "文章不存在");
        a.addProperty("browses", l(a, "browses") + 1);
        JsonArray paragraphs = a.has("paragraphs") ? a.getAsJsonArray("paragraphs") : new JsonArray();
        JsonObject first = paragraphs.isEmpty() ? obj("mode", 2, "content", s(a, "title")) : paragraphs.get(0).getAsJsonObject();
        JsonObject u = user(l(a, "uid"));
        long pid = l(a, "pid");
        return obj("mode", l(first, "mode"), "content", s(first, "content"), "paragraphs", paragraphs, "pid", pid, "uid", l(a, "uid"),
                "title", s(a, "title"), "coverurl", s(a, "coverurl"), "nickName", s(u, "nickName"), "headUrl", s(u, "headUrl"),
                "browses", s(a, "browses"), "createtime", show(s(a, "createtime")), "countLike", likes(1, pid), "isLike", liked(me(r), 1, pid),
                "reviewCount", comments(1, pid));
    }

    private JsonObject videoDetails(Req r) {
        JsonObject v = need("videos", "vid", r.id("vid"), "视频不存在");
        v.addProperty("browses", l(v, "browses") + 1);
        JsonObject u = user(l(v, "uid"));
        long vid = l(v, "vid");
        return obj("vid", vid, "uid", l(v, "uid"), "headUrl", s(u, "headUrl"), "nickName", s(u, "nickName"), "title", s(v, "title"),
                "path", s(v, "path"), "coverurl", s(v, "coverurl"), "authenticationType", l(u, "role"), "countLike", likes(3, vid),
                "isLike", liked(me(r), 3, vid), "reviewCount", comments(3, vid), "browses", s(v, "browses"));
    }

    private String sendVideo(Req r) {
        long me = uid(r);
        String title = r.text("title", "请输入视频标题");
        String path = r.text("path", "视频地址不能为空");
        t("videos").add(obj("vid", nextId("videos", "vid"), "uid", me, "title", title, "coverurl", r.str("coverurl") == null ? "" : r.str("coverurl"),
                "path", path, "browses", 0, "coverurlHeight", r.num("coverurlHeight", 0), "coverurlWidth", r.num("coverurlWidth", 0), "createtime", now()));
        return "发布成功";
    }

    private List<JsonObject> collects(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(where("collects", "uid", uid(r)), "createTime")) {
            JsonObject src = l(c, "type") == 3 ? find("videos", "vid", l(c, "sourceid")) : find("articles", "pid", l(c, "sourceid"));
            if (src == null) continue;
            JsonObject a = user(l(src, "uid"));
            out.add(obj("type", l(c, "type"), "sourceid", l(c, "sourceid"), "title", s(src, "title"), "nickname", s(a, "nickName"),
                    "headurl", s(a, "headUrl"), "stringBrowses", s(src, "browses"), "coverurl", s(src, "coverurl")));
        }
        return page(out, r);
    }

    // ---- likes, comments, posts ----

    /** The liked or commented item: 1 article, 2 post (trend), 3 video. */
    private JsonObject source(long type, long id) {
        if (type == 1) return need("articles", "pid", id, "文章不存在");
        if (type == 2) return need("posts", "did", id, "动态不存在");
        if (type == 3) return need("videos", "vid", id, "视频不存在");
        throw new ApiError(1001, "类型错误");
    }

    private int likes(long type, long id) {
        return filter("likes", k -> l(k, "type") == type && l(k, "sourceid") == id).size();
    }

    private boolean liked(Long me, long type, long id) {
        return me != null && !filter("likes", k -> l(k, "uid") == me && l(k, "type") == type && l(k, "sourceid") == id).isEmpty();
    }

    private int comments(long type, long id) {
        return filter("comments", c -> l(c, "type") == type && l(c, "sourceid") == id).size();
    }

    private String like(Req r) {
        long me = uid(r);
        long type = r.id("type");
        long id = r.id("sourceid");
        JsonObject src = source(type, id);
        if (t("likes").removeIf(k -> l(k, "uid") == me && l(k, "type") == type && l(k, "sourceid") == id)) return "已取消点赞";
        t("likes").add(obj("uid", me, "type", type, "sourceid", id));
        notify(l(src, "uid"), me, type == 3 ? "赞了你的视频" : type == 2 ? "赞了你的动态" : "赞了你的文章");
        return "点赞成功";
    }

    private JsonObject communityItem(JsonObject p, Long me) {
        JsonObject u = user(l(p, "uid"));
        long did = l(p, "did");
        return obj("did", did, "uid", l(p, "uid"), "nickName", s(u, "nickName"), "headUrl", s(u, "headUrl"), "depict", s(p, "depict"),
                "createtime", show(s(p, "createtime")), "likeCount", likes(2, did), "reviewCount", comments(2, did), "isLike", liked(me, 2, did),
                "isAttention", follows(me, l(p, "uid")), "contentUrls", p.has("contentUrls") ? p.get("contentUrls") : new JsonArray());
    }

    private String sendTrends(Req r) {
        long me = uid(r);
        String depict = r.str("depict") == null ? "" : r.str("depict").trim();
        JsonArray urls = new JsonArray();
        for (String u : split(r.str("contentUrls"))) urls.add(u);
        if (depict.isEmpty() && urls.isEmpty()) throw new ApiError(1001, "发布内容不能为空");
        t("posts").add(obj("did", nextId("posts", "did"), "uid", me, "depict", depict, "contentUrls", urls, "createtime", now()));
        return "发布成功";
    }

    private JsonObject commentBean(JsonObject c) {
        JsonObject u = user(l(c, "uid"));
        return obj("rid", l(c, "rid"), "nickname", s(u, "nickName"), "headUrl", s(u, "headUrl"), "content", s(c, "content"),
                "createtime", show(s(c, "createtime")), "countReply", where("replies", "rid", l(c, "rid")).size());
    }

    private JsonObject commentDetails(Req r) {
        JsonObject c = commentBean(need("comments", "rid", r.id("rid"), "评论不存在"));
        List<JsonObject> replies = sorted(where("replies", "rid", l(c, "rid")), "createTime", false);
        c.add("replys", GSON.toJsonTree(page(replies, r).stream().map(x -> {
            JsonObject u = user(l(x, "uid"));
            return obj("id", l(x, "id"), "reNickname", s(u, "nickName"), "reHeadUrl", s(u, "headUrl"), "reContent", s(x, "content"),
                    "createTime", show(s(x, "createTime")));
        }).toList()));
        return c;
    }

    private String comment(Req r) {
        long me = uid(r);
        long type = r.num("type", 1);
        JsonObject src = source(type, r.id("sourceid"));
        String content = r.text("content", "评论内容不能为空");
        t("comments").add(obj("rid", nextId("comments", "rid"), "type", type, "sourceid", r.id("sourceid"), "uid", me, "content", content,
                "createtime", now()));
        notify(l(src, "uid"), me, type == 3 ? "评论了你的视频" : type == 2 ? "评论了你的动态" : "评论了你的文章");
        return "评论成功";
    }

    private String reply(Req r) {
        long me = uid(r);
        JsonObject c = need("comments", "rid", r.id("sourceid"), "评论不存在");
        String content = r.text("content", "回复内容不能为空");
        t("replies").add(obj("id", nextId("replies", "id"), "rid", l(c, "rid"), "uid", me, "content", content, "createTime", now()));
        notify(l(c, "uid"), me, "回复了你的评论");
        return "回复成功";
    }

    /** Deletes the caller's own item; likeType > 0 also drops the likes and comments on it. */
    private String deleteOwn(Req r, String kind, String key, int likeType) {
        long me = uid(r);
        long id = r.id(key);
        JsonObject o = need(kind, key, id, "内容不存在");
        if (l(o, "uid") != me) throw new ApiError(1005, "只能删除自己发布的内容");
        t(kind).remove(o);
        if (likeType > 0) {
            t("likes").removeIf(k -> l(k, "type") == likeType && l(k, "sourceid") == id);
            t("comments").removeIf(c -> l(c, "type") == likeType && l(c, "sourceid") == id);
        }
        if (kind.equals("questions")) t("answers").removeIf(a -> l(a, "pid") == id);
        return "删除成功";
    }

    // ---- questions and answers ----

    private JsonObject replyData(JsonObject a, Long me) {
        JsonObject u = user(l(a, "uid"));
        JsonObject q = find("questions", "id", l(a, "pid"));
        JsonArray by = a.has("praisedBy") ? a.getAsJsonArray("praisedBy") : new JsonArray();
        return obj("id", l(a, "id"), "createTime", s(a, "createTime"), "headUrl", s(u, "headUrl"), "nickname", s(u, "nickName"),
                "isPraise", me != null && by.contains(new JsonPrimitive(me)), "issueContent", q == null ? "" : s(q, "title"),
                "content", s(a, "content"), "praiseNo", by.size(), "uid", l(a, "uid"), "pid", l(a, "pid"));
    }

    private JsonObject qaItem(JsonObject q, Long me) {
        JsonObject u = user(l(q, "uid"));
        List<JsonObject> answers = newest(where("answers", "pid", l(q, "id")), "createTime");
        JsonObject top = answers.stream().max(Comparator.comparingInt(a -> a.has("praisedBy") ? a.getAsJsonArray("praisedBy").size() : 0)).orElse(null);
        return obj("id", l(q, "id"), "authorHeadUrl", s(u, "headUrl"), "authorNickname", s(u, "nickName"), "title", s(q, "title"),
                "content", s(q, "content"), "replyTop", top == null ? null : s(top, "content"), "answerNo", answers.size(),
                "issueReplyAllVoList", answers.stream().map(a -> replyData(a, me)).toList(), "createTime", s(q, "createTime"));
    }

    private JsonObject addIssue(Req r) {
        long me = uid(r);
        String title = r.text("title", "问题内容不能为空");
        String content = r.str("content") == null || r.str("content").trim().isEmpty() ? title : r.str("content").trim();
        JsonObject q = obj("id", nextId("questions", "id"), "uid", me, "title", title, "content", content, "createTime", now());
        t("questions").add(q);
        return qaItem(q, me);
    }

    private JsonObject addAnswer(Req r) {
        long me = uid(r);
        JsonObject q = need("questions", "id", r.id("pid"), "问题不存在");
        String content = r.text("content", "回答内容不能为空");
        JsonObject a = obj("id", nextId("answers", "id"), "pid", l(q, "id"), "uid", me, "content", content, "praisedBy", new JsonArray(),
                "createTime", now());
        t("answers").add(a);
        notify(l(q, "uid"), me, "回答了你的问题");
        return replyData(a, me);
    }

    private JsonObject praise(Req r) {
        long me = uid(r);
        long flag = r.id("flag");
        if (flag != 1 && flag != 2) throw new ApiError(1001, "参数flag无效");
        JsonObject a = need("answers", "id", r.id("id"), "回答不存在");
        if (!a.has("praisedBy")) a.add("praisedBy", new JsonArray());
        JsonArray by = a.getAsJsonArray("praisedBy");
        by.remove(new JsonPrimitive(me));
        if (flag == 1) by.add(me);
        return replyData(a, me);
    }

    // ---- companies, shops, consultations ----

    /** The enterprise the user owns, or the one the user works for as a designer. */
    private JsonObject myEnterprise(long uid) {
        for (JsonObject e : t("enterprises")) if (l(e, "uid") == uid) return e;
        for (JsonObject st : where("stylists", "uid", uid)) {
            JsonObject e = find("enterprises", "id", l(st, "eid"));
            if (e != null) return e;
        }
        throw new ApiError(1005, "当前账号未入驻装修企业");
    }

    private JsonObject mineEnterprise(Req r) {
        JsonObject e = myEnterprise(uid(r));
        JsonObject out = e.deepCopy();
        out.addProperty("uid", s(e, "uid"));
        List<String> path = new ArrayList<>();
        for (JsonObject a = find("areas", "id", l(e, "addressid")); a != null; a = l(a, "parentId") == 0 ? null : find("areas", "id", l(a, "parentId"))) {
            path.add(s(a, "areaName"));
        }
        return obj("consultCount", where("consults", "eid", l(e, "id")).size(), "city", path.size() >= 3 ? path.get(path.size() - 3) : "",
                "enterprise", out, "designServices", split(s(e, "designService")), "buildServices", split(s(e, "buildService")));
    }

    private String updateEnterprise(Req r) {
        JsonObject e = myEnterprise(uid(r));
        if (r.json.size() == 0) throw new ApiError(1001, "没有要修改的内容");
        for (Map.Entry<String, JsonElement> kv : r.json.entrySet()) {
            if (kv.getKey().equals("id") || kv.getKey().equals("uid")) continue;
            JsonElement v = kv.getValue();
            JsonElement old = e.get(kv.getKey());
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() && v.isJsonPrimitive()) {
                try {
                    v = new JsonPrimitive(Long.parseLong(v.getAsString().trim()));
                } catch (NumberFormatException ex) {
                    throw new ApiError(1001, kv.getKey() + "必须是数字");
                }
            }
            e.add(kv.getKey(), v);
        }
        return "修改成功";
    }

    private List<JsonObject> stylists(Req r) {
        long eid = l(myEnterprise(uid(r)), "id");
        return page(sorted(where("stylists", "eid", eid), "role", true), r).stream().map(st -> obj("stylistId", l(st, "stylistId"),
                "stylistRole", l(st, "role"), "headUrl", s(st, "headUrl"), "name", s(st, "name"), "suffer", l(st, "suffer"),
                "productionCount", l(st, "uid") == 0 ? 0 : where("articles", "uid", l(st, "uid")).size())).toList();
    }

    private String stylistRole(Req r) {
        JsonObject e = myEnterprise(uid(r));
        JsonObject st = need("stylists", "stylistId", r.id("stylistId"), "设计师不存在");
        if (l(st, "eid") != l(e, "id")) throw new ApiError(1005, "该设计师不属于本企业");
        long role = r.id("role");
        if (role < 1 || role > 3) throw new ApiError(1001, "设计师角色无效");
        st.addProperty("role", role);
        return "修改成功";
    }

    private List<JsonObject> cases(JsonObject shop) {
        Set<Long> sids = where("shops", "eid", l(shop, "eid")).stream().map(s -> l(s, "sid")).collect(Collectors.toCollection(HashSet::new));
        return newest(filter("articles", a -> sids.contains(l(a, "sid"))), "createtime");
    }

    private JsonObject shopItem(JsonObject sh) {
        JsonObject e = find("enterprises", "id", l(sh, "eid"));
        return obj("sid", l(sh, "sid"), "shopName", s(sh, "name"), "compositeScorp", sh.get("compositeScorp").getAsFloat(),
                "countProduction", cases(sh).size(), "countStylist", where("stylists", "eid", l(sh, "eid")).size(), "logUrl", s(sh, "logUrl"),
                "isAllBuild", b(sh, "isAllBuild"), "easyname", e == null ? "" : s(e, "easyname"));
    }

    private JsonObject shopDetail(Req r) {
        JsonObject sh = need("shops", "sid", r.id("sid"), "店铺不存在");
        JsonObject e = find("enterprises", "id", l(sh, "eid"));
        return obj("sid", l(sh, "sid"), "name", s(sh, "name"), "coverurl", s(sh, "coverurl"), "logUrl", s(sh, "logUrl"),
                "enterpriseId", l(sh, "eid"), "enterpriseUserId", e == null ? 0 : l(e, "uid"));
    }

    private JsonObject shopCases(Req r) {
        List<JsonObject> all = cases(need("shops", "sid", r.id("sid"), "店铺不存在"));
        return obj("total", all.size(), "prodcutions", page(all, r).stream()
                .map(a -> obj("pid", l(a, "pid"), "title", s(a, "title"), "coverurl", s(a, "coverurl"))).toList());
    }

    private String consult(Req r) {
        Long me = me(r);
        String phone = phone(r.str("phone"));
        long eid = r.num("eid", 0);
        JsonObject e = null;
        if (eid == 0) {
            for (JsonObject x : t("enterprises")) if (me != null && l(x, "uid") == me) e = x;
            if (e == null && !t("enterprises").isEmpty()) e = t("enterprises").get(0);
        } else {
            e = find("enterprises", "id", eid);
        }
        if (e == null) throw new ApiError(1004, "装修公司不存在");
        t("consults").add(obj("consultId", nextId("consults", "consultId"), "eid", l(e, "id"), "uid", me == null ? 0 : me, "phone", phone,
                "type", r.num("type", 0), "createTime", now()));
        return "预约成功，稍后将有专人联系您";
    }

    private List<JsonObject> areas(long parentId) {
        return where("areas", "parentId", parentId).stream().map(a -> obj("id", l(a, "id"), "areaName", s(a, "areaName"), "adCode", s(a, "adCode"),
                "latitude", s(a, "latitude"), "longitude", s(a, "longitude"))).toList();
    }

    // ---- mall ----

    private List<JsonObject> goods(Req r) {
        String status = r.str("status");
        String field = r.str("field") == null ? "create_time" : r.str("field");
        StringBuilder key = new StringBuilder();
        for (String part : field.split("_")) key.append(key.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        List<JsonObject> list = sorted(filter("goods", g -> status == null || s(g, "status").equals(status)), key.toString(),
                !"asc".equalsIgnoreCase(r.str("order")));
        return page(list, r.num("pageIndex", 1), r.num("pageSize", 10));
    }

    // ---- messages ----

    private void notify(long to, long from, String title) {
        if (to <= 0 || to == from) return;
        t("interactions").add(obj("id", nextId("interactions", "id"), "uid", to, "fromUid", from, "title", title, "read", false, "createTime", now()));
    }

    private List<JsonObject> unread(long uid) {
        return newest(filter("interactions", i -> l(i, "uid") == uid && !b(i, "read")), "createTime");
    }

    private JsonObject userMessage(JsonObject i) {
        JsonObject from = user(l(i, "fromUid"));
        return obj("id", l(i, "id"), "fromUid", l(i, "fromUid"), "fromNickname", s(from, "nickName"), "fromHeadUrl", s(from, "headUrl"),
                "title", s(i, "title"), "createTime", s(i, "createTime"), "createTimeStr", show(s(i, "createTime")));
    }

    private String allRead(Req r) {
        long uid = uid(r);
        for (JsonObject i : where("interactions", "uid", uid)) i.addProperty("read", true);
        return "已全部标记为已读";
    }

    private String readNews(Req r) {
        long uid = uid(r);
        JsonObject n = find("news", "id", r.id("nid"));
        if (n == null || l(n, "uid") != uid) throw new ApiError(1004, "消息不存在");
        n.addProperty("isread", 1);
        return "已读";
    }

    private String feedback(Req r) {
        Long me = me(r);
        String content = r.text("content", "反馈内容不能为空");
        t("feedback").add(obj("id", nextId("feedback", "id"), "uid", me == null ? 0 : me, "content", content, "createTime", now()));
        return "感谢您的反馈";
    }

    // ---- helpers ----

    private List<JsonObject> t(String kind) {
        return db.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject find(String kind, String key, long id) {
        for (JsonObject o : t(kind)) if (l(o, key) == id) return o;
        return null;
    }

    private JsonObject need(String kind, String key, long id, String msg) {
        JsonObject o = find(kind, key, id);
        if (o == null) throw new ApiError(1004, msg);
        return o;
    }

    private long nextId(String kind, String key) {
        long max = 0;
        for (JsonObject o : t(kind)) max = Math.max(max, l(o, key));
        return max + 1;
    }

    private List<JsonObject> filter(String kind, Predicate<JsonObject> p) {
        return t(kind).stream().filter(p).collect(Collectors.toList());
    }

    private List<JsonObject> where(String kind, String key, long value) {
        return filter(kind, o -> l(o, key) == value);
    }

    private static List<JsonObject> newest(List<JsonObject> list, String timeKey) {
        return sorted(list, timeKey, true);
    }

    /** Sorted by a numeric or text field. */
    private static List<JsonObject> sorted(List<JsonObject> list, String key, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(key), y = b.get(key);
            boolean hasX = x != null && !x.isJsonNull(), hasY = y != null && !y.isJsonNull();
            if (!hasX || !hasY) return Boolean.compare(hasX, hasY);
            if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
            return x.getAsString().compareTo(y.getAsString());
        };
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        return page(all, r.num("page", 1), r.num("pageSize", 10));
    }

    private static <T> List<T> page(List<T> all, long page, long size) {
        long rows = size < 1 ? 10 : size;
        long from = (Math.max(page, 1) - 1) * rows;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + rows)));
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String show(String iso) {
        try {
            return SHOW.format(Instant.parse(iso));
        } catch (RuntimeException e) {
            return iso;
        }
    }

    static long l(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
