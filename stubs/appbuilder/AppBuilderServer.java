/*
 * Stand-in for the app builder's server, which cannot be had here. It answers every path the app
 * calls from users, notifications, menus and version info kept in memory, seeded from
 * stubs/appbuilder-data.json, and keeps the device token that it is sent for each user. The host part listens on port 80 of this machine for
 * www.appbuilder.example (see stubs/hosts); the API part listens on a free local port.
 * The use period (mobile context path) is always refused.
 */
package appbuilder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBuilderServer implements HttpHandler {
    private static final String DATA_FILE = "stubs/appbuilder-data.json";
    private static final String USE_PERIOD_PATH = "/mobile/mobile_context_path";
    private static AppBuilderServer instance;

    private final HttpServer hostServer;
    private final HttpServer apiServer;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();
    private JSONObject data;
    private boolean failing;

    private AppBuilderServer() throws IOException {
        hostServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        apiServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (HttpServer server : new HttpServer[] {hostServer, apiServer}) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    /** Starts the server once for this JVM, and seeds it anew from the data file. */
    public static synchronized AppBuilderServer start() throws IOException, JSONException {
        if (instance == null) {
            instance = new AppBuilderServer();
        }
        instance.reset();
        return instance;
    }

    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        requests.clear();
        deviceTokens.clear();
        bodies.clear();
        failing = false;
    }

    public String getApiUrl() {
        return "http://127.0.0.1:" + apiServer.getAddress().getPort();
    }

    public synchronized JSONObject getData() {
        return data;
    }

    /** The parameters of each request made to the path, oldest first. */
    public synchronized List<Map<String, String>> getRequests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : requests) {
            if (path.equals(request.get("path"))) {
                found.add(request);
            }
        }
        return found;
    }

    /** The device token last sent for the user, if any. */
    public synchronized String getDeviceToken(String userStringId) {
        return deviceTokens.get(userStringId);
    }

    /** While failing, every request is dropped without an answer. */
    public synchronized void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Answers the path with this body as it stands, as a server that misbehaves would; never the use period's. */
    public synchronized void setBody(String path, String body) {
        bodies.put(path, body);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            readParams(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        params.put("path", path);
        byte[] answer;
        synchronized (this) {
            requests.add(params);
            if (failing) {
                exchange.close();
                return;
            }
            try {
                answer = (bodies.containsKey(path) && !USE_PERIOD_PATH.equals(path) ? bodies.get(path) : answer(path, params)).getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static void readParams(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    private String answer(String path, Map<String, String> params) throws JSONException {
        JSONObject result = new JSONObject();
        String userId = params.get("user_id");
        switch (path) {
            case USE_PERIOD_PATH:
                // The use period check stays in force: this stand-in never grants it.
                return result.put("context_path", getApiUrl()).put("use_valid", "0").toString();
            case "/mobile/version-check":
                return result.put("version", data.getJSONObject("version")).toString();
            case "/maker/version-download-apk":
                return "apk " + params.get("versionCode");
            case "/common/app-init-data":
                return result.put("list_menu", data.getJSONArray("menus")).toString();
            case "/user/get-count-user":
                return result.put("count", findUser(params.get("user_string_id")) == null ? 0 : 1).toString();
            case "/user/join-client-user":
                return joinUser(params.get("user_string_id"), params.get("user_name")).toString();
            case "/user/login-client-user":
                JSONObject user = findUser(params.get("user_string_id"));
                return user == null ? result.put("success", false).toString()
                        : result.put("success", true).put("user_info", user).toString();
            case "/user/logout-client-user":
                return result.put("success", true)
                        .put("user_info", new JSONObject().put("userStringId", "GUEST").put("userName", "Guest")).toString();
            case "/notification/get-notification-count":
                int unread = 0;
                for (JSONObject notification : notificationsOf(userId)) {
                    unread += notification.getBoolean("isRead") ? 0 : 1;
                }
                return result.put("count", unread).toString();
            case "/notification/get-notification-list":
                List<JSONObject> notifications = notificationsOf(userId);
                int start = Integer.parseInt(params.get("start_index"));
                int end = Math.min(notifications.size(), start + Integer.parseInt(params.get("count")));
                return result.put("list_notification", new JSONArray(notifications.subList(Math.min(start, end), end))).toString();
            case "/notification/update-notification-stat":
                for (JSONObject notification : notificationsOf(userId)) {
                    if (notification.getString("notifyId").equals(params.get("notify_id"))) {
                        notification.put("isRead", true);
                    }
                }
                return result.put("success", true).toString();
            case "/push/send-push":
                addPush(params);
                return result.put("success", true).toString();
            case "/notification/update-device-token":
                String token = params.get("device_token");
                if (token == null || token.isEmpty()) {
                    return result.put("success", false).put("errorCode", "NO_DEVICE_TOKEN").toString();
                }
                deviceTokens.put(userId, token);
                return result.put("success", true).toString();
            case "/notification/update-notify-receive-success":
            case "/commondata/add-route-log":
                return result.put("success", true).toString();
            default:
                return result.put("success", false).put("errorCode", "UNKNOWN_PATH").toString();
        }
    }

    private JSONObject findUser(String userStringId) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("userStringId").equals(userStringId)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject joinUser(String userStringId, String userName) throws JSONException {
        if (findUser(userStringId) != null) {
            return new JSONObject().put("success", false).put("errorCode", "EXIST_USER_ID");
        }
        JSONArray users = data.getJSONArray("users");
        users.put(new JSONObject().put("userDbId", String.valueOf(users.length() + 1))
                .put("userStringId", userStringId).put("userName", userName));
        return new JSONObject().put("success", true);
    }

    /** The user's notifications, newest first. */
    private List<JSONObject> notificationsOf(String userStringId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray notifications = data.getJSONArray("notifications");
        for (int i = 0; i < notifications.length(); i++) {
            if (notifications.getJSONObject(i).getString("userStringId").equals(userStringId)) {
                found.add(notifications.getJSONObject(i));
            }
        }
        found.sort((a, b) -> b.optString("registrationDateTime").compareTo(a.optString("registrationDateTime")));
        return found;
    }

    private void addPush(Map<String, String> params) throws JSONException {
        JSONArray notifications = data.getJSONArray("notifications");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String userStringId : params.get("user_list").split(",")) {
            notifications.put(new JSONObject().put("notifyId", "p" + notifications.length())
                    .put("userStringId", userStringId.trim()).put("notifyObjectType", "MESSAGE")
                    .put("title", params.get("message")).put("content", params.get("message"))
                    .put("notifyLinkUrl", params.get("link_url")).put("notifyPictureUrl", params.get("image_url"))
                    .put("registrationDateTime", now).put("isRead", false));
        }
    }
}
