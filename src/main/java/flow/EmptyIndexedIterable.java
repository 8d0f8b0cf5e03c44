/*
 * A single shared empty source: its iterator yields nothing, and at() returns the same instance
 * for any index, negative ones included, instead of failing.
 */
package flow;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class EmptyIndexedIterable implements ItemSource, IndexedIterable {
    public static final EmptyIndexedIterable EMPTY = new EmptyIndexedIterable();

    private EmptyIndexedIterable() {
    }

    @Override
    public EmptyIndexedIterable at(int index) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
