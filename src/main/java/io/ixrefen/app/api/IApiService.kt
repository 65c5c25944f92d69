/*
 * Declares the HTTP endpoints as a Retrofit interface. Retrofit generates the implementation,
 * turning each annotation into a request and each return type into the parsed result. Most methods
 * return RxJava Observables, so a request is only sent once something subscribes; downloadFile is
 * instead a suspend function that returns the raw Response. Paths starting with "/" resolve from
 * the host root of the base URL, while "api/..." and "dvd-services/..." resolve relative to it.
 * Query pairs written into a path annotation are kept, and @Query parameters are appended after
 * them.
 */
package io.ixrefen.app.api

import io.ixrefen.app.api.response.ActiveResponse
import io.ixrefen.app.api.response.AudioZaloResponse
import io.ixrefen.app.api.response.AutoCompleteResponse
import io.ixrefen.app.api.response.BaseResponse
import io.ixrefen.app.api.response.PlaceByLatLngResponse
import io.ixrefen.app.api.response.PlaceDetailResponse
import io.ixrefen.app.api.response.RegisTraccarResponse
import io.ixrefen.app.api.response.ReportResponse
import io.ixrefen.app.api.response.RouteInfo
import io.ixrefen.app.api.response.RouteResponse
import io.ixrefen.app.api.response.VersionAppResponse
import io.ixrefen.app.api.response.VersionResponse
import io.ixrefen.app.api.response.WeatherResponse
import io.ixrefen.app.model.SearchLog

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import com.google.gson.annotations.SerializedName

interface IApiService {
    //Weather
    @GET("data/2.5/weather?&units=metric&lang=vi&appid=YOUR_WEATHER_APP_ID")
    fun getWeather(
        @Query("lat") lat: Double,
        @Query("lon") long: Double
    ): Observable<WeatherResponse>

    // UpLogApis
    @POST("api/push-log")
    fun pushLogApis(@Body body: RequestBody): Observable<BaseResponse<Any>>

    // LOG SEARCH
    @POST("api/log-search")
    fun saveLogSearch(@Body body: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Sent as the JSON body of regisDevice; with a Gson converter, the SerializedName keys pin the
     * wire names "name" and "uniqueId", so renaming the properties does not change the request.
     */
    data class RegTraccarParams(
        @SerializedName("name")
        var name: String,
        @SerializedName("uniqueId")
        var uniqueId: String
    )

    // Regis Sever Traccar
    @POST("api/devices")
    fun regisDevice(@Body params: RegTraccarParams): Observable<RegisTraccarResponse>

    // LOG SEARCH
    @GET("api/get-log-search")
    fun getLogSearch(): Observable<BaseResponse<List<SearchLog>>>

    // LOG SEARCH NEW
    @POST("api/log-search-new")
    fun savedLocation(@Body body: RequestBody): Observable<BaseResponse<Any>>

    // LOG SEARCH NEW
    @GET("api/get-log-search-new")
    fun getSavedSearch(): Observable<BaseResponse<List<SearchLog>>>

    /**
     * What this POST removes is decided by the body the caller builds; the reply only carries a
     * BaseResponse status.
     */
    @POST("api/log-locations")
    fun removeSavedSearch(@Body body: RequestBody): Observable<BaseResponse<Any>>

    // Auto Complete
    @GET("/Place/AutoComplete?api_key=demo")
    fun getAutoComplete(
        @Query("input") input: String,
        @Query("limit") limit: Int
    ): Observable<AutoCompleteResponse>
    
    // Auto Complete With Location
    @GET("/Place/AutoComplete?api_key=demo")
    fun getAutoCompleteWithLocation(
        @Query("input") input: String,
        @Query("location") location: String,
        @Query("limit") limit: Int
    ): Observable<AutoCompleteResponse>

    // Place By Geocoding
    @GET("/Geocode?api_key=demo")
    fun getPlaceByLatLng(@Query("latlng") latlng: String): Observable<PlaceByLatLngResponse>

    // Place Detail
    @GET("/Place/Detail?api_key=demo")
    fun getPlaceDetail(@Query("placeid") placeId: String): Observable<PlaceDetailResponse>

    // GET Version
    @GET("/Direction?api_key=demo")
    fun getVersion(): Observable<VersionResponse>

    /**
     * Kotlin fills in the defaults before Retrofit sees the call, so getRoutes(a, b) also sends
     * vehicle=car and origin_format, get_max_speed and alternatives as "true". getVersion uses the
     * same path but sends none of these parameters.
     */
    @GET("/Direction?api_key=demo")
    fun getRoutes(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("vehicle") vehicle: String = "car",
        @Query("origin_format") originFormat: Boolean = true,
        @Query("get_max_speed") getMaxSpeed: Boolean = true,
        @Query("alternatives") alternatives: Boolean = true
    ): Observable<RouteResponse>

    @POST("api/check-version")
    fun checkVersion(): Observable<BaseResponse<VersionAppResponse>>

    @POST("api/auth/login")
    fun activeKey(@Body body: RequestBody?): Observable<BaseResponse<ActiveResponse>>

    @POST("api/auth/auth-otp")
    fun confirmOTP(@Body body: RequestBody?): Observable<BaseResponse<ActiveResponse>>

    @POST("api/auth/auth-data")
    fun updateProfile(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    @POST("api/auth/auth-device")
    fun authDevice(@Body body: RequestBody?): Observable<BaseResponse<ActiveResponse>>

    @POST("api/auth/extend-key")
    fun extendKey(@Body body: RequestBody?): Observable<BaseResponse<ActiveResponse>>

    @POST("api/auth/reset-device")
    fun resetDevice(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    @POST("api/auth/refresh")
    fun refreshToken(@Body body: RequestBody?): Observable<BaseResponse<ActiveResponse>>

    @POST("dvd-services/reports")
    fun sendReport(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    /**
     * The id fills the {id} segment, so updateReport(42, body) sends PUT dvd-services/reports/42;
     * deleteReport addresses the same path with DELETE.
     */
    @PUT("dvd-services/reports/{id}")
    fun updateReport(
        @Path("id") id: Int,
        @Body body: RequestBody?
    ): Observable<BaseResponse<Any>>

    @DELETE("dvd-services/reports/{id}")
    fun deleteReport(@Path("id") id: Int): Observable<BaseResponse<Any>>

    @GET("dvd-services/reports")
    fun getListReport(
        @Query("page") page: Int,
        @Query("page_size") size: Int,
        @Query("device_id") deviceID: String?
    ): Observable<BaseResponse<ArrayList<ReportResponse>>>

    /**
     * The doubles are written with their toString, so a lat of 10.5 is sent as lat=10.5.
     */
    @GET("/roadinfo?api_key=demo")
    fun getRouteInfoByLatLng(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Observable<RouteInfo>

    /**
     * The image goes in the multipart body while device_id goes in the query string of the same
     * POST.
     */
    @Multipart
    @POST("dvd-services/files")
    fun uploadImageReport(@Part image: MultipartBody.Part?, @Query("device_id") id: String?): Observable<BaseResponse<String>>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    // Zalo TTS
    @FormUrlEncoded
    @POST("v1/tts/synthesize")
    fun speakZalo(@HeaderMap headers: Map<String, Any>, @FieldMap map: Map<String, Any>): Observable<BaseResponse<AudioZaloResponse>>
}
