/*
 * Hosts the programme grid inside its own child fragment manager. onCreateView inflates the
 * binding, onViewCreated attaches the tips trigger to the root view within this fragment's
 * lifecycle scope, and onDestroyView detaches it again. The scroll methods go through the binding,
 * so they only work between onCreateView and the end of the view's life.
 */
package epg.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.core2.AppDefaults
import app.epg.EpgFragmentCallbacks
import app.ui.binding.EpgGridLayoutBinding
import com.ixdezo.tv.ui.live.epg.tips.EpgGridTipsTrigger

class EpgGridFragment : AppDefaults(), EpgFragmentCallbacks {

    private lateinit var binding: EpgGridLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding is lateinit and set only here, so calling either scroll method before this runs
        // throws.
        binding = EpgGridLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EpgGridTipsTrigger.attach(view, lifecycleScope)
    }

    override fun onDestroyView() {
        // Detaches from the same root view that onViewCreated attached to, and does so before the
        // superclass tears the view down.
        EpgGridTipsTrigger.detach(requireView())
        super.onDestroyView()
    }

    fun scrollToStart() {
        binding.epgGrid.scrollToStart()
    }

    fun scrollToEnd() {
        binding.epgGrid.scrollToEnd()
    }

    /**
     * Callers that ask this fragment for its manager get the child manager, not the activity's.
     */
    override fun getSupportFragmentManager(): FragmentManager = childFragmentManager
}
