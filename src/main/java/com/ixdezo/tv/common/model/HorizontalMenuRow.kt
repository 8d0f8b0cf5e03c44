package com.ixdezo.tv.common.model

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

/** the gallery's horizontal menu row (areas, search and filters). */
class HorizontalMenuRow(adapter: ObjectAdapter) : ListRow(adapter) {
    /** What a menu entry opens under the row: a group and the presenter that draws it. */
    class Content(val group: Any, val groupPresenter: Presenter)
    class Item(val content: Content)
    /** A row object carrying the selected menu entry (Menu) or filter (Filters). */
    class Menu(val item: Item)
    class Filters(val item: Item)
}
