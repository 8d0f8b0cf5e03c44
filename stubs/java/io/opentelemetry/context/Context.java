// Stand-in for OpenTelemetry (io.opentelemetry.context.Context): the context a span starts in.
package io.opentelemetry.context;

public interface Context {
}
