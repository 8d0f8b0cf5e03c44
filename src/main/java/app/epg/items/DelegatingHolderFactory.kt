/*
 * Base for item delegates that forward holder creation to a supplied factory.
 */
package app.epg.items

import widget.BaseItemDelegate
import widget.ViewHolderFactory

abstract class DelegatingHolderFactory(
    factory: ViewHolderFactory
) : BaseItemDelegate(), ViewHolderFactory by factory
