/*
 * Stores each emitted navigation step on the service and reposts the notification, so its text and
 * icon follow the current step; null restores the defaults.
 */
package io.ixrefen.app.service

import io.ixrefen.app.model.routerApp.StepApp
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class StepAppCollector(val service: BackgroundService) : FlowCollector<StepApp?> {
    override suspend fun emit(value: StepApp?) {
        AppLogger.debug("stepApp $value")
        service.stepApp = value
    
        service.updateForegroundNotification()
    }
}
