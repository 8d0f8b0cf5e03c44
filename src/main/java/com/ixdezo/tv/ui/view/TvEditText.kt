/*
 * Wraps a bound input field and its error text in a vertical layout, configured from the XML hint,
 * inputType, maxLength and a custom required flag. The view registers itself as the field's
 * TextWatcher while attached. After every edit it clears any error, and when required is set it
 * strips non-digit characters and marks the field with the error background. input reads and
 * writes the field text, and showError and clearErrorState switch the message and background.
 */
package com.ixdezo.tv.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixdezo.tv.R
import com.ixdezo.tv.util.EmptyTextWatcher
import com.ixdezo.tv.util.extension.hasNonDigits
import com.ixdezo.tv.util.extension.removeNonDigits
import app.ui.binding.PromoEnterBinding

class TvEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle), TextWatcher {

    private val textWatcherDelegate = EmptyTextWatcher()
    private var binding = PromoEnterBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The properties below read from this typed array during construction, so they must stay
     * declared after it.
     */
    private val attributes = context.obtainStyledAttributes(attrs, R.styleable.TvEditText, 0, 0)
    private val hint = attributes.getString(R.styleable.TvEditText_android_hint) ?: ""
    private val inputType = attributes.getInt(R.styleable.TvEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
    private val required = attributes.getBoolean(R.styleable.TvEditText_required, false)
    /**
     * Int.MAX_VALUE means no limit, and editTextFilters then adds no length filter.
     */
    private val maxLength = attributes.getInt(R.styleable.TvEditText_android_maxLength, Int.MAX_VALUE)
    private val errorEditText get() = binding.promoEnterErrorText
    private val inputEditText get() = binding.promoEnterInputText
    /**
     * Builds a new array on each read, holding one LengthFilter when a limit was given and nothing
     * otherwise. For example, maxLength 6 gives [LengthFilter(6)].
     */
    private val editTextFilters
        get() = mutableListOf(
            if (maxLength != Int.MAX_VALUE) InputFilter.LengthFilter(maxLength) else null,
        ).filterNotNull()
            .toTypedArray()

    var input: String
        get() = inputEditText.text?.toString() ?: ""
        set(value) {
            inputEditText.setText(value)
        }

    init {
        orientation = VERTICAL
        inputEditText.filters
        with(inputEditText) {
            hint = this@TvEditText.hint
            inputType = this@TvEditText.inputType
            // Assigning filters replaces any that the layout set on the field.
            filters = editTextFilters
        }
    }

    fun clearInput() {
        input = ""
    }

    /**
     * The default text comes from resources. Passing an empty string sets only the error
     * background, which is how afterTextChanged uses it.
     */
    fun showError(error: String = context.resources.getString(R.string.special_characters_error_message)) {
        errorEditText.text = error
        inputEditText.setBackgroundResource(R.drawable.error_input_background)
    }

    fun clearErrorState() {
        // Clears a shown message, and always the background, which showError("") sets alone.
        if (errorEditText.text.isNotEmpty()) {
            errorEditText.text = ""
        }
        inputEditText.setBackgroundResource(R.drawable.input_background)
    }

    /**
     * Text watching is added on attach and removed on detach, so a detached view gets no text
     * callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inputEditText.addTextChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        inputEditText.removeTextChangedListener(this)
    }

    /**
     * The before and on-change callbacks go to the delegate, and only afterTextChanged has logic
     * here.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        textWatcherDelegate.beforeTextChanged(sequence, start, count, after)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        textWatcherDelegate.onTextChanged(sequence, start, before, count)
    }

    /**
     * Every edit clears the error state first, so the error marking from a previous strip lasts
     * only until the next change.
     */
    override fun afterTextChanged(editable: Editable?) {
        clearErrorState()
        val isRequired = isRequired()
        if (isRequired && editable.hasNonDigits()) {
            with(inputEditText) {
                // The watcher is removed while the text is rewritten, because setText would
                // otherwise call afterTextChanged again from inside itself. For example, "12a3"
                // becomes "123" with the cursor moved to the end.
                removeTextChangedListener(this@TvEditText)
                setText(text.removeNonDigits())
                setSelection(text.length)
                showError("")
                addTextChangedListener(this@TvEditText)
            }
        }
    }

    private fun isRequired(): Boolean {
        return required
    }
}
