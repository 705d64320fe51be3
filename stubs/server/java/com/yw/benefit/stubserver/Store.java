// Stand-in for the app's backend: the in-memory state of one run (users, tokens, key pools),
// seeded from stub-data.json with {base} replaced by the server's own address.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** One account, found again by the hash of its device id. */
    static final class User {
        long id;
        String deviceHash;
        String token;
        String nickname;
        String phone = "";
        String wxOpenid = "";
        String avatar;
        int coins;
        int active;
        long inviterId;
        long createTime = System.currentTimeMillis();
        /** When the user first reached 10 activity points, which makes an invited user count as active. */
        long activeTime;
        long cdkeyFrozenUntil;
        int power;
        final Map<String, Integer> daily = new HashMap<>();
        final Map<String, Integer> counts = new HashMap<>();
        final List<LocalDate> signDays = new ArrayList<>();
        final Set<String> done = new HashSet<>();
        final Map<String, Integer> pendingCoins = new HashMap<>();
        final List<JsonElement> coinLog = new ArrayList<>();
        final List<JsonElement> activeLog = new ArrayList<>();
        final List<JsonElement> conversions = new ArrayList<>();
        final List<JsonElement> cdkeys = new ArrayList<>();
        final Map<String, String> guess = new HashMap<>();
        Card card = new Card();

        /** Today's count of something (sign-ins, videos, answers). */
        int today(String what) {
            return daily.getOrDefault(LocalDate.now() + what, 0);
        }

        int countToday(String what) {
            return addToday(what, 1);
        }

        int addToday(String what, int amount) {
            return daily.merge(LocalDate.now() + what, amount, Integer::sum);
        }

        /** Credits (or with a negative amount, takes) coins and writes the coin log. */
        void addCoins(int amount, String name) {
            coins += amount;
            JsonObject row = new JsonObject();
            row.addProperty("coinName", name);
            row.addProperty("coinTime", System.currentTimeMillis());
            row.addProperty("coinType", amount >= 0 ? 1 : 2);
            row.addProperty("coinNum", Math.abs(amount));
            coinLog.add(0, row);
        }

        void addActive(int amount, String name) {
            active += amount;
            activeTime = activeTime == 0 && active >= 10 ? System.currentTimeMillis() : activeTime;
            JsonObject row = new JsonObject();
            row.addProperty("activeName", name);
            row.addProperty("activeTime", System.currentTimeMillis());
            row.addProperty("activeType", amount >= 0 ? 1 : 2);
            row.addProperty("activeNum", Math.abs(amount));
            activeLog.add(0, row);
        }

        /** Hands out a one-time key that a later call redeems for these coins. */
        String pending(int amount) {
            String key = UUID.randomUUID().toString().replace("-", "");
            pendingCoins.put(key, amount);
            return key;
        }
    }

    /** A user's card collection for the current round. */
    static final class Card {
        String giftId = "";
        /** The omnipotent card's charge, 0 to 10000. */
        int power;
        /** Where the last exchanged gift goes. */
        String contact = "", address = "";
        int omnipotent;
        final Map<Integer, Integer> cards = new HashMap<>();
        final Set<String> tasksDone = new HashSet<>();
        final Set<String> tasksTaken = new HashSet<>();
    }

    final JsonObject seed;
    final String base;
    final List<User> users = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Pictures users uploaded, by the path they are served at. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<Long, Integer> keysGiven = new HashMap<>();
    final List<JsonElement> opinions = new ArrayList<>();
    final List<String> changeNews = new ArrayList<>();
    int berryPoints;

    Store(String base, String menu) throws IOException {
        this.base = base;
        seed = JsonParser.parseString(read().replace("{base}", base)).getAsJsonObject();
        if (menu != null) {
            seed.getAsJsonObject("appConfig").add("menuEntityList", menu(menu));
        }
    }

    private static String read() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stub-data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Paths.get("stubs/server/resources/stub-data.json"));
    }

    /** home=1, strategy or cdkey=2 (cdkey with menuUrl url://cdkey), free=3, mine=4. */
    static JsonArray menu(String names) {
        JsonArray list = new JsonArray();
        for (String name : names.split(",")) {
            int code = List.of("home", "strategy", "free", "mine").indexOf(name.trim()) + 1;
            JsonObject item = new JsonObject();
            item.addProperty("menuCode", name.trim().equals("cdkey") ? 2 : code);
            item.addProperty("status", 1);
            item.addProperty("menuUrl", name.trim().equals("cdkey") ? "url://cdkey" : "");
            if (item.get("menuCode").getAsInt() < 1) {
                throw new IllegalArgumentException("unknown tab " + name);
            }
            list.add(item);
        }
        return list;
    }

    User byToken(String token) {
        for (User u : users) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User byId(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    int number(String name) {
        return seed.getAsJsonObject("rules").get(name).getAsInt();
    }

    /** The entry of a seed list whose field has this value. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (same(e.getAsJsonObject().get(field).getAsString(), value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Api.Refused("不存在");
    }

    /** Ids arrive as 3, "3" or 3.0 depending on the caller. */
    static boolean same(String a, String b) {
        try {
            return a.equals(b) || Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    String playAreaJson() {
        return seed.get("playArea").toString();
    }
}
