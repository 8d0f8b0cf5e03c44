/*
 * An item source that also returns a nested item source for an index.
 */
package flow;

public interface IndexedIterable extends ItemSource {
    ItemSource at(int index);
}
