// Stand-in for the app's backend: CD keys with their cooldown, and both question games (the
// question grid and the stamina quiz).
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GameApi {

    private GameApi() {
    }

    static void register(Api api) {
        api.on("wzGamesAndUser", Api.OBJ, GameApi::games);
        api.on("convertCDKEY", Api.TEXT, GameApi::convertCdKey);
        api.on("convertRecord", Api.LIST, c -> c.page(c.user.cdkeys));
        api.on("getWzCoinUuid", Api.TEXT, c -> c.user.pending(c.store.number("wzCoins")));
        // Answers the new balance, which CDKeyFragment shows against the item's price.
        api.on("getWzCoins", Api.NUM, c -> {
            CoinApi.redeem(c, c.s("uuid"), "CDKey看视频奖励");
            return c.user.coins;
        });
        api.on("getAllQuestions", Api.OBJ, GameApi::allQuestions);
        api.on("v1StartQuestion", "false", c -> {
            c.store.find("questions", "id", c.s("questionId"));
            if (c.user.counts.getOrDefault("question" + c.l("questionId"), 0) == 2) {
                throw Call.refuse("您已经答过这道题了");
            }
            return true;
        });
        api.on("v1QuestonReslut", Api.OBJ, GameApi::answer);
        api.on("v1QuestionPrise", Api.NUM, GameApi::questionPrize);
        api.on("getUserPower", Api.NUM, c -> c.user.power);
        api.on("setUserPower", Api.NUM, GameApi::setPower);
        api.on("getQuestions", Api.LIST, c -> {
            if (c.user.today("quizRound") >= c.store.number("quizRoundsDaily")) {
                throw Call.refuse("今天的答题次数已用完，明天再来吧");
            }
            if (c.user.power <= 0) {
                throw Call.refuse("体力不足");
            }
            c.user.power--;
            c.user.countToday("quizRound");
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.list("questions")) {
                if (e.getAsJsonObject().get("type").getAsInt() == c.i("type")) {
                    out.add(question(c, e));
                }
            }
            return out;
        });
        api.on("getQuestionPrise", Api.OBJ, GameApi::quizPrize);
        api.on("saveQuestionPrize", Api.NUM, c -> CoinApi.redeem(c, c.s("coinsKey"), "答题奖励"));
        api.on("saveQuestionPrizeDouble", Api.NUM, GameApi::quizDouble);
    }

    private static long frozenLeft(Call c) {
        return Math.max(0, c.user.cdkeyFrozenUntil - System.currentTimeMillis());
    }

    private static Object games(Call c) {
        JsonObject out = c.store.seed.getAsJsonObject("cdkeyGames").deepCopy();
        out.addProperty("userCoins", c.user.coins);
        // The app reads it as the cooldown's end in epoch milliseconds (0 = never frozen).
        out.addProperty("leftFrozenTime", c.user.cdkeyFrozenUntil);
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject game = e.getAsJsonObject();
            game.addProperty("hasChanged", c.store.keysGiven.getOrDefault(game.get("id").getAsLong(), 0));
            game.remove("keys");
        }
        return out;
    }

    /** Hands out the game's next unused key, then freezes the user for the cooldown. */
    private static Object convertCdKey(Call c) {
        JsonObject game = null;
        for (JsonElement e : c.store.seed.getAsJsonObject("cdkeyGames").getAsJsonArray("list")) {
            game = e.getAsJsonObject().get("id").getAsLong() == c.l("gameId") ? e.getAsJsonObject() : game;
        }
        if (game == null) {
            throw Call.refuse("游戏不存在");
        }
        if (frozenLeft(c) > 0) {
            throw Call.refuse("兑换冷却中，请" + (frozenLeft(c) / 60000 + 1) + "分钟后再来");
        }
        int need = game.get("needCoins").getAsInt();
        if (c.user.coins < need) {
            throw Call.refuse("金币不足，快去赚金币吧");
        }
        JsonArray keys = game.getAsJsonArray("keys");
        int given = c.store.keysGiven.getOrDefault(c.l("gameId"), 0);
        if (given >= keys.size()) {
            throw Call.refuse("该游戏的CDKey已经兑完了");
        }
        String key = keys.get(given).getAsString();
        c.store.keysGiven.put(c.l("gameId"), given + 1);
        c.user.addCoins(-need, "兑换" + game.get("name").getAsString() + "CDKey");
        c.user.cdkeyFrozenUntil = System.currentTimeMillis() + c.store.number("cdkeyCooldownMinutes") * 60000L;
        JsonObject record = new JsonObject();
        record.addProperty("cdKey", key);
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("desc", game.get("name").getAsString());
        record.add("cvUrl", game.get("cvUrl"));
        c.user.cdkeys.add(0, record);
        return key;
    }

    /** A question as the user sees it: status 0 = new, 1 = tried, 2 = passed. */
    private static JsonObject question(Call c, JsonElement e) {
        JsonObject q = e.getAsJsonObject().deepCopy();
        q.addProperty("status", c.user.counts.getOrDefault("question" + q.get("id").getAsLong(), 0));
        return q;
    }

    private static Object allQuestions(Call c) {
        JsonArray list = new JsonArray();
        int passed = 0;
        for (JsonElement e : c.store.list("questions")) {
            JsonObject q = question(c, e);
            passed += q.get("status").getAsInt() == 2 ? 1 : 0;
            list.add(q);
        }
        JsonObject out = new JsonObject();
        out.addProperty("cardNum", passed);
        out.add("list", list);
        return out;
    }

    /** Checks the answer; a right one passes the question and may then be paid once. */
    private static Object answer(Call c) {
        JsonObject q = c.store.find("questions", "id", c.s("questionId"));
        boolean right = q.get("rightAnswer").getAsString().equalsIgnoreCase(c.s("answer").trim());
        c.user.counts.put("question" + c.l("questionId"), right ? 2 : 1);
        if (right) {
            c.user.countToday("answer");
        }
        JsonObject out = new JsonObject();
        out.addProperty("coins", right ? q.get("prize").getAsInt() : 0);
        out.addProperty("coinsKey", "");
        out.addProperty("right", right);
        return out;
    }

    private static Object questionPrize(Call c) {
        JsonObject q = c.store.find("questions", "id", c.s("questionId"));
        if (c.user.counts.getOrDefault("question" + c.l("questionId"), 0) != 2) {
            throw Call.refuse("还没有答对这道题");
        }
        if (!c.user.done.add("questionPrize" + c.l("questionId"))) {
            throw Call.refuse("奖励已经领取过了");
        }
        c.user.addCoins(q.get("prize").getAsInt(), "答题奖励");
        return q.get("prize").getAsInt();
    }

    /**
     * A round (getQuestions) spends one point. type 1 = one point back after a video, 2 = one point
     * back from the stamina timer, 3 = full stamina for powerCoins coins.
     */
    private static Object setPower(Call c) {
        int max = c.store.number("maxPower");
        if (c.i("type") == 3) {
            if (c.user.coins < c.store.number("powerCoins")) {
                throw Call.refuse("金币不足");
            }
            c.user.addCoins(-c.store.number("powerCoins"), "补充体力");
            c.user.power = max;
        } else {
            c.user.power = Math.min(c.user.power + 1, max);
        }
        return c.user.power;
    }

    /** questions = "id:trunk," per answered question; rightNum must match the 1s among them. */
    private static Object quizPrize(Call c) {
        int right = 0;
        for (String entry : c.s("questions").split(",")) {
            if (!entry.isEmpty()) {
                String[] parts = entry.split(":");
                c.store.find("questions", "id", parts[0]);
                right += parts.length > 1 && parts[1].equals("1") ? 1 : 0;
            }
        }
        if (right != c.i("rightNum")) {
            throw Call.refuse("答题记录不符");
        }
        for (int k = 0; k < right; k++) {
            c.user.countToday("answer");
        }
        int coins = right * c.store.number("quizCoinsPerRight");
        String key = c.user.pending(coins);
        c.user.pendingCoins.put("double" + key, coins);
        JsonObject out = new JsonObject();
        out.addProperty("coins", coins);
        out.addProperty("coinsKey", key);
        out.addProperty("doubleCount", c.store.number("quizDoubleDaily") - c.user.today("quizDouble"));
        return out;
    }

    /** Pays the round's coins a second time, a few times a day; answers the coins paid. */
    private static Object quizDouble(Call c) {
        if (c.user.today("quizDouble") >= c.store.number("quizDoubleDaily")) {
            throw Call.refuse("今天的翻倍次数已用完");
        }
        int coins = CoinApi.redeem(c, "double" + c.s("coinsKey"), "答题翻倍");
        c.user.countToday("quizDouble");
        return coins;
    }
}
