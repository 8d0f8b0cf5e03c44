/*
 * Models a deep-link parameter as either a named source or an unrecognized key-value pair.
 */
package deeplink

sealed class DeepLinkSource {
    data class Source(val sourceName: String) : DeepLinkSource() {
        companion object
    }
    data class Unknown(val paramKey: String, val paramValue: String) : DeepLinkSource()
}
