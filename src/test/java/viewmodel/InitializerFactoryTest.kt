/*
 * Checks that the factory from InitializerBuilder uses the initializer added last when two are
 * registered for one ViewModel class, seen through a ViewModelProvider. It also checks that create
 * throws IllegalArgumentException for a class that has no initializer.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertEquals
import org.junit.Test

class InitializerFactoryTest {
    class Named(val name: String) : ViewModel()
    class Unknown : ViewModel()

    @Test
    fun providerUsesTheLastInitializerOfTheClass() {
        val builder = InitializerBuilder()
        builder.addInitializer(Named::class) { Named("first") }
        builder.addInitializer(Named::class) { Named("second") }
        val factory = builder.build()
        assertEquals("second", ViewModelProvider(ViewModelStore(), factory)[Named::class.java].name)
        try {
            factory.create(Unknown::class.java, CreationExtras.Empty)
            // Reaching this line means create returned instead of throwing.
            throw AssertionError("no initializer for Unknown")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
