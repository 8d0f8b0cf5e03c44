// Stand-in for Hilt (dagger.hilt.internal.Preconditions): the state checks the Hilt base classes make.
package dagger.hilt.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression, String message, Object... args) {
        if (!expression) throw new IllegalStateException(String.format(message, args));
    }
}
