// Stand-in for AndroidX Collection (androidx.collection.LruCache): a size-bounded cache dropping the
// least recently used entries (the platform's LruCache under the library's name).
package androidx.collection;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
