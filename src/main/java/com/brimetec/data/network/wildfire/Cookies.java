package com.brimetec.data.network.wildfire;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.Iterator;
import java.util.List;

import serialization.DeserializeUsing;

/**
 * Cookies are stored as a JSON array of objects with keys name, value, domain, path, secure,
 * version and an optional "long" holding max age.
 */
@JsonSerialize(using = Cookies.Serializer.class)
@DeserializeUsing(using = Cookies.Deserializer.class)
public final class Cookies {
    private final CookieManager cookieManager = new CookieManager();

    public Cookies() {
        // ACCEPT_ALL stores cookies from any domain, not only the server that sent them.
        this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    public final CookieManager getCookieManager() {
        return this.cookieManager;
    }

    public final List<HttpCookie> getCookies() {
        return this.cookieManager.getCookieStore().getCookies();
    }

    public static final class Deserializer extends JsonDeserializer {
        @Override
        public Cookies deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) {
            // With no target given, cookies go into a fresh Cookies.
            return deserialize(jsonParser, deserializationContext, new Cookies());
        }

        /**
         * Adds to the given Cookies, keeping any cookies it already holds.
         */
        public Cookies deserialize(JsonParser jsonParser, DeserializationContext deserializationContext, Cookies cookies) {
            JsonNode node = (JsonNode) jsonParser.q1();
            if (node != null) {
                Iterator<JsonNode> it = node.iterator();
                while (it.hasNext()) {
                    JsonNode json = it.next();
                    HttpCookie cookie = new HttpCookie(json.V("name").z(), json.V("value").z());
                    cookie.setDomain(json.V("domain").z());
                    cookie.setPath(json.V("path").z());
                    cookie.setSecure(json.V("secure").i());
                    cookie.setVersion(json.V("version").q());
                    long maxAge = json.V("long").w(0L);
                    // Only positive max ages are applied. Otherwise HttpCookie keeps its default
                    // of -1, which means a session cookie.
                    if (maxAge > 0) {
                        cookie.setMaxAge(maxAge);
                    }
                    cookies.getCookieManager().getCookieStore().add(null, cookie);
                }
            }
            return cookies;
        }

        @Override
        public Object deserialize(JsonParser jsonParser, DeserializationContext deserializationContext, Object cookies) {
            return deserialize(jsonParser, deserializationContext, (Cookies) cookies);
        }
    }

    public static final class Serializer extends JsonSerializer {
        public void serialize(Cookies cookies, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
            jsonGenerator.u1();
            Iterator<HttpCookie> it = cookies.getCookies().iterator();
            while (it.hasNext()) {
                HttpCookie next = it.next();
                jsonGenerator.y1();
                jsonGenerator.E1("name", next.getName());
                jsonGenerator.E1("value", next.getValue());
                jsonGenerator.E1("domain", next.getDomain());
                jsonGenerator.E1("path", next.getPath());
                // secure and version are written as strings.
                jsonGenerator.E1("secure", String.valueOf(next.getSecure()));
                jsonGenerator.E1("version", String.valueOf(next.getVersion()));
                // Zero is not written. A written negative value is ignored on reading, so it comes
                // back as -1.
                if (next.getMaxAge() != 0) {
                    jsonGenerator.E1("long", String.valueOf(next.getMaxAge()));
                }
                jsonGenerator.V0();
            }
            jsonGenerator.U0();
        }

        @Override
        public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
            serialize((Cookies) value, jsonGenerator, serializerProvider);
        }
    }
}
