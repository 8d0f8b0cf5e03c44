/*
 * Reports through isAuth() a single yes-or-no authentication state.
 */
package auth;

public abstract interface AuthStatus {
    abstract boolean isAuth();
}
