package com.ixdezo.tv.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.ixdezo.tv.R

/**
 * The search query field: a frame around the text field (search_input_text) that takes the focus
 * and the typing. Reports each change of the text and the keyboard's search action, shows or hides
 * the keyboard, takes recognized speech, and can keep the field from taking focus.
 */
class SearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface SearchInputListener {
        fun onSearchAction()
        fun onTextChanged(query: String)
    }

    private var listener: SearchInputListener? = null

    private val textField = EditText(context).apply {
        id = R.id.search_input_text
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                listener?.onTextChanged(s?.toString().orEmpty())
            }
        })
        setOnEditorActionListener { _, actionId, _ ->
            val search = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
            if (search) listener?.onSearchAction()
            search
        }
    }

    init {
        addView(textField)
    }

    fun setOnTextChangeListener(listener: SearchInputListener?) {
        this.listener = listener
    }

    fun setText(text: String) {
        textField.setText(text)
    }

    fun showKeyboard(show: Boolean) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (show) {
            textField.requestFocus()
            manager.showSoftInput(textField, 0)
        } else {
            manager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /** The stable part of the speech, then the part still being recognized, if any. */
    fun setSpeechText(stableText: String, recognizedText: String?) {
        val text = if (recognizedText.isNullOrEmpty()) stableText else "$stableText $recognizedText"
        textField.setText(text)
        textField.setSelection(text.length)
    }

    fun setFocusRestricted(isFocusRestricted: Boolean) {
        textField.isFocusable = !isFocusRestricted
        textField.isFocusableInTouchMode = !isFocusRestricted
    }
}
