/*
 * Edits flat trie node buffers by copying: each internal helper delegates to a private function
 * that builds a new array of the adjusted size, so the input array is never changed. hashFragment
 * picks the 5-bit slice of a hash used at one trie level.
 */
package persistent.trie

internal fun insertPair(array: Array<Any?>, i: Int, key: Any?, value: Any?): Array<Any?> {
    return copyInsertPair(array, i, key, value)
}

internal fun removePair(array: Array<Any?>, i: Int): Array<Any?> {
    return copyRemovePair(array, i)
}

internal fun removeEntry(array: Array<Any?>, i: Int): Array<Any?> {
    return copyRemoveEntry(array, i)
}

/** Removes the pair at [i] and stores [newNode] at index [j] - 2. */
internal fun replacePairWithNode(
    array: Array<Any?>,
    i: Int,
    j: Int,
    newNode: TrieNode<*, *>
): Array<Any?> {
    return copyReplacePairWithNode(array, i, j, newNode)
}

/** Drops the element at [i] and inserts the key/value pair at [j]. */
internal fun insertPairAtOffset(
    array: Array<Any?>,
    i: Int,
    j: Int,
    key: Any?,
    value: Any?
): Array<Any?> {
    return copyInsertPairAt(array, i, j, key, value)
}

/**
 * Result is always 0..31; for example, hash 96 with shift 5 gives 96 shr 5 = 3, and 3 and 31 = 3.
 */
internal fun hashFragment(hash: Int, shift: Int): Int = (hash shr shift) and 31

private fun copyInsertPair(
    array: Array<Any?>, i: Int, key: Any?, value: Any?
): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(result, 0, 0, i)
    array.copyInto(result, i + 2, i, array.size)
    result[i] = key
    result[i + 1] = value
    return result
}

private fun copyRemovePair(array: Array<Any?>, i: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(result, 0, 0, i)
    array.copyInto(result, i, i + 2, array.size)
    return result
}

private fun copyRemoveEntry(array: Array<Any?>, i: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(result, 0, 0, i)
    array.copyInto(result, i, i + 1, array.size)
    return result
}

private fun copyReplacePairWithNode(
    array: Array<Any?>, i: Int, j: Int, newNode: TrieNode<*, *>
): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(result, 0, 0, i)
    // Requires i + 2 <= j. For size 6, i 0 and j 6: slots 2..5 move to 0..3 and the node goes to
    // 4, so the array shrinks by one.
    array.copyInto(result, i, i + 2, j)
    result[j - 2] = newNode
    array.copyInto(result, j - 1, j, array.size)
    return result
}

private fun copyInsertPairAt(
    array: Array<Any?>, i: Int, j: Int, key: Any?, value: Any?
): Array<Any?> {
    val result = array.copyOf(array.size + 1)
    // Requires j <= i, and the tail must be shifted before the middle, or the middle copy would
    // overwrite slot i + 1. For [a,b,c,d] with i 3 and j 0 the result is [key,value,a,b,c].
    result.copyInto(result, i + 2, i + 1, array.size)
    result.copyInto(result, j + 2, j, i)
    result[j] = key
    result[j + 1] = value
    return result
}
