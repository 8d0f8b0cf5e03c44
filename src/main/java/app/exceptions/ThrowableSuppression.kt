/*
 * Reaches Throwable.addSuppressed and Throwable.getSuppressed through reflection, looking both up
 * once when the nested object is first used. When a method is not found, adding does nothing and
 * the suppressed list comes back empty. Every member is open so a subclass can replace it.
 */
package app.exceptions

import app.random.ThreadLocalRandomProvider
import java.lang.reflect.Method
import kotlin.random.Random

abstract class ThrowableSuppression {

	open fun addSuppressed(cause: Throwable, exception: Throwable) {
		SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
	}

	open fun getSuppressedList(exception: Throwable): List<Throwable> =
		SuppressionMethods.getSuppressedMethod?.invoke(exception)?.let { result ->
			@Suppress("UNCHECKED_CAST")
			(result as Array<Throwable>).asList()
		} ?: emptyList()

	open fun createRandom(): Random = ThreadLocalRandomProvider()

	private object SuppressionMethods {
		val addSuppressedMethod: Method?
		val getSuppressedMethod: Method?

		init {
			val methods = Throwable::class.java.methods

			// Matches on the name and a single Throwable parameter, while the getter below matches
			// on its name alone.
			addSuppressedMethod = methods
				.firstOrNull { m ->
					m.name == "addSuppressed" && m.parameterTypes.singleOrNull() == Throwable::class.java
				}

			getSuppressedMethod = methods
				.firstOrNull { m ->
					m.name == "getSuppressed"
				}
		}
	}
}
