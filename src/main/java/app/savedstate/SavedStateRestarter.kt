package app.savedstate

import android.os.Bundle
import androidx.lifecycle.j_2
import androidx.savedstate.Recreator
import androidx.savedstate.a_2

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter = SavedStateRestarter(owner)
    }

    val savedStateRegistry = a_2()
    private var restored: Boolean = false

    fun performAttach() {
        val lifecycle = owner.getLifecycle()
        // Attaching is allowed only while the lifecycle is still INITIALIZED.
        check(lifecycle.b() === j_2.b_2.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.a(Recreator(owner))
        savedStateRegistry.e(lifecycle)
        restored = true
    }

    fun performRestore(bundle: Bundle?) {
        // Restoring attaches first if performAttach has not run yet.
        if (!restored) performAttach()
        val lifecycle = owner.getLifecycle()
        // Per the message, restore is rejected once the state has reached STARTED.
        check(!lifecycle.b().f(j_2.b_2.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.b()}"
        }
        savedStateRegistry.f(bundle)
    }

    fun performSave(outBundle: Bundle) { savedStateRegistry.g(outBundle) }
}
