/*
 * The activity has one input, an apply button and an answer text. A click trims the code, runs the
 * activation request and writes success or error into the same text view. On success the result
 * carries productId, productName and productDate extras, but the activity is not finished here.
 */
package com.ixdezo.tv.ui.promocode

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import com.brimetec.domain.model.PromocodeData
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.promocode.usecase.ActivatePromoUseCase
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.Date

/**
 * Promo code entry: the typed code goes through [ActivatePromoUseCase] to the backend, its answer
 * is shown, and an accepted code's product is handed back as the activity's result.
 */
class PromocodeActivity : FragmentActivity() {
    /** Builds the steps shown after an answer: an error (1 promo, 2 general) or the product opened. */
    interface FragmentFactory {
        fun createErrorFragment(type: Byte, title: String?): GuidedStepSupportFragment

        fun createSuccessFragment(id: String, name: String, endDate: String): Fragment
    }

    /**
     * Holds the activation request so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promocode)
        requireViewById<TextView>(R.id.promocode_apply).setOnClickListener { applyCode() }
    }

    private fun applyCode() {
        val code = requireViewById<EditText>(R.id.promocode_input).text.toString().trim()
        // A blank or whitespace-only code is ignored and shows no feedback.
        if (code.isEmpty()) return
        // The cast throws unless the application is a GeneratedComponentManager whose component is
        // an AppComponent.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        // There is no subscribeOn, so the use case decides where the work runs. Results move to
        // the main thread before views are touched, and any thrown error is shown as an Error with
        // code -1.
        disposables.add(
            ActivatePromoUseCase(code, component.data.wfSession).execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAnswer(it) }, { showAnswer(PromocodeData.Error(-1)) })
        )
    }

    private fun showAnswer(data: PromocodeData) {
        val answer = requireViewById<TextView>(R.id.promocode_answer)
        when (data) {
            is PromocodeData.Success -> {
                // endDate is read as epoch millis and formatted in the default locale's date
                // style. The same string is displayed and returned.
                val endDate = DateFormat.getDateInstance().format(Date(data.endDate))
                answer.text = getString(R.string.promocode_success, data.productName, endDate)
                // Each success overwrites the result, so only the last accepted code is returned.
                setResult(RESULT_OK, Intent().putExtra("productId", data.productId)
                    .putExtra("productName", data.productName).putExtra("productDate", endDate))
            }
            is PromocodeData.Error -> answer.text = getString(R.string.promocode_error, data.code)
        }
    }

    override fun onDestroy() {
        // Disposing the pending request keeps showAnswer from running on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
