/*
 * Yields CreationExtras from the optional provider lambda, or the activity's default extras when
 * no provider is given.
 */
package io.ixrefen.app.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) {
    operator fun invoke(): CreationExtras {
        return provider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
