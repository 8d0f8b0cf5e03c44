package app.settings.ui

/** The base of the player's settings pager: its content view, and closing it. */
abstract class BaseFragment : androidx.fragment.app.Fragment() {
    abstract fun onCreateContentView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup, savedInstanceState: android.os.Bundle?): android.view.View

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?) =
        onCreateContentView(inflater, container ?: android.widget.FrameLayout(inflater.context), savedInstanceState)

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        PlayerSettingsInjector.of(context).injectPlayerSettings(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back closes the pager before the screen under it takes the key.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
    }

    /** Takes the pager off the screen it was opened over. */
    fun close() {
        parentFragmentManager.popBackStack()
    }
}

/** Where the pager's focus goes when it leaves its close button up or right: the button itself. */
object ViewIds {
    val NEXT_FOCUS_ID = com.ixdezo.tv.R.id.settings_pager_close
}
