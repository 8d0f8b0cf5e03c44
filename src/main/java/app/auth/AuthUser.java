/*
 * Immutable user identity compared by uid. A null uid means anonymous, so isSignedIn returns
 * false.
 */
package app.auth;

public final class AuthUser {
    public static final AuthUser ANONYMOUS = new AuthUser(null);

    private final String uid;

    public AuthUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSignedIn() {
        return uid != null;
    }

    @Override
    public boolean equals(final Object o) {
        boolean isEqual = false;
        if (this == o) return true;
        if (o != null && getClass() == o.getClass()) {
            AuthUser otherProfile = (AuthUser) o;
            // Two null uids count as equal, so any null-uid user equals ANONYMOUS, and hashCode
            // returns 0 for that case to match. For example, uid "42" prints as User(uid:42).
            isEqual = uid != null ? uid.equals(otherProfile.uid) : (otherProfile.uid == null);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "User(uid:" + uid + ")";
    }
}
