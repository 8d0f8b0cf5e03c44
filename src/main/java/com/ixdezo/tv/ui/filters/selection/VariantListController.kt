/*
 * Draws filter variants as CheckBoxes in two FlexboxLayouts and passes each click on to a
 * VariantSelectionListener. attach must come first: it registers for lifecycle events, stores the
 * containers and drops old checkbox references, and ON_DESTROY releases them again. bindVariants
 * always fills the secondary container and shows the primary one only when there are variants.
 * Each variant id can map to up to two boxes, one per container, so setVariantChecked keeps both
 * copies in the same state.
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
import databinding.ItemFilterVariantBinding
import extensions.setVisible
import model.FilterItem

internal class VariantListController(private val listener: VariantSelectionListener) : LifecycleObserver {

    private var variantsContainer: FlexboxLayout? = null
    private var secondaryContainer: FlexboxLayout? = null

    private val viewFactory = VariantViewFactory()
    /**
     * Maps a variant id to the boxes that show it. It is cleared on attach and on destroy, so it
     * never refers to views from an earlier layout.
     */
    private val checkBoxes = mutableMapOf<String, CheckBoxPair>()
    /**
     * When false, variant.enabled is ignored and every new box is enabled. The flag is read only
     * when boxes are created, so set it before bindVariants.
     */
    var variantsEnabled = true

    fun attach(
        lifecycleOwner: LifecycleOwner,
        variantsContainer: FlexboxLayout,
        secondaryVariantsContainer: FlexboxLayout
    ) {
        lifecycleOwner.lifecycle.addObserver(this)
        this.variantsContainer = variantsContainer
        secondaryContainer = secondaryVariantsContainer
        checkBoxes.clear()
    }

    fun bindVariants(
        variants: List<FilterItem>,
        otherVariants: List<FilterItem>,
        selection: VariantSelectionState
    ) {
        // Before attach or after destroy, this call does nothing.
        val variantsContainer = variantsContainer ?: return
        val secondaryContainer = secondaryContainer ?: return

        // Views are added after whatever the containers already hold.
        addVariants(secondaryContainer, otherVariants, selection)

        if (variants.isNotEmpty()) {
            variantsContainer.setVisible(true)
            addVariants(variantsContainer, variants, selection)
        } else {
            variantsContainer.setVisible(false)
        }
    }

    fun setVariantChecked(variant: FilterItem, checked: Boolean) {
        // Ids with no bound box are ignored.
        checkBoxes[variant.id]?.setChecked(checked)
    }

    private fun addVariants(container: FlexboxLayout, variants: List<FilterItem>, selection: VariantSelectionState) {
        variants.forEach {
            val view = viewFactory.createCheckBox(
                variant = it,
                parentView = container,
                onClick = { listener.onVariantSelected(it) }
            )

            view.isChecked = selection.isSelected(it)
            // Registering the box under its id lets setVariantChecked reach it later.
            checkBoxes.getOrCreate(it.id).add(view)

            container.addView(view)
        }
    }

    private fun MutableMap<String, CheckBoxPair>.getOrCreate(id: String): CheckBoxPair =
        getOrPut(id) { CheckBoxPair() }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroyView() {
        variantsContainer = null
        secondaryContainer = null
        checkBoxes.clear()
    }

    interface VariantSelectionListener {

        fun onVariantSelected(variant: FilterItem)
    }

    private inner class VariantViewFactory {

        fun createCheckBox(
            variant: FilterItem,
            parentView: ViewGroup,
            onClick: () -> Unit
        ): CheckBox {
            // The view is inflated without attaching it, because addVariants adds it to the
            // container itself.
            val binding = ItemFilterVariantBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            binding.root.text = variant.text
            binding.root.setOnClickListener { onClick() }

            // Example: with variantsEnabled true and variant.enabled false the box is disabled;
            // with variantsEnabled false it is enabled either way.
            val isEnabled = if (variantsEnabled) {
                variant.enabled
            } else {
                true
            }

            binding.root.isEnabled = isEnabled

            return binding.root
        }
    }

    private class CheckBoxPair {

        private var first: CheckBox? = null
        private var second: CheckBox? = null

        /**
         * A third box for the same id is dropped, so only the first two receive setChecked.
         */
        fun add(box: CheckBox) {
            if (first == null) {
                first = box
            } else if (second == null) {
                second = box
            }
        }

        fun setChecked(checked: Boolean) {
            first?.isChecked = checked
            second?.isChecked = checked
        }
    }
}
