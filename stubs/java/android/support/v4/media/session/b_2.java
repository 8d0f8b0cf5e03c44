// Stand-in for a shrinker-made helper that the decompiled callers reach under the support-media
// package name: it takes a value whose result the callers drop, and does nothing with it.
package android.support.v4.media.session;

public final class b_2 {
    private b_2() {
    }

    public static void a(Object value) {
    }
}
