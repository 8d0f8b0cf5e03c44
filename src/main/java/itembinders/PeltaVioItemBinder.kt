package itembinders

import widget.BaseItemDelegate

/**
 * A kind of row of the match centre's lists: binds previews of type [T] into holders of type [VH]
 * built over bindings of type [B] (types the lists' casts name; they are not checked at runtime).
 */
abstract class PeltaVioItemBinder<T, VH, B> : BaseItemDelegate()

