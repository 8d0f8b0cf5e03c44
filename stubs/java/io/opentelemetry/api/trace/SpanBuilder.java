// Stand-in for OpenTelemetry (io.opentelemetry.api.trace.SpanBuilder): starts the span it describes.
package io.opentelemetry.api.trace;

public interface SpanBuilder {
    Span startSpan();
}
