/*
 * Returns the activity's default ViewModel factory, which is read each time this is invoked.
 */
package io.ixrefen.app.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentActivityFactoryProvider(private val activity: ComponentActivity) {
    operator fun invoke(): ViewModelProvider.Factory = this.activity.defaultViewModelProviderFactory
}
