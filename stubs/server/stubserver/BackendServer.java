/*
 * Every request reaches handle, which records it and merges the query, the form or JSON body and a
 * sessionId header into one flat map. It serves the version and domain files, images, pages and
 * the event log itself, and hands any other path to answer, whose switch picks one method per
 * endpoint. Those methods share the in-memory maps: each successful login goes through
 * loginResult, whose session token verifySession, qrLogin and replyCount look up later, and whose
 * sign memberInfo, tipsMessage and giftEntry recompute. A caller starts a server with start or
 * startAhead, calls configure, and can read back requests, d3logPosts and verifyCodeFor.
 */
package stubserver;

import android.content.Context;

import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.model.EfeActivityModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvovo.platform.android.game.proxy.ZenvovoPlatformInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's backend (sign-in, billing, platform, logs, domains, APM): a plain HTTP
 * server on 127.0.0.1 that answers each path the SDK calls from what the request carries and what
 * it has been sent before. Accounts, login sessions, verify codes and orders live in memory;
 * an order is paid only when the store stand-in holds a matching purchase. A verify code is
 * printed on standard output, as the SMS or mail the user reads. An unknown path is answered with
 * an error. Used by the tests and the start command; configure() points the app at it.
 */
public class BackendServer {

    /**
     * Domain keys of the inventory; each is served with this server's address.
     */
    private static final String[] DOMAIN_KEYS = {
            "efunLoginPreferredUrl", "efunLoginSpareUrl", "efunPayPreferredUrl", "efunPaySpareUrl",
            "efunPlatformPreferredUrl", "efunPlatformSpareUrl", "efunGamePreferredUrl", "efunGameSpareUrl",
            "efunLogPreferredUrl", "efunLogSpareUrl", "efunAdsPreferredUrl", "efunAdsSpareUrl",
            "efunActivityPreferredUrl", "efunActivitySpareUrl", "efunDistributePreferredUrl",
            "efunDistributeSpareUrl", "efunImgUploadPreferredUrl", "efunImgUploadSpareUrl",
            "efunPlatformWebPreferredUrl", "efunDynamicPreUrl", "efunDynamicSpaUrl"};

    /** The port tried first (resources name icons on it), unless the property backend.port says another. */
    private static final int PREFERRED_PORT = 18090;

    /**
     * The port of the last server started in this class loader. The SDK's models keep the domains
     * they read first, so a later server takes the same port when it is free.
     */
    private static int lastPort;

    /** A server started before the application was created (startAhead), which the next start() hands out. */
    private static BackendServer ahead;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor;
    /**
     * Port plus nanoTime at creation, sent as the version file's version, so servers started at
     * different times report different versions.
     */
    private final String version;

