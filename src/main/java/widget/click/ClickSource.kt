package widget.click

/**
 * How a grid item was acted on: the item itself clicked ([ItemClick], also [CLICK]), its button
 * clicked, a long click, or an action the item's own view reported (an [Action] is a
 * [ClickHandler] source carrying that action).
 */
sealed class ClickSource {
    object ItemClick : ClickSource()
    object ButtonClick : ClickSource()
    object LONG_CLICK : ClickSource()
    open class ClickHandler(val action: Any?) : ClickSource()
    class Action(action: Any?) : ClickHandler(action)

    companion object {
        val CLICK: ClickSource get() = ItemClick
    }
}
