package app.logging2

import logging.Logger

class LogTree: ConsoleLogger {

    override fun log(priority: Int, tag: String, message: String) {
        // An empty tag goes through the untagged logger, not tag("").
        if (tag.isNotEmpty()) {
            Logger.tag(tag).log(priority, message)
        } else {
            Logger.log(priority, message)
        }
    }
}
