/*
 * Declares one callback that takes a Throwable and reports a boolean result.
 */
package app.error2;

public interface ErrorHandler
{
    boolean handleError(final Throwable throwable);
}
