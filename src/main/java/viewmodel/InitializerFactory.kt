/*
 * ViewModelProvider factory that finds the requested class among the entries given to it and calls
 * that entry's lambda with the creation extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A factory that creates a [ViewModel] with the initializer registered for its class.
 */
internal class InitializerFactory(vararg initializers: InitializerEntry) : ViewModelProvider.Factory {
    private val initializers = initializers

    override fun <T : ViewModel> create(c: Class<T>): T {
        return super.create(c)
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: T? = null
        // Scans every entry without stopping, so when several entries share a class, only the last
        // one's result is kept.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // No matching entry, or a lambda whose result is not a T (the safe cast yields null), ends
        // in IllegalArgumentException.
        return viewModel
            ?: throw IllegalArgumentException(
                "No initializer set for given class " +
                    modelClass.name
            )
    }
}
