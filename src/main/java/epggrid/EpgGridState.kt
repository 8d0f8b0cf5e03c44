package epggrid

/** Where a column of the EPG grid stands: holding focus, left, or without rows. */
enum class EpgGridState { Active, Inactive, Empty }
