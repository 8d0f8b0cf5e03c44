/*
 * Converts LatencyProbe to and from a JSON object with three long millisecond properties, using
 * one Moshi long adapter for all three. Writing always emits the three names in a fixed order.
 * Reading records which properties appeared in a bit mask. When all three appear, it calls the
 * three-argument constructor directly. Otherwise it calls, through reflection, a constructor that
 * also takes the mask and a marker, and caches that constructor.
 */
package com.npaw.balancer.models.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;

public final class LatencyProbeJsonAdapter extends JsonAdapter<LatencyProbe> {
    /**
     * Filled the first time a read lacks a property. It is volatile, so a reference stored by one
     * thread is visible to others. If two threads race, each simply looks the constructor up.
     */
    private volatile Constructor<LatencyProbe> constructorRef;
    private final JsonAdapter<Long> longAdapter;
    /**
     * The index of a name in this list is what selectName returns, so "callTimeoutMilliseconds" is
     * case 0, "timeBetweenCallsMilliseconds" is case 1 and "timeBetweenBurstsMilliseconds" is case
     * 2.
     */
    private final JsonReader.Options options = JsonReader.Options.of("callTimeoutMilliseconds", "timeBetweenCallsMilliseconds", "timeBetweenBurstsMilliseconds");

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(34);
        sb.append("GeneratedJsonAdapter(");
        sb.append("LatencyProbe");
        sb.append(')');
        return sb.toString();
    }

    public LatencyProbeJsonAdapter(Moshi moshi) {
        // A single adapter for primitive long, shared by all three properties.
        this.longAdapter = moshi.adapter(Long.TYPE, Collections.emptySet(), "callTimeoutMilliseconds");
    }

    @Override
    public void toJson(JsonWriter writer, LatencyProbe value_) throws IOException {
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("callTimeoutMilliseconds");
        this.longAdapter.toJson(writer, Long.valueOf(value_.getCallTimeoutMilliseconds()));
        writer.name("timeBetweenCallsMilliseconds");
        this.longAdapter.toJson(writer, Long.valueOf(value_.getTimeBetweenCallsMilliseconds()));
        writer.name("timeBetweenBurstsMilliseconds");
        this.longAdapter.toJson(writer, Long.valueOf(value_.getTimeBetweenBurstsMilliseconds()));
        writer.endObject();
    }

    @Override
    public LatencyProbe fromJson(JsonReader reader) throws IOException {
        // An absent property keeps 0L, and that is the value passed for it in the reflective
        // constructor call.
        Long callTimeoutMilliseconds = 0L;
        reader.beginObject();
        Long timeBetweenCallsMilliseconds = callTimeoutMilliseconds;
        Long timeBetweenBurstsMilliseconds = timeBetweenCallsMilliseconds;
        // Each cleared bit marks a property that was present in the JSON
        int mask = -1;
        while (reader.hasNext()) {
            // A name not in options yields -1, and both the name and its value are skipped, so
            // extra keys are ignored.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    callTimeoutMilliseconds = this.longAdapter.fromJson(reader);
                    // An explicit JSON null for a present property throws instead of falling back
                    // to the 0L placeholder.
                    if (callTimeoutMilliseconds == null) {
                        throw Util.unexpectedNull("callTimeoutMilliseconds", "callTimeoutMilliseconds", reader);
                    }
                    mask &= ~1;
                    break;
                case 1:
                    timeBetweenCallsMilliseconds = this.longAdapter.fromJson(reader);
                    if (timeBetweenCallsMilliseconds == null) {
                        throw Util.unexpectedNull("timeBetweenCallsMilliseconds", "timeBetweenCallsMilliseconds", reader);
                    }
                    mask &= ~2;
                    break;
                case 2:
                    timeBetweenBurstsMilliseconds = this.longAdapter.fromJson(reader);
                    if (timeBetweenBurstsMilliseconds == null) {
                        throw Util.unexpectedNull("timeBetweenBurstsMilliseconds", "timeBetweenBurstsMilliseconds", reader);
                    }
                    mask &= ~4;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // -8 is -1 with its low three bits cleared, which means all three properties were seen.
        // For example, if only the first two are present, mask = -1 & ~1 & ~2 = -4, and reading
        // takes the reflective path.
        if (mask == -8) {
            return new LatencyProbe(callTimeoutMilliseconds.longValue(), timeBetweenCallsMilliseconds.longValue(), timeBetweenBurstsMilliseconds.longValue());
        }
        Constructor<LatencyProbe> constructor = this.constructorRef;
        try {
            if (constructor == null) {
                // Looks up the constructor taking three longs, an int mask and Moshi's marker
                // type.
                constructor = LatencyProbe.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // Passes the mask, which records the absent properties, and null for the marker
            // parameter.
            return constructor.newInstance(callTimeoutMilliseconds, timeBetweenCallsMilliseconds, timeBetweenBurstsMilliseconds, Integer.valueOf(mask), null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure escapes as the original checked exception, without being
            // wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
