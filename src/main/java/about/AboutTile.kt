package about

/** The "about" tile a card row may show: drawn with the about icon and its label instead of a poster. */
object AboutTile
