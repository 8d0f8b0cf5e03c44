package com.ixdezo.android.core.objects

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

/**
 * A styled text built piece by piece (plain text, or text carrying a span such as an icon), that
 * a preview can keep and parcel; views show it as a CharSequence.
 */
class SpannableBuilder(text: CharSequence = "") : SpannableStringBuilder(text), Parcelable {

    fun appendText(text: CharSequence): SpannableBuilder = apply { append(text) }

    fun appendSpan(text: CharSequence, span: Any): SpannableBuilder = apply {
        val start = length
        append(text)
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun add(text: CharSequence): SpannableBuilder = appendText(text)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = TextUtils.writeToParcel(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpannableBuilder> {
            override fun createFromParcel(source: Parcel) =
                SpannableBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source) ?: "")

            override fun newArray(size: Int) = arrayOfNulls<SpannableBuilder>(size)
        }
    }
}
