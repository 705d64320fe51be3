// Stand-in for the app's backend: one API call's parameters, the calling user and the store.
package com.yw.benefit.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Call {

    final JsonObject params;
    final Store.User user;
    final Store store;

    Call(JsonObject params, Store.User user, Store store) {
        this.params = params;
        this.user = user;
        this.store = store;
    }

    /** The first of these parameters that was sent, as text ("" when none was). */
    String s(String... names) {
        for (String name : names) {
            JsonElement e = params.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return "";
    }

    long l(String... names) {
        String text = s(names);
        try {
            return text.isEmpty() ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Api.Refused("参数错误");
        }
    }

    int i(String... names) {
        return (int) l(names);
    }

    /** One page of the list: pageNum counts from 1 (0 is taken as the first page too). */
    JsonArray page(List<? extends JsonElement> all) {
        int size = i("pageSize", "size", "limit");
        size = size > 0 ? size : 10;
        int from = Math.max(i("pageNum", "page", "index") - 1, 0) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(from + size, all.size()); k++) {
            out.add(all.get(k));
        }
        return out;
    }

    static Api.Refused refuse(String message) {
        return new Api.Refused(message);
    }
}
