// Stand-in of the app's backend: the route table. Paths are written without the "api/" and version
// segments the dispatcher drops; a handler that answers differently per version reads r.version.
package backendstub;

import backendstub.BackendServer.Handler;
import backendstub.BackendServer.HttpError;
import backendstub.BackendServer.Req;
import backendstub.BackendServer.Route;
import backendstub.Store.Session;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static backendstub.BackendServer.JSON;
import static backendstub.BackendServer.error;

/**
 * Builds the backend's route table: each "METHOD path" spec is split into its method and its
 * slash-separated segments and paired with a handler. The handlers read and change one shared
 * Store, which holds the JSON data, the sessions, the one-time codes, the QR codes, the orders and
 * the payments. Most routes that need a user call r.auth() before touching account or profile
 * data. Refusals are thrown as errors that carry an HTTP status, a numeric code and a message.
 */
final class Routes {

    private Routes() {}

    private static void on(List<Route> t, String spec, Handler h) {
        String[] mp = spec.split(" ", 2);
        t.add(new Route(mp[0], mp[1].split("/"), h));
    }

    static ObjectNode ok() { return JSON.createObjectNode(); }

    static List<Route> table(Store s) {
        List<Route> t = new ArrayList<>();

        // ---- server info, configuration, features ----
        on(t, "GET client_settings/{name}", r -> JSON.createObjectNode().put("environment", "PROD")
                .put("server", r.baseUrl()).put("server_with_suffix", r.baseUrl())
                .put("service_provider_id", s.db.path("serviceProviderId").asText()));
        on(t, "GET sp", r -> s.db.path("configuration"));
        on(t, "GET features", r -> s.db.withArray("features"));
        on(t, "GET features/anonymous-play-available",
                r -> JSON.createObjectNode().put("anonymousPlayAvailable", s.db.path("anonymousPlayAvailable").asBoolean()));
        on(t, "GET device/update/apk", r -> {
            JsonNode fw = s.db.path("firmware");
            String have = r.q("majorVersion") + "." + r.q("minorVersion");
            ObjectNode v = fw.deepCopy();
            v.put("updateAvailable", compareVersions(fw.path("version").asText("0"), have) > 0);
            return v;
        });

        // ---- sign in ----
        on(t, "POST authentication/login", r -> login(s, r));
        on(t, "POST otp", r -> {
            ObjectNode account = s.accountByLogin(r.str("phoneNumber"));
            if (account == null) throw error(400, 321, "Unknown phone number");
            String otp = account.path("otp").asText(String.format("%04d", new Random().nextInt(10000)));
            s.otpSent.put(Store.digits(account.path("mobile").asText()), otp);
            return ok();
        });
        on(t, "POST authentication/passwordReset", r -> {
            ObjectNode account = s.accountByLogin(r.q("userId"));
            if (account == null) throw error(400, 321, "Unknown user");
            account.put("passwordResetRequested", true);
            return ok();
        });
        on(t, "GET authentication/logout", r -> {
            s.sessions.remove(r.auth().token);
            r.outHeaders.put("Set-Cookie", Store.COOKIE + "=; Path=/; Max-Age=0");
            return ok();
        });
        // QR sign-in: the TV asks for a code, a phone confirms it, the TV's poll then gets a session.
        on(t, "POST */access-code/generate/link", r -> {
            String code = Integer.toString(100000 + new Random().nextInt(900000));
            s.qrCodes.values().removeIf(q -> q.path("deviceId").asText().equals(r.deviceId()));
            ObjectNode qr = JSON.createObjectNode().put("code", code).put("link", r.baseUrl() + "qr/" + code);
            s.qrCodes.put(code, qr.deepCopy().put("deviceId", r.deviceId()));
            return qr;
        });
        on(t, "GET */subscriber/signed-in", r -> {
            ObjectNode qr = null;
            for (ObjectNode q : s.qrCodes.values()) if (q.path("deviceId").asText().equals(r.deviceId())) qr = q;
            if (qr == null) throw error(404, 404, "No sign-in code issued to this device");
            if (!qr.hasNonNull("accountId")) throw error(403, 403, "Code not confirmed yet");
            s.qrCodes.remove(qr.path("code").asText());
            ObjectNode account = s.accounts.get(qr.path("accountId").asText());
            return signIn(s, r, account, false);
        });
        // The phone's side of QR sign-in (the app never calls it): {"login": ..., "password": ...}.
        on(t, "POST */access-code/{code}/confirm", r -> {
            ObjectNode qr = s.qrCodes.get(r.p("code"));
            if (qr == null) throw error(404, 404, "No such code");
            ObjectNode account = s.accountByLogin(r.str("login"));
            if (account == null || !account.path("password").asText().equals(r.str("password"))) throw error(401, 111, "Bad credentials");
            qr.put("accountId", account.path("accountId").asText());
            return ok();
        });

        // ---- subscriber and profiles ----
        on(t, "GET subscribers/me", r -> s.profileView(s.account(r.auth()), s.profile(r.auth()), r.session, false));
        on(t, "GET subscribers", r -> {
            ObjectNode account = s.account(r.auth());
            ArrayNode out = JSON.createArrayNode();
            for (JsonNode p : account.withArray("profiles")) out.add(s.profileView(account, (ObjectNode) p, r.session, false));
            return out;
        });
        on(t, "POST subscribers", r -> {
            ObjectNode profile = s.profile(r.auth());
            if (r.str("pin") != null) s.account(r.session).put("pin", r.str("pin"));
            applyProfileFields(profile, r.body);
            return ok();
        });
        on(t, "POST subscribers/switch", r -> {
            ObjectNode account = s.account(r.auth());
            ObjectNode target = Store.findProfile(account, r.q("id"));
            if (target == null) throw error(400, 321, "Unknown profile");
            // An admin profile asks for its password only while the account's switch guard is on.
            boolean guarded = !target.path("admin").asBoolean()
                    || account.path("settings").path("requiredPasswordOnSwitchAdmin").asBoolean();
            String need = target.path("password").asText("");
            if (!target.path("id").asText().equals(r.session.profileId) && guarded && !need.isEmpty()) {
                String given = r.str("password");
                if (given == null) throw error(400, 379, "Profile password required");
                if (!given.equals(need)) throw error(400, 309, "Wrong profile password");
            }
            r.session.profileId = target.path("id").asText();
            return s.profileView(account, target, r.session, false);
        });
        on(t, "POST subscribers/kids-profile", r -> createProfile(s, r, "KIDS"));
        on(t, "POST subscribers/additional-profile", r -> createProfile(s, r, "ADULT"));
        on(t, "PUT subscribers/additional-profile/{id}", r -> {
            ObjectNode target = Store.findProfile(s.account(requireAdmin(s, r)), r.p("id"));
            if (target == null) throw error(400, 321, "Unknown profile");
            applyProfileFields(target, r.body);
            return ok();
        });
        on(t, "POST subscribers/delete", r -> {
            ObjectNode account = s.account(requireAdmin(s, r));
            ObjectNode target = Store.findProfile(account, r.q("id"));
            if (target == null) throw error(400, 321, "Unknown profile");
            if (target.path("admin").asBoolean()) throw error(400, 314, "The main profile cannot be deleted");
            ArrayNode profiles = account.withArray("profiles");
            for (int i = 0; i < profiles.size(); i++) if (profiles.get(i) == target) profiles.remove(i);
            s.sessions.values().forEach(x -> { if (x.profileId.equals(r.q("id"))) x.profileId = Store.adminProfile(account).path("id").asText(); });
            return ok();
        });
        on(t, "POST subscribers/passwordChange", r -> {
            ObjectNode account = s.account(r.auth());
            if (!account.path("password").asText().equals(r.str("oldPassword"))) throw error(400, 111, "Wrong password");
            if (account.path("password").asText().equals(r.str("newPassword"))) throw error(400, 308, "Passwords are identical");
            account.put("password", r.str("newPassword"));
            return ok();
        });
        on(t, "POST subscribers/password/change/{subscriberId}", r -> {
            ObjectNode target = Store.findProfile(s.account(requireAdmin(s, r)), r.p("subscriberId"));
            if (target == null) throw error(400, 321, "Unknown profile");
            target.put("password", r.str("password"));
            return ok();
        });
        on(t, "PUT subscribers/password/change", r -> {
            Store.adminProfile(s.account(requireAdmin(s, r))).put("password", r.str("password"));
            return ok();
        });
        on(t, "POST subscribers/account/password-purchase/{state}", r -> toggle(s, r, "requiredPasswordOnPurchase"));
        on(t, "POST subscribers/account/password-switch-admin/{state}", r -> toggle(s, r, "requiredPasswordOnSwitchAdmin"));
        on(t, "GET subscribers/account/settings", r -> s.account(r.auth()).withObjectProperty("settings"));
        on(t, "GET subscribers/avatars/{kind}", r -> s.db.path("avatars").withArray(r.p("kind")));
        on(t, "POST subscribers/additional-profile/admin-password-change/init", r -> {
            ObjectNode account = s.account(r.auth());
            s.otpSent.put("recovery:" + account.path("accountId").asText(), account.path("otp").asText("0000"));
            return ok();
        });
        on(t, "PUT subscribers/additional-profile/admin-password-change/otp", r -> {
            ObjectNode account = s.account(r.auth());
            String sent = s.otpSent.get("recovery:" + account.path("accountId").asText());
            if (sent == null || !sent.equals(r.str("otp"))) throw error(400, 302, "Wrong code");
            s.otpSent.remove("recovery:" + account.path("accountId").asText());
            Store.adminProfile(account).remove("password");
            return ok();
        });
        on(t, "POST subscribers/additional-profile/init-purchase", r -> {
            ObjectNode account = s.account(r.auth());
            checkPurchasePassword(account, r.str("password"));
            ObjectNode order = newOrder(s, r, r.str("productId"), r.str("assetId"));
            order.put("status", "WAITING_FOR_ADMIN");
            return ok();
        });
        on(t, "POST subscribers/locale/change", r -> { s.profile(r.auth()).put("locale", r.str("locale")); return ok(); });
        on(t, "POST subscribers/confirm-age", r -> {
            boolean confirmed = r.body != null && r.body.path("confirmedAge21").asBoolean();
            s.account(r.auth()).put("confirmedAge21", confirmed);
            s.profile(r.auth()).put("verifiedAge", confirmed ? "21" : "18");
            return ok();
        });
        on(t, "GET subscribers/me/balance", r -> s.account(r.auth()).withObjectProperty("balance"));
        on(t, "GET subscribers/pincode", r -> {
            ObjectNode account = s.account(r.auth());
            boolean match = account.path("pin").asText().equals(r.q("pin"));
            s.state(r.session.profileId).put("pinValidated", match);
            if (!match) throw error(400, 302, "PIN does not match");
            return ok();
        });
        on(t, "GET subscribers/pincode/status", r -> JSON.createObjectNode()
                .put("validated", s.state(r.auth().profileId).path("pinValidated").asBoolean()));
        on(t, "PUT subscribers/pincode/reset", r -> { s.state(r.auth().profileId).put("pinValidated", false); return ok(); });

        // ---- content areas, groups, assets ----
        on(t, "GET contentareas", r -> areas(s, r, a -> true));
        // A product's sections: the areas holding it, as "<area>~<product>", whose groups hold the product's assets only.
        on(t, "GET contentareas/by-product/{productId}", r -> {
            JsonNode out = areas(s, r, a -> Store.contains(Store.arr(a, "productIds"), r.p("productId")));
            out.forEach(a -> ((ObjectNode) a).put("id", a.path("id").asText() + "~" + r.p("productId")));
            return out;
        });
        on(t, "GET content-areas/{id}", r -> areaView(area(s, r.p("id"))));
        on(t, "GET contentareas/{id}", r -> {
            boolean restricted = !"false".equals(r.q("includeRestricted"));
            String[] scoped = r.p("id").split("~", 2);
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : Store.arr(area(s, scoped[0]), "groupIds")) {
                ObjectNode g = s.groups.get(id.asText());
                if (g != null && (restricted || !g.path("restricted").asBoolean())) list.add(scoped.length == 1 ? g : s.group(id.asText() + "~" + scoped[1]));
            }
            // The area's groups come whole: the app keeps its first answer and pages the groups from it.
            ArrayNode out = JSON.createArrayNode();
            for (ObjectNode g : list) out.add(s.groupView(g, r));
            return out;
        });
        on(t, "GET contentareas/{id}/promotions", r -> s.views(ids(s, Store.arr(area(s, r.p("id")), "promotionIds")), r));
        on(t, "GET promo-zones/{id}", r -> {
            JsonNode zone = s.db.path("promoZones").get(r.p("id"));
            if (zone == null) throw error(404, 404, "No such promo zone");
            return zone;
        });
        on(t, "GET gallery/welvilia/{id}", r -> {
            ObjectNode g = s.group(r.p("id"));
            return r.version <= 1 ? s.views(Store.page(s.groupAssets(g, r), r.qi("offset", 0), r.qi("limit", 50)), r) : groupWithAssets(s, r, g);
        });
        on(t, "GET content-groups/{id}", r -> groupWithAssets(s, r, s.group(r.p("id"))));
        on(t, "GET content-groups/{id}/assets", r -> pageable(s, r, s.groupAssets(s.group(r.p("id")), r)));
        on(t, "GET gallery/tvgroup/{id}", r -> {
            ObjectNode show = s.asset(r.p("id"));
            JsonNode season = null;
            for (JsonNode x : Store.arr(show, "seasons")) if (season == null || x.path("number").asInt() == r.qi("seasonNumber", 1)) season = x;
            if (season == null) return JSON.createArrayNode();
            List<ObjectNode> eps = ids(s, (ArrayNode) season.path("episodes"));
            return s.views(Store.page(eps, r.qi("offset", 0), r.qi("limit", 100)), r);
        });
        on(t, "GET assets", r -> assetsByQuery(s, r));
        on(t, "GET detailed/assets", r -> assetsByQuery(s, r));
        on(t, "GET assets/{id}", r -> s.assetView(s.asset(r.p("id")), r));
        on(t, "GET gallery/related/crew/{id}", r -> s.views(s.assetsWhere(a -> hasCrew(a, r.p("id"))), r));
        on(t, "GET gallery/related/{type}/{id}", r -> {
            ObjectNode asset = s.asset(r.p("id"));
            if ("crew".equals(r.p("type"))) return s.views(s.assetsWhere(a -> hasCrew(a, r.p("id"))), r);
            String kind = asset.path("type").asText();
            List<ObjectNode> list = s.assetsWhere(a -> a != asset && kind.equals(a.path("type").asText()) && shareGenre(a, asset));
            return s.views(Store.page(list, r.qi("offset", 0), r.qi("limit", 20)), r);
        });
        on(t, "GET gallery/search", r -> s.views(search(s, r.q("q"), true), r));
        on(t, "GET search/predictive", r -> {
            ArrayNode out = JSON.createArrayNode();
            boolean channels = !"false".equals(r.q("includeLiveChannels"));
            for (ObjectNode a : Store.page(search(s, r.q("q"), channels), 0, r.qi("limit", 10))) {
                ObjectNode v = s.assetView(a, r);
                ArrayNode images = JSON.createArrayNode();
                for (JsonNode i : Store.arr(a, "images")) images.addObject().put("imgUrl", i.path("url").asText()).putArray("imgFiles");
                out.add(JSON.createObjectNode().put("assetId", v.path("id").asText()).put("name", v.path("name").asText())
                        .put("assetType", v.path("type").asText()).put("providerName", v.path("providerName").asText())
                        .put("channelLogo", v.path("logo").asText("")).put("popularProgramVodChannelLogoUrl", v.path("logo").asText(""))
                        .put("purchased", v.path("purchased").asBoolean()).set("images", images));
            }
            return out;
        });

