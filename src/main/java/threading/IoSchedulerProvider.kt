package threading

import io.reactivex.Scheduler

/** Gives the scheduler that blocking input and output work runs on. */
interface IoSchedulerProvider {
    fun getIoDispatcher(): Scheduler
}
