// Stand-in for the persistent-collections library's internal assert helper, under the name its
// callers (persistent/trie) use: assertions are off, as in a release build.
package K;

public final class a_2 {
    private a_2() {
    }

    public static void a(boolean condition) {
    }
}
