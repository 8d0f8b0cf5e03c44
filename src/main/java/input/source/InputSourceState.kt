/*
 * Holds the current input source in Compose state and invokes the update callback on every
 * assignment, even an unchanged one.
 */
package input.source

import androidx.compose.runtime.mutableStateOf

class InputSourceState(initialInputSource: InputSource, private val onInputSourceUpdate: (InputSource) -> Unit) :
    InputReader {

    private val inputState = mutableStateOf(initialInputSource)

    override var input: InputSource
        get() = inputState.value
        set(value) {
            inputState.value = value
            onInputSourceUpdate(value)
        }
}
