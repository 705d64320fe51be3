// Stand-in for the app's backend: the card-collecting event (dig cards, omnipotent cards from
// tasks and from charging power to 10000, the chosen gift, exchanging full sets, ending a round),
// kept per user.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class CardApi {

    private static final Random RANDOM = new Random();
    private static final int FULL = 10000;

    private CardApi() {
    }

    static void register(Api api) {
        api.on("cardMain", Api.OBJ, CardApi::main);
        api.on("choseGift", Api.OBJ, CardApi::chooseGift);
        api.on("msgCardList", Api.LIST, c -> event(c).get("messages"));
        api.on("cardDig", Api.NUM, c -> {
            if (c.user.card.giftId.isEmpty()) {
                throw Call.refuse("请先选择奖品");
            }
            return giveCard(c);
        });
        api.on("recordCollectTask", Api.TEXT, c -> c.user.card.tasksDone.add(task(c).get("taskId").getAsString()));
        api.on("toPower", Api.NUM, c -> {
            if (c.user.countToday("cardPower") > c.store.number("cardPowerDaily")) {
                throw Call.refuse("今天的能量已经领完了");
            }
            Store.Card card = c.user.card;
            // a full charge (10000) is one omnipotent card; the next charge starts a new one
            card.power = (card.power >= FULL ? 0 : card.power) + event(c).get("powerStep").getAsInt();
            if (card.power >= FULL) {
                card.power = FULL;
                card.omnipotent++;
            }
            return card.power;
        });
        api.on("changeNomalCard", Api.TEXT, CardApi::useOmnipotent);
        api.on("getFinishedTaskCard", Api.NUM, CardApi::taskCard);
        api.on("convertGift", Api.TEXT, CardApi::exchange);
        api.on("overCurrentCollect", Api.TEXT, c -> {
            c.user.card = new Store.Card();
            return "已结束本轮集卡";
        });
    }

    private static JsonObject event(Call c) {
        return c.store.seed.getAsJsonObject("cardEvent");
    }

    private static JsonObject task(Call c) {
        for (JsonElement e : event(c).getAsJsonArray("tasks")) {
            if (Store.same(e.getAsJsonObject().get("taskId").getAsString(), c.s("taskId"))) {
                return e.getAsJsonObject();
            }
        }
        throw Call.refuse("任务不存在");
    }

    /** A random card of the set; returns its cardId. */
    private static int giveCard(Call c) {
        JsonArray cards = event(c).getAsJsonArray("cards");
        int cardId = cards.get(RANDOM.nextInt(cards.size())).getAsJsonObject().get("cardId").getAsInt();
        c.user.card.cards.merge(cardId, 1, Integer::sum);
        return cardId;
    }

    private static JsonObject card(Call c, JsonElement e) {
        JsonObject card = e.getAsJsonObject().deepCopy();
        card.addProperty("id", card.get("cardId").getAsInt());
        card.addProperty("cardNum", c.user.card.cards.getOrDefault(card.get("cardId").getAsInt(), 0));
        return card;
    }

    private static Object main(Call c) {
        JsonObject ev = event(c);
        Store.Card state = c.user.card;
        JsonObject out = new JsonObject();
        // mainId 0 until a gift is chosen: the app then asks for one
        out.addProperty("mainId", state.giftId.isEmpty() ? 0 : ev.get("mainId").getAsInt());
        out.addProperty("endTime", c.user.createTime + ev.get("days").getAsLong() * 86400000L);
        out.addProperty("giftId", state.giftId);
        for (JsonElement g : ev.getAsJsonArray("gifts")) {
            if (Store.same(g.getAsJsonObject().get("id").getAsString(), state.giftId)) {
                out.add("giftName", g.getAsJsonObject().get("prizeName"));
                out.add("giftImg", g.getAsJsonObject().get("imgUrl"));
            }
        }
        out.addProperty("power", state.power);
        out.add("attendMsg", ev.get("attendMsg"));
        out.addProperty("powerfulCardNum", state.omnipotent);
        out.addProperty("totalCardNum", ev.get("sets").getAsInt());
        JsonArray all = new JsonArray();
        JsonArray owned = new JsonArray();
        for (JsonElement e : ev.getAsJsonArray("cards")) {
            JsonObject card = card(c, e);
            all.add(card);
            if (card.get("cardNum").getAsInt() > 0) {
                owned.add(card);
            }
        }
        // the omnipotent card comes last in both lists (the app keeps it off the grid)
        JsonObject omnipotent = ev.getAsJsonObject("omnipotentCard").deepCopy();
        omnipotent.addProperty("id", 99);
        omnipotent.addProperty("cardNum", state.omnipotent);
        all.add(omnipotent);
        if (state.omnipotent > 0) {
            owned.add(omnipotent);
        }
        out.add("cardInfo", all);
        out.add("collectCardList", owned);
        JsonArray tasks = new JsonArray();
        JsonArray userTasks = new JsonArray();
        for (JsonElement e : ev.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String id = task.get("taskId").getAsString();
            task.addProperty("status", state.tasksTaken.contains(id) ? 2 : state.tasksDone.contains(id) ? 1 : 0);
            tasks.add(task);
            if (task.get("status").getAsInt() > 0) {
                userTasks.add(task);
            }
        }
        out.add("taskInfo", tasks);
        out.add("userTaskInfos", userTasks);
        out.add("giftInfo", ev.get("gifts"));
        return out;
    }

    /** Choosing the gift starts the round and hands out the first card. */
    private static Object chooseGift(Call c) {
        boolean known = false;
        for (JsonElement g : event(c).getAsJsonArray("gifts")) {
            known |= Store.same(g.getAsJsonObject().get("id").getAsString(), c.s("prizeId"));
        }
        if (!known) {
            throw Call.refuse("奖品不存在");
        }
        if (!c.user.card.giftId.isEmpty()) {
            throw Call.refuse("本轮已经选择了奖品");
        }
        c.user.card.giftId = c.s("prizeId");
        int cardId = giveCard(c);
        for (JsonElement e : event(c).getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("cardId").getAsInt() == cardId) {
                return card(c, e);
            }
        }
        return null;
    }

    private static Object useOmnipotent(Call c) {
        if (c.user.card.omnipotent <= 0) {
            throw Call.refuse("没有万能卡");
        }
        boolean known = false;
        for (JsonElement e : event(c).getAsJsonArray("cards")) {
            known |= e.getAsJsonObject().get("cardId").getAsInt() == c.i("cardId");
        }
        if (!known) {
            throw Call.refuse("卡片不存在");
        }
        c.user.card.omnipotent--;
        c.user.card.cards.merge(c.i("cardId"), 1, Integer::sum);
        return String.valueOf(c.i("cardId"));
    }

    /** A finished task's card: 99 = an omnipotent card, otherwise the cardId given. */
    private static Object taskCard(Call c) {
        JsonObject task = task(c);
        String id = task.get("taskId").getAsString();
        if (!c.user.card.tasksDone.contains(id)) {
            throw Call.refuse("任务还没有完成");
        }
        if (!c.user.card.tasksTaken.add(id)) {
            throw Call.refuse("这个任务的卡片已经领过了");
        }
        if (task.get("omnipotent").getAsBoolean()) {
            c.user.card.omnipotent++;
            return 99;
        }
        return giveCard(c);
    }

    /** Full sets (the event's number of each card) buy the chosen gift; the sets are used up. */
    private static Object exchange(Call c) {
        UserApi.need(c.s("contact"), "请填写联系方式");
        UserApi.need(c.s("address"), "请填写收货地址");
        if (c.user.card.giftId.isEmpty()) {
            throw Call.refuse("请先选择奖品");
        }
        JsonArray cards = event(c).getAsJsonArray("cards");
        int sets = event(c).get("sets").getAsInt();
        for (JsonElement e : cards) {
            if (c.user.card.cards.getOrDefault(e.getAsJsonObject().get("cardId").getAsInt(), 0) < sets) {
                throw Call.refuse("卡片还没有集齐");
            }
        }
        for (JsonElement e : cards) {
            c.user.card.cards.merge(e.getAsJsonObject().get("cardId").getAsInt(), -sets, Integer::sum);
        }
        c.user.card.contact = c.s("contact");
        c.user.card.address = c.s("address");
        c.store.changeNews.add(0, c.user.nickname + "集齐卡片兑换了奖品");
        return "提交成功";
    }
}
