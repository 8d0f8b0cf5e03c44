package deps

import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one-time initialization of the dependencies the app's screens share. Steps registered
 * before the first subscription run once, together; initialization() completes when all have
 * (at once when none were registered), and later subscribers get the same outcome.
 */
class CommonDepsProvider private constructor() {

    private val steps = CopyOnWriteArrayList<Completable>()

    private val initialization: Completable by lazy { Completable.defer { Completable.merge(steps) }.cache() }

    fun register(step: Completable) {
        steps += step
    }

    fun initialization(): Completable = initialization

    companion object {
        private val instance = CommonDepsProvider()

        @JvmStatic
        fun getInstance(): CommonDepsProvider = instance
    }
}
