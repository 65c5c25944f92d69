/*
 * Wraps a SavedStateRegistry for an owner and ties it to the owner's lifecycle before any state is
 * restored. performAttach must run while the lifecycle is still INITIALIZED. performRestore
 * attaches first if that step was skipped, then restores the bundle before the owner reaches
 * STARTED. performSave writes the registry's state out.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter = SavedStateRestarter(owner)
    }

    val savedStateRegistry = SavedStateRegistry()
    /**
     * Set once performAttach finishes, so performRestore attaches only when that step was skipped.
     */
    private var restored: Boolean = false

    fun performAttach() {
        val lifecycle = owner.getLifecycle()
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        restored = true
    }

    fun performRestore(bundle: Bundle?) {
        if (!restored) performAttach()
        val lifecycle = owner.getLifecycle()
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        savedStateRegistry.performRestore(bundle)
    }

    fun performSave(outBundle: Bundle) { savedStateRegistry.performSave(outBundle) }
}
