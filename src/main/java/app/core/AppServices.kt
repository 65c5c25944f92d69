package app.core

import android.content.Context
import io.ixrefen.app.App

/** Static access to the application context for classes built outside the DI graph. */
object AppServices {
    @JvmStatic
    fun getContext(): Context = App.getInstance()
}
