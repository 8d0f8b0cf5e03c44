/*
 * Shows the catalogue's sortings in a vertical list, loaded from the repository on an io thread,
 * with the sorting passed in the arguments checked. Choosing a row calls setResult and then
 * dismissQuietly. The load's subscription is kept in disposables until onDestroyView clears it.
 */
package com.ixdezo.tv.ui.filters.sorting

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimetec.domain.filters.FiltersRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger
import tv.oneplusone.core.model.filter.Sorting

/**
 * The side dialog of the catalogue's sortings, the current one checked. Choosing one hands it
 * back to the opener as "apply_sorting" with the sorting under "sorting", and closes.
 */
class SortingDialog : SortingDialogHiltBase() {

    @Inject
    lateinit var filtersRepository: FiltersRepository

    private val disposables = CompositeDisposable()

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        // API 33 and up use the typed getParcelable, and older versions use the untyped call and a
        // cast; current stays null when newInstance got null, so no row is checked.
        val current = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(ARG_SORTING, Sorting::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_SORTING) as? Sorting
        }
        val adapter = SortingAdapter { item -> onSortingSelected(item.sorting) }
        // Each loaded sorting becomes a row checked only when it equals current; a failed load is
        // only logged, and the list stays empty.
        filtersRepository.getSortingVariants()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { sortings -> adapter.submitList(sortings.map { SortingItem(it, it == current) }) },
                { Logger.tag("SortingDialog").log("sortings not loaded: ${it.message}") },
            )
            .addTo(disposables)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    private fun onSortingSelected(sorting: Sorting) {
        // The chosen sorting goes back under the same "sorting" key that newInstance uses for the
        // argument.
        setResult(ACTION_APPLY_SORTING, bundleOf(ARG_SORTING to sorting), closeDialog = true)
        dismissQuietly()
    }

    override fun onDestroyView() {
        // Clearing before super disposes a load still running, so its callback never submits rows
        // once the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val ACTION_APPLY_SORTING = "apply_sorting"
        private const val ARG_SORTING = "sorting"

        fun newInstance(sorting: Sorting?) = SortingDialog().apply { arguments = bundleOf(ARG_SORTING to sorting) }
    }
}
