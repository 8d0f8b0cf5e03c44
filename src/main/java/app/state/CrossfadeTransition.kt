/*
 * Delivers a finished result to a DrawableHost through a drawable that c3.a_2 builds from the
 * host's current drawable and the result. CrossfadeFactory chooses the handler for each result.
 * render then passes the drawable to onSuccess or onError depending on the result type.
 */
package app.state

import coil.decode.DataSource
import g3.d_2
import g3.g_2
import g3.n_2

class CrossfadeTransition(
    private val target: DrawableHost,
    private val result: g_2,
    val durationMillis: Int,
    val isFadeEnabled: Boolean,
) : StateHandler {
    init {
        // The duration is checked here as well, so a transition built directly, without the
        // factory, still rejects zero or negative durations.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }
    override fun render() {
        val drawable = c3.a_2(
            target.getDrawable(),
            result.a(),
            result.b().J(),
            durationMillis,
            result !is n_2 || !result.d(),
            isFadeEnabled
        )
        // A result that is neither an n_2 nor a d_2 still builds the drawable, but delivers it to
        // neither callback.
        when (result) {
            is n_2 -> target.onSuccess(drawable)
            is d_2 -> target.onError(drawable)
        }
    }

    class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val fadeEnabled: Boolean = false
    ): StateHandler.Factory {

        init {
            require(durationMillis > 0) {"durationMillis must be > 0."}
        }
        override fun create(target: DrawableHost, result: g_2): StateHandler {
            // Every result that is not an n_2 goes to the default factory, so only n_2 results can
            // reach CrossfadeTransition.
            if (result !is n_2) return StateHandler.Factory.DEFAULT_FACTORY.create(target, result)
            // Results served from the memory cache are shown without a crossfade
            return if (result.c() == DataSource.MEMORY_CACHE) {
                StateHandler.Factory.DEFAULT_FACTORY.create(target, result)
            } else CrossfadeTransition(target, result, durationMillis, fadeEnabled)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Factories with the same duration and fade flag compare equal, and hashCode combines
            // the same two fields, so equal factories also hash alike.
            return other is CrossfadeFactory && durationMillis == other.durationMillis && fadeEnabled == other.fadeEnabled
        }

        override fun hashCode(): Int {
            return 31 * durationMillis + fadeEnabled.hashCode()
        }
    }
}
