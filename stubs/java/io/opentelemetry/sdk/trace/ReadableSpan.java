// Stand-in for OpenTelemetry SDK (io.opentelemetry.sdk.trace.ReadableSpan): a span a processor reads.
package io.opentelemetry.sdk.trace;

import io.opentelemetry.sdk.trace.data.SpanData;

public interface ReadableSpan {
    String getName();

    SpanData toSpanData();
}
