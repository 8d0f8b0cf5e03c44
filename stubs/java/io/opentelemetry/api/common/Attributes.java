// Stand-in for OpenTelemetry (io.opentelemetry.api.common.Attributes): a span's attributes.
package io.opentelemetry.api.common;

import java.util.function.BiConsumer;

public interface Attributes {
    void forEach(BiConsumer<? super AttributeKey<?>, ? super Object> consumer);
}
