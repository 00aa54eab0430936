/*
 * Stand-in for the word book's backend server (not available): a small in-memory HTTP server
 * that does the work of every WordApiService endpoint. One-time codes are printed to the console.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordStubServer implements HttpHandler {

    private static class User {
        final String email;
        final List<Item> history = new ArrayList<>();
        final List<Item> favorites = new ArrayList<>();
        byte[] avatar = new byte[0];
        int total, correct, incorrect;

        User(String email) {
            this.email = email;
        }
    }

    private record Item(int id, String word, String wordId) {
    }

    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();  // email -> one-time code
    private final Map<String, User> users = new HashMap<>();    // email -> user
    private final Map<String, User> tokens = new HashMap<>();   // token -> user
    private int nextId = 1;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new WordStubServer());
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "word-stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Word stub server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                answer = route(ex, body);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = obj("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = obj("message", "Server error: " + e);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex, byte[] body) throws HttpError {
        List<String> p = segments(ex.getRequestURI().getRawPath());
        boolean get = ex.getRequestMethod().equals("GET");
        boolean post = ex.getRequestMethod().equals("POST");
        if (get && match(p, "w_api/v2/get_favorite_list/*")) return obj("data", auth(ex).favorites);
        if (get && match(p, "w_api/v2/get_history_list/*")) return obj("data", auth(ex).history);
        if (get && match(p, "w_api/v2/user-profile")) {
            User u = auth(ex);
            return obj("email", u.email, "avatarSize", u.avatar.length,
                    "total", u.total, "correct", u.correct, "incorrect", u.incorrect);
        }
        if (post && match(p, "w_api/v2/save_favorite/*/*/*")) {
            User u = auth(ex);
            if (u.favorites.stream().anyMatch(i -> p.get(4).equals(i.wordId))) return obj("message", "Already saved");
            u.favorites.add(new Item(nextId++, p.get(3), p.get(4)));
            return obj("message", "Saved");
        }
        if (post && match(p, "w_api/v2/save_history/*/*")) {
            auth(ex).history.add(new Item(nextId++, p.get(3), null));
            return obj("message", "Saved");
        }
        if (post && match(p, "w_api/delete_history/*/*")) return delete(auth(ex).history, p.get(2), false);
        if (post && match(p, "w_api/delete_favorite/*/*")) return delete(auth(ex).favorites, p.get(2), true);
        if (post && match(p, "w_api/login/*")) return login(p.get(2));
        if (post && match(p, "w_api/otp/*/*")) return otp(p.get(2), p.get(3));
        if (post && match(p, "w_api/v2/avatar-upload")) return avatar(auth(ex), ex, body);
        if (post && match(p, "w_api/game_request/*/*/*")) {
            User u = auth(ex);
            int total = number(p.get(2)), correct = number(p.get(3)), incorrect = number(p.get(4));
            u.total += total;
            u.correct += correct;
            u.incorrect += incorrect;
            return obj("total", u.total, "correct", u.correct, "incorrect", u.incorrect);
        }
        throw new HttpError(404, "Not found");
    }

    private Object login(String email) throws HttpError {
        if (!email.contains("@")) throw new HttpError(400, "Invalid e-mail: " + email);
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(email, code);
        System.out.println("OTP for " + email + ": " + code);
        return obj("message", "Code sent to " + email);
    }

    private Object otp(String email, String code) throws HttpError {
        if (!code.equals(codes.get(email))) throw new HttpError(400, "Wrong code");
        codes.remove(email);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, users.computeIfAbsent(email, User::new));
        return obj("message", "ok", "token", token);
    }

    // For favourites the app sends the wordId, so that is tried before the item id.
    private Object delete(List<Item> list, String id, boolean byWordId) throws HttpError {
        Item item = list.stream().filter(i -> byWordId && id.equals(i.wordId)).findFirst()
                .or(() -> list.stream().filter(i -> String.valueOf(i.id).equals(id)).findFirst())
                .orElseThrow(() -> new HttpError(404, "Not found"));
        list.remove(item);
        return obj("message", "Deleted");
    }

    // Stores the content of the first part of a multipart/form-data body.
    private Object avatar(User user, HttpExchange ex, byte[] body) throws HttpError {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(type);
        if (!m.find()) throw new HttpError(400, "No multipart boundary");
        String delimiter = "--" + m.group(2);
        String text = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte
        int start = text.indexOf(delimiter);
        boolean closing = start >= 0 && text.startsWith("--", start + delimiter.length());
        int headersEnd = start < 0 || closing ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headersEnd + 4);
        if (end < 0) throw new HttpError(400, "No file part");
        user.avatar = Arrays.copyOfRange(body, headersEnd + 4, end);
        return obj("message", "Uploaded", "size", user.avatar.length);
    }

    private User auth(HttpExchange ex) throws HttpError {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        User user = token == null ? null : tokens.get(token);
        if (user == null) throw new HttpError(401, "Unknown token");
        return user;
    }

    private static int number(String s) throws HttpError {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Not a number: " + s);
        }
    }

    // Decoded path segments; '+' stays literal as Retrofit encodes a space as %20.
    private static List<String> segments(String rawPath) throws HttpError {
        List<String> out = new ArrayList<>();
        String[] parts = rawPath.split("/");
        try {
            for (int i = 1; i < parts.length; i++) {
                out.add(URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "Bad path");
        }
        return out;
    }

    private static boolean match(List<String> p, String pattern) {
        String[] want = pattern.split("/");
        if (p.size() != want.length) return false;
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(p.get(i))) return false;
        }
        return true;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
