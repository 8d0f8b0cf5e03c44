// Stand-in for OpenTelemetry (io.opentelemetry.api.trace.Tracer): starts named spans.
package io.opentelemetry.api.trace;

public interface Tracer {
    SpanBuilder spanBuilder(String spanName);
}
