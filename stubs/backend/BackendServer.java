/*
 * Stand-in for the app's backend (https://open.api.example/, which can't be had); not part of the app.
 * A plain HTTP server on 127.0.0.1 answering every endpoint the app calls, in the request forms of
 * util/HttpHelper, with users, SMS codes, tokens, questionnaires, answers, messages, uploads and paid orders
 * kept in memory. SMS codes are printed and readable by smsCode(); orders are paid only through markPaid().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** What the server received at an endpoint: query, form and multipart fields merged, and the raw body. */
    public static final class Received {
        public final Map<String, String> params;
        public final String body;

        Received(Map<String, String> params, String body) { this.params = Collections.unmodifiableMap(params); this.body = body; }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=");
    /** Endpoints that need a valid token (403 otherwise). */
    private static final String AUTH = "(workbench|member|cashier)/.*|app/mine|message/list|a/Logout";
    /** Papers: {tag, title, seconds, then per question: no, type, text, tips, advice, options joined by '|'}. */
    private static final String[][] PAPERS = {
            {"life", "生活方式", "60",
                    "ZY001", "1", "您是否吸烟?", "", "建议戒烟并远离二手烟", "从不|偶尔|经常",
                    "ZY002", "1", "您每周运动几次?", "", "建议每周运动三次以上", "三次以上|一到两次|几乎不运动",
                    "ZY003", "2", "您平时的饮食习惯有哪些?", "可多选", "建议少盐少油少糖", "清淡|偏咸|偏油腻|爱吃甜食"},
            {"mood", "睡眠与情绪", "45",
                    "ZY004", "1", "您每晚的睡眠时间是多少?", "", "建议每晚睡足七小时", "七小时以上|五到七小时|不足五小时",
                    "ZY005", "1", "近一个月您是否经常感到焦虑?", "", "建议适当放松并与人倾诉", "很少|有时|经常",
                    "ZY006", "2", "您近期有哪些不适?", "可多选", "建议及时就医检查", "没有不适|头痛|失眠|乏力"}};
    /** Body values of workbench/projects: {ID, Name, Type, Unit, Group}. */
    private static final String[][] PROJECTS = {
            {"height", "身高", "int", "cm", "人体综合参数"}, {"weight", "体重", "int", "kg", "人体综合参数"},
            {"waist", "腰围", "int", "cm", "人体综合参数"}, {"smoke", "是否吸烟", "bool", "", "精细测量参数"},
            {"sleeptime", "入睡时间", "time", "", "精细测量参数"}};
    private static final String[] PROFESSIONS = {"学生", "教师", "医生", "工程师", "公务员", "自由职业", "其他"};
    private static final String[] EDUCATIONS = {"小学", "初中", "高中", "大专", "本科", "硕士", "博士"};
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> tokens = new HashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Received> received = new HashMap<String, Received>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Set<String> paid = new HashSet<String>();
    private int seq = 10000;
    private String version = "0";
    private boolean mustUpgrade;

    static final class User {
        String id, account, mobile, password, openid, cid, nickname, title = "普通会员", score = "0", coupons = "0";
        int sex, firstLogin = 1;
        JSONObject profile = new JSONObject();
        final List<JSONObject> messages = new ArrayList<JSONObject>();
        final List<String[]> family = new ArrayList<String[]>(); // {MemberId, CustomerNo, Name, sex}
        final Map<String, Assess> assess = new HashMap<String, Assess>();
    }

    /** Questionnaire round, answers, result, history and body values of one assessed person. */
    static final class Assess {
        final String[] paperIds = new String[PAPERS.length];
        final Map<String, List<JSONObject>> answers = new HashMap<String, List<JSONObject>>();
        final Map<String, String> projects = new HashMap<String, String>();
        final List<JSONObject> history = new ArrayList<JSONObject>();
        JSONObject state;
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        User demo = newUser("demo", "13800138000", "123456");
        demo.firstLogin = 0;
        demo.sex = 1;
        demo.nickname = "九阳用户";
        demo.title = "VIP1";
        demo.score = "120";
        demo.coupons = "2";
    }

    // ---------------------------------------------------------------- public API
    /** Starts the server on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/". */
    public String baseUrl() { return base; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** The last code v/sms made for the mobile, or null. */
    public synchronized String smsCode(String mobile) { return codes.get(mobile); }

    /** Marks an order (its tradesn or ordersn) paid for cashier/paycheck. */
    public synchronized void markPaid(String orderSn) { paid.add(orderSn); }

    /** Makes app/version answer this version; "0" (the default) means no update. */
    public synchronized void setVersion(String version, boolean mustUpgrade) { this.version = version; this.mustUpgrade = mustUpgrade; }

    /** What the last request to an endpoint path (e.g. "member/updatesex") carried, or null. */
    public synchronized Received last(String path) { return received.get(path); }

    // ---------------------------------------------------------------- transport
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String[] segs = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/");
            byte[] raw = readAll(ex.getRequestBody());
            String path = segs[0] + "/" + (segs.length > 1 ? segs[1] : "");
            byte[] file;
            synchronized (this) {
                file = files.get(segs.length == 2 && segs[0].equals("files") ? segs[1] : "");
            }
            if (segs.length >= 2 && segs[0].equals("img")) {
                type = "image/png";
                out = PNG;
            } else if (segs.length >= 2 && segs[0].equals("web")) {
                type = "text/html; charset=utf-8";
                String name = segs[segs.length - 1];
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                        + name + "</h1><p>九阳健康</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (file != null) {
                type = segs[1].endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                out = file;
            } else if (segs.length != 2 && segs.length != 5) { // 5: HttpGetPost and uploads add /appid/ts/md5
                status = 404;
                out = envelope(-1, "接口不存在:" + path, "");
            } else {
                Map<String, String> params = new LinkedHashMap<String, String>();
                List<Object[]> parts = new ArrayList<Object[]>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ctype.startsWith("application/x-www-form-urlencoded")) parseForm(new String(raw, StandardCharsets.UTF_8), params);
                if (ctype.startsWith("multipart/form-data")) parseMultipart(raw, ctype, params, parts);
                String body = new String(raw, StandardCharsets.UTF_8);
                synchronized (this) {
                    received.put(path, new Received(new LinkedHashMap<String, String>(params), body));
                    try {
                        User u = tokens.get(params.get("token"));
                        String uid = params.get("userid");
                        if (path.matches(AUTH) && (u == null || (uid != null && !uid.equals(u.id)))) {
                            throw new ApiError(403, "登录信息已失效,请重新登录");
                        }
                        Object data = api(path, params, body, parts, u);
                        out = envelope(0, "", data == null ? "" : json(data));
                    } catch (ApiError e) {
                        status = e.code == 403 ? 403 : 200;
                        out = envelope(e.code, e.getMessage(), // weixinpay reads only Data: "retcode" marks the error
                                path.equals("cashier/weixinpay") ? json(o("retcode", "-1", "retmsg", e.getMessage())) : "");
                    }
                }
            }
        } catch (Throwable t) {
            status = 500;
            out = envelope(-1, "服务器错误:" + t, "");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** One JSON object, no trailing newline; Data is a JSON string; errors have a negative Code (or 403/500). */
    private static byte[] envelope(int code, String message, String data) {
        return json(o("Code", code, "IsError", code != 0, "Message", message, "Data", data)).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Percent-decoding as UTF-8; a '+' stays a plus, since the app does not encode its values. */
    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Fields go into params; file parts become {filename, bytes}. */
    private static void parseMultipart(byte[] raw, String ctype, Map<String, String> params, List<Object[]> parts) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        byte[] delim = ("--" + ctype.substring(bi + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(raw, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length;
            next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) parts.add(new Object[]{filename, content});
            else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints
    private Object api(String path, Map<String, String> p, String body, List<Object[]> parts, User u) throws ApiError {
        String mobile = p.get("mobile"), openid = p.get("openid");
        String cno = p.containsKey("customerNo") ? p.get("customerNo") : p.get("customerno");
        User x;
        switch (path) {
            case "app/startup": return startup();
            case "v/sms": {
                if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(-1, "手机号码格式不正确");
                StringBuilder code = new StringBuilder();
                for (int i = Math.max(4, Math.min(8, toInt(p.get("length"), 6))); i > 0; i--) code.append(random.nextInt(10));
                codes.put(mobile, code.toString());
                System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
                return null;
            }
            case "a/register": {
                String account = p.get("email");
                if (empty(account)) throw new ApiError(-1, "账号不能为空");
                if (empty(p.get("password"))) throw new ApiError(-1, "密码不能为空");
                checkCode(mobile, p.get("code"));
                if (find(account) != null) throw new ApiError(-1, "该账号已被注册");
                if (find(mobile) != null) throw new ApiError(-1, "该手机号已被注册");
                return account(newUser(account, mobile, p.get("password")), "");
            }
            case "a/login":
                x = empty(p.get("user")) ? null : find(p.get("user"));
                if (x == null || empty(p.get("password")) || !x.password.equals(p.get("password"))) {
                    throw new ApiError(-1, "账号或密码错误");
                }
                return account(x, issue(x));
            case "a/smslogin":
                checkCode(mobile, p.get("code"));
                x = byMobile(mobile);
                x = x == null ? newUser(mobile, mobile, "") : x;
                return account(x, issue(x));
            case "a/modifypassword":
                checkCode(mobile, p.get("code"));
                x = byMobile(mobile);
                if (x == null) throw new ApiError(-1, "该手机号未注册");
                if (empty(p.get("password"))) throw new ApiError(-1, "密码不能为空");
                x.password = p.get("password");
                return null;
            case "a/Logout":
                tokens.remove(p.get("token"));
                return null;
            case "a/GetWeChatToken": // any deterministic openid per auth code will do
                if (empty(p.get("authCode"))) throw new ApiError(-1, "微信授权码为空");
                return o("access_token", "at" + md5("at" + p.get("authCode")), "openid", "o" + md5("wx" + p.get("authCode")).substring(0, 27));
            case "a/tplogin":
                for (User y : users.values()) if (openid != null && openid.equals(y.openid)) return account(y, issue(y));
                throw new ApiError(500, "请绑定手机号");
            case "a/bindmobile":
                if (empty(openid)) throw new ApiError(-1, "缺少微信openid");
                checkCode(mobile, p.get("code"));
                x = byMobile(mobile);
                x = x == null ? newUser(mobile, mobile, "") : x;
                for (User y : users.values()) if (openid.equals(y.openid)) y.openid = null;
                x.openid = openid;
                return account(x, issue(x));
            case "app/mine":
            case "member/checkcurrentuser":
                return account(u, p.get("token"));
            case "app/version":
                return o("title", "0".equals(version) ? "" : "发现新版本 " + version, "version", version, "url", base + "web/download",
                        "changelog", "1.修复已知问题\n2.优化使用体验", "mustUpgrade", mustUpgrade, "isUpdate", !"0".equals(version));
            case "app/dictget": {
                String[] names = "Profession".equals(p.get("tag")) ? PROFESSIONS : "Education".equals(p.get("tag")) ? EDUCATIONS : null;
                if (names == null) throw new ApiError(-1, "未知的字典:" + p.get("tag"));
                JSONArray a = new JSONArray();
                for (int i = 0; i < names.length; i++) a.add(o("name", names[i], "value", i + 1));
                return a;
            }
            case "app/updatecid":
                if (u != null) u.cid = p.get("cid");
                return null;
            case "member/updatesex": {
                int sex = jsonBody(body).getIntValue("sex");
                if (sex != 1 && sex != 2) throw new ApiError(-1, "请选择性别");
                u.sex = sex;
                u.firstLogin = 0;
                return null;
            }
            case "member/savepersonalinfo":
                u.profile = jsonBody(body);
                if (!empty(u.profile.getString("nickname"))) u.nickname = u.profile.getString("nickname");
                if (u.profile.getIntValue("sex") == 1 || u.profile.getIntValue("sex") == 2) u.sex = u.profile.getIntValue("sex");
                return null;
            case "message/list": {
                int page = Math.max(1, toInt(p.get("pageIndex"), 1)), n = u.messages.size(), from = Math.min((page - 1) * PAGE_SIZE, n);
                return o("List", new JSONArray(new ArrayList<Object>(u.messages.subList(from, Math.min(from + PAGE_SIZE, n)))),
                        "Pager", o("Total", n, "PageIndex", page, "PageSize", PAGE_SIZE));
            }
            case "workbench/familys": {
                JSONArray a = new JSONArray();
                for (String[] m : u.family) a.add(o("MemberId", m[0], "CustomerNo", m[1], "Name", m[2]));
                return o("Familys", a);
            }
            case "workbench/naire": return naire(u, cno);
            case "workbench/save": return saveAnswers(u, jsonBody(body));
            case "workbench/submit": return submit(u, cno);
            case "workbench/history": return o("Historys", new JSONArray(new ArrayList<Object>(assess(u, cno).history)));
            case "workbench/projects": {
                Assess s = assess(u, cno);
                JSONArray a = new JSONArray();
                for (String[] d : PROJECTS) a.add(o("ID", d[0], "Name", d[1], "Type", d[2], "Value", str(s.projects.get(d[0])), "Unit", d[3], "Group", d[4]));
                int sex = u.sex;
                for (String[] m : u.family) if (m[1].equals(cno)) sex = toInt(m[3], 0);
                return o("Sex", sex, "Projects", a);
            }
            case "workbench/saveprojects": {
                JSONObject b = jsonBody(body);
                Assess s = assess(u, b.getString("customerno"));
                JSONObject values;
                try {
                    values = JSON.parseObject(str(b.getString("projects")));
                } catch (RuntimeException e) {
                    values = null;
                }
                if (values == null) throw new ApiError(-1, "评估参数格式错误");
                for (String[] d : PROJECTS) {
                    String v = values.getString(d[0]);
                    if (!empty(v) && !"null".equals(v)) s.projects.put(d[0], v);
                }
                return null;
            }
            case "cashier/weixinpay": return weixinpay(orderId(jsonBody(body)));
            case "cashier/paycheck": {
                JSONObject b = jsonBody(body);
                String id = orderId(b);
                if (!paid.contains(id) && !paid.contains(str(b.getString("ordersn")))) throw new ApiError(-1, "未支付");
                return o("ordersn", id, "status", "paid");
            }
            case "u/form":
            case "u/formmutil": {
                List<String> names = new ArrayList<String>(), urls = new ArrayList<String>();
                for (Object[] part : parts) {
                    if (((byte[]) part[1]).length == 0) continue;
                    String name = (++seq) + "-" + ((String) part[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, (byte[]) part[1]);
                    names.add(name);
                    urls.add(base + "files/" + name);
                }
                if (urls.isEmpty()) throw new ApiError(-1, "没有收到文件");
                return o("jsonrpc", "2.0", "fileName", String.join(",", names), "filePath", String.join(",", urls));
            }
            default: throw new ApiError(-1, "接口不存在:" + path);
        }
    }

    private JSONObject startup() {
        JSONArray tabs = new JSONArray(), guide = new JSONArray();
        String[][] t = {{"首页", "call", "home", ""}, {"服务", "call", "service", ""}, {"", "call", "", ""}, {"资讯", "call", "news", ""},
                {"我的", "navigate", "", "com.mivaren.jiuyanghealth.activity.account.HomeMeFragment"}};
        for (int i = 0; i < t.length; i++) { // odd count: index 2 is the centre button
            String icon = base + "img/" + (i == 2 ? "tab_center" : "tab" + i);
            tabs.add(o("name", t[i][0], "action", t[i][1], "url", t[i][2].isEmpty() ? "" : base + "web/" + t[i][2], "androidurl", t[i][3],
                    "iosurl", "", "ico", o("url", icon + ".png", "checkedurl", i == 2 ? "" : icon + "_on.png")));
        }
        for (int i = 1; i <= 3; i++) guide.add(base + "img/guide" + i + ".png");
        return o("tabbars", tabs, "GuideImages", guide, "BaseUrl", base);
    }

    private JSONObject weixinpay(String orderId) {
        Map<String, Object> req = new TreeMap<String, Object>();
        req.put("appid", "YOUR_WX_APP_ID");
        req.put("partnerid", "1900000109");
        req.put("noncestr", md5(orderId + random.nextLong()));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("prepayid", "wx" + req.get("timestamp") + md5(orderId).substring(0, 16));
        req.put("package", "Sign=WXPay");
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : req.entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        req.put("sign", md5(sign + "key=stand-in").toUpperCase());
        return new JSONObject(req);
    }

    private static String orderId(JSONObject b) throws ApiError {
        String id = !empty(b.getString("tradesn")) ? b.getString("tradesn") : b.getString("ordersn");
        if (empty(id)) throw new ApiError(-1, "缺少订单号");
        return id;
    }

    // ---------------------------------------------------------------- assessment
    private Assess assess(User u, String customerNo) throws ApiError {
        String cno = empty(customerNo) ? "*" : customerNo;
        boolean known = "*".equals(cno);
        for (String[] m : u.family) known |= m[1].equals(cno);
        if (!known) throw new ApiError(-1, "评估人不存在");
        Assess s = u.assess.get(cno);
        if (s == null) {
            u.assess.put(cno, s = new Assess());
            newRound(s);
            s.state = o("ID", "", "CustomerNo", cno, "QuestionDate", "", "ReportDate", "", "LevelId", 0, "Score", "0",
                    "Result", "暂未评估", "RiskFactorsList", new JSONArray());
        }
        return s;
    }

    private void newRound(Assess s) {
        for (int i = 0; i < PAPERS.length; i++) s.paperIds[i] = "P" + (++seq);
        s.answers.clear();
    }

    /**
     * handPageContent option A: plain JSON with real nested arrays, and no string value holding '"' or '\' or
     * starting with '[' or ending with ']' (answers are re-built from known question and option numbers).
     */
    private JSONObject naire(User u, String cno) throws ApiError {
        Assess s = assess(u, cno);
        JSONArray papers = new JSONArray();
        for (int i = 0; i < PAPERS.length; i++) {
            String[] d = PAPERS[i];
            JSONArray content = new JSONArray();
            for (int q = 3; q < d.length; q += 6) {
                JSONArray options = new JSONArray();
                String[] opts = d[q + 5].split("\\|");
                for (int k = 0; k < opts.length; k++) options.add(o("Answer_No", String.valueOf(k + 1), "Answer_Name", opts[k]));
                content.add(o("Subject_No", d[q], "Subject_Type", d[q + 1], "Subject_Name", d[q + 2], "Tips", d[q + 3], "Is_System", "0",
                        "AnswerList", options));
            }
            List<JSONObject> saved = s.answers.get(s.paperIds[i]);
            papers.add(o("ID", s.paperIds[i], "Title", d[1], "Time", d[2], "Tag", d[0], "CustomerNo", empty(cno) ? "*" : cno,
                    "Content", content, "Answers", new JSONArray(saved == null ? new ArrayList<Object>() : new ArrayList<Object>(saved))));
        }
        return o("HealthState", s.state, "Papers", papers);
    }

    /** workbench/save: answers are kept per paper ID (customerno is always "*" from the app, so it is not used). */
    private Object saveAnswers(User u, JSONObject b) throws ApiError {
        String id = b.getString("estimateid");
        for (Assess s : u.assess.values()) {
            for (int i = 0; i < PAPERS.length; i++) {
                if (!s.paperIds[i].equals(id)) continue;
                JSONArray in;
                try {
                    in = JSON.parseArray(str(b.getString("answers")));
                } catch (RuntimeException e) {
                    throw new ApiError(-1, "答案格式错误");
                }
                List<JSONObject> kept = new ArrayList<JSONObject>();
                String[] d = PAPERS[i];
                for (int k = 0; in != null && k < in.size(); k++) {
                    JSONObject a = in.getJSONObject(k);
                    for (int q = 3; a != null && q < d.length; q += 6) {
                        if (!d[q].equals(a.getString("Subject_No"))) continue;
                        JSONArray list = new JSONArray(), given = a.getJSONArray("AnswerList");
                        for (int j = 0; given != null && j < given.size(); j++) {
                            int no = toInt(given.getString(j), 0);
                            if (no >= 1 && no <= d[q + 5].split("\\|").length && !list.contains("" + no)) list.add("" + no);
                        }
                        while ("1".equals(d[q + 1]) && list.size() > 1) list.remove(1);
                        kept.add(o("Subject_No", d[q], "Subject_Type", d[q + 1], "Is_System", "0", "AnswerList", list));
                    }
                }
                s.answers.put(id, kept);
                return o("estimateid", id, "status", b.getIntValue("status"), "count", kept.size());
            }
        }
        throw new ApiError(-1, "问卷不存在或已提交");
    }

    /** workbench/submit: scores the saved answers, records the result and starts the next round (new paper IDs). */
    private Object submit(User u, String customerNo) throws ApiError {
        Assess s = assess(u, customerNo);
        double penalty = 0;
        int questions = 0;
        JSONArray risks = new JSONArray();
        for (int i = 0; i < PAPERS.length; i++) {
            String[] d = PAPERS[i];
            List<JSONObject> saved = s.answers.get(s.paperIds[i]);
            for (int q = 3; q < d.length; q += 6, questions++) {
                int n = d[q + 5].split("\\|").length;
                double pen = 0.5; // unanswered
                for (JSONObject a : saved == null ? new ArrayList<JSONObject>() : saved) {
                    JSONArray list = a.getJSONArray("AnswerList");
                    if (!d[q].equals(a.getString("Subject_No")) || list.isEmpty()) continue;
                    pen = "2".equals(d[q + 1]) ? (list.size() - (list.contains("1") ? 1 : 0)) / (double) (n - 1)
                            : (toInt(list.getString(0), 1) - 1) / (double) (n - 1);
                }
                penalty += pen;
                if (pen > 0) risks.add(o("Factor", d[q + 2], "Advice", d[q + 4], "Sort", String.valueOf(risks.size() + 1)));
            }
        }
        int score = (int) Math.round(1000 - 600 * penalty / questions);
        int level = score >= 850 ? 5 : score >= 700 ? 4 : score >= 550 ? 3 : 2;
        String result = level == 5 ? "健康状况良好" : level == 4 ? "存在轻度健康风险" : level == 3 ? "存在健康风险" : "健康风险较高";
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), id = "R" + (++seq);
        JSONObject h = o("ID", id, "CustomerNo", empty(customerNo) ? "*" : customerNo, "QuestionDate", now, "ReportDate", now,
                "LevelId", level, "Score", String.valueOf(score), "Result", result);
        s.state = new JSONObject(new LinkedHashMap<String, Object>(h));
        s.state.put("RiskFactorsList", risks);
        h.put("Status", "1");
        s.history.add(0, h);
        newRound(s);
        return o("ID", id, "Score", String.valueOf(score), "LevelId", level);
    }

    // ---------------------------------------------------------------- users
    private User newUser(String account, String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.account = account;
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.family.add(new String[]{"M" + u.id + "1", "C" + u.id + "01", "爸爸", "1"});
        u.family.add(new String[]{"M" + u.id + "2", "C" + u.id + "02", "妈妈", "2"});
        String[] msgs = {"欢迎使用九阳健康", "您有新的健康问卷待完成", "九阳健康已更新到新版本", "每天饮水八杯有益健康"};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < 12; i++) { // 12 messages: two pages
            u.messages.add(o("ID", String.valueOf(i + 1), "UserID", u.id, "UserName", "九阳健康", "Corn", "", "Title", "消息" + (i + 1),
                    "Text", msgs[i % msgs.length], "Url", "", "AddTime", f.format(new Date(System.currentTimeMillis() - i * 3600000L)),
                    "Is_Read", i < 3 ? 0 : 1, "TypeCode", "system"));
        }
        users.put(u.id, u);
        return u;
    }

    private User find(String accountOrMobile) {
        for (User u : users.values()) if (u.account.equals(accountOrMobile)) return u;
        return byMobile(accountOrMobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private String issue(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private void checkCode(String mobile, String code) throws ApiError {
        if (empty(mobile)) throw new ApiError(-1, "手机号不能为空");
        if (empty(code) || !code.equals(codes.get(mobile))) throw new ApiError(-1, "验证码错误");
    }

    private JSONObject account(User u, String token) {
        String name = u.profile.getString("fullname");
        return o("UserId", u.id, "ID", u.id, "Name", empty(name) ? u.account : name, "Nickname", u.nickname, "Mobile", u.mobile,
                "Token", str(token), "Avatar", base + "img/avatar.png", "Title", u.title, "Level", "1", "Amount", "0.00",
                "Score", u.score, "CouponCount", u.coupons, "FirstLogin", u.firstLogin, "Sex", u.sex, "IsVip", !"普通会员".equals(u.title),
                "Modules", modules());
    }

    /** Me page grids (manage/order/tool) and settings rows: "navigate" names an activity, "call" a web page. */
    private JSONArray modules() {
        String pkg = "com.mivaren.jiuyanghealth.activity.";
        String[][] m = {
                {"manage", "健康评估", "assess", "", pkg + "evaluate.EvaluateGuideActivity", "navigate"},
                {"manage", "我的评估", "report", "", pkg + "assessment.AssHomeActivity", "navigate"},
                {"manage", "消息中心", "message", "", pkg + "account.MessageActivity", "navigate"},
                {"order", "我的订单", "order", "orders", "", "call"},
                {"order", "待付款", "unpaid", "unpaid", "", "call"},
                {"tool", "档案", "record", "record", "", "call"},
                {"tool", "健康资讯", "news", "news", "", "call"},
                {"setting", "消息通知", "", "", pkg + "account.MessageActivity", "navigate"},
                {"setting", "关于我们", "", "about", "", "call"}};
        JSONArray a = new JSONArray();
        for (String[] x : m) {
            a.add(o("tag", x[0], "name", x[1], "ico", x[2].isEmpty() ? "" : base + "img/" + x[2] + ".png", "ico3x", "",
                    "url", x[3].isEmpty() ? "" : base + "web/" + x[3], "andriodUrl", x[4], "action", x[5]));
        }
        return a;
    }

    // ---------------------------------------------------------------- helpers
    private static JSONObject jsonBody(String body) throws ApiError {
        try {
            JSONObject b = JSON.parseObject(body);
            if (b != null) return b;
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(-1, "参数格式错误");
    }

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String json(Object o) { return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect); }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static String str(String s) { return s == null ? "" : s; }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
