package persistent.trie

import kotlinx.collections.immutable.internal.assert

/**
 * Abstract base iterator over [TrieNode] entries.
 *
 * The underlying node buffer is laid out as interleaved key/value pairs for all
 * leaf entries, followed by child [TrieNode] references at positions >= [end].
 * Subclasses use [currentKey] (entries) and [currentNode] (children) to traverse.
 */
internal abstract class TrieNodeBaseIterator : Iterator<Any?> {
    /**
     * Starts on the shared empty node's buffer so an iterator is usable before initialize or reset
     * is called.
     */
    protected var buffer: Array<Any?> = TrieNode.EMPTY.buffer
        private set
    protected var index: Int = 0
        set(value) {
            field = value
        }
    private var end: Int = 0

    /**
     * end marks where key/value pairs stop and child nodes start; index is a raw buffer position.
     */
    fun initialize(buffer: Array<Any?>, end: Int, index: Int) {
        this.buffer = buffer
        this.end = end
        this.index = index
    }

    override fun hasNext(): Boolean = hasNextInBounds()

    /** Returns the key at the current position. */
    fun currentKey(): Any? {
        assert(hasNextInBounds())
        return buffer[index]
    }

    /** Returns the current position as a [TrieNode]. Only valid when [hasNextSlot] is true. */
    @Suppress("UNCHECKED_CAST")
    fun currentNode(): TrieNode<*, *> {
        assert(hasNextSlot())
        return buffer[index] as TrieNode<*, *>
    }

    /**
     * Resets the iterator to iterate the given buffer.
     *
     * @param buffer the node buffer to iterate.
     * @param size the end of the key/value region in the buffer.
     */
    fun reset(buffer: Array<Any?>, size: Int) {
        // Always starts at the first key; size is the end of the pair region, not the buffer
        // length.
        initialize(buffer, size, 0)
    }

    /** Returns true if the current position is within the entry (key/value) region. */
    fun hasNextInBounds(): Boolean = index < end

    /** Returns true if the current position is within the child-node region. */
    fun hasNextSlot(): Boolean {
        // Only called once the pair region is used up, so index already points into the child
        // region.
        assert(index >= end)
        return index < buffer.size
    }

    fun advanceByPair() {
        assert(hasNextInBounds())
        // Skips the key and its value together, so index stays on an even key slot.
        index += 2
    }

    fun advanceByOne() {
        assert(hasNextSlot())
        index += 1
    }
}
