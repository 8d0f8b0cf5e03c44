/*
 * Presents a list of LocaleWrapper as a read-only Collection with index access. Every operation is
 * delegated to the wrapped list, and equality compares list contents.
 */
package app.locale3

class ImmutableLocaleList(val list: List<LocaleWrapper>) : Collection<LocaleWrapper> {

    operator fun get(index: Int): LocaleWrapper = list[index]

    override fun contains(element: LocaleWrapper): Boolean = list.contains(element)
    /**
     * Size is captured once at construction, so it stays correct only while the wrapped list is
     * not changed elsewhere.
     */
    override val size: Int = list.size

    override fun containsAll(elements: Collection<LocaleWrapper>): Boolean = list.containsAll(elements)

    override fun isEmpty(): Boolean = list.isEmpty()

    override fun iterator(): Iterator<LocaleWrapper> = list.iterator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires another ImmutableLocaleList, so a plain List holding the same elements
        // is not equal.
        if (other !is ImmutableLocaleList) return false

        return this.list == other.list
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String = "LocaleList(localeList=$list)"

    companion object {
        private val EMPTY = ImmutableLocaleList(emptyList())

        /**
         * The list is fetched through the resolver on each access, so it can follow the system
         * setting instead of staying fixed at first use.
         */
        val current: ImmutableLocaleList get() = ApiService.getLocaleResolver().getLocaleList()

        val empty: ImmutableLocaleList get() = EMPTY
    }
}
