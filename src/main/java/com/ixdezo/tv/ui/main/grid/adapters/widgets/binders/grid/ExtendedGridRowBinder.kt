/*
 * Grid row binder base that also implements the Widget interface.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import widget.ViewHolderFactory
import widget.Widget

abstract class ExtendedGridRowBinder(factory: ViewHolderFactory) : GridRowBinder(factory), Widget
