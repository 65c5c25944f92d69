/*
 * Only logs each last-location value; it stores nothing and changes no service state.
 */
package io.ixrefen.app.service

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

object LastLocationCollector : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        AppLogger.debug("lastLocation $value")
    }
}
