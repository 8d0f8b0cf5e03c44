// Stand-in for the persistent-collections library's internal assert helper
// (kotlinx.collections.immutable.internal.assert), which its callers (persistent/trie) use:
// assertions are off, as in a release build.
package kotlinx.collections.immutable.internal

internal fun assert(@Suppress("UNUSED_PARAMETER") condition: Boolean) {
}