        // ---- filters, sorting, compilations ----
        on(t, "POST filters", r -> s.db.withArray("filters"));
        on(t, "GET filters/sort-elements", r -> s.db.withArray("sortElements"));
        on(t, "GET compilations/{id}", r -> select(s.db.withArray("compilations"), c -> r.p("id").equals(c.path("contentGroupId").asText())));
        on(t, "POST compilations", r -> select(s.db.withArray("compilations"), c -> (r.str("contentAreaId") == null
                || r.str("contentAreaId").equals(c.path("contentAreaId").asText()))
                && (r.str("compilationGroupType") == null || r.str("compilationGroupType").equals(c.path("compilationGroupType").asText()))));
        on(t, "POST gallery/filters/content-group", r -> s.views(Filters.apply(s, r, null), r));
        on(t, "POST gallery/filters/content-area", r -> s.views(Filters.apply(s, r, null), r));
        on(t, "POST gallery/filters/content-area/active-filters", r -> Filters.active(s, r));

        // ---- live TV ----
        on(t, "GET livechannels/{id}/epg", r -> {
            s.asset(r.p("id"));
            LocalDate from = Store.day(r.q("from"), LocalDate.now());
            ArrayNode days = JSON.createArrayNode();
            for (LocalDate day = from; !day.isAfter(Store.day(r.q("to"), from)); day = day.plusDays(1)) {
                days.addObject().set("programs", s.epg(r.p("id"), day, day));
            }
            return days;
        });
        on(t, "POST livechannels/current-programs", r -> {
            ArrayNode out = JSON.createArrayNode();
            long now = System.currentTimeMillis();
            for (JsonNode id : Store.arr(r.body, "assetIds")) {
                for (JsonNode p : s.epg(id.asText(), LocalDate.now(), LocalDate.now())) {
                    if (p.path("startTime").asLong() <= now && now < p.path("endTime").asLong()) out.add(p);
                }
            }
            return out;
        });
        on(t, "GET livechannels/playback", r -> {
            ObjectNode channel = playable(s, r, r.q("assetId"));
            String date = r.q("date");
            return JSON.createObjectNode().put("assetId", channel.path("id").asText())
                    .put("url", channel.path("catchupUrl").asText(channel.path("streamUrl").asText()) + "?start=" + date)
                    .put("date", date == null ? 0 : Long.parseLong(date));
        });

