// Stand-in for Jetpack Compose foundation text (androidx.compose.foundation.text): keyboard
// options and actions, and BasicTextField, which runs its decoration box around its inner field:
// an EditText (androidx.compose.ui.node) showing the value (a password transformation's mask in
// place of each character), whose edits call onValueChange with the typed text and whose Enter runs
// the keyboard action of the field's IME action.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.FieldNode
import androidx.compose.ui.node.emit
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

data class KeyboardOptions(val keyboardType: KeyboardType = KeyboardType.Text, val imeAction: ImeAction = ImeAction.Default) {
    companion object { val Default = KeyboardOptions() }
}

interface KeyboardActionScope {
    fun defaultKeyboardAction(imeAction: ImeAction) {}
}

class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
) {
    companion object { val Default = KeyboardActions() }
}

fun KeyboardActions(onAny: KeyboardActionScope.() -> Unit) = KeyboardActions(onAny, onAny, onAny)

@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) = decorationBox {
    textField(modifier, value.text, { onValueChange(TextFieldValue(it)) }, visualTransformation, keyboardOptions, keyboardActions)
}

/** Emits the EditText of a text field. */
fun textField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) = emit(modifier, ::FieldNode, { view ->
    view.mask = (visualTransformation as? PasswordVisualTransformation)?.mask
    view.show(value)
    view.onValueChange = onValueChange
    val action = when (keyboardOptions.imeAction) {
        ImeAction.Next -> keyboardActions.onNext
        ImeAction.Search -> keyboardActions.onSearch
        else -> keyboardActions.onDone
    }
    view.onAction = {
        if (action != null) action(object : KeyboardActionScope {})
        else if (keyboardOptions.imeAction == ImeAction.Next) view.focusSearch(android.view.View.FOCUS_DOWN)?.requestFocus()
    }
})
