package io.ixrefen.app.api

import android.os.Build
import app.report.ReportModel
import app.utils.DeviceIdentity
import com.google.gson.Gson
import io.ixrefen.app.App
import io.ixrefen.app.utils.location.InfoLocation
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Root of every REST service: the system property app.baseUrl when set, else the address the code names. */
fun apiRoot(default: String): String = (System.getProperty("app.baseUrl") ?: default).let { if (it.endsWith("/")) it else "$it/" }

/** The device id sent with each request, read per request; "unknown" (no id on the device) is not sent. */
private val deviceId: String?
    get() = runCatching { DeviceIdentity.resolveId(App.getContext()) }.getOrNull()?.takeIf { it.isNotEmpty() && it != "unknown" }

/**
 * A Retrofit service at [root], or at app.baseUrl when set (read per request, so it can change
 * while the app runs); each request carries X-Device-Id (when the device id resolves) and the
 * bearer [token] (when one is stored); failed calls are logged by ErrorLoggingInterceptor.
 */
fun <T> createService(cls: Class<T>, root: String, authenticator: (() -> Authenticator)? = null, token: (() -> String)? = null): T {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        System.getProperty("app.baseUrl")?.toHttpUrlOrNull()?.let {
            request.url(chain.request().url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build())
        }
        deviceId?.let { request.header("X-Device-Id", it) }
        token?.let { runCatching(it).getOrNull() }?.takeIf { it.isNotEmpty() && chain.request().header("Authorization") == null }
            ?.let { request.header("Authorization", "Bearer $it") }
        chain.proceed(request.build())
    }.addInterceptor(ErrorLoggingInterceptor())
    authenticator?.let { make -> client.authenticator { route, response -> make().authenticate(route, response) } }
    return Retrofit.Builder().baseUrl(root).client(client.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(cls)
}

/** The CMS (licence, logs, search history), report and weather services. */
object ApiService {
    private val cms by lazy { createService(IApiService::class.java, "http://service.example/", ::AppAuthenticator) { App.getInstance().prefs().getAccessToken() } }
    private val report by lazy { createService(IApiService::class.java, "https://report-api.example/") { App.getInstance().prefs().getAccessTokenDvd() } }
    val weatherApiService: IApiService by lazy { createService(IApiService::class.java, "https://api.openweathermap.org/") }

    fun getCMSApiService(): IApiService = cms
    val cmsApiService: IApiService get() = cms
    fun getReportApiService(): IApiService = report
    @get:JvmName("reportApi")
    val reportApiService: IApiService get() = report

    private fun form(vararg fields: Pair<String, String?>): RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        fields.forEach { (k, v) -> if (v != null) addFormDataPart(k, v) }
        addFormDataPart("os", "Android ${Build.VERSION.RELEASE}")
        addFormDataPart("device", "${Build.MANUFACTURER} ${Build.MODEL}")
    }.build()

    /** A report made now at [location], with the uploaded [image] id. */
    fun createBodyReport(location: InfoLocation, image: String, description: String, type: String, uuid: String): RequestBody = form(
        "latitude" to location.latitude.toString(), "longitude" to location.longitude.toString(),
        "bearing" to location.bearing.toString(), "speed" to (location.speed * 3.6).toInt().toString(),
        "fix_location" to Gson().toJson(location), "type" to type, "description" to description, "image" to image, "uuid" to uuid)

    /** A report kept locally, sent later with the uploaded [image] id. */
    fun createBodySyncReport(report: ReportModel, image: String): RequestBody = form(
        "latitude" to report.latitude, "longitude" to report.longitude, "bearing" to report.bearing, "speed" to report.speed,
        "fix_location" to report.fixLocation, "type" to report.type, "description" to report.description, "image" to image,
        "uuid" to report.uuid, "created_at" to report.createdAt)
}

/** The map data services (search, geocoding, directions) and their token refresh. */
object DvdApiService {
    private val dvd by lazy { createService(IApiService::class.java, LoginDvdService.ROOT, ::AppAuthenticatorDvd) { App.getInstance().prefs().getAccessTokenDvd() } }
    fun getDvdApiService(): IApiService = dvd
    @get:JvmName("dvdApi")
    val dvdApiService: IApiService get() = dvd
}

/** Sign-in to the map data services (no token yet, so no authenticator). */
object LoginDvdService {
    const val ROOT = "http://api.navigation.example/"
    private val login by lazy { createService(IApiService::class.java, ROOT) }
    fun getApiRootDvdUrl(): String = apiRoot(ROOT)
    fun getDvdLoginApiService(): IApiService = login
}
