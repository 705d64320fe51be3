// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers every CommonApi
// call in the encrypted JsonData envelope and also serves the update APK, the play-area JSON and
// the H5 pages. State lives in memory for the run, seeded from stub-data.json.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    private final HttpServer http;
    private final Api api;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file's menu list. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * menu: comma-separated bottom tabs out of home, strategy, cdkey, free, mine (null keeps the
     * data file's list).
     */
    public static StubServer start(int port, String menu) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Api api = new Api(new Store(base, menu));
        StubServer server = new StubServer(http, api);
        http.createContext("/", server::serve);
        http.setExecutor(server.threads);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** The SMS code the last getCode call issued for this phone (no SMS leaves the machine). */
    public String smsCode(String phone) {
        return api.store.smsCodes.get(phone);
    }

    /** For tests: forgets every account, so the app's next login starts a new one. */
    public void resetUsers() {
        synchronized (api.store) {
            api.store.users.clear();
        }
    }

    /** For tests: the config's bottom tabs from now on (names as in start). */
    public void menu(String names) {
        synchronized (api.store) {
            api.store.seed.getAsJsonObject("appConfig").add("menuEntityList", Store.menu(names));
        }
    }

    /** For tests: the newest account as userInfo answers it, with its sign-in days, keys and cooldown end. */
    public JsonObject user() {
        synchronized (api.store) {
            Store.User u = api.store.users.get(api.store.users.size() - 1);
            JsonObject out = UserApi.user(u);
            out.addProperty("signDays", u.signDays.size());
            out.addProperty("cdkeys", u.cdkeys.size());
            out.addProperty("cdkeyFrozenUntil", u.cdkeyFrozenUntil);
            out.addProperty("power", u.power);
            out.addProperty("quizRounds", u.today("quizRound"));
            out.addProperty("area", u.guess.getOrDefault("area", ""));
            out.addProperty("inviteGift", u.done.contains("inviteGift"));
            return out;
        }
    }

    /** For tests: the feedback stored so far (userId, question, contact). */
    public String opinions() {
        synchronized (api.store) {
            return api.store.opinions.toString();
        }
    }

    /** For tests: n more rows in the newest account's coin, activity and exchange histories (every second one spent). */
    public void history(int n) {
        synchronized (api.store) {
            Store.User u = api.store.users.get(api.store.users.size() - 1);
            for (int k = 1; k <= n; k++) {
                u.addCoins(k % 2 == 0 ? -1 : 1, "任务奖励" + k);
                u.addActive(k % 2 == 0 ? -1 : 1, "任务" + k);
                JsonObject record = api.store.list("articles").get(0).getAsJsonObject().deepCopy();
                record.addProperty("title", "兑换记录" + k);
                u.conversions.add(0, record);
            }
        }
    }

    /** For tests: friends invited by the newest account, the first `active` of them active. */
    public void invite(int active, int inactive) {
        synchronized (api.store) {
            Store.User inviter = api.store.users.get(api.store.users.size() - 1);
            for (int k = 0; k < active + inactive; k++) {
                Store.User u = new Store.User();
                u.id = 20001 + k;
                u.nickname = "好友" + (k + 1);
                u.avatar = api.store.base + "files/avatar.png";
                u.inviterId = inviter.id;
                u.activeTime = k < active ? System.currentTimeMillis() : 0;
                api.store.users.add(0, u);
            }
        }
    }

    /** For tests: how many ad events (berryPoint) the app has reported. */
    public int berryPoints() {
        synchronized (api.store) {
            return api.store.berryPoints;
        }
    }

    /** For tests: sets a number in the config the app loads at its start (videoConfig). */
    public void config(String key, int value) {
        synchronized (api.store) {
            api.store.seed.getAsJsonObject("appConfig").addProperty(key, value);
        }
    }

    /** For tests: the newest account's stamina and the quiz rounds it played today. */
    public void quiz(int power, int roundsToday) {
        synchronized (api.store) {
            Store.User u = api.store.users.get(api.store.users.size() - 1);
            u.power = power;
            u.daily.keySet().removeIf(k -> k.endsWith("quizRound"));
            for (int k = 0; k < roundsToday; k++) {
                u.countToday("quizRound");
            }
        }
    }

    /** For tests: the newest account's coin balance, as if spent or earned elsewhere. */
    public void coins(int coins) {
        synchronized (api.store) {
            api.store.users.get(api.store.users.size() - 1).coins = coins;
        }
    }

    /** For tests: the newest account has watched n more reward videos of this type today. */
    public void videos(String type, int n) {
        synchronized (api.store) {
            Store.User u = api.store.users.get(api.store.users.size() - 1);
            for (int k = 0; k < n; k++) {
                u.countToday("video" + type);
            }
        }
    }

    /** For tests: the Free tab's task list holds n tasks, the first ones repeated as 任务6, 任务7...; returns how many it held. */
    public int activeTasks(int n) {
        synchronized (api.store) {
            JsonArray tasks = api.store.list("activeTasks");
            int held = tasks.size();
            while (tasks.size() > n) {
                tasks.remove(tasks.size() - 1);
            }
            for (int k = tasks.size(); k < n; k++) {
                JsonObject task = tasks.get(k % held).getAsJsonObject().deepCopy();
                task.addProperty("taskId", (100 + k) + ".0");
                task.addProperty("taskName", "任务" + (k + 1));
                tasks.add(task);
            }
            return held;
        }
    }

    /** For tests: the newest account's card round (gift, power, omnipotent cards, cards held, exchange contact and address). */
    public JsonObject card() {
        synchronized (api.store) {
            return JsonParser.parseString(Api.GSON.toJson(api.store.users.get(api.store.users.size() - 1).card)).getAsJsonObject();
        }
    }

    /** For tests: the newest account gets one more of each of these cards (99: an omnipotent card). */
    public void giveCards(int... cardIds) {
        synchronized (api.store) {
            Store.Card card = api.store.users.get(api.store.users.size() - 1).card;
            for (int id : cardIds) {
                if (id == 99) {
                    card.omnipotent++;
                } else {
                    card.cards.merge(id, 1, Integer::sum);
                }
            }
        }
    }

    /** For tests: moves the newest account's CD-key cooldown end (epoch milliseconds). */
    public void cooldownUntil(long end) {
        synchronized (api.store) {
            api.store.users.get(api.store.users.size() - 1).cdkeyFrozenUntil = end;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.equals("api/playAreaJson")) {
                send(ex, "application/json", api.store.playAreaJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("api/")) {
                send(ex, "application/json", api.handle(path.substring(4), ex).getBytes(StandardCharsets.UTF_8));
            } else if (api.store.uploads.containsKey(path)) {
                send(ex, "image/" + path.substring(path.lastIndexOf('.') + 1), api.store.uploads.get(path));
            } else if (path.endsWith(".apk")) {
                send(ex, "application/vnd.android.package-archive", apk());
            } else if (path.endsWith(".png")) {
                send(ex, "image/png", Pages.PNG);
            } else if (path.startsWith("h5/") || path.startsWith("share")) {
                send(ex, "text/html; charset=utf-8", Pages.page(path, ex.getRequestURI().getRawQuery()));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tiny zip standing in for the update APK. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.yw.benefit\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Usage: StubServer [port] [--menu home,strategy,free,mine] (cdkey in place of strategy picks the CD-key tab) */
    public static void main(String[] args) throws IOException {
        int port = 8080;
        String menu = null;
        for (int k = 0; k < args.length; k++) {
            if (args[k].startsWith("--menu=")) {
                menu = args[k].substring(7);
            } else if (args[k].equals("--menu")) {
                menu = args[++k];
            } else {
                port = Integer.parseInt(args[k]);
            }
        }
        StubServer server = start(port, menu);
        System.out.println("Stub server listening on " + server.baseUrl());
    }
}
