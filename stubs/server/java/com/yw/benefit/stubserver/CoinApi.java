// Stand-in for the app's backend: coins in (video rewards, activity tasks) and out (article
// conversions), the coin and activity logs, the play area.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class CoinApi {

    private CoinApi() {
    }

    static void register(Api api) {
        api.on("getCoin", Api.OBJ, CoinApi::getCoin);
        api.on("upCoins", Api.NUM, c -> {
            redeem(c, c.s("coinsKey"), "看视频奖励");
            return c.user.coins;
        });
        api.on("watchVideoTimesF", Api.TEXT, c -> videosLeft(c));
        api.on("watchVideoTimes", Api.OBJ, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("times", c.user.today("video" + c.s("type")));
            out.addProperty("leftTimes", videosLeft(c));
            return out;
        });
        api.on("converHandle", Api.TEXT, c -> convert(c, ""));
        api.on("convertHistory", Api.LIST, c -> c.page(c.user.conversions));
        api.on("onMineCoinData", Api.LIST, c -> c.page(c.user.coinLog));
        api.on("onMineActiveData", Api.LIST, c -> c.page(c.user.activeLog));
        api.on("activityChangeCoin", Api.OBJ, CoinApi::activeToCoins);
        api.on("showActivityTasks", Api.LIST, CoinApi::activeTasks);
        api.on("doActivityTask", Api.NUM, CoinApi::doActiveTask);
        api.on("allUserChangeHistory", Api.LIST, c -> {
            List<String> out = new ArrayList<>(c.store.changeNews);
            c.store.list("changeNews").forEach(e -> out.add(e.getAsString()));
            return out;
        });
        api.on("saveArea", Api.TEXT, c -> {
            c.user.guess.put("area", c.s("channel") + "/" + c.s("group"));
            return c.user.guess.get("area");
        });
    }

    /** A video reward: counted against the daily limit, paid out when upCoins brings the key. */
    private static Object getCoin(Call c) {
        if (videosLeft(c) <= 0) {
            throw Call.refuse("今天的视频奖励次数已用完");
        }
        c.user.countToday("video" + c.s("type"));
        c.user.countToday("video");
        int coins = c.store.number("videoCoins");
        JsonObject out = new JsonObject();
        out.addProperty("coins", coins);
        out.addProperty("coinsKey", c.user.pending(coins));
        return out;
    }

    /** Pays the coins a one-time key stands for; returns the coins paid. */
    static int redeem(Call c, String key, String what) {
        Integer coins = c.user.pendingCoins.remove(key);
        if (coins == null) {
            throw Call.refuse("奖励已领取或已失效");
        }
        c.user.addCoins(coins, what);
        return coins;
    }

    private static int videosLeft(Call c) {
        int left = c.store.number("videoTimesLimit") - c.user.today("video" + c.s("type"));
        if (left <= 0) {
            throw Call.refuse("今天的次数已用完，明天再来吧");
        }
        return left;
    }

    /** Trades coins for an article's gift; refused when the balance is short. */
    private static Object convert(Call c, String contact) {
        JsonObject article = c.store.find("articles", "id", c.s("articleId"));
        int cost = article.get("costCoins").getAsInt();
        if (c.user.coins < cost) {
            throw Call.refuse("金币不足");
        }
        c.user.addCoins(-cost, "兑换" + article.get("title").getAsString());
        article.addProperty("hasChange", article.get("hasChange").getAsInt() + 1);
        JsonObject record = article.deepCopy();
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("contact", contact);
        c.user.conversions.add(0, record);
        c.user.countToday("convert");
        c.store.changeNews.add(0, c.user.nickname + "兑换了" + article.get("title").getAsString());
        return "兑换成功";
    }

    /** Every 10 activity points become coins. */
    private static Object activeToCoins(Call c) {
        int units = c.user.active / 10;
        if (units < 1) {
            throw Call.refuse("活跃值不足10");
        }
        int coin = units * c.store.number("activeCoinRate");
        c.user.addActive(-units * 10, "活跃值兑换金币");
        c.user.addCoins(coin, "活跃值兑换");
        JsonObject out = new JsonObject();
        out.addProperty("coin", coin);
        return out;
    }

    /** status 0 = not reached, 1 = can collect, 2 = collected today. */
    private static int status(Call c, JsonObject task) {
        if (c.user.today("activeTask" + task.get("taskId").getAsString()) > 0) {
            return 2;
        }
        String counter = task.get("counter").getAsString();
        int current = counter.equals("sign") ? (c.user.signDays.contains(LocalDate.now()) ? 1 : 0) : c.user.today(counter);
        return current >= task.get("totalNum").getAsInt() ? 1 : 0;
    }

    private static Object activeTasks(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.list("activeTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String counter = task.get("counter").getAsString();
            int current = counter.equals("sign") ? (c.user.signDays.contains(LocalDate.now()) ? 1 : 0) : c.user.today(counter);
            task.addProperty("currentNum", Math.min(current, task.get("totalNum").getAsInt()));
            task.addProperty("status", status(c, e.getAsJsonObject()));
            task.addProperty("taskHandle", status(c, e.getAsJsonObject()));
            out.add(task);
        }
        return out;
    }

    private static Object doActiveTask(Call c) {
        JsonObject task = c.store.find("activeTasks", "taskId", c.s("taskId"));
        int status = status(c, task);
        if (status != 1) {
            throw Call.refuse(status == 2 ? "今天已经领取过了" : "任务还没有完成");
        }
        c.user.countToday("activeTask" + task.get("taskId").getAsString());
        c.user.addActive(task.get("num").getAsInt(), task.get("taskName").getAsString());
        return c.user.active;
    }
}
