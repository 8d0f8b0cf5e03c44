// Stand-in for Jetpack Compose UI (androidx.compose.ui): Modifier, Alignment, composed. A modifier
// chain is kept as a value: a list of named elements with their arguments, nothing is laid out.
package androidx.compose.ui

import androidx.compose.runtime.Composable

interface Modifier {
    val elements: List<Element> get() = emptyList()

    infix fun then(other: Modifier): Modifier =
        if (other === Modifier) this else CombinedModifier(elements + other.elements)

    /** One link of a chain: the modifier's name and what it was given. */
    data class Element(val name: String, val args: List<Any?>) : Modifier {
        override val elements get() = listOf(this)
    }

    companion object : Modifier {
        override fun then(other: Modifier) = other
        override fun toString() = "Modifier"
    }
}

private data class CombinedModifier(override val elements: List<Modifier.Element>) : Modifier

/** Adds one named element to the chain (used by every modifier function of the stand-ins). */
fun Modifier.element(name: String, vararg args: Any?): Modifier = then(Modifier.Element(name, args.toList()))

fun Modifier.composed(factory: @Composable Modifier.() -> Modifier): Modifier = then(Modifier.factory())

interface Alignment {
    interface Horizontal
    interface Vertical

    private data class Bias(val h: Float, val v: Float) : Alignment
    private data class H(val bias: Float) : Horizontal
    private data class V(val bias: Float) : Vertical

    companion object {
        val TopCenter: Alignment = Bias(0f, -1f)
        val TopEnd: Alignment = Bias(1f, -1f)
        val CenterStart: Alignment = Bias(-1f, 0f)
        val Center: Alignment = Bias(0f, 0f)
        val CenterEnd: Alignment = Bias(1f, 0f)
        val BottomCenter: Alignment = Bias(0f, 1f)
        val BottomEnd: Alignment = Bias(1f, 1f)
        val Top: Vertical = V(-1f)
        val CenterVertically: Vertical = V(0f)
        val CenterHorizontally: Horizontal = H(0f)
        val End: Horizontal = H(1f)
    }
}

@RequiresOptIn
annotation class ExperimentalComposeUiApi