    private final Map<String, Account> accountsById = new ConcurrentHashMap<>();
    private final Map<String, Account> thirdAccounts = new ConcurrentHashMap<>();
    private final Map<String, LoginSession> loginSessions = new ConcurrentHashMap<>();
    /**
     * Pending code per phone or email; a new code replaces the old one, and useCode removes it on
     * a match.
     */
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /**
     * QR auth token to {status, userId}: starts at "10", then qrLogin sets "20", "30" or "23".
     */
    private final Map<String, String[]> qrLogins = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String[]> products = new ConcurrentHashMap<>();
    private final Map<String, String> logSessions = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10000001);
    private final AtomicLong nextOrderId = new AtomicLong(1);
    private volatile Account lastLogin;
    private volatile JSONObject announcement;
    /** Paths requested, in order ("GET /x" ...). */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bodies posted to the D3 log path, in order. */
    private final List<String> d3log = new CopyOnWriteArrayList<>();

    static class Account {
        String userId;
        /** The member name; null while the account has none (guest, third-party). */
        String userName;
        String passwordMd5;
        String email = "";
        String phone = "";
        String accessToken;
        String loginType;
        long createTime;
        int logins;
        final Set<String> thirdPlatforms = new LinkedHashSet<>();
        // push: the device tokens tied to the user, and the notice switch (null until set)
        final Set<String> deviceTokens = new LinkedHashSet<>();
        Boolean notice;
        int unreadReplies;

        /**
         * A nameless account shows as loginType_userId, e.g. "fb_10000002".
         */
        String displayName() {
            return userName != null ? userName : loginType + "_" + userId;
        }

        boolean member() {
            return userName != null && passwordMd5 != null;
        }
    }

    /** One login's session: what the aggregator's server gets back for its token. */
    static class LoginSession {
        Account account;
        String timestamp;
        String sign;
        long expired;
        String event;
    }

    static class Order {
        String orderId;
        String token;
        String userId;
        String productId;
        String status = "unpaid";
    }

    /**
     * The server is already serving when the constructor returns; each exchange runs handle on the
     * cached pool.
     */
    private BackendServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool();
        this.version = server.getAddress().getPort() + "-" + System.nanoTime();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1: on the last server's port when it is free, else on the
     * preferred port (18090, or the system property backend.port), else on a free one; or hands
     * out the server startAhead started, when no start() has taken it yet.
     */
    public static synchronized BackendServer start() {
        if (ahead != null) {
            BackendServer server = ahead;
            ahead = null;
            return server;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = null;
        // lastPort is skipped while it is 0, as before any start; a bound port makes create throw
        // and the next choice is tried, e.g. a first start tries only 18090 before falling back to
        // port 0, where the system picks a free port.
        for (int port : new int[]{lastPort, Integer.getInteger("backend.port", PREFERRED_PORT)}) {
            if (http == null && port != 0) {
                try {
                    http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
                } catch (IOException ignored) {
                    // taken: the next choice is tried
                }
            }
        }
        try {
            if (http == null) {
                http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        }
        // Recorded so a later start() asks for this port again.
        lastPort = http.getAddress().getPort();
        return new BackendServer(http);
    }

    /**
     * Starts the server the next start() hands out, for the app about to be created; one started
     * so for an earlier app and not handed out is stopped first.
     */
    public static synchronized void startAhead() {
        if (ahead != null) {
            ahead.stop();
            ahead = null;
        }
        ahead = start();
    }

    /** The server startAhead started and no start() has handed out yet, or null. */
    public static synchronized BackendServer ahead() {
        return ahead;
    }

    /**
     * Points the app at the server: writes the dynamic URLs efunDynamicPreUrl and
     * efunDynamicSpaUrl into the SDK's domain data (CoreHelper.saveDomainFile), from which
     * InitTask fetches the version file and the domain inventory; sets the aggregator's
     * DoublelogUrl and SessionVerifyUrl (ZenvovoPlatformInterface.SETTINGS); and sets the domains
     * the SDK keeps for the activity events host (EfeActivityModel) and the APM host
     * (ApmConfigModel), which it reads before falling back to its region's fixed names.
     */
    public static void configure(Context context, BackendServer server) {
        String base = server.baseUrl();
        CoreHelper.saveDomainFile(context, "efunDynamicPreUrl=" + base + "\n"
                + "efunDynamicSpaUrl=" + base + "\n");
        context.getSharedPreferences(ZenvovoPlatformInterface.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("DoublelogUrl", base + "d3log")
                .putString("SessionVerifyUrl", base + "user/sessionVerify.shtml")
                .commit();
        try {
            // EfeActivityModel's two fields are static, so they are set with a null target.
            for (String name : new String[]{"mPreDomain", "mSpaDomain"}) {
                Field field = EfeActivityModel.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, base);
            }
            Field apm = ApmConfigModel.class.getDeclaredField("apmBaseUrl");
            apm.setAccessible(true);
            apm.set(ApmConfigModel.getInstance(context), base.substring(0, base.length() - 1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Puts a product in the catalogue the product info path answers from.
     */
    public void addProduct(String productId, String price, String currency) {
        products.put(productId, new String[]{price, currency});
    }

    /**
     * The requests received so far, each as "METHOD /path".
     */
    public List<String> requests() {
        return requests;
    }

    /** The bodies posted to the D3 log so far. */
    public List<String> d3logPosts() {
        return d3log;
    }

    /** The user id of the account the last login answered, or null. */
    public String lastLoginUserId() {
        Account account = lastLogin;
        return account == null ? null : account.userId;
    }

    /** The user id of the account with that member name, phone or email, or null. */
    public String userIdOf(String login) {
        Account account = find(login);
        return account == null ? null : account.userId;
    }

    /** The verify code last sent to that phone or email and not yet used, or null. */
    public String verifyCodeFor(String target) {
        return verifyCodes.get(target);
    }

    /**
     * Sets the announcement shown before the login: allowLogin 0 holds the login back for
     * remainSecond seconds, 1 lets it go on.
     */
    public void announce(String title, String content, int allowLogin, long remainSecond) {
        try {
            announcement = new JSONObject().put("allowLogin", allowLogin).put("title", title).put("content", content)
                    .put("buttonContent", "").put("buttonURL", "").put("remainSecond", remainSecond);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A QR login code as a PC shows it: a pending auth token to scan and confirm. */
    public String newQrAuthToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        qrLogins.put(token, new String[]{"10", ""});
        return token;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestURI().getAuthority() != null) {
                // "//user/..." reads as a host "user": put it back in the path
                path = "/" + exchange.getRequestURI().getAuthority() + path;
            }
            requests.add(exchange.getRequestMethod() + " " + path);
            Map<String, String> params = new HashMap<>();
            // Query first, then body, so a body key overrides a query key; a JSON body is
            // flattened with optString, so a nested object arrives as its JSON text.
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = readBody(exchange.getRequestBody());
            if (!body.isEmpty()) {
                if (body.trim().startsWith("{")) {
                    JSONObject json = new JSONObject(body);
                    for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        params.put(key, json.optString(key));
                    }
                } else {
                    parseForm(body, params);
                }
            }
            // the event log sends its session in a header
            String sessionId = exchange.getRequestHeaders().getFirst("sessionId");
            if (sessionId != null) {
                // putIfAbsent lets a sessionId from the query or body win over the header.
                params.putIfAbsent("sessionId", sessionId);
            }
            // Leading slashes are stripped, so "/user/login.shtml" becomes "user/login.shtml"; the
            // version and inventory files match by suffix under any prefix.
            String name = path.replaceFirst("^/+", "");
            if (name.endsWith("efunVersionCode.txt")) {
                send(exchange, 200, "text/plain", "version=" + version + "\nqxdlswitch=on\n");
            } else if (name.endsWith("efunDomainInventory.txt")) {
                StringBuilder inventory = new StringBuilder();
                for (String key : DOMAIN_KEYS) {
                    inventory.append(key).append('=').append(baseUrl()).append('\n');
                }
                inventory.append("dataEncrypt=N\n");
                send(exchange, 200, "text/plain", inventory.toString());
            } else if (name.endsWith(".png")) {
                send(exchange, 200, "image/png", StaticFiles.png(name));
            } else if (name.endsWith(".html") || name.startsWith("payForward_")) {
                send(exchange, 200, "text/html;charset=UTF-8", StaticFiles.page(name));
            } else if (name.equals("d3log")) {
                d3log.add(body);
                send(exchange, 200, "application/json;charset=UTF-8", result("e1000", "recorded").toString());
            } else {
                JSONObject answer = answer(name, params);
                if (answer == null) {
                    System.err.println("backend stand-in: unknown path " + name);
                }
                send(exchange, answer == null ? 404 : 200, "application/json;charset=UTF-8",
                        (answer == null ? result("e404", "unknown path " + name) : answer).toString());
            }
        } catch (Exception e) {
            // Any exception, such as a body starting with { that is not valid JSON, is answered
            // 500 with its text.
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The answer to a path, or null for a path this backend does not know. */
    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (path.startsWith("apm/")) {
            return apm();
        }
        if (path.startsWith("verifyCode/V2/") && path.endsWith("/get.shtml")) {
            // The behaviour is the middle segment, e.g. "verifyCode/V2/register/get.shtml" gives
            // "register".
            return issueCode(path.substring("verifyCode/V2/".length(), path.length() - "/get.shtml".length()), p);
        }
        switch (path) {
            // ------------------------------------------------ accounts
            case "user/register.shtml":
                return register(p);
            case "user/login.shtml":
            case "user/masterAccount/login.shtml":
                return login(p);
            case "user/thirdPlateLogin.shtml":
            case "user/masterAccount/thirdPlateLogin.shtml":
                return thirdLogin(p);
            case "user/telephoneLogin.shtml":
                return phoneLogin(p);
            case "user/sessionVerify.shtml":
                return verifySession(p);
            case "user/checkUserName.shtml":
                return find(p.getOrDefault("username", p.getOrDefault("userName", ""))) != null
                        ? result("eaa022", "the account exists") : result("eaa013", "the account does not exist");
            case "user/password/change.shtml":
                return changePassword(p);
            case "user/password/changeByVerifyCode.shtml":
                return changePasswordByCode(p);
            case "user/setPasswordByPhone.shtml":
                return setPasswordByPhone(p);
            case "user/userInfo.shtml":
            case "user/userInfo/getByUserName.shtml":
                return userInfo(p);
            case "user/masterAccount/bindEfunMaster.shtml":
            case "thirdPlate/thirdAccountBindEfun.shtml":
                return bindMember(p);
            case "thirdPlate/thirdHasBindEfun.shtml":
                return hasMember(p);
            case "userAssist/bindPhone.shtml":
                return bindContact(p, "phone");
            case "userAssist/bindEmail.shtml":
                return bindContact(p, "email");
            case "user/qrLoginConfirm.shtml":
                return qrLogin(p);
            case "user/announcement.shtml": {
                // data: the announcement before the login, when one is set (none: no data)
                JSONObject data = announcement;
                return data == null ? result("e1000", "no announcement") : result("e1000", "announcement").put("data", data);
            }
            case "user/checkVipAlert.shtml":
                return result("e1000", "success").put("data", new JSONObject().put("isAlert", false));
            // ------------------------------------------------ logs and config
            case "userEvent/createSession.shtml":
            case "userEvent/refreshSession.shtml":
                return logSession(p);
            case "userEvent/uploadWithSession.shtml":
                return logSessions.containsKey(p.getOrDefault("sessionId", ""))
                        ? result("e1000", "success") : result("e1001", "session expired");
            case "role/event":
            case "attribution/install":
                return result("e1000", "recorded");
            case "sdkConfig/info/getByStrategy.shtml":
                return config(p);
            // ------------------------------------------------ push
            case "firebase/retrieveTopicMessgae.shtml":
                return retrieveTopics(p);
            case "firebase/userIdToken.shtml":
                return userIdToken(p);
            case "firebase/topiceSwitch.shtml":
                return topicSwitch(p);
            case "firebase/updateLanguage.shtml":
                return account(p.get("userId")) == null ? result("e1001", "unknown user") : result("e1000", "success");
            case "firebase/userGuild.shtml":
                // guilds are the game server's: this backend knows of none
                return account(p.get("userId")) == null ? result("e1001", "unknown user")
                        : result("e1000", "success").put("data", new JSONObject().put("guildState", false).put("guildId", ""));
            // ------------------------------------------------ platform
            case "cdkg/get.shtml": {
                String web = baseUrl() + "pf/";
                JSONArray menu = new JSONArray()
                        .put(new JSONObject().put("id", "1").put("name", "Me").put("url", web + "person.html").put("vis", true))
                        .put(new JSONObject().put("id", "2").put("name", "Community").put("url", web + "community.html").put("vis", true))
                        .put(new JSONObject().put("id", "3").put("name", "Customer service").put("vis", true).put("subList", new JSONArray()
                                .put(new JSONObject().put("id", "3-1").put("name", "Help").put("url", web + "faq.html").put("vis", true))
                                .put(new JSONObject().put("id", "3-2").put("name", "Messages").put("url", web + "reply.html").put("vis", true))));
                return result("e1000", "success").put("data", new JSONObject().put("dVis", true).put("menuInfo", menu));
            }
            case "game_openFloatButton.shtml":
                return floatButtons();
            case "v3/mediaModule/getMediaModules.shtml":
                return mediaModules();
            case "v3/video/list":
                return videos(p);
            case "area/listHotAndAllArea.shtml":
                return areas();
            case "act_getActivityList.shtml":
                return result("1000", "success").put("result", new JSONArray());
            case "member_getMemberInfo.shtml":
            case "v2/member_getMemberInfo.shtml":
                return memberInfo(p);
            case "v3/redPoint/getRedPointBean.shtml":
                return redPoint(p);
            case "v3/redPoint/showRedPoints":
                return redDots(p);
            case "v3/redPoint/dismissRedPoint":
                return account(p.getOrDefault("uid", "")) == null ? result("e1001", "not logged in") : result("e1000", "success");
            case "krkq/KqkrMemberGoods/pointTask_list.shtml":
                return result("e1000", "success").put("data", new JSONObject().put("pointTaskGoodsList", new JSONArray()));
            case "getTipsMessage.shtml":
                return tipsMessage(p);
            case "v2/cs_checkReplyCount.shtml":
                return replyCount(p);
            // the activity events host (EfeActivityModel)
            case "platform/store-activity/getRedDotStatus":
            case "platform/store-activity/readRedDot":
                return account(p.getOrDefault("userId", "")) == null ? result("1001", "not logged in")
                        : result("1000", "success").put("data", new JSONArray());
            case "platform/game-integral/getSwitchInfoAndIntegral":
                // this game runs no points programme
                return result("1000", "success").put("data", new JSONObject().put("isOpen", false).put("integral", 0)
                        .put("isHadRedPointRewardCanGet", false).put("isUseNormalInfo", true));
            case "activityNotice/getConfig":
                return recommendConfig(p);
            // ------------------------------------------------ pay
            case "sdk/product/info.shtml":
                return productInfo(p);
            case "paysystem/getChannelMenus.shtml":
                return channelMenus(p);
            case "paysystem/getActiEntry.shtml":
                return giftEntry(p);
            case "paysystem/google/callback.shtml":
                return googleCallback(p);
            case "paysystem/changeOrderStatus.shtml": {
                // the app reports an order it could not pay (cancelled, failed): kept unpaid
                Order order = orders.get(p.getOrDefault("efunOrderId", ""));
                if (order == null || !order.token.equals(p.get("token"))) {
                    return result("1002", "unknown order");
                }
                return result("1000", "recorded");
            }
            default:
                // Matched by substring after the exact cases: any path containing createOrder
                // makes an order, and any other paysystem/ path containing callback in any case
                // reaches payCallback.
                if (path.contains("createOrder") || path.endsWith("dynamicPay_checkout.shtml")) {
                    return createOrder(p);
                }
                if (path.startsWith("paysystem/") && path.toLowerCase().contains("callback")) {
                    return payCallback(p);
                }
                return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    /** The member account with that name, or the account with that phone or email. */
    private Account find(String login) {
        // An empty login returns null, so blank phones and emails never match; otherwise the first
        // account whose name, phone or email equals login wins.
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account account : accountsById.values()) {
            if (login.equals(account.userName) || login.equals(account.phone) || login.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private Account account(String userId) {
        return userId == null ? null : accountsById.get(userId);
    }

    /** The account of userId whose access token (when one is sent) matches. */
    private Account authorised(Map<String, String> p) {
        Account account = account(p.get("userId"));
        // With no accessToken sent the account is returned unchecked.
        if (account != null && p.containsKey("accessToken") && !account.accessToken.equals(p.get("accessToken"))) {
            return null;
        }
        return account;
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("userName", "");
        String phone = p.getOrDefault("phone", "");
        String pass = p.getOrDefault("userPass", "");
        if ((name.isEmpty() && phone.isEmpty()) || pass.isEmpty()) {
            return result("eaa002", "an account (name or phone) and a password are required");
        }
        // A registration giving both a name and a phone needs both to be free.
        if (find(name.isEmpty() ? phone : name) != null || (!phone.isEmpty() && find(phone) != null)) {
            return result("eaa003", "the account already exists");
        }
        if (!phone.isEmpty() && !useCode(phone, p.get("verifyCode"))) {
            return result("eaa010", "wrong verify code");
        }
        // Giving only a phone yields loginType "phone" and the phone as user name; the password is
        // stored as sent and compared ignoring case.
        Account account = newAccount(name.isEmpty() ? "phone" : "efun");
        account.userName = name.isEmpty() ? phone : name;
        account.passwordMd5 = pass;
        account.email = p.getOrDefault("email", "");
        account.phone = phone;
        return loginResult(account);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        String pass = p.getOrDefault("userPass", "");
        // An empty password with the account's access token counts as a token login.
        boolean byToken = pass.isEmpty() && account.accessToken.equals(p.get("accessToken"));
        if (!byToken && (account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(pass))) {
            return result("eaa046", "wrong password");
        }
        return loginResult(account);
    }

    private JSONObject thirdLogin(Map<String, String> p) throws JSONException {
        String platform = p.getOrDefault("thirdPlatform", "");
        String thirdId = p.getOrDefault("thirdId", "");
        if (thirdId.isEmpty()) {
            thirdId = p.getOrDefault("authCode", p.getOrDefault("thirdAccessToken", ""));
        }
        if (platform.isEmpty() || thirdId.isEmpty()) {
            return result("eaa002", "thirdPlatform and thirdId are required");
        }
        // The same platform and id give back the same account, so only the first login's event is
        // "register".
        Account account = thirdAccounts.get(platform + "|" + thirdId);
        if (account == null) {
            account = newAccount(platform);
            account.thirdPlatforms.add(platform);
            thirdAccounts.put(platform + "|" + thirdId, account);
        }
        return loginResult(account).put("thirdId", thirdId).put("thirdPlateId", thirdId);
    }

    /** A phone login by code: the number's account, made on its first login. */
    private JSONObject phoneLogin(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        Account account = find(phone);
        // find also matches names and emails, so only an account whose phone equals the number is
        // kept.
        if (account != null && !account.phone.equals(phone)) {
            account = null;
        }
        // A matching access token logs in with no code.
        if (account != null && account.accessToken.equals(p.get("accessToken"))) {
            return loginResult(account);
        }
        if (phone.isEmpty() || !useCode(phone, p.get("verifyCode"))) {
            return result("eaa010", "wrong verify code");
        }
        if (account == null) {
            account = newAccount("phone");
            account.phone = phone;
        }
        return loginResult(account);
    }

    private JSONObject verifySession(Map<String, String> p) throws JSONException {
        LoginSession session = loginSessions.get(p.getOrDefault("sessionToken", ""));
        if (session == null || session.expired < System.currentTimeMillis()) {
            return result("eaa092", "the session token does not exist");
        }
        Account account = session.account;
        return result("e1000", "success").put("data", new JSONObject()
                .put("userId", account.userId).put("userName", account.displayName()).put("loginType", account.loginType)
                .put("accessToken", account.accessToken).put("timestamp", session.timestamp).put("sign", session.sign)
                .put("expired", String.valueOf(session.expired)).put("event", session.event)
                .put("createTime", account.createTime));
    }

    private JSONObject changePassword(Map<String, String> p) throws JSONException {
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        if (account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(p.getOrDefault("userPass", ""))) {
            return result("eaa046", "wrong password");
        }
        if (p.getOrDefault("newUserPass", "").isEmpty()) {
            return result("eaa002", "a new password is required");
        }
        account.passwordMd5 = p.get("newUserPass");
        return result("e1000", "password changed");
    }

    /** A new password by the code sent to the account's phone or email. */
    private JSONObject changePasswordByCode(Map<String, String> p) throws JSONException {
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        String code = p.get("verifyCode");
        // The phone is tried, then the email; useCode refuses an empty target, so an account
        // lacking one is checked against the other.
        if (!useCode(account.phone, code) && !useCode(account.email, code)) {
            return result("eaa010", "wrong verify code");
        }
        if (p.getOrDefault("newUserPass", "").isEmpty()) {
            return result("eaa002", "a new password is required");
        }
        account.passwordMd5 = p.get("newUserPass");
        return result("e1000", "password changed");
    }

    /** Sets the password of a phone's account (made when the phone has none) by its code. */
    private JSONObject setPasswordByPhone(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        if (phone.isEmpty() || p.getOrDefault("userPass", "").isEmpty()) {
            return result("eaa002", "phone and password are required");
        }
        if (!useCode(phone, p.get("verifyCode"))) {
            return result("eaa010", "wrong verify code");
        }
        Account account = find(phone);
        if (account == null) {
            account = newAccount("phone");
            account.phone = phone;
        }
        // An account found with a name keeps it; only a nameless one takes the phone as its name.
        if (account.userName == null) {
            account.userName = phone;
        }
        account.passwordMd5 = p.get("userPass");
        return loginResult(account);
    }

    private JSONObject userInfo(Map<String, String> p) throws JSONException {
        Account account = p.containsKey("userId") ? account(p.get("userId")) : find(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        if (p.containsKey("accessToken") && !account.accessToken.equals(p.get("accessToken"))) {
            return result("eaa092", "token does not exist");
        }
        JSONObject data = new JSONObject().put("userId", account.userId)
                .put("userName", account.userName == null ? "" : account.userName)
                .put("email", account.email).put("phone", account.phone).put("telephone", account.phone)
                .put("loginType", account.loginType).put("thirdPlatform", account.loginType)
                .put("bindEfun", account.member())
                .put("userThirdPlatforms", new JSONArray(account.thirdPlatforms))
                .put("bindingInfo", new JSONArray()).put("accountExpands", new JSONArray())
                .put("masterAccount", new JSONObject().put("bind", account.member()));
        return result("e1000", "success").put("data", data);
    }

    /** Gives a guest (or third-party) account a member name, or a phone, and a password. */
    private JSONObject bindMember(Map<String, String> p) throws JSONException {
        // Only accounts made by thirdLogin are found, under the same platform|thirdId key.
        Account account = thirdAccounts.get(p.getOrDefault("thirdPlatform", "") + "|" + p.getOrDefault("thirdId", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        String name = p.getOrDefault("userName", "");
        String phone = p.getOrDefault("phone", "");
        String pass = p.getOrDefault("userPass", "");
        if ((name.isEmpty() && phone.isEmpty()) || pass.isEmpty()) {
            return result("eaa002", "an account (name or phone) and a password are required");
        }
        if (account.member()) {
            return result("eaa023", "the account is already bound to " + account.userName);
        }
        Account other = find(name.isEmpty() ? phone : name);
        if (other != null && other != account) {
            return result("eaa003", "the account already exists");
        }
        if (!phone.isEmpty() && !useCode(phone, p.get("verifyCode"))) {
            return result("eaa010", "wrong verify code");
        }
        account.userName = name.isEmpty() ? phone : name;
        account.passwordMd5 = pass;
        if (!phone.isEmpty()) {
            account.phone = phone;
        }
        if (!p.getOrDefault("email", "").isEmpty()) {
            account.email = p.get("email");
        }
        return result("e1000", "bound").put("data", new JSONObject().put("userId", account.userId)
                .put("userName", account.userName));
    }

    private JSONObject hasMember(Map<String, String> p) throws JSONException {
        Account account = thirdAccounts.get(p.getOrDefault("thirdPlatform", "") + "|" + p.getOrDefault("thirdId", ""));
        boolean bound = account != null && account.member();
        return result("e1000", "success").put("data", new JSONObject().put("bind", bound)
                .put("userName", bound ? account.userName : ""));
    }

    /** Binds a phone or email, checked by its code, to the account (by id and token, or by name and password). */
    private JSONObject bindContact(Map<String, String> p, String kind) throws JSONException {
        Account account;
        if (p.containsKey("userId")) {
            account = authorised(p);
        } else {
            account = find(p.getOrDefault("userName", ""));
            if (account != null && (account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(p.getOrDefault("userPass", "")))) {
                return result("eaa046", "wrong password");
            }
        }
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        String target = p.getOrDefault(kind, "");
        if (target.isEmpty()) {
            return result("eaa002", kind + " is required");
        }
        Account other = find(target);
        if (other != null && other != account) {
            return result("eaa003", "the " + kind + " is bound to another account");
        }
        if (!useCode(target, p.get("verifyCode"))) {
            return result("eaa010", "wrong verify code");
        }
        if ("phone".equals(kind)) {
            account.phone = target;
        } else {
            account.email = target;
        }
        return result("e1000", kind + " bound");
    }

    /**
     * Issues a code for a behaviour (register, login, retrievePassword, authPhone ...) to the
     * number or address sent, or to the named account's phone or email.
     */
    private JSONObject issueCode(String behaviour, Map<String, String> p) throws JSONException {
        String target = p.getOrDefault("sendNum", "");
        if (target.isEmpty()) {
            Account account = p.containsKey("userId") ? account(p.get("userId")) : find(p.getOrDefault("userName", ""));
            if (account == null) {
                return result("eaa013", "the account does not exist");
            }
            // sendWay email, or an account with no phone, sends to the email; otherwise the code
            // goes to the phone.
            target = "email".equalsIgnoreCase(p.get("sendWay")) || account.phone.isEmpty() ? account.email : account.phone;
            if (target.isEmpty()) {
                return result("eaa002", "the account has no phone or email");
            }
        }
        if ("register".equals(behaviour) && find(target) != null) {
            return result("eaa003", "the account already exists");
        }
        // Zero-padded to six digits, so a draw of 4217 gives "004217".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        verifyCodes.put(target, code);
        System.out.println("verify code for " + target + ": " + code);
        return result("e1000", "the code has been sent");
    }

    /** Whether code is the one sent to target; a right code is used up. */
    private boolean useCode(String target, String code) {
        if (target == null || target.isEmpty() || code == null || code.isEmpty()) {
            return false;
        }
        // Removes only when the stored code equals the one sent, so a wrong code leaves the right
        // one valid for a retry.
        return verifyCodes.remove(target, code);
    }

    /**
     * A QR login: status 20 marks the code scanned, 30 confirms it for the session's user, 23
     * cancels it. An unknown or used code, or an unknown session, is refused.
     */
    private JSONObject qrLogin(Map<String, String> p) throws JSONException {
        String[] state = qrLogins.get(p.getOrDefault("authToken", ""));
        // Confirmed ("30") or cancelled ("23") codes are refused; "10" and "20" may go on.
        if (state == null || "30".equals(state[0]) || "23".equals(state[0])) {
            return result("eaa087", "the QR code has expired");
        }
        LoginSession session = loginSessions.get(p.getOrDefault("sessionToken", ""));
        if (session == null) {
            return result("eaa092", "not logged in");
        }
        switch (p.getOrDefault("status", "")) {
            case "20":
                state[0] = "20";
                return result("eaa089", "scanned: confirm the login on this device");
            case "30":
                state[0] = "30";
                state[1] = session.account.userId;
                return result("eaa091", "login confirmed");
            case "23":
                state[0] = "23";
                return result("e1000", "cancelled");
            default:
                return result("eaa002", "unknown status");
        }
    }

    private Account newAccount(String loginType) {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId.getAndIncrement());
        account.loginType = loginType;
        // Fixed for the account's life: every login hands out this same token.
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        account.createTime = System.currentTimeMillis() / 1000;
        accountsById.put(account.userId, account);
        return account;
    }

    /**
     * A successful login: the user's id and name, a new session token (kept for the aggregator's
     * check), and the sign of (userId, timestamp) the platform pages check; the event is
     * "register" on the account's first login.
     */
    private JSONObject loginResult(Account account) throws JSONException {
        LoginSession session = new LoginSession();
        session.account = account;
        session.timestamp = String.valueOf(System.currentTimeMillis());
        // E.g. userId 10000001 at timestamp T signs md5 of "10000001" followed by T's digits;
        // memberInfo, tipsMessage and giftEntry recompute it the same way.
        session.sign = md5(account.userId + session.timestamp);
        // Seven days: 604800000 milliseconds after the timestamp.
        session.expired = Long.parseLong(session.timestamp) + 7L * 24 * 3600 * 1000;
        // Post-increment, so the check sees the count from before this login.
        session.event = account.logins++ == 0 ? "register" : "login";
        String sessionToken = UUID.randomUUID().toString().replace("-", "");
        loginSessions.put(sessionToken, session);
        lastLogin = account;
        JSONObject data = new JSONObject()
                .put("userId", account.userId)
                .put("userName", account.displayName())
                .put("loginType", account.loginType)
                .put("accessToken", account.accessToken)
                .put("sessionToken", sessionToken)
                .put("timestamp", session.timestamp)
                .put("sign", session.sign)
                .put("expired", session.expired)
                .put("event", session.event)
                .put("status", "1");
        JSONObject result = result("e1000", "success").put("data", data);
        // The same fields are also copied to the top level beside data.
        for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            result.put(key, data.get(key));
        }
        return result;
    }

    // ------------------------------------------------------------------ logs, config, push

    private JSONObject logSession(Map<String, String> p) throws JSONException {
        String old = p.get("sessionId");
        if (old != null) {
            // The old id is dropped, so uploads still sending it get e1001.
            logSessions.remove(old);
        }
        String id = UUID.randomUUID().toString();
        logSessions.put(id, p.getOrDefault("userId", ""));
        // expired: how long the session lasts, in milliseconds
        return result("e1000", "success").put("data", new JSONObject().put("sessionId", id).put("expired", 30 * 60 * 1000L));
    }

    /**
     * Remote config for the key names asked: the logins offered, the pages of the notice, the app
     * comment and the gift offer, and the APM tables with this server as the APM address; other
     * keys have no switches set.
     */
    private JSONObject config(Map<String, String> p) throws JSONException {
        String pages = baseUrl() + "pages/";
        JSONObject data = new JSONObject();
        // Comma-separated names, e.g. "login,notice" adds two entries to data; an empty name adds
        // none.
        for (String key : p.getOrDefault("keyNames", "").split(",")) {
            switch (key) {
                case "":
                    break;
                case "apmsystem": {
                    JSONArray configs = new JSONArray();
                    for (String table : new String[]{"t_default", "t_log_crash", "t_sdk_login", "t_perform_manual"}) {
                        configs.put(new JSONObject().put("type", table).put("isupload", true)
                                .put("delaytime", 0).put("onlywifi", false).put("whitelist", ""));
                    }
                    data.put(key, new JSONObject().put("baseurl", baseUrl().substring(0, baseUrl().length() - 1))
                            .put("configs", configs).put("manual", new JSONObject().put("environment", "stand-in")
                                    .put("site", "127.0.0.1").put("url", pages + "netcheck.html")));
                    break;
                }
                case "login": {
                    JSONArray types = new JSONArray();
                    String[] t = {"efun", "phonelogin", "mac", "fb", "google", "vk"};
                    for (int i = 0; i < t.length; i++) {
                        types.put(new JSONObject().put("logintype", t[i]).put("order", i + 1));
                    }
                    data.put(key, new JSONObject().put("logintype", types));
                    break;
                }
                case "notice":
                    data.put(key, new JSONObject().put("url", pages + "notice.html"));
                    break;
                case "appcomment":
                    data.put(key, new JSONObject().put("url", pages + "appcomment.html?pid=1").put("level", "1")
                            .put("levelCon", new JSONArray().put(new JSONObject().put("minLevel", 1).put("maxLevel", 999)))
                            .put("showTimesLimit", 3));
                    break;
                case "buy":
                    data.put(key, new JSONObject().put("url", pages + "buy.html"));
                    break;
                default:
                    data.put(key, new JSONObject());
            }
        }
        return result("e1000", "success").put("data", data);
    }

    private JSONObject retrieveTopics(Map<String, String> p) throws JSONException {
        Account account = account(p.get("userId"));
        if (account == null) {
            return result("e1001", "unknown user");
        }
        JSONObject data = new JSONObject().put("topices", new JSONArray());
        if (account.notice != null) {
            data.put("notice", account.notice.booleanValue());
        }
        return result("e1000", "success").put("tokens", new JSONArray(account.deviceTokens)).put("data", data);
    }

    private JSONObject userIdToken(Map<String, String> p) throws JSONException {
        Account account = account(p.get("userId"));
        String token = p.getOrDefault("deviceToken", "");
        if (account == null || token.isEmpty()) {
            return result("e1001", "unknown user or token");
        }
        if ("add".equals(p.get("action"))) {
            account.deviceTokens.add(token);
        } else {
            account.deviceTokens.remove(token);
        }
        return result("e1000", "success");
    }

    private JSONObject topicSwitch(Map<String, String> p) throws JSONException {
        Account account = account(p.get("userId"));
        if (account == null) {
            return result("e1001", "unknown user");
        }
        // Missing means on; any text but "true" (case ignored) means off.
        account.notice = Boolean.parseBoolean(p.getOrDefault("topiceState", "true"));
        return result("e1000", "success");
    }

    // ------------------------------------------------------------------ platform

    /**
     * The floating menu's buttons: each platform shows the kinds it offers among them (video is
     * the ae platform's).
     */
    private JSONObject floatButtons() throws JSONException {
        JSONArray buttons = new JSONArray();
        String[][] b = {{"cs", "Customer service"}, {"person", "Me"}, {"community", "Community"}, {"video", "Video"}, {"fhide", "Hide"}};
        for (String[] x : b) buttons.put(new JSONObject().put("type", x[0]).put("name", x[1]).put("fullHidden", 0));
        return new JSONObject().put("code", "1").put("message", "success").put("buttons", buttons);
    }

    private JSONObject mediaModules() throws JSONException {
        JSONArray modules = new JSONArray();
        String[][] m = {{"1", "Highlights", "highlight"}, {"2", "Guides", "guide"}};
        for (String[] x : m) {
            modules.put(new JSONObject().put("id", x[0]).put("name", x[1]).put("typeMark", x[2]).put("count", 2)
                    .put("image", baseUrl() + "icons/video/" + x[2] + ".png").put("description", x[1])
                    .put("subList", new JSONArray()));
        }
        return result("e1000", "success").put("data", modules);
    }

    /** One page of videos of the asked type; pages count from 0, as the app asks them. */
    private JSONObject videos(Map<String, String> p) throws JSONException {
        String type = p.getOrDefault("type", "");
        // A missing or non-numeric page reads as 0; only page 0 holds the two items.
        int page = parseInt(p.get("currentPage"), 0);
        JSONArray list = new JSONArray();
        if (page == 0) {
            for (int i = 1; i <= 2; i++) {
                list.put(new JSONObject().put("id", String.valueOf(i)).put("title", type + " " + i)
                        .put("pic", baseUrl() + "icons/video/" + type + i + ".png")
                        .put("url", baseUrl() + "pages/video-" + type + i + ".html"));
            }
        }
        return result("e1000", "success").put("data", new JSONObject().put("currentPage", page).put("totalPage", 1).put("list", list));
    }

    /** The phone areas offered: the region's usual ones first, then all, by name. */
    private JSONObject areas() throws JSONException {
        String[][] all = {{"Indonesia", "ID", "62"}, {"Malaysia", "MY", "60"}, {"Philippines", "PH", "63"},
                {"Singapore", "SG", "65"}, {"Thailand", "TH", "66"}, {"United States", "US", "1"}, {"Vietnam", "VN", "84"}};
        JSONArray hot = new JSONArray();
        JSONArray list = new JSONArray();
        for (String[] a : all) {
            JSONObject area = new JSONObject().put("areaName", a[0]).put("areaKey", a[1]).put("areaCode", a[2])
                    .put("pattern", "^[0-9]{6,12}$");
            list.put(area);
            // Matches the keys TH, VN and PH; no other key listed is a substring of that text.
            if ("TH VN PH".contains(a[1])) {
                hot.put(area);
            }
        }
        return result("e1000", "success").put("data", new JSONObject().put("area", new JSONObject().put("hot", hot).put("all", list)));
    }

    private JSONObject memberInfo(Map<String, String> p) throws JSONException {
        Account account = account(p.getOrDefault("uid", p.getOrDefault("userId", "")));
        if (account == null) {
            return result("1001", "not logged in");
        }
        // Checked only when a sign is sent; tipsMessage, by contrast, requires it.
        if (p.containsKey("sign") && !p.get("sign").equals(md5(account.userId + p.getOrDefault("timestamp", "")))) {
            return result("1002", "sign error");
        }
        JSONObject userInfo = new JSONObject().put("uid", account.userId).put("userName", account.displayName())
                .put("loginType", account.loginType).put("email", account.email).put("phone", account.phone);
        JSONObject status = new JSONObject().put("isVip", false).put("isBindPhone", !account.phone.isEmpty())
                .put("isGetBindPhoneGift", false);
        // the session token of the login whose timestamp the request carries (the platform pages send it on)
        String token = "";
        // If several sessions match, the one seen last in map order is kept.
        for (Map.Entry<String, LoginSession> e : loginSessions.entrySet()) {
            if (e.getValue().account == account && e.getValue().timestamp.equals(p.get("timestamp"))) {
                token = e.getKey();
            }
        }
        JSONObject result = new JSONObject().put("token", token).put("userInfo", userInfo)
                .put("memberInfo", new JSONObject().put("memberStatusInfo", status));
        return result("1000", "success").put("result", result);
    }

    /**
     * The red point of the logged-in user: unread customer service replies, and one while no
     * phone is bound (the bind-phone gift not yet got).
     */
    private JSONObject redPoint(Map<String, String> p) throws JSONException {
        Account account = account(p.getOrDefault("uid", p.getOrDefault("userId", "")));
        if (account == null) {
            return result("e1001", "not logged in");
        }
        JSONObject data = new JSONObject().put("countCSNewReply", account.unreadReplies).put("countUnreadMessage", 0)
                .put("isGetBindPhoneGift", !account.phone.isEmpty());
        return result("e1000", "success").put("data", data);
    }

    /** The platform menu's red dots (counters and flags at the top level), for a known user. */
    private JSONObject redDots(Map<String, String> p) throws JSONException {
        Account account = account(p.getOrDefault("uid", ""));
        if (account == null) {
            return result("e1001", "not logged in");
        }
        return result("e1000", "success").put("cs", account.unreadReplies).put("message", 0).put("commentAndLike", 0)
                .put("mall", false).put("store", false).put("pointTask", false);
    }

    /** The VIP tip of a logged-in user (uid with the login's timestamp and sign) for the asked category. */
    private JSONObject tipsMessage(Map<String, String> p) throws JSONException {
        Account account = account(p.getOrDefault("uid", ""));
        if (account == null) {
            return result("e1001", "not logged in");
        }
        if (!p.getOrDefault("sign", "").equals(md5(account.userId + p.getOrDefault("timestamp", "")))) {
            return result("e1002", "sign error");
        }
        if (p.getOrDefault("category", "").isEmpty()) {
            return result("e1003", "no category");
        }
        // no payments are kept, so no user is a VIP
        return result("e1000", "success").put("data", new JSONObject().put("vip", false).put("online", false)
                .put("tips", new JSONArray()).put("image", new JSONArray()));
    }

    private JSONObject replyCount(Map<String, String> p) throws JSONException {
        LoginSession session = loginSessions.get(p.getOrDefault("token", ""));
        if (session == null) {
            return result("e1001", "not logged in").put("count", 0);
        }
        return result("e1000", "success").put("count", session.account.unreadReplies);
    }

    /** The app comment's recommendation for a known user: one active entry for the asked pid. */
    private JSONObject recommendConfig(Map<String, String> p) throws JSONException {
        if (account(p.getOrDefault("userId", "")) == null) {
            return result("1001", "not logged in");
        }
        return result("1000", "success").put("data", new JSONArray()
                .put(new JSONObject().put("pid", p.getOrDefault("pid", "")).put("status", 1)));
    }

    // ------------------------------------------------------------------ pay

    /**
     * Price of one product from the catalogue (see addProduct).
     */
    private JSONObject productInfo(Map<String, String> p) throws JSONException {
        String productId = p.getOrDefault("productId", "");
        String[] product = products.get(productId);
        if (product == null) {
            return result("1001", "unknown product");
        }
        return result("1000", "success").put("data", new JSONObject().put("webProductId", productId)
                .put("gamePay", product[0]).put("moneyType", product[1]));
    }

    /** The pay channels of the asked sort: its store, then the web pay. */
    private JSONObject channelMenus(Map<String, String> p) throws JSONException {
        if (account(p.get("userId")) == null) {
            return result("e1001", "unknown user");
        }
        String sort = p.getOrDefault("sort", "");
        if (sort.isEmpty()) {
            return result("e1002", "sort is required");
        }
        String name;
        switch (sort) {
            case "googleplay":
                name = "Google Play";
                break;
            case "xiaomi":
                name = "Xiaomi Pay";
                break;
            default:
                // Other sorts are capitalised, e.g. "card" gives "Card"; the check above keeps
                // sort non-empty.
                name = Character.toUpperCase(sort.charAt(0)) + sort.substring(1);
        }
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("menuName", name).put("mainTitle", sort).put("subTitle", p.getOrDefault("subSort", ""))
                        .put("content", "Pay with " + name).put("channelIcon", baseUrl() + "icons/pay/" + sort + ".png")
                        .put("isNat", true).put("seq", 1))
                .put(new JSONObject().put("menuName", "Web pay").put("mainTitle", "web").put("subTitle", "card")
                        .put("content", "Cards and wallets on the web").put("channelIcon", baseUrl() + "icons/pay/web.png")
                        .put("isNat", false).put("isJumpExtBrow", false).put("seq", 2));
        return result("e1000", "success").put("data", new JSONObject().put("satisfied", true).put("priceCompare", false)
                .put("infoList", list));
    }

    /** The gift offer entry: shown to a known user whose sign matches. */
    private JSONObject giftEntry(Map<String, String> p) throws JSONException {
        Account account = account(p.get("userId"));
        if (account == null) {
            return result("e1001", "unknown user");
        }
        boolean signed = md5(account.userId + p.getOrDefault("timestamp", "")).equals(p.get("sign"));
        return result("e1000", "success").put("data", new JSONObject().put("satisfied", signed).put("timeList", new JSONArray()));
    }

    private JSONObject createOrder(Map<String, String> p) throws JSONException {
        String userId = p.getOrDefault("userId", "");
        if (account(userId) == null) {
            return result("1001", "unknown user");
        }
        Order order = new Order();
        // E.g. at time T the first order is "SO", T's digits and "1"; the counter keeps ids apart
        // within one millisecond.
        order.orderId = "SO" + System.currentTimeMillis() + nextOrderId.getAndIncrement();
        order.token = UUID.randomUUID().toString().replace("-", "");
        order.userId = userId;
        order.productId = p.getOrDefault("productId", "");
        orders.put(order.orderId, order);
        return result("1000", "order created").put("data", new JSONObject().put("efunOrderId", order.orderId)
                .put("orderId", order.orderId).put("token", order.token).put("productId", order.productId)
                .put("status", order.status));
    }

    /**
     * A Google Play confirmation: the order (sent, or else the user's unpaid order of that
     * product) is paid when the store holds that purchase token as purchased, for the order's
     * product.
     */
    private JSONObject googleCallback(Map<String, String> p) throws JSONException {
        String productId = p.getOrDefault("productId", "");
        Order order = orders.get(p.getOrDefault("efunOrderId", ""));
        if (order == null) {
            // Without a known efunOrderId, the unpaid order of that user and product met last in
            // map order is taken.
            for (Order o : orders.values()) {
                if (o.userId.equals(p.get("userId")) && o.productId.equals(productId) && "unpaid".equals(o.status)) {
                    order = o;
                }
            }
        }
        if (order == null) {
            return result("1002", "unknown order");
        }
        if ("paid".equals(order.status)) {
            return result("1001", "the order is already paid");
        }
        JSONObject purchase = storePurchase(p.getOrDefault("purchaseToken", ""));
        // Paid only when the purchase exists with purchaseState 0 and both its productId and the
        // request's equal the order's.
        if (purchase == null || purchase.optInt("purchaseState", -1) != 0
                || !order.productId.equals(purchase.optString("productId")) || !order.productId.equals(productId)) {
            return result("1003", "the order is not paid");
        }
        order.status = "paid";
        return result("1000", "the order is paid").put("data", new JSONObject().put("efunOrderId", order.orderId));
    }

    /** The purchase the store stand-in holds under that token, or null. */
    private static JSONObject storePurchase(String token) {
        try {
            // Found by name in this class's loader; owned(null) lists the purchases and each one's
            // getOriginalJson is parsed. A reflection or JSON failure is logged and gives null, so
            // the callback answers 1003.
            Class<?> store = Class.forName("com.android.billingclient.api.StandInPlayStore", true, BackendServer.class.getClassLoader());
            Method owned = store.getDeclaredMethod("owned", String.class);
            owned.setAccessible(true);
            for (Object purchase : (List<?>) owned.invoke(null, (Object) null)) {
                JSONObject json = new JSONObject((String) purchase.getClass().getMethod("getOriginalJson").invoke(purchase));
                if (token.equals(json.optString("purchaseToken"))) {
                    return json;
                }
            }
        } catch (ReflectiveOperationException | JSONException e) {
            System.err.println("store stand-in: " + e);
        }
        return null;
    }

    /**
     * Other stores' confirmations: this stand-in has no such store to check a purchase with, so
     * the order stays unpaid and the confirmation is refused.
     */
    private JSONObject payCallback(Map<String, String> p) throws JSONException {
        String orderId = p.getOrDefault("efunOrderId", p.getOrDefault("orderId", ""));
        if (!orders.containsKey(orderId)) {
            return result("1002", "unknown order");
        }
        return result("1003", "the order is not paid");
    }

    private JSONObject apm() throws JSONException {
        return new JSONObject().put("code", "1000").put("message", "success")
                .put("data", "apm-" + UUID.randomUUID());
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject result(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A pair with no '=' keeps its key with an empty value; a repeated key keeps its last
            // value.
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A zero length makes HttpServer use chunked encoding; closing the body stream ends the
        // exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
