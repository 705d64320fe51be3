// Stand-in for the app's backend: ad codes and plots, categories, articles, banners
// and the lipstick game's info and play count.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Api api) {
        api.on("allAdCode", Api.LIST, c -> c.store.seed.getAsJsonObject("appConfig").get("allAdInfoList"));
        api.on("allAdPlot", Api.LIST, c -> c.store.list("adPlots"));
        api.on("berryPoint", Api.TEXT, c -> ++c.store.berryPoints);
        api.on("getAllCategory", Api.LIST, ContentApi::categories);
        api.on("articleList", Api.LIST, ContentApi::articles);
        api.on("reqBanner", Api.LIST, c -> filter(c.store.list("banners"), "pageType", c.s("pageType")));
        api.on("lipstickInfo", Api.OBJ, c -> c.store.seed.get("lipstick"));
        api.on("lipstickTimes", Api.NUM, ContentApi::lipstickTimes);
    }

    private static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (Store.same(e.getAsJsonObject().get(field).getAsString(), value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The categories under categoryId (0 = the top level). */
    private static Object categories(Call c) {
        return filter(c.store.list("categories"), "parentId", c.s("categoryId").isEmpty() ? "0" : c.s("categoryId"));
    }

    /** categoryId 0 = every category; keyword filters on the title. */
    private static Object articles(Call c) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : c.store.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean inCategory = c.i("categoryId") == 0 || a.get("categoryId").getAsInt() == c.i("categoryId");
            if (inCategory && a.get("title").getAsString().contains(c.s("keyword"))) {
                all.add(a);
            }
        }
        return c.page(all);
    }

    /** type 1 = how many free plays are left today, 2 = one more after a video, 3 = a play used. */
    private static Object lipstickTimes(Call c) {
        int left = c.store.number("lipstickFreeTimes") + c.user.today("lipstickExtra") - c.user.today("lipstickPlay");
        switch (c.i("type")) {
            case 1:
                return left;
            case 2:
                c.user.countToday("lipstickExtra");
                return left + 1;
            case 3:
                if (left <= 0) {
                    throw Call.refuse("今天的免费次数已用完");
                }
                c.user.countToday("lipstickPlay");
                return left - 1;
            default:
                throw Call.refuse("参数错误");
        }
    }
}
