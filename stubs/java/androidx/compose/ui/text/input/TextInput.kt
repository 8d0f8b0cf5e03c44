// Stand-in for Jetpack Compose UI text input (androidx.compose.ui.text.input): IME actions,
// keyboard types, TextFieldValue and the visual transformations.
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val Default = ImeAction(1)
        val None = ImeAction(0)
        val Go = ImeAction(2)
        val Search = ImeAction(3)
        val Send = ImeAction(4)
        val Next = ImeAction(6)
        val Done = ImeAction(7)
    }
}

@JvmInline
value class KeyboardType(val value: Int) {
    companion object {
        val Text = KeyboardType(1)
        val Number = KeyboardType(3)
        val Phone = KeyboardType(4)
        val Password = KeyboardType(7)
        val NumberPassword = KeyboardType(8)
    }
}

/**
 * Without a selection, the cursor sits at the end of the text here, whereas Compose defaults to
 * TextRange.Zero; the selection is also not clamped to the text.
 */
data class TextFieldValue(val text: String = "", val selection: TextRange = TextRange(text.length))

interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
    fun transformedToOriginal(offset: Int): Int

    companion object {
        val Identity = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset
            override fun transformedToOriginal(offset: Int) = offset
        }
    }
}

class TransformedText(val text: AnnotatedString, val offsetMapping: OffsetMapping)

fun interface VisualTransformation {
    fun filter(text: AnnotatedString): TransformedText

    companion object {
        val None = VisualTransformation { TransformedText(it, OffsetMapping.Identity) }
    }
}

class PasswordVisualTransformation(val mask: Char = '\u2022') : VisualTransformation {
    override fun filter(text: AnnotatedString) =
        TransformedText(AnnotatedString(mask.toString().repeat(text.length)), OffsetMapping.Identity)
}
