/*
 * Logs the outcome of the animated camera fit started by fitCameraToBounds. A cancel is only
 * noted; a finished move logs the final target, zoom and tilt, read back through
 * MainActivity.getMapboxMap.
 */
package io.ixrefen.app.ui.main

import io.ixrefen.goongsdk.maps.IxrefenMap
import logging.AppLogger

class RouteCameraCallback(
    private val activity: MainActivity
) : IxrefenMap.CancelableCallback {

    override fun onCancel() {
        AppLogger.logger.debug("updateCameraViewRouting: onCancel")
    }

    override fun onFinish() {
        AppLogger.logger.debug(
            "updateCameraViewRouting onFinish:target  " +
            MainActivity.getMapboxMap(activity)?.getCameraPosition()?.target +
            " +  zoom " +
            MainActivity.getMapboxMap(activity)?.getCameraPosition()?.zoom +
            " + tilt " +
            MainActivity.getMapboxMap(activity)?.getCameraPosition()?.tilt
        )
    }
}
