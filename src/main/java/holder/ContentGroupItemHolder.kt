package holder

import android.view.View
import contentgroup.ContentGroupBinding
import ui.holder.content.ContentGroupHolder

/** Holder of a content group row's empty item (item_content_group); the binding comes after the holder. */
class ContentGroupItemHolder(binding: ContentGroupBinding?, rootView: View) : ContentGroupHolder(binding, rootView)
