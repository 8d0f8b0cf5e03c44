package fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** The tag a fragment class is shown and put on the back stack under: its class name. */
fun KClass<out Fragment>.fragmentTag(): String = java.name
