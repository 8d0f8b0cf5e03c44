package annotation

/** Marks a class that maps backend responses to domain models. */
@Target(AnnotationTarget.CLASS)
annotation class Mapper
