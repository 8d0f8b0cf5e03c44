// Stand-in for OpenTelemetry SDK (io.opentelemetry.sdk.trace.SpanProcessor): told when spans start and end.
package io.opentelemetry.sdk.trace;

import io.opentelemetry.context.Context;

public interface SpanProcessor {
    void onStart(Context parentContext, ReadWriteSpan span);

    boolean isStartRequired();

    void onEnd(ReadableSpan span);

    boolean isEndRequired();
}
