// Stand-in for Hilt (dagger.hilt.internal.UnsafeCasts): an unchecked cast the Hilt base classes use
// to hand themselves to their injectors.
package dagger.hilt.internal;

public final class UnsafeCasts {
    private UnsafeCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object obj) {
        return (T) obj;
    }
}
