package app.throwable

import android.os.Build
import app.exceptions.ThrowableSuppression

/**
 * Хранение подавленных исключений зависит от версии SDK. Данный класс выбирает
 * подходящую стратегию в зависимости от текущей версии API.
 */
abstract class SuppressedExceptionStrategy : ThrowableSuppression() {
    private fun isSdkAtLeast(level: Int): Boolean {
        // An unknown SDK level counts as new enough, so the platform path is taken.
        val sdk = SdkVersionHolder.SDK_INT ?: return true
        return sdk >= level
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed is available from API 19; below that the base class keeps the
        // list.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    override fun getSuppressedList(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            exception.suppressed.asList()
        } else {
            super.getSuppressedList(exception)
        }
    }

    // Версия SDK читается через рефлексию; null, если она недоступна или не положительна.
    private object SdkVersionHolder {
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            // A non-Int value also becomes null through the safe cast.
            null
        }?.takeIf { it > 0 }
    }
}
