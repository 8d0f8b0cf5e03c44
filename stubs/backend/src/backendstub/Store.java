// Stand-in of the app's backend: the data it serves, loaded from stubs/backend/data.json and kept in
// memory; sessions, per-profile lists (watchlist, favourites, last locations, likes), orders and
// payments change here when the app posts. Callers hold the store's lock (the dispatcher does).
package backendstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static backendstub.BackendServer.JSON;
import static backendstub.BackendServer.error;

final class Store {

    static final String COOKIE = "sessionId";

    /** A signed-in device: its account and active profile. */
    static final class Session {
        final String token;
        final String accountId;
        String profileId;
        Session(String token, String accountId, String profileId) { this.token = token; this.accountId = accountId; this.profileId = profileId; }
    }

    final ObjectNode db;
    final Map<String, ObjectNode> assets = new LinkedHashMap<>();
    final Map<String, ObjectNode> groups = new LinkedHashMap<>();
    final Map<String, ObjectNode> areas = new LinkedHashMap<>();
    final Map<String, ObjectNode> products = new LinkedHashMap<>();
    final Map<String, ObjectNode> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Per profile id (or "device:<id>" for anonymous viewers): lists and marks. */
    final Map<String, ObjectNode> states = new HashMap<>();
    final Map<String, ObjectNode> orders = new LinkedHashMap<>();
    final Map<String, ObjectNode> payments = new LinkedHashMap<>();
    final Map<String, ObjectNode> qrCodes = new LinkedHashMap<>();
    final Map<String, String> otpSent = new HashMap<>();
    final ArrayNode logs = JSON.createArrayNode();
    final ArrayNode callbacks = JSON.createArrayNode();
    private int serial = 1000;

    Store(Path dataFile) throws IOException {
        db = (ObjectNode) JSON.readTree(dataFile.toFile());
        index("assets", "id", assets);
        index("contentGroups", "id", groups);
        index("contentAreas", "id", areas);
        index("products", "productId", products);
        index("accounts", "accountId", accounts);
        for (ObjectNode account : accounts.values()) {
            for (JsonNode p : account.withArray("profiles")) moveLists((ObjectNode) p);
        }
    }

    private void index(String field, String key, Map<String, ObjectNode> into) {
        for (JsonNode n : db.withArray(field)) into.put(n.path(key).asText(), (ObjectNode) n);
    }

    /** Lists a profile starts with in the data file ("watchlist", "favorites") become its state. */
    private void moveLists(ObjectNode profile) {
        ObjectNode st = state(profile.path("id").asText());
        for (String list : List.of("watchlist", "favorites")) {
            JsonNode initial = profile.remove(list);
            if (initial != null) st.withArray(list).addAll((ArrayNode) initial);
        }
    }

    String nextId(String prefix) { return prefix + "-" + (++serial); }

    // ---- sessions and accounts ----

    Session session(String token) { return token == null ? null : sessions.get(token); }

    Session openSession(ObjectNode account, ObjectNode profile) {
        Session s = new Session(UUID.randomUUID().toString(), account.path("accountId").asText(), profile.path("id").asText());
        sessions.put(s.token, s);
        return s;
    }

    ObjectNode account(Session s) { return accounts.get(s.accountId); }

    ObjectNode profile(Session s) {
        ObjectNode p = findProfile(account(s), s.profileId);
        if (p == null) throw error(403, 403, "Profile no longer exists");
        return p;
    }

    static ObjectNode findProfile(ObjectNode account, String id) {
        for (JsonNode p : account.withArray("profiles")) if (p.path("id").asText().equals(id)) return (ObjectNode) p;
        return null;
    }

    static ObjectNode adminProfile(ObjectNode account) {
        for (JsonNode p : account.withArray("profiles")) if (p.path("admin").asBoolean()) return (ObjectNode) p;
        return (ObjectNode) account.withArray("profiles").get(0);
    }

