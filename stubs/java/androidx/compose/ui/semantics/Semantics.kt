// Stand-in for Jetpack Compose UI semantics (androidx.compose.ui.semantics): the semantics modifier
// runs its block on a property receiver and keeps the properties in the chain.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.element

@JvmInline
value class Role(val value: Int) {
    companion object { val Button = Role(0) }
}

class SemanticsPropertyReceiver {
    val properties = HashMap<String, Any?>()
}

var SemanticsPropertyReceiver.isTraversalGroup: Boolean
    get() = properties["isTraversalGroup"] == true
    set(value) { properties["isTraversalGroup"] = value }

var SemanticsPropertyReceiver.testTagsAsResourceId: Boolean
    get() = properties["testTagsAsResourceId"] == true
    set(value) { properties["testTagsAsResourceId"] = value }

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    element("semantics", mergeDescendants, SemanticsPropertyReceiver().apply(properties).properties)
