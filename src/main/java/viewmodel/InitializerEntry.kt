package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * An entry pairing a [ViewModel] class with its initializer.
 */
class InitializerEntry(
    /**
     * The [ViewModel] class that [initializer] creates
     */
    val clazz: Class<*>,
    /**
     * A factory lambda that takes [CreationExtras] as its argument and returns an instance of
     * [ViewModel]
     */
    val initializer: (CreationExtras) -> ViewModel
)
