/*
 * Lazily applies a function to each item of an ItemSource, transforming only when next() is
 * called, with each iterator() starting a new pass.
 */
package flow

internal class TransformingSequence<T, R>(
    private val sequence: ItemSource<T>,
    private val transformer: (T) -> R
) : ItemSource<R> {
    override fun iterator(): Iterator<R> {
        return TransformingIterator()
    }

    private inner class TransformingIterator : Iterator<R> {
        private val iterator = sequence.iterator()

        override fun hasNext() = iterator.hasNext()

        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
