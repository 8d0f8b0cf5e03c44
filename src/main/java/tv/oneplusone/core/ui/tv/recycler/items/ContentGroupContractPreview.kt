package tv.oneplusone.core.ui.tv.recycler.items

interface ContentGroupContractPreview : WidgetPreview {

    val contentGroupId: String

    val title: String

    /**
     * The element type is not fixed here, so callers cast items themselves.
     */
    val items: List<*>

}
