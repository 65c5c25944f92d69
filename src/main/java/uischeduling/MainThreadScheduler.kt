package uischeduling

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler of the Android main thread. */
object MainThreadScheduler {
    @JvmStatic fun main(): Scheduler = AndroidSchedulers.mainThread()
}
