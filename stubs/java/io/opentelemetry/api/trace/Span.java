// Stand-in for OpenTelemetry (io.opentelemetry.api.trace.Span): a traced operation with events and
// attributes, recording until it ends.
package io.opentelemetry.api.trace;

public interface Span {
    boolean isRecording();

    Span addEvent(String name);

    Span setAttribute(String key, String value);

    void end();
}
