// Stand-in for OpenTelemetry (io.opentelemetry.api.common.AttributeKey): the key of a span attribute.
package io.opentelemetry.api.common;

public interface AttributeKey<T> {
    String getKey();
}
