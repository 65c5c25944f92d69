/*
 * Builds the DataStore file for a preferences store by adding the preferences_pb extension to the
 * given name.
 */
package app.preferences

import android.content.Context

import androidx.datastore.dataStoreFile

import java.io.File

internal fun Context.preferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
