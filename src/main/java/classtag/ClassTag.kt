package classtag

import kotlin.reflect.KClass

/** The fragment tag a screen class is shown under: its simple name. */
fun KClass<*>.toTag(): String = java.simpleName
