package states

/** Which way the promo zone was scrolled. */
enum class PromozoneScrollDirection { LEFT, RIGHT }
