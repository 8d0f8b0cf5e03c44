package events

import kotlin.reflect.KClass

/** Hands each player event to the handlers subscribed to its type, in subscription order. */
class PlayerEventDispatcher {
    private val handlers = mutableListOf<Pair<KClass<out PlayerEvent>, (PlayerEvent) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : PlayerEvent> subscribe(type: KClass<T>, handler: (T) -> Unit) {
        handlers += type to { event: PlayerEvent -> handler(event as T) }
    }

    fun dispatch(event: PlayerEvent) {
        handlers.toList().forEach { (type, handler) -> if (type.isInstance(event)) handler(event) }
    }

    fun clear() = handlers.clear()
}
