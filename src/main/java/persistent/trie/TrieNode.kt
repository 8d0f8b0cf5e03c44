package persistent.trie

/**
 * A node of the persistent hash trie: its [buffer] holds the key/value pairs first, then the
 * child nodes.
 */
internal class TrieNode<K, V>(val buffer: Array<Any?>) {
    companion object {
        /** The node with no entries and no children, shared by every empty trie. */
        val EMPTY = TrieNode<Nothing, Nothing>(emptyArray())
    }
}
