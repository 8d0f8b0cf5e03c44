/*
 * Static helpers that turn objects into strings and back, either through Java serialization
 * wrapped in Base64 or through JSON with one shared, lenient Jackson mapper. Each method catches
 * failures and returns a fallback instead of throwing. Packing falls back to an empty string,
 * unpacking to null or a caller-given default, and array unpacking to an empty list. In-place
 * updates return the target unchanged or partly updated. Callers can detect failure only through
 * these fallback values.
 */
package com.brimetec.util.serialization;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PackUtils {
    /**
     * Shared by every method here and public, so any change to its configuration affects all
     * callers.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.enable(MapperFeature.AUTO_DETECT_FIELDS);
        mapper.enable(MapperFeature.AUTO_DETECT_SETTERS);
        mapper.enable(MapperFeature.AUTO_DETECT_GETTERS);
        mapper.enable(MapperFeature.AUTO_DETECT_IS_GETTERS);
        // Unknown JSON properties are skipped instead of failing. A single value is accepted where
        // a list is expected, e.g. 5 read as List<Integer> gives [5].
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        // Allows field names without quotes, as in {id: 1}.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        // make private fields visible
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    }

    //*** Serializable based ***/
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> String packSerializable(T inst) {
        String result = ""; // default for errors
        ObjectOutputStream out = null;
        try {
            // Writes inst with Java serialization into memory, then Base64-encodes the bytes; any
            // failure, such as a non-serializable field, leaves the empty-string default.
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(inst);
            final byte[] result_arr = bos.toByteArray();
            // Base64.DEFAULT wraps long output with line breaks; unpackSerializable decodes with
            // the same flag.
            result = Base64.encodeToString(result_arr, Base64.DEFAULT);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Reverses packSerializable: decodes Base64, then reads one serialized object.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T unpackSerializable(final String inst) {
        T result = null; // default for null and errors
        // A null input skips decoding and returns null.
        if (inst != null) {
            ObjectInputStream in = null;
            try {
                // Invalid Base64 throws here and is caught below, leaving null.
                final byte[] data_arr = Base64.decode(inst, Base64.DEFAULT);

                final ByteArrayInputStream bis = new ByteArrayInputStream(data_arr);
                in = new ObjectInputStream(bis);
                // The cast is unchecked because of erasure, so a stream holding another type is
                // not caught here; the mismatch surfaces where the caller uses the result.
                result = (T) in.readObject();
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    //*** Json unpack ****/

    @SuppressWarnings("unchecked")
    public static <T> T unpackJson(Class<T> cls, String str, T default_) {

        // The default is returned when readValue throws on malformed or mismatched JSON; the text
        // null parses successfully and yields null, not the default.
        T result = default_;
        try {
            result = mapper.readValue(str, cls);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Builds the List-of-cls type at run time, since erasure leaves cls alone unable to describe
     * the elements. A lone object instead of an array gives a one-element list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> unpackJsonArray(Class<T> cls, String str) {
        List<T> result;
        try {
            result = mapper.readValue(str,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, cls));
        } catch (Exception e) {
            // The fallback is an immutable empty list, so callers must not add to it.
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * Same as the overload with a default, using null as the default.
     */
    public static <T> T unpackJson(Class<T> cls, String str) {
        return unpackJson(cls, str, null);
    }

    /**
     * The raw TypeReference carries no compile-time link to T, so the cast is unchecked and a type
     * mismatch appears only at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unpackJson(TypeReference typeRef, String str,
                                   T default_) {
        T result = default_;
        try {
            result = (T) mapper.readValue(str, typeRef);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same as the TypeReference overload, with null as the default.
     */
    public static <T> T unpackJson(TypeReference typeRef, String str) {
        return unpackJson(typeRef, str, null);
    }

    /**
     * Updates dest in place: properties in the tree overwrite matching fields and the rest keep
     * their values.
     */
    public static <T> T unpackJson(T dest, JsonNode tree) {
        try {
            // The same instance is returned even if reading fails part way, so it may be partly
            // updated.
            mapper.readerForUpdating(dest).readValue(tree);
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }

        return dest;
    }

    /**
     * Same in-place update as the tree version, but it parses a string and prints nothing on
     * failure.
     */
    public static <T> T unpackJson(T dest, String str) {
        try {
            mapper.readerForUpdating(dest).readValue(str);
        } catch (Exception e) {
            // ignore
        }

        return dest;
    }

    /**
     * Converts an already parsed tree without reparsing text, falling back to default_ on failure.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unpackJson(Class<T> cls, JsonNode tree,
                                   T default_) {
        T result = default_;
        try {
            result = mapper.treeToValue(tree, cls);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Same as the overload with a default, using null as the default.
     */
    public static <T> T unpackJson(Class<T> cls, JsonNode tree) {
        return unpackJson(cls, tree, null);
    }

    //*** Json pack ****/

    public static String packJson(final Object value) {
        // Returns an empty string on failure; a null value serializes to the text null.
        String result = "";
        try {
            result = mapper.writeValueAsString(value);
        } catch (Exception e) {
        }
        return result;
    }

}
