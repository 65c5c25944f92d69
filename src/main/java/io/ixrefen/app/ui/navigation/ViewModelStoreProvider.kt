/*
 * Returns the activity's ViewModelStore, read at each call.
 */
package io.ixrefen.app.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelStore = this.activity.viewModelStore
}
