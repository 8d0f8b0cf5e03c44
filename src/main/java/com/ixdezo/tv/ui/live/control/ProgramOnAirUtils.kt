/*
 * True when server-adjusted now lies between the program's start and finish, with both ends
 * included.
 */
package com.ixdezo.tv.ui.live.control

import app.firebase.time.ServerTimeOffset
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

fun ProgramUiModel.isOnAir(): Boolean {
    val start = this.startTime
    val end = this.finishTime
    val now = ServerTimeOffset.now()

    return start <= now && now <= end
}
