/*
 * Runs a saved-state round trip through two owner instances under Robolectric. The first owner's
 * registered provider writes its bundle into out on save, the second owner restores from that
 * bundle and reads the entry back by key. The second owner's lifecycle is then moved to STARTED,
 * and a further restore is expected to throw IllegalStateException.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateRestarterTest {
    class Owner : SavedStateRegistryOwner {
        val registry = LifecycleRegistry(this)
        /**
         * The restarter is created while the owner is being constructed, after registry exists and
         * before its lifecycle leaves the initial state.
         */
        val restarter = SavedStateRestarter.create(this)
        override fun getLifecycle(): Lifecycle = registry
        override val savedStateRegistry: SavedStateRegistry get() = restarter.savedStateRegistry
    }

    @Test
    fun savedStateComesBackInTheNextOwner() {
        val first = Owner()
        first.restarter.performRestore(null)
        first.savedStateRegistry.registerSavedStateProvider("route") { Bundle().apply { putInt("step", 4) } }
        val out = Bundle()
        first.restarter.performSave(out)

        val second = Owner()
        second.restarter.performRestore(out)
        assertEquals(4, second.savedStateRegistry.consumeRestoredStateForKey("route")!!.getInt("step"))
        second.registry.currentState = Lifecycle.State.STARTED
        try {
            second.restarter.performRestore(out)
            throw AssertionError("restore after STARTED must fail")
        } catch (expected: IllegalStateException) {
        }
    }
}
