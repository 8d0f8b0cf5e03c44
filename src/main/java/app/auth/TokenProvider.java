/*
 * Abstract contract for a token source: fetch a token task, invalidate, and register a listener.
 */
package app.auth;

import taskapi.Task;

import listeners.TokenListener;

public abstract class TokenProvider {

    public abstract Task getToken();

    public abstract void invalidate();

    public abstract void setListener(TokenListener listener);
}
