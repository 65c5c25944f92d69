/*
 * Calls two of the app's API services against a local BackendServer, whose base URL StandIn puts
 * in the app.baseUrl property before each test; the property is cleared after. The version check
 * must yield version 1.1.3 with a download URL under that base. The activation request must come
 * back refused, with a non-zero code and no access token.
 */
package io.ixrefen.app.api

import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.ixrefen.app.StandIn
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private lateinit var server: BackendServer

    @Before fun start() { server = StandIn.start() }
    @After fun stop() { server.stop(); System.clearProperty("app.baseUrl") }

    @Test
    fun checkVersionIsParsedAndActivationIsRefused() {
        val version = ApiService.getCMSApiService().checkVersion().blockingFirst().data
        assertEquals("1.1.3", version.version)
        assertTrue(version.url.startsWith(server.baseUrl()))

        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("device_id", "test-device").build()
        val answer = LoginDvdService.getDvdLoginApiService().activeKey(form).blockingFirst()
        // A refusal is read from the answer's code and token; the call itself returns normally.
        assertNotEquals(0, answer.code)
        assertTrue(answer.access_token.isNullOrEmpty())
        assertEquals(server.baseUrl(), LoginDvdService.getApiRootDvdUrl())
    }
}
