/*
 * Row holder for a plain menu item, rooted at its binding's root.
 */
package app.tv.holder2

import app.ui.binding.MenuItemBinding

class SecondaryRowHolder(binding: MenuItemBinding) : BaseRowHolder(binding, binding.root)
