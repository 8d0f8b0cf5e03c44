package rows

/** A grid preview whose asset has a trailer the grid plays while it is focused. */
interface TrailerPreview
