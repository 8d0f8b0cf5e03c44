/*
 * Holds a touch's start and end times, action and MotionEvent, typed as TouchEventInfo.
 */
package app.touch

import android.view.MotionEvent

class TouchEvent(
    private val startTime: Long,
    private val endTime: Long,
    private val motionAction: TouchAction,
    private val motionEvent: MotionEvent
) : TouchEventInfo
