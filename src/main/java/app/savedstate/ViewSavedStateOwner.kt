/*
 * Stores a saved-state owner on a view under a fixed tag id.
 */
@file:JvmName("ViewSavedStateOwner")

package app.savedstate

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

fun View.setOwner(owner: SavedStateOwner) {
    setTag(SavedStateIds.viewTreeOwner, owner)
}
