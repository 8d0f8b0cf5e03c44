/*
 * Draws filter variants as checkboxes in two FlexboxLayouts, one for pinned variants and one for
 * the rest, and forwards clicks to the listener. attach must come first: it registers the renderer
 * with the view lifecycle and stores both layouts, and render returns without drawing while either
 * layout is missing. Each rendered box is recorded by variant id so setVariantChecked can update
 * every copy of a variant. ON_DESTROY drops the layouts and that record.
 */
package com.ixdezo.tv.ui.filters.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.flexbox.FlexboxLayout
import com.ixdezo.android.domain.model.filter.FilterVariant
import app.ui.binding.CheckBoxBinding
import extensions.setVisible

class FilterVariantsRenderer(onVariantClickListener: OnVariantClickListener) : LifecycleObserver {
    interface OnVariantClickListener {
        fun onVariantClicked(filterVariant: FilterVariant)
    }

    private val listener: OnVariantClickListener = onVariantClickListener
    private val checkBoxFactory = CheckBoxFactory()
    private val checkBoxGroups: MutableMap<String, CheckBoxPair> = mutableMapOf()
    private var pinnedLayout: FlexboxLayout? = null
    private var variantsLayout: FlexboxLayout? = null
    /**
     * This is read in CheckBoxFactory when a box is created, so changing isEnabled affects only
     * boxes rendered afterwards.
     */
    private var enabled = true

    var isEnabled: Boolean
        get() = enabled
        set(enabled) {
            this.enabled = enabled
        }

    fun setVariantChecked(variant: FilterVariant, checked: Boolean) {
        // This changes only the displayed state: the click listener is not called, and an id that
        // was never rendered is ignored.
        checkBoxGroups[variant.id]?.setChecked(checked)
    }

    fun render(
        pinnedVariants: List<FilterVariant>,
        variants: List<FilterVariant>,
        selectionStateProvider: FilterVariantMatcher
    ) {
        val pinnedLayout = pinnedLayout ?: return
        val variantsLayout = variantsLayout ?: return
        // Regular variants are drawn before pinned ones, so for a variant shown in both lists the
        // regular box is the first one in its CheckBoxPair.
        renderVariants(variantsLayout, variants, selectionStateProvider)
        if (pinnedVariants.isNotEmpty()) {
            pinnedLayout.setVisible(true)
            renderVariants(pinnedLayout, pinnedVariants, selectionStateProvider)
        } else {
            pinnedLayout.setVisible(false)
        }
    }

    fun attach(
        viewLifecycleOwner: LifecycleOwner,
        pinnedVariantsLayout: FlexboxLayout,
        variantsLayout: FlexboxLayout
    ) {
        viewLifecycleOwner.lifecycle.addObserver(this)
        pinnedLayout = pinnedVariantsLayout
        this.variantsLayout = variantsLayout
        checkBoxGroups.clear()
    }

    private fun renderVariants(
        layout: FlexboxLayout,
        list: List<FilterVariant>,
        matcher: FilterVariantMatcher
    ) = list.forEach { variant ->
        val box = checkBoxFactory.createCheckBox(variant, layout) {
            listener.onVariantClicked(variant)
        }
        box.isChecked = matcher.isVariantSelected(variant)
        // getOrPut creates the pair on the first box for an id and reuses it for the second.
        checkBoxGroups.getOrPut(variant.id, ::CheckBoxPair)
            .addCheckBox(box)
        layout.addView(box)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        pinnedLayout = null
        variantsLayout = null
        checkBoxGroups.clear()
    }

    // A variant may be shown both in the pinned and in the regular list
    private class CheckBoxPair {
        private var first: CheckBox? = null
        private var second: CheckBox? = null

        fun addCheckBox(checkBox: CheckBox) {
            if (first == null) {
                // Only two boxes are kept per variant; any further box passed in is not recorded
                // and so is not updated by setChecked.
                first = checkBox
            } else if (second == null) {
                second = checkBox
            }
        }

        fun setChecked(checked: Boolean) {
            first?.isChecked = checked
            second?.isChecked = checked
        }
    }

    private inner class CheckBoxFactory {
        fun createCheckBox(
            variant: FilterVariant,
            parent: ViewGroup,
            clickCallback: () -> Unit
        ): CheckBox {
            val binding = CheckBoxBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.root.text = variant.name
            // A click on a CheckBox flips its own checked state before this listener runs. The
            // other box of the same variant changes only through setVariantChecked.
            binding.root.setOnClickListener { clickCallback() }
            // A variant's own availability only counts while the renderer is enabled
            binding.root.isEnabled = if (!isEnabled) {
                true
            } else {
                variant.enabled
            }
            return binding.root
        }
    }
}
