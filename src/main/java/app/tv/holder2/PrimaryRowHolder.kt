/*
 * Row holder for a content-area menu item, rooted at its binding's root.
 */
package app.tv.holder2

import app.ui.binding.ContentAreaMenuItemBinding

class PrimaryRowHolder(binding: ContentAreaMenuItemBinding) : BaseRowHolder(binding, binding.root)
