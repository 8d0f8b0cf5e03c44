package widget.click

/**
 * How a grid item was acted on: a click, a long click, or an action the item's own view reported
 * (an [Action] is a [ClickHandler] source carrying that action).
 */
sealed class ClickSource {
    object CLICK : ClickSource()
    object LONG_CLICK : ClickSource()
    open class ClickHandler(val action: Any?) : ClickSource()
    class Action(action: Any?) : ClickHandler(action)
}
