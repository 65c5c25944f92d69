/*
 * Refreshes the access token when OkHttp reports a 401, then retries the request with the new
 * bearer token. authenticate checks the login state and the length of the response chain. It posts
 * the device id to the refresh endpoint and blocks until that call ends. The doOnNext and
 * doOnError callbacks set a local flag, and that flag decides between a retried request and null,
 * which makes OkHttp give up.
 */
package io.ixrefen.app.api

import android.util.Log
import com.google.gson.Gson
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

class AppAuthenticator : Authenticator {

    private var apiService: ApiService = ApiService

    /**
     * Counts how many authentication attempts have already been made for this response chain
     */
    private fun responseCount(response: Response?): Int {
        // Starts at 1 for the response itself and adds one for each earlier response: a first 401
        // gives 1, and a 401 on the retried request gives 2.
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

        val deviceId = DeviceIdentity.instance.resolveId(container.app().applicationContext)
        // A second 401 in the same chain means the refreshed token was also rejected, so the
        // stored token is cleared and no further retry is made.
        if (responseCount(response) >= 2) {
            logApiError(
                "http://tiles.example/api/auth/refresh",
                "", "Xoá token sau khi retry 3 lần",
                "device_id = $deviceId", "POST"
            )
            container.app().prefs().accessToken = ""
            return null
        }

        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        builder.addFormDataPart("device_id", deviceId)

        val observable = apiService.getCMSApiService().refreshToken(builder.build()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .timeout(5, TimeUnit.SECONDS)
            .doOnNext { result: BaseResponse<ActiveResponse> ->
                AppLogger.instance.log("value " + result.code)
                // Any emitted response marks renewal as done; the stored token falls back to an
                // empty string when data or its token is missing.
                renewing = true
                container.app().prefs().accessToken = result.data?.accessToken ?: ""

                logApiError(
                    "http://tiles.example/api/auth/refresh",
                    result.code.toString(),
                    "Message Response trả về: ${result.message ?: ""}",
                    Gson().toJson(builder.build()), "POST"
                )

            }.doOnError { error: Throwable ->
                renewing = false
                AppLogger.instance.logError(error)
            }

        // Blocks the OkHttp thread until the call emits, fails or times out after 5 seconds; the
        // empty error handler keeps failures from being thrown out of authenticate.
        observable.blockingSubscribe({ }, { }) // run HTTP call and wait for its result

        return if (!renewing) {
            null
        } else {
            response.request.newBuilder().header(
                "Authorization",
                "Bearer " + container.app().prefs().accessToken
            ).build()
        }
    }

    companion object {
        private const val TAG = "AppAuthenticator"
    }
}
