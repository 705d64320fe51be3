// Stand-in for the app's backend: login, the user's profile, sign-in days, mine tasks,
// feedback, visit time and invitations.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class UserApi {

    private static final Random RANDOM = new Random();

    private UserApi() {
    }

    static void register(Api api) {
        api.on("deviceIdLogin", Api.OBJ, UserApi::login);
        api.on("userStayInfo", Api.OBJ, c -> c.store.seed.get("userStayInfo"));
        api.on("videoConfig", Api.OBJ, c -> c.store.seed.get("appConfig"));
        api.on("userInfo", Api.OBJ, c -> user(c.user));
        api.on("updateInfo", Api.TEXT, UserApi::updateInfo);
        api.on("getCode", Api.TEXT, UserApi::smsCode);
        api.on("bindMobile", Api.TEXT, UserApi::bindMobile);
        api.on("bindWx", Api.TEXT, c -> {
            c.user.wxOpenid = need(c.s("openId"), "缺少openId");
            taskDone(c, 2);
            return "绑定成功";
        });
        api.on("submitOpinion", Api.TEXT, c -> {
            JsonObject opinion = new JsonObject();
            opinion.addProperty("userId", c.user.id);
            opinion.addProperty("question", need(c.s("question"), "请填写反馈内容"));
            opinion.addProperty("contact", c.s("contact"));
            c.store.opinions.add(opinion);
            return "提交成功";
        });
        api.on("getVisitTime", Api.NUM, UserApi::visitLeft);
        api.on("visitReport", Api.TEXT, UserApi::visitReport);
        api.on("signIn", Api.OBJ, UserApi::signIn);
        api.on("loginInSevenDays", Api.LIST, UserApi::sevenDays);
        api.on("signStatus", Api.NUM, c -> signedInCycle(c.user));
        api.on("signDouble", Api.NUM, UserApi::signDouble);
        api.on("mineTaskList", Api.LIST, UserApi::mineTasks);
        api.on("mineDoTask", Api.TEXT, c -> {
            c.store.find("mineTasks", "taskId", c.s("taskId"));
            return c.user.counts.merge("mineTask" + c.l("taskId"), 1, Integer::sum);
        });
        api.on("mineTaskPrize", Api.NUM, UserApi::mineTaskPrize);
        api.on("inviteMsg", Api.LIST, c -> c.store.list("inviteMsg"));
        api.on("giftList", Api.LIST, c -> c.store.list("inviteGifts"));
        api.on("giftHandle", Api.TEXT, UserApi::inviteGift);
        api.on("inviteUserTotalInfo", Api.OBJ, UserApi::inviteTotals);
        api.on("invitedUserList", Api.OBJ, UserApi::invitedUsers);
    }

    static String need(String value, String message) {
        if (value.isEmpty()) {
            throw Call.refuse(message);
        }
        return value;
    }

    /** sign = CBC(md5(deviceId) + timestamp); the device hash finds or creates the user. */
    private static Object login(Call c) {
        String timestamp = c.s("timestamp");
        String plain = Api.decrypt(c.s("sign"));
        if (plain == null || timestamp.isEmpty() || !plain.endsWith(timestamp) || plain.length() == timestamp.length()) {
            throw Call.refuse("签名错误");
        }
        String hash = plain.substring(0, plain.length() - timestamp.length());
        Store.User user = null;
        for (Store.User u : c.store.users) {
            user = hash.equals(u.deviceHash) ? u : user;
        }
        boolean isNew = user == null;
        if (isNew) {
            user = new Store.User();
            user.id = 10001 + c.store.users.size();
            user.deviceHash = hash;
            user.nickname = "用户" + user.id;
            user.avatar = c.store.base + "files/avatar.png";
            user.power = c.store.number("maxPower");
            user.inviterId = c.store.byId(c.l("inviterId")) == null ? 0 : c.l("inviterId");
            c.store.users.add(user);
            user.addCoins(c.store.number("newUserCoins"), "新用户奖励");
        }
        user.token = user.token == null ? UUID.randomUUID().toString() : user.token;
        JsonObject out = new JsonObject();
        out.addProperty("token", user.token);
        out.addProperty("userId", String.valueOf(user.id));
        out.addProperty("isNewUser", isNew ? 1 : 0);
        return out;
    }

    static JsonObject user(Store.User u) {
        JsonObject out = new JsonObject();
        out.addProperty("id", u.id);
        out.addProperty("userId", String.valueOf(u.id));
        out.addProperty("nickname", u.nickname);
        out.addProperty("phone", u.phone);
        out.addProperty("wxOpenid", u.wxOpenid);
        out.addProperty("totalCoins", u.coins);
        out.addProperty("totalActivite", u.active);
        out.addProperty("useHeader", u.avatar);
        return out;
    }

    private static Object updateInfo(Call c) {
        if (!c.s("nickName").isEmpty()) {
            c.user.nickname = c.s("nickName");
        }
        if (!c.s("awator").isEmpty()) {
            // awator is the picture in Base64 and extName its file extension; the server keeps it.
            String path = "files/avatar-" + c.user.id + "-" + c.store.uploads.size() + "." + c.s("extName");
            try {
                c.store.uploads.put(path, Base64.getMimeDecoder().decode(c.s("awator")));
            } catch (IllegalArgumentException e) {
                throw Call.refuse("图片格式不正确");
            }
            c.user.avatar = c.store.base + path;
        }
        return "修改成功";
    }

    /** Issues a code for the phone; the stub sends no SMS but logs it. */
    private static Object smsCode(Call c) {
        String phone = c.s("mobile", "phone");
        if (!phone.matches("1\\d{10}")) {
            throw Call.refuse("手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.store.smsCodes.put(phone, code);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return "验证码已发送";
    }

    private static Object bindMobile(Call c) {
        String phone = c.s("phone");
        String code = c.store.smsCodes.get(phone);
        if (code == null || !code.equals(c.s("smsCode"))) {
            throw Call.refuse("验证码错误");
        }
        c.store.smsCodes.remove(phone);
        c.user.phone = phone;
        taskDone(c, 1);
        return phone;
    }

    /** A binding completes the Mine tab's task of that type (1 = phone, 2 = WeChat). */
    private static void taskDone(Call c, int type) {
        for (JsonElement e : c.store.list("mineTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("type").getAsInt() == type) {
                c.user.counts.put("mineTask" + task.get("taskId").getAsString(), task.get("targetValue").getAsInt());
            }
        }
    }

    /** Seconds of app time still to report today (0 = today's visit task is done). */
    private static long visitLeft(Call c) {
        return Math.max(0, c.store.number("visitSeconds") - c.user.today("visitSeconds"));
    }

    /** visitTime is CBC({"time":seconds}); reports add up until the day's visit time is reached. */
    private static Object visitReport(Call c) {
        String plain = Api.decrypt(c.s("visitTime"));
        if (plain == null || !plain.contains("time")) {
            throw Call.refuse("参数错误");
        }
        if (visitLeft(c) == 0) {
            throw Call.refuse("今天的访问时长已完成");
        }
        c.user.addToday("visitSeconds", com.google.gson.JsonParser.parseString(plain).getAsJsonObject().get("time").getAsInt());
        if (visitLeft(c) == 0) {
            c.user.countToday("visit");
        }
        return visitLeft(c);
    }

    /** Consecutive days signed, ending today or yesterday. */
    private static int streak(Store.User u) {
        LocalDate day = u.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (u.signDays.contains(day.minusDays(n))) {
            n++;
        }
        return n;
    }

    /** How many days of the current seven-day round are signed. */
    private static int signedInCycle(Store.User u) {
        int s = streak(u);
        return s > 0 && s % 7 == 0 ? 7 : s % 7;
    }

    private static Object signIn(Call c) {
        if (c.user.signDays.contains(LocalDate.now())) {
            throw Call.refuse("今天已经签到过了，明天再来吧");
        }
        JsonObject day = c.store.list("signDays").get(streak(c.user) % 7).getAsJsonObject().deepCopy();
        c.user.signDays.add(LocalDate.now());
        c.user.addCoins(day.get("coins").getAsInt(), "签到奖励");
        c.user.addActive(c.store.number("signActive"), "签到");
        day.addProperty("status", 1);
        return day;
    }

    /**
     * The current round up to today, today first: all signed once today is signed, otherwise
     * today (status 0) and the round's earlier days.
     */
    private static Object sevenDays(Call c) {
        boolean today = c.user.signDays.contains(LocalDate.now());
        int size = today ? signedInCycle(c.user) : streak(c.user) % 7 + 1;
        JsonArray out = new JsonArray();
        for (int k = 0; k < size; k++) {
            JsonObject day = c.store.list("signDays").get(size - 1 - k).getAsJsonObject().deepCopy();
            day.addProperty("status", k == 0 && !today ? 0 : 1);
            out.add(day);
        }
        return out;
    }

    /** Doubles today's sign-in coins once. */
    private static Object signDouble(Call c) {
        if (!c.user.signDays.contains(LocalDate.now())) {
            throw Call.refuse("请先签到");
        }
        if (c.user.countToday("signDouble") > 1) {
            throw Call.refuse("今天已经翻倍过了");
        }
        int coins = c.store.list("signDays").get((streak(c.user) - 1) % 7).getAsJsonObject().get("coins").getAsInt();
        c.user.addCoins(coins, "签到翻倍");
        return coins;
    }

    private static Object mineTasks(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.list("mineTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String id = task.get("taskId").getAsString();
            int current = Math.min(c.user.counts.getOrDefault("mineTask" + id, 0), task.get("targetValue").getAsInt());
            task.addProperty("currentValue", current);
            // as MineTaskAdapter reads it: 1 to do, 2 done and not claimed, 3 claimed
            task.addProperty("status", c.user.done.contains("mineTask" + id) ? 3 : current >= task.get("targetValue").getAsInt() ? 2 : 1);
            out.add(task);
        }
        return out;
    }

    private static Object mineTaskPrize(Call c) {
        JsonObject task = c.store.find("mineTasks", "taskId", c.s("taskId"));
        String id = task.get("taskId").getAsString();
        if (c.user.counts.getOrDefault("mineTask" + id, 0) < task.get("targetValue").getAsInt()) {
            throw Call.refuse("任务还没有完成");
        }
        if (!c.user.done.add("mineTask" + id)) {
            throw Call.refuse("奖励已经领取过了");
        }
        c.user.addCoins(task.get("coinnum").getAsInt(), task.get("taskName").getAsString());
        return task.get("coinnum").getAsInt();
    }

    /** The users this user invited: active ones, not yet active ones, or (null) all. */
    private static List<Store.User> invited(Call c, Boolean active) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : c.store.users) {
            if (u.inviterId == c.user.id && (active == null || active == (u.activeTime > 0))) {
                out.add(u);
            }
        }
        return out;
    }

    private static Object inviteTotals(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("hasActiveNum", invited(c, true).size());
        out.addProperty("noActiveNum", invited(c, false).size());
        out.addProperty("totalInvitedNum", invited(c, null).size());
        return out;
    }

    /** type 1 = the friends who became active, 0 = those not active yet. */
    private static Object invitedUsers(Call c) {
        List<JsonElement> all = new ArrayList<>();
        for (Store.User u : invited(c, c.i("type") == 1)) {
            JsonObject friend = new JsonObject();
            friend.addProperty("nickname", u.nickname);
            friend.addProperty("avatar", u.avatar);
            friend.addProperty("createTimestamp", u.createTime);
            friend.addProperty("activeTimestamp", c.i("type") == 1 ? u.activeTime : 0);
            all.add(friend);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasChanged", c.user.done.contains("inviteGift"));
        out.add("list", c.page(all));
        return out;
    }

    /** One invite gift per user, once enough invited friends are active. */
    private static Object inviteGift(Call c) {
        c.store.find("inviteGifts", "id", c.s("giftId"));
        need(c.s("contact"), "请填写联系方式");
        if (invited(c, true).size() < c.store.seed.getAsJsonObject("appConfig").get("inviteUserNumForGift").getAsInt()) {
            throw Call.refuse("邀请的好友还不够");
        }
        if (!c.user.done.add("inviteGift")) {
            throw Call.refuse("已经领取过邀请奖励了");
        }
        return "提交成功";
    }
}
