/*
 * Keeps the BackgroundService taken from its local binder once connected and clears it on
 * disconnect. Callers must handle null before connection or after the service process dies.
 */
package io.ixrefen.app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * ServiceConnection giữ tham chiếu tới BackgroundService khi đã kết nối.
 */
class BackgroundServiceConnection : ServiceConnection {
    var service: BackgroundService? = null
        private set

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        service = (binder as BackgroundService.LocalBinder).service
    }

    override fun onServiceDisconnected(name: ComponentName) {
        service = null
    }
}
