package app.tasks

import java.util.concurrent.Executor

/** Runs a task's completion listener on the thread that completes the task; the awaiting continuation does its own dispatch. */
internal object ListenerExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
