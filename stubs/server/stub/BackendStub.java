/*
 * Stand-in for the guide's backend server, which can't be had here: an in-memory HTTP server with
 * the endpoints the app calls. /sms/send makes a six-digit code for the number and logs it (in
 * place of the SMS gateway); /sms/valid checks it; /user/reg stores the user; /user/login checks
 * mobile and password and answers the stored user; /user/forget-pswd changes the password;
 * /user/feedback keeps the text; /app/android-version answers the version it is started with;
 * /guide/download serves a guide database file. Answers are {status:100, ...} on success.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {
    private final HttpServer mServer;
    private final Map<String, JSONObject> mUsers = new ConcurrentHashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final List<JSONObject> mFeedback = new ArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();
    private volatile String mAppVersion;
    private volatile File mGuideFile;

    /** Starts on the loopback port (0 picks a free one), answering appVersion and serving guideFile. */
    public BackendStub(int port, String appVersion, File guideFile) throws IOException {
        mAppVersion = appVersion;
        mGuideFile = guideFile;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setGuideFile(File guideFile) {
        mGuideFile = guideFile;
    }

    /** The last code sent to this number, as the SMS would show it. */
    public String codeFor(String mobile) {
        return mCodes.get(mobile);
    }

    public JSONObject user(String mobile) {
        return mUsers.get(mobile);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(mFeedback);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/guide/download")) {
                File file = mGuideFile;
                if (file == null || !file.isFile()) {
                    send(exchange, 404, "no guide file".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                }
                return;
            }
            JSONObject answer = answer(path, query, body);
            if (answer == null) {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (JSONException e) {
            send(exchange, 400, ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject answer(String path, Map<String, String> query, JSONObject body) throws JSONException {
        String mobile;
        JSONObject user;
        switch (path) {
            case "/app/android-version":
                return ok().put("respObj", Double.parseDouble(mAppVersion));
            case "/sms/send":
                mobile = query.get("mobile");
                if (mobile == null || mobile.isEmpty()) return refused(110, "手机号不能为空");
                String code = String.format("%06d", mRandom.nextInt(1000000));
                mCodes.put(mobile, code);
                System.out.println("[backend stub] SMS code for " + mobile + ": " + code);
                return ok();
            case "/sms/valid":
                mobile = query.get("mobile");
                String sent = mobile == null ? null : mCodes.get(mobile);
                return sent != null && sent.equals(query.get("code")) ? ok() : refused(111, "验证码错误");
            case "/user/reg":
                mobile = body.optString("mobile");
                if (mobile.isEmpty()) return refused(120, "手机号不能为空");
                if (mUsers.containsKey(mobile)) return refused(121, "该手机号已注册");
                mUsers.put(mobile, new JSONObject(body.toString()));
                return ok();
            case "/user/login":
                user = mUsers.get(body.optString("mobile"));
                if (user == null || !user.optString("password").equals(body.optString("password"))) {
                    return refused(130, "手机号或密码错误");
                }
                return ok().put("respObj", new JSONObject()
                        .put("trueName", user.optString("trueName"))
                        .put("hospName", user.optString("hospName"))
                        .put("title", user.optString("title"))
                        .put("email", user.optString("emailAddr")));
            case "/user/forget-pswd":
                user = mUsers.get(body.optString("mobile"));
                if (user == null) return refused(140, "用户不存在");
                user.put("password", body.optString("password"));
                return ok();
            case "/user/feedback":
                synchronized (this) {
                    mFeedback.add(body);
                }
                return ok();
            default:
                return null;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 100);
    }

    private static JSONObject refused(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
