/*
 * Stores each emitted distance on the service and reposts the notification, whose title shows that
 * distance or falls back when it is null.
 */
package io.ixrefen.app.service

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class DistanceCollector(val service: BackgroundService) : FlowCollector<Double?> {
    override suspend fun emit(value: Double?) {
        AppLogger.debug("distanceInMeters $value")
        service.distanceInMeters = value
       
        service.updateForegroundNotification()
    }
}
