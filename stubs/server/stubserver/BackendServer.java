package stubserver;

import android.content.Context;

import com.dalvevo.core.helper.CoreHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's backend (sign-in, billing, platform, logs, domains, APM): a plain HTTP
 * server on 127.0.0.1 that answers each path the SDK calls from what the request carries and what
 * it has been sent before. Accounts, sessions and orders live in memory; orders stay unpaid.
 * Used by the tests and the start command; configure() points the app at it.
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

    /**
     * The port of the last server started in this class loader. The SDK's models keep the domains
     * they read first, so a later server takes the same port when it is free.
     */
    private static int lastPort;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String version;

    private final Map<String, Account> accountsByName = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsById = new ConcurrentHashMap<>();
    private final Map<String, Account> thirdAccounts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String[]> products = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10000001);
    private final AtomicLong nextOrderId = new AtomicLong(1);
    /** Paths requested, in order ("GET /x" ...). */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    static class Account {
        String userId;
        String userName;
        String passwordMd5;
        String email = "";
        String phone = "";
        String accessToken;
        String loginType;
    }

    static class Order {
        String orderId;
        String userId;
        String productId;
        String status = "unpaid";
    }

    private BackendServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool();
        this.version = server.getAddress().getPort() + "-" + System.nanoTime();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static synchronized BackendServer start() {
        HttpServer http = null;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (lastPort != 0) {
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, lastPort), 0);
            } catch (IOException ignored) {
                // taken: a new port is chosen below
            }
        }
        try {
            if (http == null) {
                http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        }
        lastPort = http.getAddress().getPort();
        return new BackendServer(http);
    }

    /**
     * Points the app's bootstrap at the server: writes the dynamic URLs efunDynamicPreUrl and
     * efunDynamicSpaUrl into the SDK's domain data (CoreHelper.saveDomainFile), from which
     * InitTask fetches the version file and the domain inventory.
     */
    public static void configure(Context context, BackendServer server) {
        CoreHelper.saveDomainFile(context, "efunDynamicPreUrl=" + server.baseUrl() + "\n"
                + "efunDynamicSpaUrl=" + server.baseUrl() + "\n");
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
                params.putIfAbsent("sessionId", sessionId);
            }
            String name = path.startsWith("/") ? path.substring(1) : path;
            if (name.endsWith("efunVersionCode.txt")) {
                send(exchange, 200, "text/plain", "version=" + version + "\nqxdlswitch=on\n");
            } else if (name.endsWith("efunDomainInventory.txt")) {
                StringBuilder inventory = new StringBuilder();
                for (String key : DOMAIN_KEYS) {
                    inventory.append(key).append('=').append(baseUrl()).append('\n');
                }
                inventory.append("dataEncrypt=N\n");
                send(exchange, 200, "text/plain", inventory.toString());
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", answer(name, params).toString());
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (path.startsWith("apm/")) {
            return apm();
        }
        switch (path) {
            case "user/register.shtml":
                return register(p);
            case "user/login.shtml":
            case "user/masterAccount/login.shtml":
                return login(p);
            case "user/thirdPlateLogin.shtml":
            case "user/masterAccount/thirdPlateLogin.shtml":
                return thirdLogin(p);
            case "user/checkUserName.shtml":
                return accountsByName.containsKey(p.getOrDefault("userName", ""))
                        ? result("e1000", "account exists") : result("eaa013", "account does not exist");
            case "user/password/change.shtml":
                return changePassword(p);
            case "user/userInfo.shtml":
            case "/user/userInfo/getByUserName.shtml":
            case "user/userInfo/getByUserName.shtml":
                return userInfo(p);
            case "user/announcement.shtml":
                return result("e1000", "no announcement").put("data", new JSONArray());
            case "user/checkVipAlert.shtml":
                return result("e1000", "success").put("data", new JSONObject().put("isAlert", false));
            case "userEvent/createSession.shtml":
            case "userEvent/refreshSession.shtml":
                return session(p);
            case "userEvent/uploadWithSession.shtml":
                return sessions.containsKey(p.getOrDefault("sessionId", ""))
                        ? result("e1000", "success") : result("e1001", "session expired");
            case "sdkConfig/info/getByStrategy.shtml":
                return config(p);
            case "sdk/product/info.shtml":
                return productInfo(p);
            case "paysystem/getChannelMenus.shtml":
                return result("e1000", "success").put("data", new JSONObject().put("satisfied", true).put("priceCompare", false)
                        .put("infoList", new JSONArray().put(new JSONObject().put("menuName", "Google Play").put("mainTitle", "googleplay").put("isNat", true).put("seq", 1))
                                .put(new JSONObject().put("menuName", "Card").put("mainTitle", "card").put("isNat", false).put("seq", 2))));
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
                return floatButtons(p);
            case "act_getActivityList.shtml":
                return result("1000", "success").put("result", new JSONArray());
            case "member_getMemberInfo.shtml":
            case "v2/member_getMemberInfo.shtml":
                return memberInfo(p);
            case "v3/redPoint/getRedPointBean.shtml":
                return redPoint(p);
            case "v3/redPoint/showRedPoints":
                return redDots(p);
            default:
                if (path.contains("createOrder") || path.endsWith("dynamicPay_checkout.shtml")) {
                    return createOrder(p);
                }
                if (path.startsWith("paysystem/") && path.toLowerCase().contains("callback")) {
                    return payCallback(p);
                }
                return result("e1000", "received");
        }
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject register(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("userName", "");
        String pass = p.getOrDefault("userPass", "");
        if (name.isEmpty() || pass.isEmpty()) {
            return result("eaa002", "user name and password are required");
        }
        if (accountsByName.containsKey(name)) {
            return result("eaa003", "the account already exists");
        }
        Account account = newAccount("efun");
        account.userName = name;
        account.passwordMd5 = pass;
        account.email = p.getOrDefault("email", "");
        account.phone = p.getOrDefault("phone", "");
        accountsByName.put(name, account);
        return loginResult(account, "register");
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        Account account = accountsByName.get(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        if (!account.passwordMd5.equalsIgnoreCase(p.getOrDefault("userPass", ""))) {
            return result("eaa046", "wrong password");
        }
        return loginResult(account, "login");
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
        String key = platform + "|" + thirdId;
        Account account = thirdAccounts.get(key);
        String event = "login";
        if (account == null) {
            account = newAccount(platform);
            account.userName = platform + "_" + account.userId;
            thirdAccounts.put(key, account);
            event = "register";
        }
        return loginResult(account, event).put("thirdId", thirdId).put("thirdPlateId", thirdId);
    }

    private JSONObject changePassword(Map<String, String> p) throws JSONException {
        Account account = accountsByName.get(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        if (!account.passwordMd5.equalsIgnoreCase(p.getOrDefault("userPass", ""))) {
            return result("eaa046", "wrong password");
        }
        account.passwordMd5 = p.getOrDefault("newUserPass", account.passwordMd5);
        return result("e1000", "password changed");
    }

    private JSONObject userInfo(Map<String, String> p) throws JSONException {
        Account account = p.containsKey("userId") ? accountsById.get(p.get("userId"))
                : accountsByName.get(p.getOrDefault("userName", ""));
        if (account == null) {
            return result("eaa013", "the account does not exist");
        }
        if (p.containsKey("accessToken") && !account.accessToken.equals(p.get("accessToken"))) {
            return result("eaa092", "token does not exist");
        }
        JSONObject data = new JSONObject().put("userId", account.userId).put("userName", account.userName)
                .put("email", account.email).put("phone", account.phone).put("loginType", account.loginType);
        return result("e1000", "success").put("data", data);
    }

    private Account newAccount(String loginType) {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId.getAndIncrement());
        account.loginType = loginType;
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        accountsById.put(account.userId, account);
        return account;
    }

    /**
     * A successful login: the user's id and name, a fresh session token, and the sign of
     * (userId, timestamp) the game server checks.
     */
    private JSONObject loginResult(Account account, String event) throws JSONException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        JSONObject data = new JSONObject()
                .put("userId", account.userId)
                .put("userName", account.userName)
                .put("loginType", account.loginType)
                .put("accessToken", account.accessToken)
                .put("sessionToken", UUID.randomUUID().toString().replace("-", ""))
                .put("timestamp", timestamp)
                .put("sign", md5(account.userId + timestamp))
                .put("expired", Long.parseLong(timestamp) + 7L * 24 * 3600 * 1000)
                .put("event", event)
                .put("status", "1");
        JSONObject result = result("e1000", "success").put("data", data);
        for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            result.put(key, data.get(key));
        }
        return result;
    }

    // ------------------------------------------------------------------ logs, config, platform

    private JSONObject session(Map<String, String> p) throws JSONException {
        String old = p.get("sessionId");
        if (old != null) {
            sessions.remove(old);
        }
        String id = UUID.randomUUID().toString();
        long expired = System.currentTimeMillis() + 30 * 60 * 1000;
        sessions.put(id, p.getOrDefault("userId", ""));
        return result("e1000", "success").put("data", new JSONObject().put("sessionId", id).put("expired", expired));
    }

    /**
     * Remote config for the key names asked: apmsystem turns on the APM default table with this
     * server as the APM address; other keys have no switches set.
     */
    private JSONObject config(Map<String, String> p) throws JSONException {
        JSONObject data = new JSONObject();
        for (String key : p.getOrDefault("keyNames", "").split(",")) {
            if (key.isEmpty()) {
                continue;
            }
            if ("apmsystem".equals(key)) {
                JSONArray configs = new JSONArray();
                for (String table : new String[]{"t_default", "t_log_crash"}) {
                    configs.put(new JSONObject().put("type", table).put("isupload", true)
                            .put("delaytime", 0).put("onlywifi", false).put("whitelist", ""));
                }
                data.put(key, new JSONObject().put("baseurl", baseUrl().substring(0, baseUrl().length() - 1))
                        .put("configs", configs));
            } else {
                if ("login".equals(key)) {
                    JSONArray types = new JSONArray();
                    String[] t = {"efun", "phonelogin", "mac"};
                    for (int i = 0; i < t.length; i++) types.put(new JSONObject().put("logintype", t[i]).put("order", i + 1));
                    data.put(key, new JSONObject().put("logintype", types));
                } else
                data.put(key, new JSONObject());
            }
        }
        return result("e1000", "success").put("data", data);
    }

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

    private JSONObject floatButtons(Map<String, String> p) throws JSONException {
        JSONArray buttons = new JSONArray();
        String[][] b = {{"cs", "Customer service"}, {"person", "Me"}, {"community", "Community"}, {"fhide", "Hide"}};
        for (String[] x : b) buttons.put(new JSONObject().put("type", x[0]).put("name", x[1]).put("fullHidden", 0));
        return new JSONObject().put("code", "1").put("message", "success").put("buttons", buttons);
    }


    private JSONObject memberInfo(Map<String, String> p) throws JSONException {
        Account account = accountsById.get(p.getOrDefault("uid", p.getOrDefault("userId", "")));
        if (account == null) {
            return result("1001", "not logged in");
        }
        if (p.containsKey("sign") && !p.get("sign").equals(md5(account.userId + p.getOrDefault("timestamp", "")))) {
            return result("1002", "sign error");
        }
        JSONObject userInfo = new JSONObject().put("uid", account.userId).put("userName", account.userName)
                .put("loginType", account.loginType).put("email", account.email).put("phone", account.phone);
        JSONObject status = new JSONObject().put("isVip", false).put("isBindPhone", !account.phone.isEmpty())
                .put("isGetBindPhoneGift", false);
        JSONObject result = new JSONObject().put("userInfo", userInfo)
                .put("memberInfo", new JSONObject().put("memberStatusInfo", status));
        return result("1000", "success").put("result", result);
    }

    /**
     * Red dots of the logged-in user: an unbound phone is the only thing that wants attention.
     */
    private JSONObject redPoint(Map<String, String> p) throws JSONException {
        Account account = accountsById.get(p.getOrDefault("uid", p.getOrDefault("userId", "")));
        if (account == null) {
            return result("1001", "not logged in");
        }
        JSONObject dots = new JSONObject().put("personal", account.phone.isEmpty()).put("cs", false).put("gift", false);
        return result("1000", "success").put("result", dots);
    }

    /** The platform menu's red dots (counters and flags at the top level), for a known user. */
    private JSONObject redDots(Map<String, String> p) throws JSONException {
        if (!accountsById.containsKey(p.getOrDefault("uid", ""))) {
            return result("e1001", "not logged in");
        }
        return result("e1000", "success").put("cs", 0).put("message", 0).put("commentAndLike", 0)
                .put("mall", false).put("store", false).put("pointTask", false);
    }

    // ------------------------------------------------------------------ pay

    private JSONObject createOrder(Map<String, String> p) throws JSONException {
        String userId = p.getOrDefault("userId", "");
        if (!accountsById.containsKey(userId)) {
            return result("1001", "unknown user");
        }
        Order order = new Order();
        order.orderId = "SO" + System.currentTimeMillis() + nextOrderId.getAndIncrement();
        order.userId = userId;
        order.productId = p.getOrDefault("productId", "");
        orders.put(order.orderId, order);
        return result("1000", "order created").put("data", new JSONObject().put("efunOrderId", order.orderId)
                .put("orderId", order.orderId).put("productId", order.productId).put("status", order.status));
    }

    /**
     * Payment confirmations: this stand-in has no store to check a purchase with, so an order
     * stays unpaid and the confirmation is refused.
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

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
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
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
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
