package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Builder that collects initializers and creates a factory from them.
 */
class InitializerBuilder internal constructor() {
    /**
     * Entries keep insertion order, and duplicates of a class are kept; the factory uses the last
     * one.
     */
    private val initializers = mutableListOf<InitializerEntry>()

    /**
     * Adds an [initializer] for a [ViewModel] of type [T]. An [initializer] is a lambda that
     * receives [CreationExtras] as its only argument and returns an instance of [ViewModel].
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        initializers
            .add(
                InitializerEntry(clazz = clazz.java, initializer = initializer)
            )
    }

    /**
     * Creates a factory holding the added initializers.
     */
    fun build(): ViewModelProvider.Factory {
        // The factory gets an array copy, so initializers added after build() do not reach it.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
