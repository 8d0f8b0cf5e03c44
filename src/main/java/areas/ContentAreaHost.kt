package areas

/** A screen that hosts a content area's rows; its listener is the rows fragment showing them. */
interface ContentAreaHost {
    interface Listener
}
