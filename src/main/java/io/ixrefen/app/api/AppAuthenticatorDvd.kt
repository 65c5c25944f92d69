/*
 * Renews the Dvd service's access token on a 401 by posting the device id and the stored refresh
 * token, then retries the request with the new bearer token. The token is read from and written to
 * the preferences object held in share. The outcome is also announced through local broadcasts:
 * one when a token arrives, another when the refresh call itself fails with HTTP 401. The blocking
 * call fills a local flag that chooses between a retried request and null.
 */
package io.ixrefen.app.api

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import app.support.AppPrefs as PreferencesHelper
import app.support.logApiError
import app.utils.DeviceIdentity
import io.ixrefen.app.App
import io.ixrefen.app.api.response.ActiveResponse
import io.ixrefen.app.api.response.BaseResponse
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.TimeUnit

class AppAuthenticatorDvd : Authenticator {

    /**
     * Captured once when the authenticator is built, so it holds whatever prefs object
     * App.container provides at that moment.
     */
    var share: PreferencesHelper = App.container.app().prefs()
    var dvdApiService: DvdApiService = DvdApiService

    /**
     * Counts how many authentication attempts have already been made for this response chain
     */
    private fun responseCount(response: Response?): Int {
        var result = 1
        var r = response
        while (r?.priorResponse != null) {
            result++
            r = r.priorResponse
        }
        return result
    }

    /**
     * This is called when a new request fails with a 401 status (Unauthorized)
     */
    override fun authenticate(route: Route?, response: Response): Request? {

        if (!App.container.isLoggedIn()) {
            return null
        }

        Log.d(TAG, "authen failed")

        val container = App.container
        var renewing = false

        // Gives up on the second 401 in a chain and, unlike the token-clearing branches below,
        // leaves the stored token as it is; a first 401 gives a count of 1, its retry 2.
        if (responseCount(response) >= 2) {
            return null
        }

        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val deviceId = DeviceIdentity.instance.resolveId(container.app().applicationContext)
        // A null device id is sent as an empty field, so the part is always present.
        builder.addFormDataPart("device_id", deviceId ?: "")
        builder.addFormDataPart("refresh_token", share.refreshTokenDvd)

        val observable = dvdApiService.getDvdApiService().refreshToken(builder.build())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .timeout(5, TimeUnit.SECONDS)
            .doOnNext { result: BaseResponse<ActiveResponse> ->
                AppLogger.instance.log("value " + result.code)

                // A reply without an access token counts as a failed renewal: it is logged and the
                // stored token is cleared, leaving renewing false.
                if (result.ixrefen_token?.access_token.isNullOrEmpty()) {
                    logApiError(
                        LoginDvdService.getApiRootDvdUrl() + "api/auth/refresh",
                        result.code.toString(),
                        "Message Response trả về: ${result.message ?: ""}",
                        Gson().toJson(builder.build()), "POST"
                    )

                    share.accessTokenDvd = ""
                } else {
                    renewing = true
                    share.accessTokenDvd = result.ixrefen_token?.access_token.toString()
                    val intent = Intent("RENEW_TOKEN_DVD")
                    intent.putExtra(
                        "IS_RENEW_TOKEN_OK",
                        true
                    )
                    // Listeners registered for RENEW_TOKEN_DVD in this process learn that a fresh
                    // token is now stored.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(container.app()).sendBroadcast(intent)
                }
            }.doOnError { error: Throwable ->

                logApiError(
                    LoginDvdService.getApiRootDvdUrl() + "api/auth/refresh",
                    "",
                    "Message doOnError trả về: ${error.message ?: ""}",
                    Gson().toJson(builder.build()), "POST"
                )
                // Only an error whose localized message begins with HTTP 401, in any letter case,
                // is announced as a rejected refresh; timeouts and other failures only clear the
                // token.
                if (error.localizedMessage?.startsWith("HTTP 401", true) == true) {
                    val intent = Intent("INTERN_REFRESH_TOKEN_DVD")
                    intent.putExtra(
                        "IS_REFRESH_TOKEN_DVD_ERROR",
                        true
                    )
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(container.app()).sendBroadcast(intent)
                }
                share.accessTokenDvd = ""
                renewing = false
                AppLogger.instance.logError(error)
            }

        observable.blockingSubscribe({ }, { }) // trigger HTTP call and wait for its result

        // The retried request reads the token back from share, which doOnNext has just set.
        return if (!renewing) {
            null
        } else {
            response.request.newBuilder().header(
                "Authorization",
                "Bearer " + share.accessTokenDvd
            ).build()
        }
    }

    companion object {
        private const val TAG = "AppAuthenticatorDvd"
    }
}
