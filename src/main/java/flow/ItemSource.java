package flow;

import java.util.Iterator;

/**
 * Minimal item source of elements of type T.
 */
public interface ItemSource<T> {
    Iterator<T> iterator();
}
