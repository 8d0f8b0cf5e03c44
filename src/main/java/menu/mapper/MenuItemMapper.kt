package menu.mapper

/** The side menu's item mapper the UI module provides (the horizontal menu use case, out of the build, maps areas with it). */
class MenuItemMapper
