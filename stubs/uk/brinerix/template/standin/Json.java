/*
 * Stand-in for the app's CMS and CRM backend: JSON helpers of BackendServer's routes (the
 * {"data": ...} envelope, copies, paging with the app's pagination object).
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

final class Json {

    private Json() {
    }

    static JsonObject data(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("data", value == null ? JsonNull.INSTANCE : value);
        return o;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String k = (String) pairs[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** A copy without the members whose names start with "_" (the data files' notes). */
    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** One page of items. */
    static final class Page {
        final List<JsonObject> items;
        final JsonObject pagination;

        Page(List<JsonObject> items, JsonObject pagination) {
            this.items = items;
            this.pagination = pagination;
        }

        JsonArray array() {
            return Json.array(items);
        }
    }

    /**
     * Cuts page `page` (from 1) of `limit` items out of all; the pagination carries the addresses
     * of the neighbouring pages (nextUrl/previousUrl of the page number), or null at either end.
     */
    static Page page(List<JsonObject> all, int page, int limit, java.util.function.IntFunction<String> pageUrl) {
        if (limit <= 0) limit = all.size() == 0 ? 1 : all.size();
        if (page <= 0) page = 1;
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        JsonObject url = obj("next", to < all.size() ? pageUrl.apply(page + 1) : null,
                "previous", page > 1 ? pageUrl.apply(page - 1) : null);
        JsonObject pagination = obj("url", url, "page", page, "limit", limit, "total_size", all.size());
        return new Page(all.subList(from, to), pagination);
    }
}
