/*
 * Displays the result of a speed test that was passed in as a serializable extra. newInstance
 * attaches the result, and onViewCreated reads it back to fill the speed, icon, status and
 * optional help text before wiring the back button. Back navigation goes through the dialog
 * listener.
 */
package com.ixdezo.tv.ui.settings.speed_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.core2.AppDefaults
import com.ixdezo.tv.util.extension.getExtraSerializable
import com.ixdezo.tv.util.extension.withExtra
import com.ixdezo.tv.util.setupFocusSearch
import app.ui.binding.SpeedTestResultBinding

class SpeedTestResultFragment : AppDefaults() {
    companion object {
        fun newInstance(spedTestResult: SpeedTestResult): SpeedTestResultFragment =
            SpeedTestResultFragment().withExtra(spedTestResult) as SpeedTestResultFragment
    }

    private lateinit var layout: SpeedTestResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = SpeedTestResultBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the back button on every resume, after super.onResume.
        layout.speedTestResultBackButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateResult()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        layout.speedTestResultBackButton.setOnClickListener(::onBackButtonClicked)
    }

    private fun onBackButtonClicked(view: View) {
        // If no dialog listener is found, the click has no effect.
        findDialogListener()?.navigateBack()
    }

    private fun populateResult() {
        layout.speedTestResultContainer.setupFocusSearch()
        // This assumes the fragment was built through newInstance. The cast throws if the extra is
        // missing or holds another type.
        val speedTestResult = getExtraSerializable() as SpeedTestResult
        // When viewObject is null, nothing is filled and the views keep their layout defaults.
        speedTestResult.viewObject?.apply {
            layout.apply {
                speedTestResultSpeed.text = speed
                speedTestResultIcon.setImageResource(drawable)
                speedTestResultStatus.setText(statusMessage)
                // Visibility is set in both cases, so the help text is hidden whenever the flag is
                // false.
                speedTestResultHelpDescription.isVisible = needShowHelpText
                if (needShowHelpText) {
                    speedTestResultHelpDescription.setText(checkNotNull(helpDescription)) // should not be null, because needShowHelpText=true
                }
            }
        }
    }
}
