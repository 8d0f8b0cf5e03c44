package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.error.ErrorHandler
import app.error.ToastErrorHandler
import epgcontract.ChannelsContract
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/** The base of the app's plain (non-leanback) fragments. */
abstract class BaseFragment : Fragment() {

    /** The screen's view, for screens that build it here rather than in onCreateView. */
    open fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    /** While its view is up, the screen has the Back press first ([onBackPressed]); one it does not take goes on. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackPressed()) return
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        return createView(inflater, container, savedInstanceState) ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Shows the errors the screen's models meet. */
    protected val failureHandler: ErrorHandler by lazy { ToastErrorHandler() }

    /** Screens that build their lists and watch their models once their view is up. */
    protected open fun setupRecyclerView() = Unit

    protected open fun observeViewModels() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModels()
    }

    /** The EPG grid holding this column, if it is one. */
    protected fun channelsContract(): ChannelsContract? = parentFragment as? ChannelsContract

    /** The screens' view models come from the application component, as a Hilt fragment's do. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())

    /** True when the screen took the Back press itself. */
    open fun onBackPressed(): Boolean = false

    /** Hands the screen that opened this one a result under [action]. */
    fun sendResult(action: String, data: Bundle) = setFragmentResult(action, data)

    /** Closes this screen: off its host's back stack when it was put there, else removed. */
    fun closeScreen() {
        val manager = parentFragmentManager
        if (manager.isStateSaved) return
        if (manager.backStackEntryCount > 0) manager.popBackStack()
        else manager.beginTransaction().remove(this).commit()
    }

    /** Back as the user would press it. */
    fun goBack() = requireActivity().onBackPressedDispatcher.onBackPressed()
}
