/*
 * Shows a leanback guided-step error screen whose title comes from the fragment arguments and
 * whose single button cancels through PromoNavigator. The actions stylist inflates
 * general_error_actions and writes the resolved title into it, while the guidance stylist reuses
 * the promo error guidance layout. Shared-element transitions tag five views with the same names
 * PromoErrorFragment uses, and onViewCreated attaches the fragment as the button's listener, so
 * onClick can only run after navigator has been injected.
 */
package app.promo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedActionsStylist
import com.ixdezo.tv.R
import javax.inject.Inject
import app.tv.navigation.PromoNavigator

class GeneralErrorFragment : GeneralErrorBaseFragment(), View.OnClickListener {
    @Inject lateinit var navigator: PromoNavigator

    companion object

    // Title passed in the arguments, or the default error title
    private fun resolveErrorTitle(): String = getArguments()?.getString("keyErrorTitle") ?: getString(R.string.error_general_title)

    /**
     * Built as an anonymous subclass so that onCreateView can call resolveErrorTitle on the
     * enclosing fragment; the title is read each time the view is created, so a missing
     * keyErrorTitle argument falls back to the default string.
     */
    override fun y6(): GuidedActionsStylist = object : GuidedActionsStylist() {
        override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?
        ): View {
            // The base view is built but not returned; the inflated general_error_actions layout
            // takes its place, and requireViewById throws if promo_title is absent from it.
            super.onCreateView(layoutInflater, viewGroup)
            val promoTitle = resolveErrorTitle()

            val layout = layoutInflater.inflate(R.layout.general_error_actions, viewGroup, false)
            layout.requireViewById<TextView>(R.id.promo_title).setText(promoTitle)

            return layout
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GeneralErrorGuidanceStylist()

    protected override fun onAddSharedElementTransition(transaction: FragmentTransaction, stepFragment: GuidedStepSupportFragment?) {
        stepFragment?.view?.let { rootView ->
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_stylist_root), "promoStylistRoot")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_stylist_title), "promoStylistTitle")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_root), "promoActionRoot")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_support_start), "promoActionSupportStart")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_support_end), "promoActionSupportEnd")
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.requireViewById<View>(R.id.promo_action_button).setOnClickListener(this)
    }

    /**
     * Clicks from any view other than promo_action_button are ignored; navigator is lateinit, so a
     * click before injection throws.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.promo_action_button) {
            navigator.onCancel()
        }
    }

    class GeneralErrorGuidanceStylist : GuidanceStylist() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: GuidanceStylist.Guidance?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            // This uses the same layout as PromoErrorGuidanceStylist.
            return inflater.inflate(R.layout.promo_error_guidance, container, false)
        }
    }
}
