/*
 * Stand-in for the Youdao open API, which cannot be reached here: a small HTTP server on the JDK's
 * com.sun.net.httpserver. GET /openapi.do?q=... answers in Youdao's JSON shape (query,
 * translation, basic.explains) from the word table below; a word outside it gets no translations.
 * Run it with: java -cp target/classes youdao.YoudaoServer <port>
 */
package youdao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YoudaoServer {
    /** Word to {translation, explains...}. */
    private static final Map<String, String[]> WORDS = new HashMap<>();

    static {
        WORDS.put("hello", new String[]{"你好", "int. 喂；哈罗", "n. 表示问候"});
        WORDS.put("world", new String[]{"世界", "n. 世界；领域；世人"});
        WORDS.put("dog", new String[]{"狗", "n. 狗；家伙", "vt. 跟踪"});
        WORDS.put("computer", new String[]{"计算机", "n. 计算机；电脑"});
        WORDS.put("good morning", new String[]{"早上好"});
        WORDS.put("你好", new String[]{"Hello", "hello", "hi"});
        WORDS.put("世界", new String[]{"World", "world", "earth"});
        WORDS.put("狗", new String[]{"Dog", "dog"});
        WORDS.put("电脑", new String[]{"Computer", "computer", "PC"});
    }

    private final HttpServer server;

    public YoudaoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/openapi.do", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = param(exchange.getRequestURI().getRawQuery(), "q");
        byte[] body = query == null ? new byte[0] : respond(query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(query == null ? 400 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    static String respond(String query) {
        String[] word = WORDS.get(query.trim().toLowerCase(Locale.ROOT));
        // Only the q parameter is read and errorCode is always 0 here, whereas the Youdao open API
        // also requires its keyfrom and key parameters and answers a missing or invalid key with a
        // nonzero errorCode.
        StringBuilder json = new StringBuilder("{\"query\":").append(quote(query)).append(",\"errorCode\":0");
        if (word != null) {
            json.append(",\"translation\":[").append(quote(word[0])).append("]");
            if (word.length > 1) {
                json.append(",\"basic\":{\"explains\":[");
                for (int i = 1; i < word.length; i++) {
                    json.append(i > 1 ? "," : "").append(quote(word[i]));
                }
                json.append("]}");
            }
        }
        return json.append("}").toString();
    }

    private static String param(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        YoudaoServer server = new YoudaoServer(Integer.parseInt(args[0]));
        System.out.println("Youdao stand-in listening on 127.0.0.1:" + server.port());
    }
}
