// Stand-in for the app's backend: routes api/<method> to the handlers, reads query or JSON body,
// checks the token header and wraps answers in the encrypted JsonData envelope.
package com.yw.benefit.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Api {

    static final String AECKEY = "yw2benefit4stubs";
    /** What a refusal carries as data, so that the app's converter can still read it as T. */
    static final String OBJ = "{}", LIST = "[]", NUM = "0", TEXT = "\"\"";
    static final Gson GSON = new Gson();
    /** The calls whose screens read a refusal (code 0, message and empty payload) in their data handlers. */
    private static final Set<String> READ_BY_SCREENS = Set.of("watchVideoTimesF", "getQuestions", "cardDig",
            "changeNomalCard", "convertCDKEY", "getWzCoinUuid", "visitReport");

    interface Handler {
        Object handle(Call c);
    }

    /** A business refusal with this message: code 0 where the screen reads it, else 400. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final class Route {
        final String empty;
        final Handler handler;

        Route(String empty, Handler handler) {
            this.empty = empty;
            this.handler = handler;
        }
    }

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        UserApi.register(this);
        CoinApi.register(this);
        ContentApi.register(this);
        GameApi.register(this);
        CardApi.register(this);
    }

    void on(String method, String empty, Handler handler) {
        routes.put(method, new Route(empty, handler));
    }

    String handle(String method, HttpExchange ex) throws IOException {
        Route route = routes.get(method);
        if (route == null) {
            return envelope(404, "no such method " + method, null);
        }
        JsonObject params = params(ex);
        synchronized (store) {
            Store.User user = store.byToken(ex.getRequestHeaders().getFirst("token"));
            if (user == null && !method.equals("deviceIdLogin")) {
                return envelope(401, "请先登录", null);
            }
            try {
                return envelope(200, "ok", GSON.toJson(route.handler.handle(new Call(params, user, store))));
            } catch (Refused r) {
                return envelope(READ_BY_SCREENS.contains(method) ? 0 : 400, r.getMessage(), route.empty);
            }
        }
    }

    private static String envelope(int code, String message, String payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (payload != null) {
            out.addProperty("data", encrypt(payload));
        }
        return out.toString();
    }

    /** Query parameters, merged with the JSON body of a POST. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject params = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
        return params;
    }

    static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the text is not something encrypted with the key. */
    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = AECKEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
