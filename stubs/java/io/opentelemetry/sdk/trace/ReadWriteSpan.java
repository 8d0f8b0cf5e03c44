// Stand-in for OpenTelemetry SDK (io.opentelemetry.sdk.trace.ReadWriteSpan): a starting span a
// processor may read.
package io.opentelemetry.sdk.trace;

public interface ReadWriteSpan extends ReadableSpan {
}
