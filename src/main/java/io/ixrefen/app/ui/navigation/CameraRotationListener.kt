package io.ixrefen.app.ui.navigation

import com.mapbox.android.gestures.MoveGestureDetector as Gesture
import io.ixrefen.goongsdk.maps.IxrefenMap
import logging.AppLogger

/**
 * Rotates the back image to follow the map camera bearing while the map is moved.
 */
class CameraRotationListener(
    private val activity: NavigationActivity
) : IxrefenMap.CameraMoveListener {
    override fun onMoveBegin(p0: Gesture) {
    }

    override fun onMove(p0: Gesture) {
        AppLogger.log("rotate" + activity.binding.backImage.rotation)
        // Uses 0 degrees when the map or its camera position is null. The log shows the rotation
        // before this update.
        activity.binding.backImage.rotation =
            activity.map?.cameraPosition?.bearing?.toFloat() ?: 0f
    }

    override fun onMoveEnd(p0: Gesture) {
    }
}
