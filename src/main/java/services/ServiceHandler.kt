package services

/** The platform's background services the app starts; the module provides one, nothing calls into it yet. */
interface ServiceHandler

/** A platform with no background services of its own. */
class DefaultServiceHandler : ServiceHandler
