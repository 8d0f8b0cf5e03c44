/*
 * Lazily maps each item of an ItemSource through a function that also gets the item's zero-based
 * position, with a fresh counter for each iterator.
 */
package flow

internal class IndexedTransformingSequence<T, R>(
    private val sequence: ItemSource<T>,
    private val transformer: (Int, T) -> R
) : ItemSource<R> {
    override fun iterator(): Iterator<R> {
        return IndexedTransformingIterator()
    }

    private inner class IndexedTransformingIterator : Iterator<R> {
        private val iterator = sequence.iterator()
        private var index = 0

        override fun hasNext() = iterator.hasNext()

        override fun next(): R {
            // Post-increment hands out 0, 1, 2 and so on; after Int.MAX_VALUE the next value read
            // is negative, which triggers the throw.
            val current = index++
            if (current < 0) {
                // The index counter wrapped around past Int.MAX_VALUE
                throw ArithmeticException("Index overflow has happened.")
            }
            return transformer(current, iterator.next())
        }
    }
}
