// Stand-in for ConstraintLayout for Compose (androidx.constraintlayout.compose): ConstraintLayout emits
// a vertical linear layout holding what its content emits in a ConstraintLayoutScope; references,
// anchors and the constraints a constrainAs block sets are kept as values in the modifier chain
// (nothing is placed by them).
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.node.linear
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class HorizontalAnchor(val ref: Any, val side: String)
data class VerticalAnchor(val ref: Any, val side: String)

open class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(id, "top")
    val bottom = HorizontalAnchor(id, "bottom")
    val start = VerticalAnchor(id, "start")
    val end = VerticalAnchor(id, "end")
}

class Dimension private constructor(val name: String) {
    companion object {
        val fillToConstraints = Dimension("fillToConstraints")
        val wrapContent = Dimension("wrapContent")
        val matchParent = Dimension("matchParent")
    }
}

class Visibility private constructor(val name: String) {
    companion object {
        val Visible = Visibility("Visible")
        val Invisible = Visibility("Invisible")
        val Gone = Visibility("Gone")
    }
}

/** What a constrainAs block sets: links of the element's sides, its size and visibility. */
class ConstrainScope(val id: Any) {
    val links = ArrayList<Triple<String, Any, Dp>>()

    inner class HorizontalAnchorable(private val side: String) {
        // goneMargin is dropped and only margin is kept, unlike ConstraintLayout, which uses
        // goneMargin when the target is gone.
        fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) { links += Triple(side, anchor, margin) }
    }

    inner class VerticalAnchorable(private val side: String) {
        fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) { links += Triple(side, anchor, margin) }
    }

    val parent = ConstrainedLayoutReference("parent")
    val top = HorizontalAnchorable("top")
    val bottom = HorizontalAnchorable("bottom")
    val start = VerticalAnchorable("start")
    val end = VerticalAnchorable("end")
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
    var visibility: Visibility = Visibility.Visible

    /**
     * bias is ignored here; in ConstraintLayout it places the element between the two anchors, and
     * 0.5 centres it.
     */
    fun linkTo(start: VerticalAnchor, end: VerticalAnchor, bias: Float = 0.5f) {
        this.start.linkTo(start); this.end.linkTo(end)
    }

    fun linkTo(top: HorizontalAnchor, bottom: HorizontalAnchor, bias: Float = 0.5f) {
        this.top.linkTo(top); this.bottom.linkTo(bottom)
    }

    fun centerHorizontallyTo(other: ConstrainedLayoutReference, bias: Float = 0.5f) = linkTo(other.start, other.end, bias)
}

class ConstraintLayoutScope {
    private var count = 0

    fun createRef() = ConstrainedLayoutReference(count++)
    fun createRefs() = Refs()

    /**
     * Only eight refs can be destructured here; ConstraintLayout's createRefs offers up to
     * sixteen.
     */
    inner class Refs {
        operator fun component1() = createRef()
        operator fun component2() = createRef()
        operator fun component3() = createRef()
        operator fun component4() = createRef()
        operator fun component5() = createRef()
        operator fun component6() = createRef()
        operator fun component7() = createRef()
        operator fun component8() = createRef()
    }

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        element("constrainAs", ConstrainScope(ref.id).apply(constrainBlock))
}

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) =
    linear(modifier, vertical = true) { ConstraintLayoutScope().content() }
