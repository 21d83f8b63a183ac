/*
 * Stand-in for the account server that DKMConfigManager.getHost() names (a sign-in service, not
 * rebuilt): a small HTTP server on 127.0.0.1 that keeps accounts, sent codes and customer-service
 * questions in memory and answers each "act" the SDK sends with {"code":..,"msg":..,"data":..}.
 * It also stands in for the SMS gateway: a sent code is printed, and codeFor(phone) gives it.
 *
 * By hand: java -cp target/classes accountserver.AccountServer 8080
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountServer {

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> accounts = new HashMap<>(); // name -> {uid, password}
    private final Map<String, String> codes = new HashMap<>(); // phone -> code sent
    private final Map<String, List<Map<String, Object>>> questions = new HashMap<>(); // device -> questions

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("account server at " + server.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the SDK as its DKM_HOST setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to the phone, as the SMS would show it. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body = json(answer(params)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, Object> answer(Map<String, String> p) {
        String act = String.valueOf(p.get("act"));
        String name = p.get("uname");
        String[] account = accounts.get(name);
        switch (act) {
            case "checkname":
                return account != null ? reply(1, "该帐号已被注册", null) : reply(0, "", null);
            case "sendcode":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone"), code);
                System.out.println("code for " + p.get("phone") + ": " + code);
                return reply(0, "", null);
            case "register":
                if ("1".equals(p.get("ismobile")) && (p.get("code") == null || !p.get("code").equals(codes.get(name)))) {
                    return reply(2, "验证码错误", null);
                }
                if (account != null) {
                    return reply(1, "该帐号已被注册", null);
                }
                codes.remove(name);
                accounts.put(name, new String[] {String.valueOf(100000 + accounts.size()), p.get("pwd")});
                return reply(0, "", user(name));
            case "login":
                if (account == null || !account[1].equals(p.get("pwd"))) {
                    return reply(3, "帐号或密码错误", null);
                }
                return reply(0, "", user(name));
            case "modifypwd":
                if (account == null || !account[1].equals(p.get("oldpwd"))) {
                    return reply(4, "原密码错误", null);
                }
                account[1] = p.get("newpwd");
                return reply(0, "", null);
            case "serviceadd":
                Map<String, Object> question = new LinkedHashMap<>();
                question.put("ask", p.get("content"));
                question.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                question.put("reply_content", "");
                question.put("reply_time", "");
                questions.computeIfAbsent(p.get("imei"), k -> new ArrayList<>()).add(question);
                return reply(0, "", null);
            case "servicelist":
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", questions.getOrDefault(p.get("imei"), new ArrayList<>()));
                return reply(0, "", data);
            default:
                return reply(9, "unknown act " + act, null);
        }
    }

    private Map<String, Object> user(String name) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", accounts.get(name)[0]);
        data.put("uname", name);
        return data;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data == null ? new LinkedHashMap<>() : data);
        return reply;
    }

    private static void parse(String query, Map<String, String> params) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
