package environment

/** A backend environment; each one carries its clients base address. */
sealed interface Environment
