package util.log

import timber.log.Timber

/** The app's debug log, handed on to Timber. */
object Logger {
    fun log(message: String) = Timber.d(message)
}
