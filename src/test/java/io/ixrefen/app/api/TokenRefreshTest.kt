/*
 * Checks AppAuthenticatorDvd on a 401. A throwaway HttpServer on loopback answers every path with
 * 401, while BackendServer receives the refresh request. The test stores an expired access token
 * and a refresh token first. After the call it runs the main looper until the access token is
 * cleared, then expects a logged API error whose URL ends in api/auth/refresh.
 */
package io.ixrefen.app.api

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import io.ixrefen.app.App
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val backend = BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
    private val guarded = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A length of -1 tells HttpServer to send the headers with no body.
        createContext("/") { it.sendResponseHeaders(401, -1); it.close() }
        start()
    }

    @After fun stop() {
        guarded.stop(0)
        backend.stop()
        System.clearProperty("app.baseUrl")
    }

    @Test fun unauthorizedCallsRefreshAndItsRefusalIsHandled() {
        val prefs = App.getInstance().prefs()
        prefs.setAccessTokenDvd("expired")
        prefs.setRefreshTokenDvd("refresh-1")
        val client = OkHttpClient.Builder().authenticator(AppAuthenticatorDvd()).build()
        val response = client.newCall(Request.Builder().url("http://127.0.0.1:${guarded.address.port}/reports").build()).execute()
        assertEquals(401, response.code)

        val end = System.currentTimeMillis() + 5000
        // The token is cleared off the calling thread, so the loop polls for up to five seconds
        // and idles the main looper between checks.
        while (prefs.getAccessTokenDvd().isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("", prefs.getAccessTokenDvd())
        assertTrue(DBApiErrorHelper(App.getInstance(), null).getGetLogErrorsApi().any { it.url.endsWith("api/auth/refresh") })
    }
}
