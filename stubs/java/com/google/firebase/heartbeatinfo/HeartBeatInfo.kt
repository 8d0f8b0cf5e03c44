// Stand-in for Firebase's HeartBeatInfo: the heartbeat kind to report for an SDK (its code).
package com.google.firebase.heartbeatinfo

interface HeartBeatInfo {
    fun getHeartBeatCode(heartBeatTag: String): HeartBeat

    enum class HeartBeat(val code: Int) {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3),
    }
}