        // ---- playback ----
        on(t, "GET play", r -> {
            ObjectNode asset = playable(s, r, r.q("assetId"));
            ObjectNode v = s.assetView(asset, r);
            ObjectNode info = JSON.createObjectNode().put("assetId", v.path("id").asText()).put("assetType", r.q("assetType"))
                    .put("url", asset.path("streamUrl").asText()).put("playbackId", s.nextId("play"))
                    .put("lastLocation", v.path("lastLocation").asInt()).put("duration", asset.path("duration").asInt());
            info.set("audioTracks", Store.arr(asset, "mediaSourceAudioTrackLanguages"));
            return info;
        });
        on(t, "GET play/trailer/{id}", r -> {
            ObjectNode asset = s.asset(r.p("id"));
            if (!asset.hasNonNull("trailerUrl")) throw error(404, 154, "No trailer");
            return JSON.createObjectNode().put("url", asset.path("trailerUrl").asText());
        });
        on(t, "GET ad-banners", r -> {
            JsonNode banner = s.db.path("adBanners").get(String.valueOf(r.q("assetId")));
            if (banner == null) throw error(404, 386, "No advertising for this asset");
            return banner;
        });

        // ---- lists: watchlist, favourites, last location ----
        on(t, "POST lists/watchlist", r -> addTo(s, r, "watchlist"));
        on(t, "POST lists/watchlist/delete", r -> removeFrom(s, r, "watchlist"));
        on(t, "POST lists/favorites", r -> addTo(s, r, "favorites"));
        on(t, "POST lists/favorites/delete", r -> removeFrom(s, r, "favorites"));
        on(t, "GET lists/lastlocation/{id}", r -> {
            JsonNode loc = s.viewerState(r).path("lastLocations").path(r.p("id"));
            return JSON.createObjectNode().put("assetId", r.p("id")).put("lastLocation", loc.path("lastLocation").asInt(-1))
                    .put("state", loc.path("state").asText("NONE"));
        });
        on(t, "POST lists/lastlocation/{id}", r -> {
            if (r.version < 3) r.auth();
            s.asset(r.p("id"));
            ObjectNode locations = s.viewerState(r).withObjectProperty("lastLocations");
            if ("delete".equals(r.q("method"))) locations.remove(r.p("id"));
            else locations.set(r.p("id"), JSON.createObjectNode().put("lastLocation", r.body.path("lastLocation").asInt())
                    .put("state", r.body.path("state").asText()).put("updated", System.currentTimeMillis()));
            return ok();
        });

