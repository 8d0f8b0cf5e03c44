/*
 * Holds a replaceable OwnedViewHolder callback, a no-op until set; ViewTags stores it on a view.
 */
package tv.oneplusone.core.ui.tv.utils

import ui.recycler.OwnedViewHolder

class CallbackHolder {
    var callback: (OwnedViewHolder) -> Unit = {}
}
