/*
 * Records failed HTTP calls without changing them: a network IOException is logged and rethrown,
 * and any response other than 200 is logged with its code and message before being returned.
 */
package io.ixrefen.app.api

import app.support.logRequestError
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ErrorLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            AppLogger.instance.logError(e)
            logRequestError(request, "", e.message.toString())
            throw e
        }

        // A 204 is also logged, since any code but 200 passes this check.
        if (response.code != 200 || !response.isSuccessful) {
            val message = response.message
            val code = response.code
            logRequestError(request, code.toString(), message)
        }
        return response
    }
}
