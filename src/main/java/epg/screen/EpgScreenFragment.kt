/*
 * Builds the EPG screen. The base class asks for its content through onCreateContentView, and
 * onViewCreated then places a new EpgGridFragment in the container through the child manager.
 * hideContainer and showContainer hide and reveal that container and carry keyboard or remote
 * focus across the gap. Dismissing the dialog ends the grid flow on the tracing gate.
 */
package epg.screen

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EpgScreenLayoutBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.epg.BaseEpgFragment
import app.tracing.FlowTracingGate
import viewutils.ViewVisibilityUtils
import com.ixdezo.tv.analytics.ScreenConfig
import screentracking.ScreenType2

class EpgScreenFragment : BaseEpgFragment() {
    /**
     * Tags the screen as Epg, with the runtime class's simple name.
     */
    override val tracer = ScreenConfig(ScreenType2.Epg, this::class.simpleName)

    private lateinit var binding: EpgScreenLayoutBinding

    /**
     * Set only by hideContainer and never cleared. It is null when nothing in the container had
     * focus, and then showContainer restores nothing.
     */
    private var savedFocus: View? = null

    /**
     * Must be assigned before onDismiss runs, or the lateinit access throws.
     */
    lateinit var appFlowTracerHolder: FlowTracingGate

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = EpgScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun hideContainer() {
        // Focus is read before hiding, while the focused view can still be found inside the
        // container.
        savedFocus = binding.container.findFocus()
        ViewVisibilityUtils.hide(binding.container)
    }

    fun showContainer() {
        ViewVisibilityUtils.show(binding.container)
        savedFocus?.requestFocus()
    }

    /**
     * The activity handles back, and returning true marks the press as consumed.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().onBackPressed()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // replace removes any fragment already in the container, so recreating the view still
        // leaves exactly one grid.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, EpgGridFragment())
            .commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If no grid flow is set, the safe call ends nothing.
        appFlowTracerHolder.epgGridFlow?.end()
    }
}
