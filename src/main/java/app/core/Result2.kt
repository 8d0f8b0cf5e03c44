/*
 * A closed result type: Success wraps any non-null value, Failed wraps a Failure.
 */
package app.core

import com.ixdezo.android.domain.exception.Failure

sealed class Result2 {
    class Success(private val data: Any) : Result2()
    class Failed(private val failure: Failure) : Result2()
}
