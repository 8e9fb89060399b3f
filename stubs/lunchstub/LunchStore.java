// Stand-in for the lunch API server (own code, written from LunchAPI's calls): its data and answers.
package lunchstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state of one server instance, in memory: the seed data plus what was posted. Each public
 * call returns the JSON the app's models read, or throws {@link ApiError}. Calls are made one at a
 * time (StubServer locks on the store).
 */
class LunchStore {
    static final ZoneId LONDON = ZoneId.of("Europe/London");
    static final double SEARCH_KM = 5.0;
    static final long TOKEN_SECONDS = 30L * 86400;
    static final long ORDER_HOLD_SECONDS = 3600;
    private static final Pattern WHEN = Pattern.compile("\\{(DATE|DAY|NOW)([+-]\\d+)?([dh]?)\\}");

    /** An answer: HTTP status and JSON body. */
    static final class Reply {
        final int code;
        final JsonElement body;
        Reply(int code, JsonElement body) { this.code = code; this.body = body; }
    }

    /** An error answer; its body carries status FAILED, the message and any reason code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String reason;
        ApiError(int code, String message) { this(code, message, null); }
        ApiError(int code, String message, String reason) { super(message); this.code = code; this.reason = reason; }
        JsonObject body() {
            JsonObject o = new JsonObject();
            o.addProperty("status", "FAILED");
            if (reason != null) o.addProperty("reason_code", reason);
            o.addProperty("message", getMessage());
            return o;
        }
    }

    private static final class Session {
        final String user;
        final long expiry;
        Session(String user, long expiry) { this.user = user; this.expiry = expiry; }
    }

    private final Billing billing;
    private final Map<String, JsonObject> vendors = new LinkedHashMap<>();
    private final Map<String, JsonObject> routes = new LinkedHashMap<>();   // route id -> seed entry
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();   // order id -> record
    private final Map<String, JsonObject> baskets = new HashMap<>();        // basket token -> record
    private final Map<String, Integer> stock = new HashMap<>();             // item id -> left
    private final List<JsonObject> messages = new ArrayList<>();
    private final JsonArray news;
    private int nextId = 1001;

    LunchStore(JsonObject seed, String baseUrl, Billing billing) {
        this.billing = billing;
        JsonObject data = resolve(seed, baseUrl).getAsJsonObject();
        for (JsonElement v : data.getAsJsonArray("vendors")) vendors.put(str(v.getAsJsonObject(), "id"), v.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("routes")) {
            JsonObject r = e.getAsJsonObject();
            r.getAsJsonObject("menu").add("allergens", data.getAsJsonArray("allergens"));
            routes.put(str(r.getAsJsonObject("route"), "id"), r);
            for (Map.Entry<String, JsonElement> s : r.getAsJsonObject("stock").entrySet()) stock.put(s.getKey(), s.getValue().getAsInt());
        }
        for (JsonElement u : data.getAsJsonArray("users")) users.put(str(u.getAsJsonObject(), "id"), u.getAsJsonObject());
        for (JsonElement o : data.getAsJsonArray("orders")) {
            JsonObject seedOrder = o.getAsJsonObject();
            JsonObject rec = keep(newOrder(str(seedOrder, "user"), seedOrder));
            rec.addProperty("paid", seedOrder.has("paid") && seedOrder.get("paid").getAsBoolean());
        }
        for (JsonElement m : data.getAsJsonArray("messages")) addMessage(m.getAsJsonObject());
        news = data.getAsJsonArray("news");
    }

    // ---- users and sessions ----

    Reply login(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password");
        if (blank(email) || blank(password)) throw new ApiError(400, "Please enter your email and password.");
        JsonObject user = userByEmail(email);
        if (user == null || !password.equals(str(user, "password"))) throw new ApiError(401, "Your email or password is incorrect.");
        return new Reply(200, state(str(user, "id"), newToken(str(user, "id"))));
    }

    Reply createUser(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password");
        if (blank(email) || blank(password) || blank(str(body, "firstname")))
            throw new ApiError(400, "Please give your name, email and password.");
        if (userByEmail(email) != null) throw new ApiError(409, "An account with that email address already exists.");
        String route = str(body, "route"), location = str(body, "location");
        if (route != null && (routes.get(route) == null || location(routes.get(route), location) == null))
            throw new ApiError(400, "Unknown collection location.");
        JsonObject user = new JsonObject();
        String id = "u" + nextId++;
        user.addProperty("id", id);
        user.addProperty("role", "customer");
        for (String k : new String[]{"firstname", "lastname", "email", "password", "route", "location"}) user.addProperty(k, str(body, k));
        user.addProperty("loyalty", 0);
        user.addProperty("wallet_balance", 0);
        users.put(id, user);
        return new Reply(200, state(id, newToken(id)));
    }

    Reply refreshUser(String token) {
        return new Reply(200, state(auth(token), bare(token)));
    }

    Reply moveUser(String token, String routeId, String locationId) {
        String id = auth(token);
        JsonObject route = routes.get(routeId);
        if (route == null || location(route, locationId) == null) throw new ApiError(404, "Unknown collection location.");
        users.get(id).addProperty("route", routeId);
        users.get(id).addProperty("location", locationId);
        return new Reply(200, state(id, bare(token)));
    }

    private String newToken(String userId) {
        String token = "tk-" + UUID.randomUUID();
        sessions.put(token, new Session(userId, now() + TOKEN_SECONDS));
        return token;
    }

    private static String bare(String header) {
        if (header == null) return "";
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
    }

    /** The user id behind the token; unknown or expired: 401. */
    private String auth(String header) {
        Session s = sessions.get(bare(header));
        if (s == null || s.expiry <= now()) throw new ApiError(401, "Please log in again.");
        return s.user;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    /** The session state (AppState) of a user. */
    private JsonObject state(String userId, String token) {
        JsonObject u = users.get(userId);
        JsonObject user = new JsonObject();
        for (String k : new String[]{"id", "role", "firstname", "lastname", "email"}) user.addProperty(k, str(u, k));
        JsonObject def = new JsonObject();
        def.addProperty("route", str(u, "route"));
        def.addProperty("location", str(u, "location"));
        user.add("default", def);
        user.add("favourites", new JsonArray());
        JsonObject account = new JsonObject();
        account.addProperty("loyalty", num(u, "loyalty"));
        account.addProperty("wallet_balance", num(u, "wallet_balance"));
        user.add("account", account);

        JsonObject state = new JsonObject();
        state.add("user", user);
        state.addProperty("token", token);
        state.addProperty("token_expiry", sessions.get(token).expiry);
        if (routes.containsKey(str(u, "route"))) state.add("routes", routeJson(routes.get(str(u, "route"))));
        JsonArray placed = new JsonArray(), unpaid = new JsonArray();
        for (JsonObject rec : orders.values()) {
            if (userId.equals(str(rec, "user"))) (rec.get("paid").getAsBoolean() ? placed : unpaid).add(orderJson(rec));
        }
        state.add("orders", placed);
        state.add("basket", unpaid);
        JsonArray msgs = new JsonArray();
        for (JsonObject m : messages) if (userId.equals(str(m, "from")) || userId.equals(str(m, "to"))) msgs.add(m);
        state.add("msgs", msgs);
        state.add("news", news);
        return state;
    }

    // ---- routes, locations, menus ----

    Reply search(JsonObject body) {
        String name = str(body, "name");
        List<JsonObject> found = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        boolean byName = !blank(name);
        if (!byName && !(body.has("lat") && body.has("lng"))) throw new ApiError(400, "Give a name or a position to search.");
        for (JsonObject r : routes.values()) {
            for (JsonElement e : r.getAsJsonArray("locations")) {
                JsonObject l = e.getAsJsonObject();
                if (byName) {
                    if (str(l, "name").toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) found.add(mapLocation(r, l));
                    continue;
                }
                double km = km(body.get("lat").getAsDouble(), body.get("lng").getAsDouble(), dbl(l, "lat"), dbl(l, "lng"));
                if (km > SEARCH_KM) continue;
                int at = 0;
                while (at < distances.size() && distances.get(at) <= km) at++;
                distances.add(at, km);
                found.add(at, mapLocation(r, l));
            }
        }
        if (found.isEmpty()) throw new ApiError(404, "Nowhere found.");
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return new Reply(200, out);
    }

    Reply route(String routeId) {
        return new Reply(200, routeJson(knownRoute(routeId)));
    }

    Reply menu(String routeId) {
        return new Reply(200, knownRoute(routeId).getAsJsonObject("menu"));
    }

    Reply menuVersion(String routeId) {
        JsonObject out = new JsonObject();
        out.addProperty("menu_version", num(knownRoute(routeId).getAsJsonObject("menu"), "version"));
        return new Reply(200, out);
    }

    private JsonObject knownRoute(String routeId) {
        JsonObject r = routes.get(routeId);
        if (r == null) throw new ApiError(404, "Unknown route " + routeId + ".");
        return r;
    }

    /** A DeliveryRoute: the route's settings (Outlet), its vendor and its locations (MenuSection). */
    private JsonObject routeJson(JsonObject r) {
        JsonObject out = new JsonObject();
        out.add("route", r.get("route"));
        out.add("vendor", vendors.get(str(r, "vendor")));
        JsonArray locations = new JsonArray();
        for (JsonElement l : r.getAsJsonArray("locations")) locations.add(section(l.getAsJsonObject()));
        out.add("locations", locations);
        return out;
    }

    private static JsonObject section(JsonObject l) {
        JsonObject s = new JsonObject();
        for (String k : new String[]{"id", "name", "desc"}) s.addProperty(k, str(l, k));
        JsonObject loc = new JsonObject();
        loc.addProperty("lat", dbl(l, "lat"));
        loc.addProperty("lng", dbl(l, "lng"));
        s.add("loc", loc);
        s.addProperty("order", num(l, "order"));
        return s;
    }

    /** A MapLocation: id1 is the route's menu id, id2 the location (menu section) id. */
    private static JsonObject mapLocation(JsonObject r, JsonObject l) {
        JsonObject m = new JsonObject();
        m.addProperty("lat", dbl(l, "lat"));
        m.addProperty("lng", dbl(l, "lng"));
        m.addProperty("id1", str(r.getAsJsonObject("route"), "id"));
        m.addProperty("id2", str(l, "id"));
        for (String k : new String[]{"name", "desc", "logo", "status", "time", "open"}) m.addProperty(k, str(l, k));
        return m;
    }

    private static JsonObject location(JsonObject route, String id) {
        return find(route.getAsJsonArray("locations"), id);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- orders, basket, payment ----

    Reply createOrder(String token, JsonObject body) {
        String userId = auth(token);
        JsonObject rec = newOrder(userId, body);
        JsonObject route = routes.get(str(rec, "route"));
        Map<String, Integer> need = itemsOf(rec);
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            Integer left = stock.get(e.getKey());
            if (left != null && left < e.getValue())
                throw new ApiError(409, "Out of stock: " + str(item(route, e.getKey()), "name") + ".", "NO_STOCK");
        }
        int time = num(rec, "collection_time"), capacity = num(route, "slot_capacity");
        if (time > 0 && capacity > 0) {
            int taken = 0;
            for (JsonObject o : orders.values())
                if (str(o, "route").equals(str(rec, "route")) && num(o, "collection_time") == time) taken++;
            if (taken >= capacity) throw new ApiError(409, "That collection time is fully booked.", "TIMESLOT_FULL");
        }
        need.forEach((id, n) -> stock.computeIfPresent(id, (k, left) -> left - n));
        keep(rec);
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        out.addProperty("order_id", str(rec, "order_id"));
        out.addProperty("expiry", num(rec, "expiry"));
        out.addProperty("cost", num(rec, "cost"));
        return new Reply(201, out);
    }

    /** Checks a posted order (Receipt) against its route's menu and prices it. */
    private JsonObject newOrder(String userId, JsonObject body) {
        String routeId = str(body, "route"), menuId = str(body, "menu_id");
        JsonObject route = routes.get(routeId);
        if (route == null) throw new ApiError(400, "Unknown route " + routeId + ".");
        JsonObject menuData = route.getAsJsonObject("menu");
        JsonObject menu = find(menuData.getAsJsonArray("menus"), menuId);
        if (menu == null) throw new ApiError(400, "Menu item " + menuId + " is not on this route's menu.");
        if (location(route, str(body, "location")) == null) throw new ApiError(400, "Unknown collection location.");
        if (num(body, "collection") <= 0) throw new ApiError(400, "No collection date.");
        int cost = num(menu, "price");
        for (String id : strings(body, "extras")) cost += Math.max(0, num(option(menuData, id), "cost_add"));
        for (String id : strings(body, "edits")) cost -= Math.max(0, num(option(menuData, id), "refund_remove"));
        JsonObject deal = obj(body, "mealdeal");
        if (deal != null) {
            if (num(menu, "mealdeal") <= 0) throw new ApiError(400, "There is no meal deal with " + menuId + ".");
            cost += num(menu, "mealdeal");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("user", userId);
        for (String k : new String[]{"route", "location", "menu_id"}) rec.addProperty(k, str(body, k));
        rec.addProperty("collection", num(body, "collection"));
        rec.addProperty("collection_time", num(body, "collection_time"));
        rec.addProperty("cost", cost);
        rec.addProperty("expiry", now() + ORDER_HOLD_SECONDS);
        rec.addProperty("paid", false);
        rec.add("extras", array(strings(body, "extras")));
        rec.add("edits", array(strings(body, "edits")));
        if (deal != null) rec.add("mealdeal", deal);
        return rec;
    }

    private JsonObject keep(JsonObject rec) {
        rec.addProperty("order_id", "ord-" + nextId++);
        orders.put(str(rec, "order_id"), rec);
        return rec;
    }

    /** Items an order takes from stock: the menu's items and the meal deal's choices. */
    private Map<String, Integer> itemsOf(JsonObject rec) {
        JsonObject menu = menuOf(rec), deal = obj(rec, "mealdeal");
        Map<String, Integer> need = new HashMap<>();
        for (String id : new String[]{str(menu, "item1"), str(menu, "item2"), str(deal, "snack"), str(deal, "drink")})
            if (id != null) need.merge(id, 1, Integer::sum);
        return need;
    }

    Reply cancel(String token, JsonObject body) {
        String userId = auth(token);
        List<String> ids = strings(body, "orders");
        if (str(body, "orderid") != null) ids.add(0, str(body, "orderid"));
        if (ids.isEmpty()) throw new ApiError(400, "No order to cancel.");
        for (String id : ids) {
            JsonObject rec = orders.get(id);
            if (rec == null || !userId.equals(str(rec, "user"))) throw new ApiError(404, "No such order " + id + ".");
            if (rec.get("paid").getAsBoolean()) throw new ApiError(409, "Order " + id + " is already paid.");
        }
        for (String id : ids) itemsOf(orders.remove(id)).forEach((item, n) -> stock.computeIfPresent(item, (k, left) -> left + n));
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        out.addProperty("message", "Order cancelled.");
        out.addProperty("id", ids.get(0));
        return new Reply(200, out);
    }

    Reply basketToken(String token, JsonObject body) {
        String userId = auth(token);
        List<String> ids = strings(body, "orders");
        if (ids.isEmpty()) throw new ApiError(400, "The basket is empty.");
        int cost = 0;
        for (String id : ids) {
            JsonObject rec = orders.get(id);
            if (rec == null || !userId.equals(str(rec, "user"))) throw new ApiError(404, "No such order " + id + ".");
            if (rec.get("paid").getAsBoolean()) throw new ApiError(409, "Order " + id + " is already paid.");
            cost += num(rec, "cost");
        }
        String basket = "bt-" + UUID.randomUUID();
        JsonObject out = new JsonObject();
        out.addProperty("token", basket);
        out.add("orders", array(ids));
        out.addProperty("cost", cost);
        JsonObject rec = out.deepCopy();
        rec.addProperty("user", userId);
        baskets.put(basket, rec);
        billing.open(basket, cost);
        return new Reply(200, out);
    }

    /** Each order's payment state as the billing stand-in tells it; paid orders are placed. */
    Reply basketStatus(String token, JsonObject body) {
        String userId = auth(token);
        JsonObject basket = baskets.get(str(body, "token"));
        if (basket == null || !userId.equals(str(basket, "user"))) throw new ApiError(404, "No such basket.");
        boolean paid = billing.isPaid(str(basket, "token"));
        JsonObject user = users.get(userId);
        JsonArray list = new JsonArray();
        for (String id : strings(basket, "orders")) {
            JsonObject rec = orders.get(id), award = new JsonObject();
            award.addProperty("order_id", id);
            award.addProperty("status", rec == null ? "CANCELLED" : paid ? "OK" : "UNPAID");
            int points = 0;
            if (rec != null && paid && !rec.get("paid").getAsBoolean()) {
                rec.addProperty("paid", true);
                if (obj(routes.get(str(rec, "route")).getAsJsonObject("route"), "loyalty_params") != null) {
                    points = num(rec, "cost") / 10;
                    user.addProperty("loyalty", num(user, "loyalty") + points);
                }
            }
            award.addProperty("loyalty_award", points);
            list.add(award);
        }
        JsonObject account = new JsonObject();
        account.add("orders", list);
        account.addProperty("status", paid ? "OK" : "UNPAID");
        account.addProperty("wallet", num(user, "wallet_balance"));
        account.addProperty("loyalty", num(user, "loyalty"));
        return new Reply(200, account);
    }

    /** An Order as the app's receipts show it: names rather than ids. */
    private JsonObject orderJson(JsonObject rec) {
        JsonObject route = routes.get(str(rec, "route")), menuData = route.getAsJsonObject("menu"), menu = menuOf(rec);
        JsonObject item1 = item(route, str(menu, "item1")), item2 = item(route, str(menu, "item2"));
        String id = str(rec, "order_id");
        boolean paid = rec.get("paid").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_id", id);
        o.addProperty("order_ref", "ML" + id.substring(id.indexOf('-') + 1));
        o.addProperty("status", paid ? 1 : 3);
        for (String k : new String[]{"collection", "collection_time", "expiry", "cost"}) o.addProperty(k, num(rec, k));
        o.addProperty("user", str(rec, "user"));
        o.add("location", section(location(route, str(rec, "location"))));
        JsonObject deal = obj(rec, "mealdeal");
        o.addProperty("meal_deal", deal != null);
        if (deal != null) {
            o.addProperty("meal_deal_snack", str(item(route, str(deal, "snack")), "name"));
            o.addProperty("meal_deal_drink", str(item(route, str(deal, "drink")), "name"));
        }
        o.addProperty("category", str(find(menuData.getAsJsonArray("categories"), str(menu, "category")), "name"));
        o.addProperty("name", str(item1, "name") + (item2 != null ? " (" + str(item2, "name") + ")" : ""));
        o.addProperty("desc", str(item1, "desc"));
        o.addProperty("img", str(find(menuData.getAsJsonArray("images"), str(item1, "img_id")), "url"));
        for (String k : new String[]{"extras", "edits"}) {
            JsonArray names = new JsonArray();
            for (String opt : strings(rec, k)) names.add(str(option(menuData, opt), "name"));
            o.add(k, names);
        }
        return o;
    }

    private JsonObject menuOf(JsonObject rec) {
        return find(routes.get(str(rec, "route")).getAsJsonObject("menu").getAsJsonArray("menus"), str(rec, "menu_id"));
    }

    private static JsonObject item(JsonObject route, String id) {
        return id == null ? null : find(route.getAsJsonObject("menu").getAsJsonArray("items"), id);
    }

    private static JsonObject option(JsonObject menuData, String id) {
        JsonObject o = find(menuData.getAsJsonArray("edits"), id);
        if (o == null) throw new ApiError(400, "Unknown option " + id + ".");
        return o;
    }

    // ---- messages ----

    Reply sendMessage(String token, JsonObject body) {
        String userId = auth(token);
        if (blank(str(body, "message"))) throw new ApiError(400, "The message is empty.");
        JsonObject m = body.deepCopy();
        m.addProperty("from", userId);
        if (blank(str(m, "to"))) m.addProperty("to", str(routes.get(str(users.get(userId), "route")), "vendor"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        out.addProperty("message", "Message sent.");
        out.addProperty("id", addMessage(m));
        return new Reply(200, out);
    }

    private String addMessage(JsonObject m) {
        String id = "msg-" + nextId++;
        m.addProperty("id", id);
        if (num(m, "created") <= 0) m.addProperty("created", now());
        messages.add(m);
        return id;
    }

    // ---- JSON helpers ----

    /** Seed placeholders: {BASE}, {DATE+N}, {DAY+N}, {NOW+Nd} / {NOW+Nh} (see seed.json). */
    static JsonElement resolve(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), resolve(x.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, base));
            return a;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString().replace("{BASE}", base);
        Matcher m = WHEN.matcher(s);
        if (!m.matches()) return new JsonPrimitive(s);
        long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
        LocalDate day = LocalDate.now(LONDON).plusDays(n);
        switch (m.group(1)) {
            case "DATE": return new JsonPrimitive(day.toString());
            case "DAY": return new JsonPrimitive(day.atStartOfDay(LONDON).toEpochSecond());
            default: return new JsonPrimitive(now() + n * ("h".equals(m.group(3)) ? 3600 : 86400));
        }
    }

    /** Wall-clock epoch seconds (Instant, so a test host's fake System clock does not move it). */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double dbl(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static JsonObject find(JsonArray a, String id) {
        if (a == null || id == null) return null;
        for (JsonElement e : a) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }
}
