/*
 * Turns this orb into a voice-search control built on the platform SpeechRecognizer and passes
 * recognized text to a SpeechResultListener. A click goes through onOrbClick, which either toggles
 * listening or reports that speech is unavailable. startListening checks RECORD_AUDIO, creates one
 * recognizer on first use and attaches a fresh callback object, and stopListening and the
 * recognizer callbacks share the listening flag to end a session. While the recognizer is ready,
 * the orb shows the listening look and pulses its own scale, and the end of a session or a focus
 * change restores the focused or unfocused style. manufacture must be set before any click, and
 * release must be called to destroy the recognizer.
 */
package com.ixdezo.tv.ui.view

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.leanback.widget.SearchBar
import com.ixdezo.tv.R
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.manufacture.DeviceManufacturer
import compat.ColorCompat
import kotlin.properties.Delegates
import logging.Logger

class SearchOrbView(context: Context, attrs: AttributeSet) : SearchOrbViewBase(context, attrs) {
    private var backgroundView by Delegates.notNull<View>()
    private var iconView by Delegates.notNull<ImageView>()
    private var pulseAnimator: ObjectAnimator? = null
    private var audioPermissionGranted: Boolean = false
    /**
     * Created on the first permitted startListening and reused across sessions, until release
     * destroys it and sets it back to null.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    lateinit var manufacture: DeviceManufacturer

    var speechResultListener: SpeechResultListener? = null
    var permissionListener: SearchBar.SearchBarPermissionListener? = null

    val isListening
        get() = listening
    /**
     * Set only when startListening actually starts the recognizer, and cleared by stopListening,
     * which the error and final-result callbacks both reach.
     */
    private var listening = false

    init {
        inflateLayout(context)
    }

