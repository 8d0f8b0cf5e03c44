package com.ixdezo.tv.ui.main.image_helper

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The promo zone's views as its presenter binds them: the dots list and the button showing the title. */
class PromozoneViewsHolder {
    var recyclerView: RecyclerView? = null
        private set
    var textView: TextView? = null
        private set

    fun bindViews(recyclerView: RecyclerView?, button: TextView?) {
        this.recyclerView = recyclerView
        textView = button
    }
}
