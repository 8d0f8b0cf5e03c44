/*
 * Wraps a Sorting together with a mutable checked flag and exposes them through Selectable, so
 * that selection controllers can select or unselect it. equals and hashCode combine the sorting
 * and the flag. Changing checked therefore changes how the same instance compares and hashes.
 */
package com.ixdezo.tv.ui.filters.sorting

import com.ixdezo.android.domain.model.menu.settings.language.Selectable
import tv.oneplusone.core.model.filter.Sorting

/**
 * Constructs an instance of the [SortingItem]
 *
 * @param sorting [Sorting] sorting to be used
 * @param checked [Boolean] state of the check
 */
class SortingItem(sorting: Sorting, checked: kotlin.Boolean = false) : Selectable {
    val sorting: Sorting

    var checked: kotlin.Boolean

    override fun select() {
        checked = true
    }

    override fun unselect() {
        checked = false
    }

    override val isSelected: kotlin.Boolean
        get() {
            return checked
        }

    /**
     * The id is taken from the wrapped sorting and may be null.
     */
    override val id: kotlin.String?
        get() {
            return sorting.id
        }


    override fun toString(): kotlin.String {
        return "SortingItem(sorting=" + sorting + ", checked=" + checked + ")"
    }

    override fun hashCode(): kotlin.Int {
        var result: kotlin.Int = sorting.hashCode()
        // The hash is 31 times the sorting's hash, plus the hash of the checked flag.
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        }
        if (other !is SortingItem) {
            return false
        }
        if (sorting != other.sorting) {
            return false
        }
        return checked == other.checked
    }

    init {
        this.sorting = sorting
        this.checked = checked
    }
}
