/*
 * Keeps distinct Long values in insertion order inside a growable LongArray, where count marks how
 * many leading slots are in use. Lookups and removals scan linearly, and removing an entry shifts
 * the later ones left so order is kept. clear only resets count and keeps the array for reuse.
 */
package app.util.longs

import androidx.compose.ui.input.pointer.PointerId

class LongSet {
    private var values = LongArray(2)
    var count = 0
        private set

    fun add(value: Long): Boolean {
        // Appends at count; a duplicate returns false and leaves the set unchanged.
        if (contains(value).not()) {
            set(count, value)
            return true
        }
        return false
    }

    fun clear() {
        count = 0
    }

    fun contains(value: Long): Boolean {
        for (i in 0..<count) {
            if (values[i] == value) return true
        }
        return false
    }

    fun get(index: Int): PointerId {
        return PointerId(values[index])
    }

    fun isEmpty(): Boolean = count == 0

    fun remove(value: Long): Boolean {
        for (i in 0..<count) {
            if (value == values[i]) {
                for (j in i..<count - 1) {
                    values[j] = values[j + 1]
                }
                count--
                return true
            }
        }
        return false
    }

    fun removeAt(index: Int): Boolean {
        if (index < count) {
            for (j in index..<count - 1) {
                values[j] = values[j + 1]
            }
            count--
            return true

        }
        return false
    }

    fun set(index: Int, value: Long) {
        val target = if (values.size <= index) {
            grow(index + 1)
        } else {
            values
        }
        target[index] = value
        // Writing past count raises count to index + 1, so any slots skipped in between become
        // members holding whatever the array already had.
        if (index >= count) {
            count = index + 1
        }
    }

    private fun grow(minSize: Int): LongArray {
        // Growth at least doubles: with 2 slots, set(2, v) calls grow(3), which gives max(3, 4) =
        // 4 slots.
        val newSize = maxOf(minSize, values.size * 2)
        values = values.copyOf(newSize)
        return values
    }
}
