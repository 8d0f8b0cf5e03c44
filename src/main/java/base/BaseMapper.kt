package base

/** The base of the app's hand-written mappers; mapping itself comes from the mapper interfaces. */
abstract class BaseMapper
