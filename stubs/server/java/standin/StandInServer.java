// Stand-in for the app's HTTP server (accounts, codes, sign-in days, projects, ad, versions, camera
// types and recognition) and for WeChat's sign-in web service (auth code -> access token -> profile),
// on loopback, over the JDK's com.sun.net.httpserver. It keeps its data in memory and does the real
// work; it does not check "sign" (the app uses several salts).
package standin;

import com.as.masterli.alsrobot.http.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {
    static final String NOT_LOGGED_IN = "未登录";
    static final String[] OPENIDS = {"qq_openid", "wx_openid", "fb_openid", "tw_openid"};

    static final class Account {
        String identity, pwd;
        final Map<String, String> profile = new LinkedHashMap<>();
        final Set<LocalDate> signIns = new TreeSet<>();
        final Map<String, Map<String, String>> projects = new LinkedHashMap<>();
    }

    private static HttpServer server;
    private static String base;
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Account> openids = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> shares = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> weChatUsers = new ConcurrentHashMap<>();
    private static final Map<String, String> weChatCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> weChatTokens = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static int nextId = 1;
    /** Newest app version the server knows; checkVersion answers -1 for anything older. */
    public static volatile String latestVersion = "1.0";

    /** Starts the server on a free loopback port (once), points the app's setting at it, returns its base URL. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            files.put("ad.png", png(0xFF3F7FBF));
            files.put("coupon.png", png(0xFFBF7F3F));
        }
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, base);
        return base;
    }

    /** The code last sent to an identity (phone, email or country digits + phone), or null. */
    public static String lastCode(String identity) {
        return codes.get(identity);
    }

    /** WeChat's side of a sign-in: the user agrees, and WeChat hands the app this one-time auth code. */
    public static String weChatCode(String nickname) {
        String openid = "wx-" + md5(nickname).substring(0, 12);
        weChatUsers.put(openid, nickname);
        String code = UUID.randomUUID().toString();
        weChatCodes.put(code, openid);
        return code;
    }

    /** Creates an account with a plain password (stored as md5); returns a fresh token. */
    public static String addAccount(String identity, String password) {
        Account a = new Account();
        a.identity = identity;
        a.pwd = md5(password);
        a.profile.put("mobile", identity.contains("@") ? "" : identity);
        a.profile.put("email", identity.contains("@") ? identity : "");
        accounts.put(identity, a);
        return newToken(a);
    }

    /** Links a sign-in service's openid (type qq_openid, wx_openid, fb_openid, tw_openid) to an account. */
    public static void link(String type, String openid, String identity) {
        openids.put(type + ":" + openid, accounts.get(identity));
    }

    /** The identity of the account an openid is linked to, or null. */
    public static String linkedIdentity(String type, String openid) {
        Account a = openids.get(type + ":" + openid);
        return a == null ? null : a.identity;
    }

    /** A profile field (name, sex, area, address, head, mobile, email) of an account. */
    public static String profile(String identity, String field) {
        return accounts.get(identity).profile.get(field);
    }

    /** The stored (md5) password of an account. */
    public static String password(String identity) {
        return accounts.get(identity).pwd;
    }

    /** Records past sign-ins of an account, daysAgo counted back from today. */
    public static void addSignIns(String identity, int... daysAgo) {
        for (int d : daysAgo) {
            accounts.get(identity).signIns.add(LocalDate.now().minusDays(d));
        }
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = new HashMap<>();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.contains("/files/") && files.containsKey(name)) {
                send(ex, files.get(name), "image/png");
                return;
            }
            Object reply;
            synchronized (StandInServer.class) {
                reply = route(path, name, p, parts);
            }
            if (reply == null) {
                send(ex, 404, "{\"status\":0,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(ex, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static Object route(String path, String name, Map<String, String> p, Map<String, byte[]> parts) {
        Account user = p.get("token") == null ? null : tokens.get(p.get("token"));
        switch (name) {
            case "sendCode_zhuce":
                return accounts.containsKey(nz(p.get("identity"))) ? reply(0, "account already exists")
                        : issueCode(p.get("identity"));
            case "sendCode_wangji":
                return accounts.containsKey(nz(p.get("identity"))) ? issueCode(p.get("identity"))
                        : reply(0, "account not found");
            case "sendCode":
                return issueCode(p.get("identity"));
            case "sendRegisterSMS":
                return issueCode(p.get("mobile"));
            case "sendEmail":
                return issueCode(p.get("email"));
            case "register": {
                String identity = nz(p.get("identity"));
                if (identity.isEmpty() || nz(p.get("pwd")).isEmpty()) return reply(0, "identity and password required");
                if (accounts.containsKey(identity)) return reply(0, "account already exists");
                if (!takeCode(identity, p.get("code"))) return reply(0, "wrong code");
                Account a = new Account();
                a.identity = identity;
                a.pwd = p.get("pwd");
                a.profile.put(identity.contains("@") ? "email" : "mobile", identity);
                accounts.put(identity, a);
                return reply(1, "registered");
            }
            case "emailRegister": {
                String email = nz(p.get("email"));
                if (!takeCode(email, p.get("code"))) return reply(0, "wrong code");
                Account a = accounts.computeIfAbsent(email, k -> new Account());
                a.identity = email;
                a.profile.put("email", email);
                return tokenReply(a, "registered");
            }
            case "updatePwd": {
                Account a = accounts.get(nz(p.get("identity")));
                if (a == null) return reply(0, "account not found");
                if (nz(p.get("pwd")).isEmpty()) return reply(0, "password required");
                if (!takeCode(a.identity, p.get("code"))) return reply(0, "wrong code");
                a.pwd = p.get("pwd");
                return reply(1, "password changed");
            }
            case "login": {
                Account a = accounts.get(nz(p.get("identity")));
                if (a == null || a.pwd == null || !a.pwd.equalsIgnoreCase(nz(p.get("pwd")))) {
                    return reply(0, "wrong account or password");
                }
                return tokenReply(a, "logged in");
            }
            case "checkAuth": {
                String key = openid(p);
                Account a = key == null ? null : openids.get(key);
                return a == null ? reply(0, "not bound") : tokenReply(a, "logged in");
            }
            case "userAuth": {
                String key = openid(p);
                String identity = nz(p.get("identity"));
                if (key == null) return reply(0, "openid required");
                if (identity.isEmpty()) return reply(0, "identity required");
                if (!takeCode(identity, p.get("code"))) return reply(0, "wrong code");
                Account a = accounts.computeIfAbsent(identity, k -> {
                    Account n = new Account();
                    n.identity = k;
                    n.profile.put(k.contains("@") ? "email" : "mobile", k);
                    return n;
                });
                openids.put(key, a);
                return tokenReply(a, "bound");
            }
            case "userJump": {
                String key = openid(p);
                if (key == null) return reply(0, "openid required");
                Account a = openids.get(key);
                if (a == null) {
                    a = new Account();
                    a.identity = key;
                    accounts.put(key, a);
                    openids.put(key, a);
                }
                return tokenReply(a, "logged in");
            }
            case "appLogout":
                if (user == null) return reply(0, NOT_LOGGED_IN);
                tokens.remove(p.get("token"));
                return reply(1, "logged out");
            case "getUserInfo": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                Map<String, Object> r = reply(1, "ok");
                r.putAll(user.profile);
                return r;
            }
            case "updateUser": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                for (String f : new String[]{"name", "sex", "area", "address"}) {
                    if (p.get(f) != null) user.profile.put(f, p.get(f));
                }
                Map<String, Object> r = reply(1, "saved");
                if (parts.containsKey("head")) {
                    String file = "head" + (nextId++) + ".jpg";
                    files.put(file, parts.get("head"));
                    user.profile.put("head", base + "files/" + file);
                    r.put("head_url", base + "files/" + file);
                }
                return r;
            }
            case "getSign": {
                List<Map<String, Object>> week = new ArrayList<>();
                LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                for (int i = 0; i < 7; i++) {
                    LocalDate d = monday.plusDays(i);
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("date", d.format(DateTimeFormatter.ofPattern("MM.dd")));
                    day.put("status", user != null && user.signIns.contains(d) ? 1 : 0);
                    week.add(day);
                }
                return week;
            }
            case "setSign": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                LocalDate today = LocalDate.now();
                if (!user.signIns.add(today)) return reply(0, "already signed in today");
                int run = 0;
                while (user.signIns.contains(today.minusDays(run))) run++;
                Map<String, Object> r = reply(1, "signed in, " + run + " day(s) in a row");
                r.put("flag", run % 7 == 0 ? "1" : "0");
                if (run % 7 == 0) r.put("url", base + "files/coupon.png");
                return r;
            }
            case "getCoupon": {
                Map<String, Object> r = reply(1, "ok");
                r.put("url", base + "files/coupon.png");
                return r;
            }
            case "getUserProject":
                return user == null ? new ArrayList<>() : new ArrayList<>(user.projects.values());
            case "saveProject": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                String id = p.get("id");
                Map<String, String> pr = id == null ? null : user.projects.get(id);
                if (pr == null) {
                    id = String.valueOf(nextId++);
                    pr = new LinkedHashMap<>();
                    pr.put("id", id);
                    user.projects.put(id, pr);
                }
                for (String f : new String[]{"name", "data", "color", "svgCanvas", "svg_h", "svg_w", "code"}) {
                    if (p.get(f) != null) pr.put(f, p.get(f));
                }
                return reply(1, "saved");
            }
            case "editProject": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                Map<String, String> pr = user.projects.get(nz(p.get("id")));
                if (pr == null) return reply(0, "project not found");
                for (String f : new String[]{"name", "data", "color", "svgCanvas"}) {
                    if (p.get(f) != null) pr.put(f, p.get(f));
                }
                return reply(1, "saved");
            }
            case "delProject":
                if (user == null) return reply(0, NOT_LOGGED_IN);
                return user.projects.remove(nz(p.get("id"))) == null ? reply(0, "project not found") : reply(1, "deleted");
            case "shareProject": {
                if (user == null) return reply(0, NOT_LOGGED_IN);
                if (nz(p.get("code")).isEmpty()) return reply(0, "share code required");
                Map<String, String> pr = new LinkedHashMap<>();
                pr.put("name", p.get("name"));
                pr.put("data", p.get("data") != null ? p.get("data")
                        : user.projects.getOrDefault(nz(p.get("id")), new HashMap<>()).get("data"));
                shares.put(p.get("code"), pr);
                return reply(1, "shared");
            }
            case "getProjectByCode": {
                Map<String, String> pr = shares.get(nz(p.get("code")));
                if (pr == null) return reply(0, "no project for this code");
                Map<String, Object> r = reply(1, "ok");
                r.putAll(pr);
                return r;
            }
            case "getAd": {
                Map<String, Object> r = reply(1, "ok");
                r.put("img", base + "files/ad.png");
                r.put("link", base + "files/ad.png");
                return r;
            }
            case "checkVersion": {
                if (compareVersions(nz(p.get("version")), latestVersion) < 0) {
                    Map<String, Object> r = reply(-1, "new version " + latestVersion);
                    r.put("url", base + "files/app-" + latestVersion + ".apk");
                    r.put("note", "version " + latestVersion);
                    return r;
                }
                return reply(1, "up to date");
            }
            case "aip": {
                Map<String, Object> r = reply(1, "ok");
                List<Map<String, String>> types = new ArrayList<>();
                types.add(type("colour", base + "demoapp/public/api/index/recognize/colour"));
                types.add(type("colour sequence", base + "demoapp/public/api/index/recognize/sequence"));
                r.put("data", types);
                return r;
            }
            // Any path whose last segment is access_token lands here, and only code is read.
            // WeChat's OAuth endpoint also requires appid, secret and grant_type, and its reply
            // adds refresh_token and scope, which this reply leaves out.
            case "access_token": {
                // Here an unused code stays valid for as long as the server runs, whereas WeChat
                // drops a code after five minutes. Both accept a code only once.
                String openid = weChatCodes.remove(nz(p.get("code")));
                if (openid == null) return weChatError(40029, "invalid code");
                String token = UUID.randomUUID().toString();
                weChatTokens.put(token, openid);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("access_token", token);
                // This token is never dropped, whereas a WeChat access token stops working once
                // expires_in has passed.
                r.put("expires_in", 7200);
                r.put("openid", openid);
                return r;
            }
            case "userinfo": {
                String openid = weChatTokens.get(nz(p.get("access_token")));
                if (openid == null || !openid.equals(p.get("openid"))) return weChatError(40001, "invalid credential");
                // Only openid and nickname come back, whereas WeChat's userinfo also returns sex,
                // province, city, country, headimgurl and privilege.
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("openid", openid);
                r.put("nickname", weChatUsers.get(openid));
                return r;
            }
            case "colour":
            case "sequence":
                return path.contains("/recognize/") ? recognize(name, p.get("image")) : null;
            case "basicGeneral0":
            case "advancedGeneral0":
                return recognize("colour", p.get("image"));
            default:
                return null;
        }
    }

    private static Map<String, Object> weChatError(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errcode", code);
        r.put("errmsg", message);
        return r;
    }

    private static Map<String, String> type(String title, String url) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("title", title);
        t.put("url", url);
        return t;
    }

    /** Names the main colour of the picture (code 1), or of its four vertical strips, left to right (code 2000). */
    private static Map<String, Object> recognize(String kind, String image) {
        BufferedImage img;
        try {
            String data = nz(image).substring(nz(image).indexOf(',') + 1);
            img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
        } catch (IOException | IllegalArgumentException e) {
            img = null;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (img == null) {
            r.put("code", 0);
            r.put("msg", "no picture");
            return r;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (kind.equals("colour")) {
            String c = colourName(img, 0, img.getWidth());
            r.put("code", 1);
            data.put("cmd", c);
            data.put("identifyResult", c);
            data.put("voiceContent", c);
        } else {
            List<Map<String, String>> steps = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                String c = colourName(img, img.getWidth() * i / 4, img.getWidth() * (i + 1) / 4);
                Map<String, String> step = new LinkedHashMap<>();
                step.put("cmd", COMMANDS.get(c));
                step.put("time", "0.5");
                steps.add(step);
                names.append(i == 0 ? "" : " ").append(c);
            }
            r.put("code", 2000);
            data.put("cmdArray", steps);
            data.put("identifyResult", names.toString());
            data.put("voiceContent", names.toString());
        }
        r.put("msg", "ok");
        r.put("data", data);
        return r;
    }

    private static final Map<String, int[]> COLOURS = new LinkedHashMap<>();
    private static final Map<String, String> COMMANDS = new HashMap<>();

    static {
        String[][] table = {{"red", "红灯", "F20303"}, {"green", "绿灯", "006400"}, {"blue", "蓝灯", "0000FF"},
                {"yellow", "黄灯", "FFF900"}, {"cyan", "青灯", "01FFFF"}, {"purple", "紫灯", "F712CE"},
                {"white", "白灯", "FFFFFF"}, {"close", "关灯", "000000"}};
        for (String[] t : table) {
            int v = Integer.parseInt(t[2], 16);
            COLOURS.put(t[0], new int[]{v >> 16, (v >> 8) & 255, v & 255});
            COMMANDS.put(t[0], t[1]);
        }
    }

    private static String colourName(BufferedImage img, int x0, int x1) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int c = img.getRGB(x, y);
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
                n++;
            }
        }
        String best = null;
        long bestDist = Long.MAX_VALUE;
        for (Map.Entry<String, int[]> e : COLOURS.entrySet()) {
            long dr = r / n - e.getValue()[0], dg = g / n - e.getValue()[1], db = b / n - e.getValue()[2];
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDist) {
                bestDist = d;
                best = e.getKey();
            }
        }
        return best;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseInt(x[i]) : 0, v = i < y.length ? parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String openid(Map<String, String> p) {
        for (String k : OPENIDS) {
            if (p.get(k) != null && !p.get(k).isEmpty()) return k + ":" + p.get(k);
        }
        return null;
    }

    private static Map<String, Object> issueCode(String identity) {
        if (nz(identity).isEmpty()) return reply(0, "identity required");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(identity, code);
        return reply(1, "code sent");
    }

    private static boolean takeCode(String identity, String code) {
        return code != null && !code.isEmpty() && codes.remove(identity, code);
    }

    private static Map<String, Object> tokenReply(Account a, String msg) {
        Map<String, Object> r = reply(1, msg);
        r.put("token", newToken(a));
        return r;
    }

    private static String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    private static Map<String, Object> reply(int status, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        return r;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                parts.put(name, bytes);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] png(int argb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) img.setRGB(x, y, argb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        send(ex, 200, body, type);
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