        // ---- reactions ----
        on(t, "POST social/{id}", r -> {
            ObjectNode likes = s.state(r.auth().profileId).withObjectProperty("likes");
            s.asset(r.p("id"));
            String id = r.p("id");
            if (r.q("like") != null) mark(likes, id, "like", Boolean.parseBoolean(r.q("like")));
            if (r.q("dislike") != null) mark(likes, id, "dislike", Boolean.parseBoolean(r.q("dislike")));
            return ok();
        });
        on(t, "POST social/{id}/recommend", r -> { Store.remove(s.state(r.auth().profileId).withArray("notRecommended"), r.p("id")); return ok(); });
        on(t, "POST social/{id}/not-recommend", r -> {
            ArrayNode list = s.state(r.auth().profileId).withArray("notRecommended");
            if (!Store.contains(list, r.p("id"))) list.add(r.p("id"));
            return ok();
        });

        // ---- promo banners ----
        on(t, "GET promo-banners", r -> select(s.db.withArray("banners"), b -> !"AUTHORIZED".equals(b.path("audience").asText())));
        on(t, "GET promo-banners/next", r -> {
            ObjectNode st = s.state(r.auth().profileId);
            return select(s.db.withArray("banners"), b -> !"ANONYMOUS".equals(b.path("audience").asText())
                    && !Store.contains(st.withArray("closedBanners"), b.path("id").asText()));
        });
        on(t, "POST promo-banners/click/{id}", r -> { s.state(r.auth().profileId).withArray("clickedBanners").add(r.p("id")); return ok(); });
        on(t, "POST promo-banners/close/{id}", r -> { s.state(r.auth().profileId).withArray("closedBanners").add(r.p("id")); return ok(); });

        // ---- products, orders, billing, promo codes ----
        on(t, "GET gallery/available-products", r -> products(s, r, p -> true));
        on(t, "GET gallery/available-products/promo", r -> products(s, r, p -> p.path("promo").asBoolean()));
        on(t, "GET gallery/available-products/{id}", r -> s.orderView(s.product(r.p("id")), s.account(r.auth())));
        on(t, "GET gallery/related-products/{assetId}", r -> {
            ObjectNode asset = s.asset(r.p("assetId"));
            return products(s, r, p -> Store.contains(Store.arr(asset, "productIds"), p.path("productId").asText()));
        });
        on(t, "GET gallery/products/{id}", r -> {
            String type = r.q("entityType");
            List<ObjectNode> list = s.assetsWhere(a -> Store.contains(Store.arr(a, "productIds"), r.p("id"))
                    && (type == null || type.isEmpty() || type.equals(a.path("type").asText())
                    || ("VOD".equals(type) && !"LiveChannel".equals(a.path("type").asText()))));
            return s.views(Store.page(list, r.qi("offset", 0), r.qi("limit", 50)), r);
        });
        on(t, "GET promotions/by-product/{id}", r -> Store.arr(s.product(r.p("id")), "tariffs"));
        on(t, "GET orders", r -> {
            ObjectNode account = s.account(r.auth());
            ArrayNode out = JSON.createArrayNode();
            for (JsonNode id : account.withArray("purchasedProductIds")) {
                if (s.products.containsKey(id.asText())) out.add(s.orderView(s.products.get(id.asText()), account));
            }
            return out;
        });
        on(t, "POST purchase/purchase-upa-product", r -> {
            checkPurchasePassword(s.account(r.auth()), r.str("password"));
            // An account's own answer to its orders, where its data gives one ("orderCode": 0 switched on, 110 not the provider's number, 126 traffic not paid).
            ObjectNode account = s.account(r.auth());
            int code = account.path("orderCode").asInt(202);
            if (code != 0 && code != 202) return JSON.createObjectNode().put("code", code);
            ObjectNode order = newOrder(s, r, r.str("productId"), r.str("assetId"));
            if (code == 0) {
                // Switched on at once (only where the test's own data says so): paid, active, and the account holds the product.
                order.put("status", "ACTIVE").put("paid", true);
                if (r.str("productId") != null && !Store.contains(account.withArray("purchasedProductIds"), r.str("productId"))) {
                    account.withArray("purchasedProductIds").add(r.str("productId"));
                }
            }
            return JSON.createObjectNode().put("code", code).put("orderId", order.path("orderId").asText()).put("status", order.path("status").asText());
        });
        on(t, "DELETE purchase/terminate-promo-campaign-subscription/{productId}", r -> {
            ObjectNode account = s.account(r.auth());
            if (!s.product(r.p("productId")).path("promo").asBoolean()
                    || !Store.contains(account.withArray("purchasedProductIds"), r.p("productId"))) throw error(400, 400, "No such promo subscription");
            Store.remove(account.withArray("purchasedProductIds"), r.p("productId"));
            return ok();
        });
        on(t, "POST billing/orders", r -> {
            ObjectNode order = newOrder(s, r, r.str("productId"), r.str("assetId"));
            if (r.str("promotionId") != null) order.put("promotionId", r.str("promotionId"));
            if (r.str("campaignId") != null) order.put("campaignId", r.str("campaignId"));
            for (JsonNode tariff : Store.arr(s.product(r.str("productId")), "tariffs")) {
                if (tariff.path("id").asText().equals(r.str("promotionId"))) order.set("price", tariff.path("price"));
            }
            order.put("amount", order.path("price").path("amount").asDouble()).put("currency", order.path("price").path("currency").asText());
            return order;
        });
        on(t, "GET billing/status/{orderId}", r -> {
            r.auth();
            ObjectNode order = s.orders.get(r.p("orderId"));
            if (order == null) throw error(404, 404, "No such order");
            return JSON.createObjectNode().put("orderId", r.p("orderId")).put("status", order.path("status").asText())
                    .put("paid", order.path("paid").asBoolean());
        });
        on(t, "POST promo-codes/apply", r -> {
            ObjectNode account = s.account(r.auth());
            String code = r.str("promoCodeValue");
            for (JsonNode c : s.db.withArray("promoCodes")) {
                if (!c.path("code").asText().equalsIgnoreCase(String.valueOf(code))) continue;
                ArrayNode usedBy = ((ObjectNode) c).withArray("usedBy");
                if (c.path("endDate").asLong(Long.MAX_VALUE) < System.currentTimeMillis()) throw error(400, 1003, "Promo campaign expired");
                if (Store.contains(usedBy, account.path("accountId").asText())) throw error(400, 1001, "Promo code already used");
                // The code is recorded as used; it grants nothing, so the product stays unpaid.
                usedBy.add(account.path("accountId").asText());
                ObjectNode v = ((ObjectNode) c).deepCopy();
                v.remove("usedBy");
                return v.put("code", 0).put("productName", s.product(c.path("productId").asText()).path("name").asText());
            }
            throw error(400, 1002, "Invalid promo code");
        });
        on(t, "POST cas/callback", r -> {
            s.callbacks.add(JSON.createObjectNode().put("phoneNumber", r.str("phoneNumber")).put("time", System.currentTimeMillis()));
            return ok();
        });

