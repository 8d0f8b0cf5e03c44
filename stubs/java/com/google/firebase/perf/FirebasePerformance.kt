// Stand-in for Firebase Performance Monitoring (FirebasePerformance and the
// `Firebase.performance` accessor): sends nothing; keeps the traces it makes, for tests to read.
package com.google.firebase.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import java.util.Collections

class FirebasePerformance private constructor() {
    val traces: MutableList<Trace> = Collections.synchronizedList(ArrayList())

    fun newTrace(name: String): Trace = Trace(name).also { traces += it }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
