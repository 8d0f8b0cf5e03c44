package program

/** A preview whose asset comes from a content provider, named in the analytics of its clicks and views. */
interface ProviderNamedPreview {
    val providerName: String
}