        // ---- payment API (its own response wrapper and error shape) ----
        on(t, "GET systems/available", r -> paid(r, s.db.withArray("paymentSystems")));
        on(t, "GET payments/accounts", r -> paid(r, s.account(payAuth(r)).withArray("paymentAccounts")));
        on(t, "POST payments", r -> paid(r, payment(s, r, "CARD")));
        on(t, "POST payments/recurring", r -> paid(r, payment(s, r, "RECURRING")));
        on(t, "POST payments/zero", r -> {
            ObjectNode p = payment(s, r, "ZERO");
            return paid(r, JSON.createObjectNode().put("merchant", p.path("merchantId").asText()).put("status", p.path("status").asText())
                    .putNull("reason").put("attribute1", p.path("paymentUUID").asText()).put("attribute2", p.path("paymentUrl").asText()));
        });
        on(t, "POST redirect/qrCode", r -> {
            payAuth(r);
            String target = r.str("productId") != null ? r.str("productId") : r.str("voteId");
            ObjectNode p = payment(s, r, "QR");
            String content = p.path("paymentUrl").asText() + "?target=" + target;
            return paid(r, JSON.createObjectNode().put("qrCodeContent", content)
                    .put("encodeQrCode", png(r.body.path("qrCodeWidth").asInt(64), r.body.path("qrCodeHeight").asInt(64))));
        });

