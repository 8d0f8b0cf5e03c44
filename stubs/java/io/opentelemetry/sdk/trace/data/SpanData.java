// Stand-in for OpenTelemetry SDK (io.opentelemetry.sdk.trace.data.SpanData): an ended or running
// span's data.
package io.opentelemetry.sdk.trace.data;

import io.opentelemetry.api.common.Attributes;

public interface SpanData {
    Attributes getAttributes();
}
