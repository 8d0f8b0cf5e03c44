/*
 * Keeps a cookie store behind a CookieManager that accepts every cookie, and lets Jackson save it
 * as a JSON array and load it back. OkHttpWfFactory wraps this same CookieManager in its cookie
 * jar, so cookies set by responses end up in this store and are what the Serializer writes. The
 * Deserializer rebuilds HttpCookie objects from the array and adds them to a new Cookies or to a
 * given one.
 */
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

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonSerialize(using = Cookies.Serializer.class)
@JsonDeserialize(using = Cookies.Deserializer.class)
public final class Cookies {
    private final CookieManager cookieManager = new CookieManager();

    public Cookies() {
        // ACCEPT_ALL replaces the default policy, which only accepts cookies from the original
        // server, so cookies are kept whatever their domain.
        this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    public final CookieManager getCookieManager() {
        return this.cookieManager;
    }

    public final List<HttpCookie> getCookies() {
        // The store returns only cookies that have not expired, so expired ones never reach the
        // serializer.
        return this.cookieManager.getCookieStore().getCookies();
    }

    public static final class Deserializer extends JsonDeserializer {
        @Override
        public Cookies deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // A plain Jackson call starts from an empty Cookies each time.
            return deserialize(jsonParser, deserializationContext, new Cookies());
        }

        /**
         * Cookies are added to the given instance, so loading into one that already holds cookies
         * merges the two. A loaded cookie equal to a stored one by name, domain and path replaces
         * it.
         */
        public Cookies deserialize(JsonParser jsonParser, DeserializationContext deserializationContext, Cookies cookies) throws IOException {
            // readValueAsTree returns null at the end of the input, and the instance is then
            // returned unchanged.
            JsonNode node = (JsonNode) jsonParser.readValueAsTree();
            if (node != null) {
                // Iterating the node walks the array's elements. Through path(), a missing field
                // reads as "", false or 0.
                Iterator<JsonNode> it = node.iterator();
                while (it.hasNext()) {
                    JsonNode json = it.next();
                    // An empty or reserved name makes the HttpCookie constructor throw
                    // IllegalArgumentException, which aborts the rest of the load.
                    HttpCookie cookie = new HttpCookie(json.path("name").asText(), json.path("value").asText());
                    cookie.setDomain(json.path("domain").asText());
                    cookie.setPath(json.path("path").asText());
                    // The serializer writes secure and version as strings, and asBoolean and asInt
                    // parse that text back, so "true" becomes true.
                    cookie.setSecure(json.path("secure").asBoolean());
                    cookie.setVersion(json.path("version").asInt());
                    // "long" holds the max age in seconds. Only positive values are applied, so an
                    // absent field or a written -1, the HttpCookie default for a session cookie,
                    // keeps the default. HttpCookie counts max age from its own creation, so a
                    // cookie restored with 3600 gets a fresh hour from load time.
                    long maxAge = json.path("long").asLong(0L);
                    if (maxAge > 0) {
                        cookie.setMaxAge(maxAge);
                    }
                    // A null URI stores the cookie without an owning URI, and the manager matches
                    // it to requests by its domain and path.
                    cookies.getCookieManager().getCookieStore().add(null, cookie);
                }
            }
            return cookies;
        }

        @Override
        public Object deserialize(JsonParser jsonParser, DeserializationContext deserializationContext, Object cookies) throws IOException {
            // Jackson calls this raw-typed entry point; the cast throws ClassCastException if the
            // target is not a Cookies.
            return deserialize(jsonParser, deserializationContext, (Cookies) cookies);
        }
    }

    public static final class Serializer extends JsonSerializer {
        /**
         * Writes one object per cookie with every field as a string, including secure and version,
         * which the Deserializer parses back.
         */
        public void serialize(Cookies cookies, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            jsonGenerator.writeStartArray();
            Iterator<HttpCookie> it = cookies.getCookies().iterator();
            while (it.hasNext()) {
                HttpCookie next = it.next();
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("name", next.getName());
                jsonGenerator.writeStringField("value", next.getValue());
                jsonGenerator.writeStringField("domain", next.getDomain());
                jsonGenerator.writeStringField("path", next.getPath());
                jsonGenerator.writeStringField("secure", String.valueOf(next.getSecure()));
                jsonGenerator.writeStringField("version", String.valueOf(next.getVersion()));
                // A max age of 0 is left out. Any other value is written: 3600 becomes
                // "long":"3600", and -1 is also written but is ignored on read.
                if (next.getMaxAge() != 0) {
                    jsonGenerator.writeStringField("long", String.valueOf(next.getMaxAge()));
                }
                jsonGenerator.writeEndObject();
            }
            jsonGenerator.writeEndArray();
        }

        @Override
        public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            // Raw-typed entry point that Jackson calls; it casts and hands off to the typed
            // method.
            serialize((Cookies) value, jsonGenerator, serializerProvider);
        }
    }
}