        // ---- voting: the voting running now and the votes each user cast in it ----
        on(t, "GET voting/current", r -> {
            JsonNode v = s.db.path("voting");
            if (!v.isObject() || v.path("finishAtMillis").asLong() < System.currentTimeMillis()) return ok();
            ObjectNode out = ((ObjectNode) v).deepCopy();
            out.remove("votedBy");
            out.set("votedVariants", v.path("votedBy").path(String.valueOf(r.q("user_id"))).deepCopy());
            if (!out.path("votedVariants").isArray()) out.putArray("votedVariants");
            out.remove("poll");
            return out;
        });
        // The voting's own data (texts, answers, prices per number of votes); each answer with its votes and the user's.
        on(t, "GET voting/{votingId}", r -> {
            JsonNode v = s.db.path("voting");
            if (!v.path("votingId").asText().equals(r.p("votingId"))) throw error(404, 404, "Unknown voting");
            ObjectNode poll = ((ObjectNode) v.path("poll")).deepCopy()
                    .put("timer_left", (int) Math.min(Integer.MAX_VALUE, (v.path("finishAtMillis").asLong() - System.currentTimeMillis()) / 1000));
            JsonNode by = v.path("votedBy").path(String.valueOf(r.q("user_id")));
            ArrayNode mine = by.isArray() ? (ArrayNode) by : JSON.createArrayNode();
            for (JsonNode item : poll.withArray("items")) {
                String id = item.path("variant_id").asText();
                int all = 0;
                for (JsonNode votes : v.path("votedBy")) for (JsonNode vote : votes) if (vote.asText().equals(id)) all++;
                ((ObjectNode) item).put("variant_voted_count", all).put("variant_voted", Store.contains(mine, id))
                        .put("variant_voted_left", v.path("votesLimit").asInt() - mine.size());
            }
            return poll;
        });
        on(t, "POST voting/{votingId}/vote", r -> {
            JsonNode v = s.db.path("voting");
            if (!v.isObject() || !v.path("votingId").asText().equals(r.p("votingId"))) throw error(404, 404, "Unknown voting");
            if (v.path("finishAtMillis").asLong() < System.currentTimeMillis()) throw error(410, 410, "Voting is over");
            String variant = r.str("variantId");
            if (variant == null) throw error(400, 400, "No variant");
            ObjectNode voting = (ObjectNode) v;
            ObjectNode by = v.path("votedBy").isObject() ? (ObjectNode) v.get("votedBy") : voting.putObject("votedBy");
            ArrayNode mine = by.withArray(String.valueOf(r.str("user_id")));
            int count = Math.max(1, r.body.path("count").asInt(1));
            if (mine.size() + count > voting.path("votesLimit").asInt()) throw error(409, 409, "No votes left");
            for (int i = 0; i < count; i++) mine.add(variant);
            voting.put("voteCountAll", voting.path("voteCountAll").asInt() + count);
            return ok();
        });
        return t;
    }

    // ---- sign in ----

    /** Form body "username=<provider id>\<login>" with one of password, otp or token. */
    private static JsonNode login(Store s, Req r) {
        String user = r.str("username") != null ? r.str("username") : r.str("login");
        if (user == null) throw error(401, 111, "Bad credentials");
        String login = user.substring(user.lastIndexOf('\\') + 1);
        ObjectNode account = s.accountByLogin(login);
        if (account == null) throw error(401, 111, "Bad credentials");
        String password = r.str("password"), otp = r.str("otp"), token = r.str("token");
        boolean byToken = false;
        if (password != null) {
            if (!password.equals(account.path("password").asText())) throw error(401, 111, "Bad credentials");
        } else if (otp != null) {
            String key = Store.digits(account.path("mobile").asText());
            if (!otp.equals(s.otpSent.get(key))) throw error(401, 111, "Wrong one-time password");
            s.otpSent.remove(key);
            if (s.accounts.values().stream().filter(a -> key.equals(Store.digits(a.path("mobile").asText()))).count() > 1)
                throw tokenError(account, 381, "Subscriber has several accounts");
        } else if (token != null && token.equals(account.path("loginToken").asText(null))) {
            byToken = true;
        } else {
            throw error(401, 111, "Bad credentials");
        }
        String status = account.path("status").asText("ACTIVE");
        if ("INACTIVE".equals(status)) throw error(400, 366, "Subscriber is inactive");
        if ("BLOCKED".equals(status)) throw error(400, 376, "Account is blocked");
        if (!byToken && !account.path("tvPackage").asBoolean(true)) {
            throw tokenError(account, 371, "Subscriber has no TV package");
        }
        return signIn(s, r, account, otp != null);
    }

    /** A refusal whose token (kept on the account) signs the account in afterwards. */
    private static HttpError tokenError(ObjectNode account, int code, String message) {
        String t = java.util.UUID.randomUUID().toString();
        account.put("loginToken", t);
        HttpError e = error(400, code, message);
        ((ObjectNode) e.body).put("token", t);
        return e;
    }

    private static JsonNode signIn(Store s, Req r, ObjectNode account, boolean otp) {
        ObjectNode profile = Store.adminProfile(account);
        Session session = s.openSession(account, profile);
        r.session = session;
        r.outHeaders.put("Set-Cookie", Store.COOKIE + "=" + session.token + "; Path=/");
        return s.profileView(account, profile, session, otp);
    }

    private static Session requireAdmin(Store s, Req r) {
        if (!s.profile(r.auth()).path("admin").asBoolean()) throw error(400, 312, "Only the main profile may do this");
        return r.session;
    }

    private static JsonNode createProfile(Store s, Req r, String type) {
        ObjectNode account = s.account(requireAdmin(s, r));
        ArrayNode profiles = account.withArray("profiles");
        if (profiles.size() >= account.path("settings").path("maxProfileLimit").asInt(5)) throw error(400, 322, "Profile limit reached");
        ObjectNode p = JSON.createObjectNode().put("id", s.nextId("profile")).put("subscriberType", type).put("admin", false);
        applyProfileFields(p, r.body);
        profiles.add(p);
        return s.profileView(account, p, r.session, false);
    }

    private static void applyProfileFields(ObjectNode profile, JsonNode body) {
        if (body == null) return;
        body.fields().forEachRemaining(e -> {
            switch (e.getKey()) {
                case "profilePicURL" -> profile.set("imageURL", e.getValue());
                case "birthDate" -> profile.put("birthday", java.time.LocalDate.parse(e.getValue().asText())
                        .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
                case "emailAddress" -> profile.set("email", e.getValue());
                case "pin" -> { }
                default -> profile.set(e.getKey(), e.getValue());
            }
        });
    }

    private static JsonNode toggle(Store s, Req r, String setting) {
        s.account(requireAdmin(s, r)).withObjectProperty("settings").put(setting, "enable".equals(r.p("state")));
        return ok();
    }

    private static void checkPurchasePassword(ObjectNode account, String given) {
        if (!account.path("settings").path("requiredPasswordOnPurchase").asBoolean()) return;
        String need = Store.adminProfile(account).path("password").asText("");
        if (need.isEmpty()) return;
        if (given == null) throw error(400, 379, "Main profile password required");
        if (!need.equals(given)) throw error(400, 309, "Wrong password");
    }

    // ---- catalogue helpers ----

    private static ObjectNode area(Store s, String id) {
        ObjectNode a = s.areas.get(id);
        if (a == null) throw error(404, 404, "No such content area: " + id);
        return a;
    }

    private static ObjectNode areaView(ObjectNode area) {
        ObjectNode v = area.deepCopy();
        v.remove("groupIds");
        v.remove("promotionIds");
        return v;
    }

    /** Content areas by position; a kids profile sees only the areas marked for kids. */
    private static JsonNode areas(Store s, Req r, java.util.function.Predicate<ObjectNode> p) {
        boolean kids = r.session != null && "KIDS".equals(s.profile(r.session).path("subscriberType").asText());
        List<ObjectNode> list = new ArrayList<>(s.areas.values());
        list.sort(Comparator.comparingInt(a -> a.path("position").asInt()));
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode a : list) if (p.test(a) && (!kids || a.path("kids").asBoolean())) out.add(areaView(a));
        return out;
    }

    private static List<ObjectNode> ids(Store s, ArrayNode ids) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode id : ids) if (s.assets.containsKey(id.asText())) out.add(s.assets.get(id.asText()));
        return out;
    }

    /**
     * A group with a page of its assets, as "assetList" (TV group responses), "assets" (content
     * group v1 responses) and a pageable list with its offset (paging of the events screens).
     */
    private static JsonNode groupWithAssets(Store s, Req r, ObjectNode g) {
        ObjectNode v = s.groupView(g, r);
        List<ObjectNode> assets = s.groupAssets(g, r);
        // A group's filter (one of its "filters" values) keeps the assets whose "filterValues" hold it.
        if (r.q("filters") != null) assets.removeIf(a -> !Store.contains(Store.arr(a, "filterValues"), r.q("filters")));
        ObjectNode pageable = pageable(s, r, assets);
        v.set("assetList", pageable.path("assets"));
        v.set("assets", pageable.path("assets"));
        v.set("pageableListAssets", pageable);
        return v;
    }

    private static ObjectNode pageable(Store s, Req r, List<ObjectNode> all) {
        int offset = r.qi("offset", 0), limit = r.qi("limit", 50);
        ObjectNode out = JSON.createObjectNode();
        out.set("assets", s.views(Store.page(all, offset, limit), r));
        out.putObject("pageableResponse").put("offset", offset).put("limit", limit).put("total", all.size());
        return out;
    }

    /** "assets?vod=ID", "?lc=ID1,ID2", "?crew=ID"...: the key names the type, the values the ids. */
    private static JsonNode assetsByQuery(Store s, Req r) {
        ArrayNode out = JSON.createArrayNode();
        for (String value : r.query.values()) {
            for (String id : value.split(",")) if (s.assets.containsKey(id.trim())) out.add(s.assetView(s.assets.get(id.trim()), r));
        }
        if (out.isEmpty()) throw error(404, 154, "No such asset");
        return out;
    }

    private static boolean hasCrew(ObjectNode asset, String crewId) {
        for (JsonNode c : Store.arr(asset, "crew")) if (crewId.equals(c.path("id").asText())) return true;
        return false;
    }

    private static boolean shareGenre(ObjectNode a, ObjectNode b) {
        for (JsonNode g : Store.arr(a, "genres")) if (Store.contains(Store.arr(b, "genres"), g.asText())) return true;
        return false;
    }

    /** Movies, shows, people (crew) and (if asked) channels whose name holds the query, ignoring case. */
    private static List<ObjectNode> search(Store s, String q, boolean channels) {
        String needle = q == null ? "" : q.trim().toLowerCase();
        return s.assetsWhere(a -> !needle.isEmpty() && a.path("name").asText().toLowerCase().contains(needle)
                && !"TvEpisode".equals(a.path("type").asText())
                && (channels || !"LiveChannel".equals(a.path("type").asText())));
    }

    static ArrayNode select(ArrayNode list, java.util.function.Predicate<JsonNode> p) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode n : list) if (p.test(n)) out.add(n);
        return out;
    }

    /**
     * The asset a play call asks for, after the checks the app's error mappers read: anonymous play
     * (path v4+) only where allowed and free; then blocked account 376, kids age limit 384, not
     * bought 405.
     */
    private static ObjectNode playable(Store s, Req r, String assetId) {
        if (r.version < 4 || !s.db.path("anonymousPlayAvailable").asBoolean()) r.auth();
        ObjectNode asset = s.asset(assetId);
        ObjectNode account = r.session == null ? null : s.account(r.session);
        if (account != null && "BLOCKED".equals(account.path("status").asText())) throw error(403, 376, "Account is blocked");
        if (r.session != null && "KIDS".equals(s.profile(r.session).path("subscriberType").asText())
                && asset.path("parentalRating").asInt() > s.db.path("kidsMaxAge").asInt(12)) throw error(403, 384, "Restricted content");
        if (!s.purchased(asset, account)) throw error(405, 405, "Purchase the asset first");
        return asset;
    }

    private static JsonNode addTo(Store s, Req r, String list) {
        ArrayNode ids = s.state(r.auth().profileId).withArray(list);
        String id = r.str("assetId");
        s.asset(id);
        if (!Store.contains(ids, id)) ids.add(id);
        return ok();
    }

    private static JsonNode removeFrom(Store s, Req r, String list) {
        ArrayNode ids = s.state(r.auth().profileId).withArray(list);
        if (r.body != null) for (JsonNode id : r.body) Store.remove(ids, id.asText());
        return ok();
    }

    private static void mark(ObjectNode likes, String id, String mark, boolean on) {
        if (on) likes.put(id, mark);
        else if (mark.equals(likes.path(id).asText())) likes.remove(id);
    }

    private static JsonNode products(Store s, Req r, java.util.function.Predicate<ObjectNode> p) {
        ObjectNode account = s.account(r.auth());
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode product : s.products.values()) {
            if (p.test(product) && !Store.contains(account.withArray("purchasedProductIds"), product.path("productId").asText())) {
                out.add(s.orderView(product, account));
            }
        }
        return out;
    }

    /** A new order of the signed-in account; it stays unpaid (only an account's own "orderCode" 0 pays it at once). */
    private static ObjectNode newOrder(Store s, Req r, String productId, String assetId) {
        Session session = r.auth();
        ObjectNode product = productId != null ? s.product(productId) : null;
        if (product == null && assetId == null) throw error(400, 400, "productId or assetId required");
        if (assetId != null) s.asset(assetId);
        ObjectNode order = JSON.createObjectNode().put("orderId", s.nextId("order")).put("accountId", session.accountId)
                .put("profileId", session.profileId).put("productId", productId).put("assetId", assetId)
                .put("status", "CREATED").put("paid", false).put("created", System.currentTimeMillis());
        order.put("paymentUrl", r.baseUrl() + "pay/" + order.path("orderId").asText());
        if (product != null) order.set("price", product.path("price"));
        s.orders.put(order.path("orderId").asText(), order);
        return order;
    }

    // ---- payment API ----

    private static Session payAuth(Req r) {
        if (r.session == null) {
            HttpError e = new HttpError(401, JSON.createObjectNode().put("errorCode", "unauthorized")
                    .put("errorMessage", "No session").put("statusCode", 401));
            throw e;
        }
        return r.session;
    }

    private static JsonNode paid(Req r, JsonNode data) {
        payAuth(r);
        ObjectNode out = JSON.createObjectNode().put("responseCode", 200);
        out.set("data", data);
        return out;
    }

    /** A payment for an order of the account; it waits (PENDING) and never completes here. */
    private static ObjectNode payment(Store s, Req r, String kind) {
        Session session = payAuth(r);
        JsonNode b = r.body == null ? JSON.createObjectNode() : r.body;
        ObjectNode order = s.orders.get(b.path("orderId").asText());
        // The current voting's vote id is an order of its own (votes are bought); its amount comes with the payment.
        boolean vote = b.path("orderId").asText().equals(s.db.path("voting").path("voteId").asText());
        if (b.hasNonNull("orderId") && order == null && !vote) {
            throw new HttpError(400, JSON.createObjectNode().put("errorCode", "order.not.found").put("errorMessage", "No such order").put("statusCode", 400));
        }
        ObjectNode p = JSON.createObjectNode().put("paymentUUID", java.util.UUID.randomUUID().toString()).put("kind", kind)
                .put("accountId", session.accountId).put("orderId", b.path("orderId").asText(null))
                .put("amount", b.path("amount").asDouble(order == null ? 0 : order.path("price").path("amount").asDouble()))
                .put("currency", b.path("currency").asText(order == null ? "" : order.path("price").path("currency").asText()))
                .put("merchantId", s.db.path("merchantId").asText()).put("status", "PENDING");
        p.put("paymentUrl", r.baseUrl() + "pay/" + p.path("paymentUUID").asText()).put("encodedImageQrCode", png(64, 64));
        if (order != null) order.put("status", "PENDING");
        s.payments.put(p.path("paymentUUID").asText(), p);
        return p;
    }

    /** A blank PNG of the asked size (at most 512), Base64: the QR picture's place-holder. */
    private static String png(int w, int h) {
        try {
            BufferedImage img = new BufferedImage(Math.max(1, Math.min(w, 512)), Math.max(1, Math.min(h, 512)), BufferedImage.TYPE_BYTE_BINARY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    // ---- search/log service ----

    /** "<index>/_doc" and "_bulk" store log documents; "_search" and "_count" find them by ?q= text. */
    static JsonNode searchService(Store s, Req r, String op) {
        String index = r.segs.size() > 1 ? r.segs.get(0) : "logs";
        switch (op) {
            case "_doc", "_create", "_bulk" -> {
                if (!"POST".equals(r.method) && !"PUT".equals(r.method)) break;
                String id = s.nextId("doc");
                ObjectNode doc = JSON.createObjectNode().put("_index", index).put("_id", id);
                doc.set("_source", r.body == null ? JSON.createObjectNode() : r.body);
                s.logs.add(doc);
                return JSON.createObjectNode().put("_index", index).put("_id", id).put("result", "created");
            }
            case "_search", "_count" -> {
                String q = r.q("q");
                ArrayNode hits = select(s.logs, d -> index.equals(d.path("_index").asText()) || r.segs.size() == 1)
                        .deepCopy();
                ArrayNode found = select(hits, d -> q == null || d.path("_source").toString().contains(q));
                if (op.equals("_count")) return JSON.createObjectNode().put("count", found.size());
                ObjectNode out = JSON.createObjectNode();
                out.putObject("hits").put("total", found.size()).set("hits", found);
                return out;
            }
            default -> { }
        }
        throw error(404, 404, "No such search operation: " + op);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    /** Filtering and sorting of the catalogue for the filter screens. */
    static final class Filters {
        private Filters() {}

        /** The assets of the body's group or area (else all titles), matching every chosen element, sorted, paged. */
        static List<ObjectNode> apply(Store s, Req r, String extraElement) {
            JsonNode b = r.body == null ? JSON.createObjectNode() : r.body;
            List<ObjectNode> base;
            if (b.hasNonNull("contentGroupId")) base = s.groupAssets(s.group(b.path("contentGroupId").asText()), r);
            else if (b.hasNonNull("contentAreaId")) {
                Set<ObjectNode> set = new LinkedHashSet<>();
                for (JsonNode g : Store.arr(area(s, b.path("contentAreaId").asText()), "groupIds")) {
                    if (s.groups.containsKey(g.asText())) set.addAll(s.groupAssets(s.groups.get(g.asText()), r));
                }
                base = new ArrayList<>(set);
            } else base = s.assetsWhere(a -> "Movie".equals(a.path("type").asText()) || "TvShow".equals(a.path("type").asText()));
            List<JsonNode> chosen = new ArrayList<>();
            for (JsonNode id : b.path("filterElementIds")) chosen.add(element(s, id.asText()));
            if (extraElement != null) chosen.add(element(s, extraElement));
            if (b.hasNonNull("compilationElementId")) {
                for (JsonNode c : s.db.withArray("compilations")) {
                    if (c.path("id").asText().equals(b.path("compilationElementId").asText())) {
                        for (JsonNode id : c.path("filterElementIds")) chosen.add(element(s, id.asText()));
                    }
                }
            }
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode a : base) if (chosen.stream().allMatch(e -> e == null || matches(a, e))) out.add(a);
            String field = null;
            for (JsonNode e : s.db.withArray("sortElements")) {
                if (e.path("id").asText().equals(b.path("filterSortElementId").asText())) field = e.path("field").asText();
            }
            if (field != null) {
                String f = field;
                Comparator<ObjectNode> c = Comparator.comparing(a -> a.path(f).isNumber() ? String.format("%012d", a.path(f).asLong()) : a.path(f).asText());
                out.sort("ASC".equals(b.path("sortOrder").asText("DESC")) ? c : c.reversed());
            }
            return Store.page(out, b.path("offset").asInt(0), b.path("limit").asInt(Integer.MAX_VALUE));
        }

        /** {"filterElementIds": [...]}: the elements that still leave titles when added to the choice. */
        static JsonNode active(Store s, Req r) {
            ArrayNode ids = JSON.createArrayNode();
            ObjectNode body = r.body == null ? JSON.createObjectNode() : ((ObjectNode) r.body).deepCopy();
            body.remove("offset");
            body.remove("limit");
            Req probe = new Req();
            probe.session = r.session;
            probe.ex = r.ex;
            probe.body = body;
            for (JsonNode f : s.db.withArray("filters")) {
                for (JsonNode e : Store.arr(f, "elements")) if (!apply(s, probe, e.path("id").asText()).isEmpty()) ids.add(e.path("id").asText());
            }
            ObjectNode out = JSON.createObjectNode();
            out.set("filterElementIds", ids);
            return out;
        }

        private static JsonNode element(Store s, String id) {
            for (JsonNode f : s.db.withArray("filters")) for (JsonNode e : Store.arr(f, "elements")) if (e.path("id").asText().equals(id)) return e;
            return null;
        }

        /** An element {"field": "genres", "value": "Drama"} matches an asset whose field holds or equals the value. */
        private static boolean matches(ObjectNode asset, JsonNode element) {
            JsonNode v = asset.path(element.path("field").asText());
            String want = element.path("value").asText();
            if (v.isArray()) return Store.contains((ArrayNode) v, want);
            return v.asText().equals(want);
        }
    }
}
