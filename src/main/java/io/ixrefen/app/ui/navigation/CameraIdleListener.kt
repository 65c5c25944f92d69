/*
 * Camera callback for the navigation map that logs a cancelled animation, or the final target,
 * zoom and tilt once the animation finishes.
 */
package io.ixrefen.app.ui.navigation

import io.ixrefen.goongsdk.maps.IxrefenMap
import logging.AppLogger

/**
 * Logs the camera position once the camera animation finishes.
 */
class CameraIdleListener(
    private val activity: NavigationActivity
) : IxrefenMap.CameraCallback {
    override fun onCancel() {
        AppLogger.log("updateCameraViewRouting: onCancel")
    }

    override fun onFinish() {
        // If map is null, each value is null and appears as "null" in the log text.
        val target = activity.map?.cameraPosition?.target
        val zoom = activity.map?.cameraPosition?.zoom
        val tilt = activity.map?.cameraPosition?.tilt
        AppLogger.log("updateCameraViewRouting onFinish:" + "target  " + target + " +  zoom " + zoom + " + tilt " + tilt)
    }
}