    /** Finds an account by personal account number, mobile number or a profile's e-mail. */
    ObjectNode accountByLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase();
        for (ObjectNode a : accounts.values()) {
            if (l.equals(a.path("login").asText().toLowerCase()) || l.equals(digits(a.path("mobile").asText()))
                    || (!digits(l).isEmpty() && digits(l).equals(digits(a.path("mobile").asText())))) return a;
            for (JsonNode p : a.withArray("profiles")) if (l.equals(p.path("email").asText().toLowerCase())) return a;
        }
        return null;
    }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    /** The Profile JSON: the profile's fields (no password) with its account's and session's. */
    ObjectNode profileView(ObjectNode account, ObjectNode profile, Session s, boolean otp) {
        ObjectNode v = profile.deepCopy();
        v.remove("password");
        v.put("hasPassword", profile.hasNonNull("password") && !profile.path("password").asText().isEmpty());
        v.put("accountId", account.path("accountId").asText());
        v.put("mobile", account.path("mobile").asText());
        v.put("externalAccountId", account.path("login").asText());
        v.put("otpAuth", otp);
        v.put("sessionId", s == null ? "" : s.token);
        return v;
    }

    // ---- per-viewer state ----

    ObjectNode state(String key) { return states.computeIfAbsent(key, k -> JSON.createObjectNode()); }

    /** The state of the signed-in profile, or of the anonymous device. */
    ObjectNode viewerState(BackendServer.Req r) {
        return r.session != null ? state(r.session.profileId) : state("device:" + r.deviceId());
    }

    /** The array under field, or an empty one (reading never adds fields to the data). */
    static ArrayNode arr(JsonNode n, String field) {
        JsonNode a = n == null ? null : n.get(field);
        return a != null && a.isArray() ? (ArrayNode) a : JSON.createArrayNode();
    }

    static boolean contains(ArrayNode list, String id) {
        for (JsonNode n : list) if (n.asText().equals(id)) return true;
        return false;
    }

    static void remove(ArrayNode list, String id) {
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).asText().equals(id)) list.remove(i);
    }

    // ---- catalogue views ----

    ObjectNode asset(String id) {
        ObjectNode a = assets.get(id);
        if (a == null) throw error(404, 154, "No such asset: " + id);
        return a;
    }

    /** Free when it names no product; else bought when the account holds one of its products. */
    boolean purchased(ObjectNode asset, ObjectNode account) {
        JsonNode ids = asset.path("productIds");
        if (!ids.isArray() || ids.isEmpty()) return true;
        if (account == null) return false;
        for (JsonNode id : ids) if (contains(account.withArray("purchasedProductIds"), id.asText())) return true;
        return false;
    }

    /** The asset's payment label: FREE when it names no product, else its first product's type; viewable when purchased. */
    ObjectNode paymentLabel(ObjectNode asset, boolean purchased) {
        ArrayNode ids = arr(asset, "productIds");
        String type = ids.isEmpty() ? "FREE" : products.getOrDefault(ids.get(0).asText(), JSON.createObjectNode()).path("productType").asText(null);
        return JSON.createObjectNode().put("type", type).put("viewingPermitted", purchased);
    }

    /** The asset as a viewer sees it: its data plus purchase, watchlist, favourite, likes, position. */
    ObjectNode assetView(ObjectNode asset, BackendServer.Req r) {
        ObjectNode v = asset.deepCopy();
        String id = asset.path("id").asText();
        v.put("assetId", id);
        ObjectNode st = viewerState(r);
        ObjectNode account = r.session == null ? null : account(r.session);
        boolean purchased = purchased(asset, account);
        v.put("purchased", purchased);
        v.set("paymentLabel", paymentLabel(asset, purchased));
        v.put("isInWatchlist", contains(st.withArray("watchlist"), id));
        v.put("isFavorite", contains(st.withArray("favorites"), id));
        v.put("isLiked", "like".equals(st.path("likes").path(id).asText()));
        v.put("isDisliked", "dislike".equals(st.path("likes").path(id).asText()));
        v.put("notRecommended", contains(st.withArray("notRecommended"), id));
        v.put("likesCount", asset.path("likesCount").asInt() + count(id, "like"));
        v.put("dislikeCount", asset.path("dislikeCount").asInt() + count(id, "dislike"));
        JsonNode loc = st.path("lastLocations").path(id);
        v.put("lastLocation", loc.isMissingNode() ? -1 : loc.path("lastLocation").asInt());
        v.put("isPinValidated", r.session != null && state(r.session.profileId).path("pinValidated").asBoolean());
        ObjectNode show = "TvEpisode".equals(asset.path("type").asText()) ? assets.get(asset.path("tvShowId").asText()) : asset;
        if (show != null && "TvShow".equals(show.path("type").asText())) v.set("lastViewed", lastViewed(show, st));
        return v;
    }

    private int count(String assetId, String mark) {
        int n = 0;
        for (ObjectNode st : states.values()) if (mark.equals(st.path("likes").path(assetId).asText())) n++;
        return n;
    }

    /**
     * The episode of a show last played by the viewer: {seasonNumber, episodeNumber, assetId,
     * lastLocation, episodeDuration}; season and episode 0 when none was played.
     */
    private JsonNode lastViewed(ObjectNode show, ObjectNode st) {
        ObjectNode best = null;
        long bestAt = -1;
        for (JsonNode season : arr(show, "seasons")) {
            for (JsonNode ep : arr(season, "episodes")) {
                JsonNode loc = st.path("lastLocations").path(ep.asText());
                if (!loc.isMissingNode() && loc.path("updated").asLong() > bestAt) {
                    bestAt = loc.path("updated").asLong();
                    ObjectNode episode = assets.get(ep.asText());
                    best = JSON.createObjectNode().put("seasonNumber", season.path("number").asInt())
                            .put("episodeNumber", episode == null ? 0 : episode.path("episodeNumber").asInt())
                            .put("assetId", ep.asText()).put("lastLocation", loc.path("lastLocation").asInt())
                            .put("episodeDuration", episode == null ? 0 : episode.path("duration").asInt());
                }
            }
        }
        return best == null ? JSON.createObjectNode().put("seasonNumber", 0).put("episodeNumber", 0).put("lastLocation", 0) : best;
    }

    ArrayNode views(List<ObjectNode> list, BackendServer.Req r) {
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode a : list) out.add(assetView(a, r));
        return out;
    }

    List<ObjectNode> assetsWhere(Predicate<ObjectNode> p) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode a : assets.values()) if (p.test(a)) out.add(a);
        return out;
    }

    /** A group; "<group>~<product>" is the group within a product's section, holding the product's assets only. */
    ObjectNode group(String id) {
        String[] scoped = id.split("~", 2);
        ObjectNode g = groups.get(scoped[0]);
        if (g == null) throw error(404, 404, "No such content group: " + id);
        return scoped.length == 1 ? g : g.deepCopy().put("id", id).put("productId", scoped[1]);
    }

    /**
     * A group's assets: the viewer's watchlist, favourites or started assets for groups of those
     * types, otherwise the group's own asset ids from the data file.
     */
    List<ObjectNode> groupAssets(ObjectNode group, BackendServer.Req r) {
        ObjectNode st = viewerState(r);
        List<String> ids = new ArrayList<>();
        switch (group.path("type").asText()) {
            case "WATCHLIST" -> st.withArray("watchlist").forEach(n -> ids.add(n.asText()));
            case "FAVORITES" -> st.withArray("favorites").forEach(n -> ids.add(n.asText()));
            case "CONTINUE_WATCHING" -> {
                List<Map.Entry<String, JsonNode>> started = new ArrayList<>();
                st.withObjectProperty("lastLocations").fields().forEachRemaining(e -> {
                    if (!"FINISHED".equals(e.getValue().path("state").asText())) started.add(e);
                });
                started.sort((a, b) -> Long.compare(b.getValue().path("updated").asLong(), a.getValue().path("updated").asLong()));
                started.forEach(e -> ids.add(e.getKey()));
            }
            default -> arr(group, "assetIds").forEach(n -> ids.add(n.asText()));
        }
        List<ObjectNode> out = new ArrayList<>();
        String product = group.path("productId").asText("");
        for (String id : ids) if (assets.containsKey(id) && (product.isEmpty() || contains(arr(assets.get(id), "productIds"), product))) out.add(assets.get(id));
        return out;
    }

    ObjectNode groupView(ObjectNode group, BackendServer.Req r) {
        ObjectNode v = group.deepCopy();
        v.remove("assetIds");
        v.put("assetsCount", groupAssets(group, r).size());
        return v;
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = (int) Math.min((long) from + Math.max(limit, 0), list.size());
        return list.subList(from, to);
    }

    // ---- products and orders ----

    ObjectNode product(String id) {
        ObjectNode p = products.get(id);
        if (p == null) throw error(404, 404, "No such product: " + id);
        return p;
    }

    ObjectNode orderView(ObjectNode product, ObjectNode account) {
        ObjectNode v = product.deepCopy();
        v.remove("tariffs");
        v.put("isPurchased", account != null && contains(account.withArray("purchasedProductIds"), product.path("productId").asText()));
        // The account's own state of the order (an expired package), where its data gives one.
        JsonNode own = account == null ? null : account.path("orders").get(product.path("productId").asText());
        if (own != null) v.setAll((ObjectNode) own);
        return v;
    }

    // ---- EPG: the data file's day template laid on each requested day ----

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    ArrayNode epg(String channelId, LocalDate from, LocalDate to) {
        ArrayNode out = JSON.createArrayNode();
        JsonNode template = db.path("epg").path(channelId);
        ZoneId zone = ZoneId.systemDefault();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (JsonNode t : template) {
                long start = day.atTime(LocalTime.parse(t.path("start").asText())).atZone(zone).toInstant().toEpochMilli();
                long end = start + t.path("minutes").asLong(60) * 60_000L;
                ObjectNode p = ((ObjectNode) t).deepCopy();
                p.remove("start");
                p.remove("minutes");
                p.put("id", channelId + "_" + day.format(DAY) + "_" + t.path("start").asText().replace(":", ""));
                p.put("channelId", channelId);
                p.put("startTime", start);
                p.put("endTime", end);
                out.add(p);
            }
        }
        return out;
    }

    static LocalDate day(String text, LocalDate def) {
        try { return text == null ? def : LocalDate.parse(text, DAY); } catch (Exception e) { return def; }
    }
}
