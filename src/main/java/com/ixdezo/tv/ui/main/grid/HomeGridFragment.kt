/*
 * Shows a home grid for one ContentArea, which newInstance stores in the fragment arguments
 * together with a ContentAreaConfig built from three flags. The area is read back lazily from
 * those arguments. The app flow trace is started and completed only when that area is a landing
 * area. Row indexes reported by the grid decoration go to the view model for validation.
 */
package com.ixdezo.tv.ui.main.grid

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.util.extension.isLandingArea
import com.brimetec.domain.model.ContentAreaConfig
import dagger.hilt.android.AndroidEntryPoint
import decoration.GridDecoration
import app.di.HomeDependencies
import javax.inject.Inject
import backpress.BackPressHandler
import app.tracing.FlowTracingGate
import app.tracing.LoadEvent

@AndroidEntryPoint
class HomeGridFragment : Hilt_HomeGridFragment<GridViewModel>(), ImageHelperAware, BackPressHandler {

    @Inject
    override lateinit var providerGridFragmentInjection: HomeDependencies

    @Inject
    lateinit var appFlowTracerHolder: FlowTracingGate

    override val viewModel: GridViewModel by viewModels()

    /**
     * Read once, on first access. requireArguments throws if the fragment was created without
     * arguments, and the value is null when nothing is stored under the key.
     */
    val contentArea by lazy {
        val intent = requireArguments()
        // API 33 and later use the typed lookup. Older releases use the deprecated untyped one and
        // cast, which gives null on a type mismatch.
        val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelable("contentArea", ContentArea::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelable<Parcelable>("contentArea") as? ContentArea
        }
        bundle
    }
    private val gridDecoration = GridDecoration(
        includeEdge = true
    ) { rowIndex -> viewModel.validateChangeRowIndex(rowIndex) }

    override fun startAppFlowTrace() {
        // A null or non-landing area skips tracing, and a null main flow makes both calls no-ops.
        // Start runs before the create event is sent.
        if (contentArea != null && contentArea?.isLandingArea() == true) {
            appFlowTracerHolder.getMainFlow()?.start()
            appFlowTracerHolder.getMainFlow()?.onEvent(LoadEvent.CreateEvent)
        }
    }

    override fun stopAppFlowTrace() {
        if (contentArea != null && contentArea?.isLandingArea() == true) {
            appFlowTracerHolder.getMainFlow()?.onEvent(LoadEvent.LoadCompletedEvent)
        }
    }

    override fun getGridDecoration(): GridDecoration = gridDecoration

    companion object {
        fun newInstance(
            contentArea: ContentArea,
            isFirst: Boolean,
            isSecond: Boolean,
            isThird: Boolean,
        ) = HomeGridFragment().apply {
            arguments = Bundle().apply {
                putParcelable("contentArea", contentArea)
                putParcelable(
                    "keyBundleContentAreaConfiguration",
                    ContentAreaConfig(
                        isFirst,
                        isSecond,
                        isThird,
                    )
                )
            }
        }
    }
}