    private fun createAnimator(view: View, vararg animations: PropertyValuesHolder): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(view, *animations)
    }

    private fun createRecognitionListener(): RecognitionListener {
        return object : RecognitionListener {
            /**
             * The listening look and the pulse start only once the recognizer reports ready, so a
             * session that fails before this point never pulses.
             */
            override fun onReadyForSpeech(params: Bundle?) {
                Logger.log("onReadyForSpeech()")
                applyIdleStyle()
                startPulseAnimation()
            }

            override fun onBeginningOfSpeech() {
                Logger.log("onBeginningOfSpeech()")
            }

            override fun onRmsChanged(rmsdB: Float) {
                Logger.log("onRmsChanged()")
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                Logger.log("onBufferReceived()")
            }

            override fun onEndOfSpeech() {
                Logger.log("onEndOfSpeech()")
            }

            /**
             * The mapped text is shown as a toast. The focused style is applied here first, then
             * stopListening resets the scale and reapplies the style from the orb's real focus
             * state.
             */
            override fun onError(error: Int) {
                Logger.log("onError()")
                val errorMessage = errorMessage(error)
                ToastHelper.showToast(errorMessage, context = context)
                applyFocusStyle(true)
                stopListening()
            }

            /**
             * Only the top-ranked hypothesis is passed on. An empty or missing list delivers
             * nothing but still ends the session.
             */
            override fun onResults(results: Bundle) {
                Logger.log("onResults()")
                val text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (!text.isNullOrEmpty()) {
                    val firstResult = text[0]
                    speechResultListener?.onResult(firstResult)
                }
                stopListening()
            }

            /**
             * With a list like ["cat", "cap"] the listener gets ("cat", "cap"), and with ["cat"]
             * it gets ("cat", null). These calls come only because startListening requests partial
             * results.
             */
            override fun onPartialResults(partialResults: Bundle) {
                Logger.log("onPartialResults()")
                val text = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (text.isNullOrEmpty()) return

                val hasAlternative = text.size > 1
                val firstResult = text[0]
                val secondResult = if (hasAlternative) text[1] else null
                speechResultListener?.onPartialResult(firstResult, secondResult)
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                Logger.log("onEvent()")
            }
        }
    }

    /**
     * Maps a SpeechRecognizer error code to toast text, and any code not listed falls to the
     * generic message.
     */
    private fun errorMessage(errorCode: Int): String {
        return when (errorCode) {
            SpeechRecognizer.ERROR_AUDIO -> "recognizer audio error"
            SpeechRecognizer.ERROR_CLIENT -> "recognizer client error"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "recognizer insufficient permissions"
            SpeechRecognizer.ERROR_NETWORK -> "recognizer network error"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "recognizer network timeout"
            SpeechRecognizer.ERROR_NO_MATCH -> "recognizer no match"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "recognizer busy"
            SpeechRecognizer.ERROR_SERVER -> "recognizer server error"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "recognizer speech timeout"
            else -> "recognizer other error"
        }
    }

    /**
     * Removes the callback object first and then cancels the session. A null recognizer is ignored
     * by both calls.
     */
    private fun cancelRecognizer(recognizer: SpeechRecognizer?) {
        recognizer?.setRecognitionListener(null)
        recognizer?.cancel()
    }

    /**
     * The purple tint is used when focused and the white one otherwise, matching the background
     * chosen in applyFocusStyle.
     */
    private fun getIconColor(focused: Boolean): Int =
        ColorCompat.getColor(
            context,
            if (focused) R.color.text_primary_purple else R.color.text_white_alist
        )


    /**
     * The result is cached because release() uses the last check to decide whether to cancel
     * before destroying.
     */
    private fun checkAudioPermission(): Boolean {
        val hasPermission = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
        audioPermissionGranted = hasPermission == PackageManager.PERMISSION_GRANTED
        return hasPermission == PackageManager.PERMISSION_GRANTED
    }

    private fun inflateLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.search_orb_view, this, true)
        backgroundView = view.findViewById<View>(R.id.background)!!
        iconView = view.findViewById<ImageView>(R.id.icon)!!
    }

    /**
     * Returns the view to its unscaled size after the pulse and reapplies the style from its
     * actual focus, which also replaces the listening look.
     */
    private fun resetScale(view: ConstraintLayout) {
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        applyFocusStyle(view.isFocused)
    }

    /**
     * Shows the listening background with an orange icon tint, and is used while the recognizer is
     * ready.
     */
    private fun applyIdleStyle() {
        backgroundView.background = ColorCompat.getDrawable(context, R.drawable.search_orb_background_listening)
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ColorCompat.getColor(context, R.color.orange)))
    }

    /**
     * Must run when a session ends, because the animator repeats without limit. It then restores
     * scale and style.
     */
    private fun cancelPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        resetScale(this)
    }

    private fun startPulseAnimation() {
        // This guard keeps repeated ready callbacks from starting a second animator on the same
        // view.
        if (pulseAnimator?.isRunning == true) return
        // Each 750 ms cycle grows the view to 1.35 times its size and back, with
        // OvershootInterpolator shaping the timing. It loops until cancelPulseAnimation.
        pulseAnimator =
            createAnimator(
                this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 1.35f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 1.35f, 1.0f),
            ).apply {
                duration = 750L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = OvershootInterpolator()
                start()
            }
    }

    private fun applyFocusStyle(focused: Boolean) {
        backgroundView.background =
            ColorCompat.getDrawable(
                context,
                if (focused) R.drawable.search_orb_background_focused else R.drawable.search_orb_background_unfocused
            )
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(getIconColor(focused)))
    }

    /**
     * If permission held at the last check, the recognizer is cancelled first. It is then
     * destroyed and cleared.
     */
    fun release() {
        if (audioPermissionGranted) {
            cancelRecognizer(speechRecognizer)
        }
        run {
            speechRecognizer?.setRecognitionListener(null)
            speechRecognizer?.destroy()
            // Clearing the field lets a later startListening create a new recognizer.
            speechRecognizer = null
        }
    }

    /**
     * Branch order matters. Held permission starts a session. Otherwise, on API 23+ with a
     * permission listener, the caller is asked to request RECORD_AUDIO and listening stays false.
     * With no listener it throws, and below API 23 with a listener it throws the permission error.
     */
    fun startListening() {
        val permissionGranted = checkAudioPermission()
        when {
            permissionGranted -> {
                listening = true
                // Asks for the free-form model and for partial results, which is what drives
                // onPartialResults.
                val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                }

                if (speechRecognizer == null) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
                }

                // A new callback object is attached on every start, replacing the one left from an
                // earlier session.
                speechRecognizer?.apply {
                    setRecognitionListener(createRecognitionListener())
                    startListening(speechRecognizerIntent)
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionListener != null -> {
                permissionListener?.requestAudioPermission()
            }

            permissionListener == null -> {
                throw IllegalStateException("Permission listener is null")
            }

            else -> {
                throw IllegalStateException("android.permission.RECORD_AUDIO required for search")
            }
        }
    }

    /**
     * Does nothing unless a session is active. Otherwise it clears the flag first, stops the
     * pulse, and cancels the recognizer while keeping it for reuse.
     */
    fun stopListening() {
        if (listening) {
            listening = false
            cancelPulseAnimation()
            speechRecognizer?.apply { cancelRecognizer(this) }
        }
    }

    /**
     * Device speech is used only when manufacture reports no info and the platform has a
     * recognition service. In every other case the listener is told speech is unavailable, and in
     * this case a click toggles between start and stop.
     */
    fun onOrbClick() {
        val shouldUseDeviceSpeech =
            manufacture.getInfo() == null && SpeechRecognizer.isRecognitionAvailable(context)
        if (shouldUseDeviceSpeech) {
            if (isListening) {
                stopListening()
            } else {
                startListening()
            }
        } else {
            speechResultListener?.onSpeechUnavailable()
        }
    }

    /**
     * Keeps the colors in step with focus, so a focus change during a session replaces the
     * listening look.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        applyFocusStyle(gainFocus)
    }

    fun setOnOrbClickListener(listener: OnClickListener?) {
        setOnClickListener(listener)
    }

    /**
     * Receives the final top result, partial results with an optional second hypothesis, and the
     * unavailable case from onOrbClick.
     */
    interface SpeechResultListener {
        fun onResult(result: String)
        fun onPartialResult(result: String, alternative: String?)
        fun onSpeechUnavailable()
    }

    companion object
}
