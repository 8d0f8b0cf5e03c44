package navigation

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** The back stack entry name of a screen: its class's name, so each screen is found by its class. */
fun backStackTag(screen: KClass<out Fragment>): String = screen.java.name
