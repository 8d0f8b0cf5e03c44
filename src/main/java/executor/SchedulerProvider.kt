package executor

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler the player's background requests run and report on. */
object SchedulerProvider {
    fun scheduler(): Scheduler = Schedulers.io()
}
