package sd

/** An item shown in a list or widget (channels, programs, grid cards). */
interface Item
