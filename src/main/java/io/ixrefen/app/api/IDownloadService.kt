/*
 * Declares the Retrofit endpoints that fetch downloadable data sets. Each is a POST whose body,
 * unless the caller passes one, is the Gson JSON of a JsonData built from the device id. Kotlin
 * evaluates that default on every call that omits it, so the id is resolved afresh each time. The
 * streaming calls return the whole Response so the caller can check the status before reading,
 * while getVersion parses into VersionResponse.
 */
package io.ixrefen.app.api

import io.ixrefen.app.App
import io.ixrefen.app.api.response.JsonData
import io.ixrefen.app.api.response.VersionResponse

import app.utils.DeviceIdentity

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming

import com.google.gson.Gson

interface IDownloadService {

    /**
     * The default body already has an application/json media type, which OkHttp sends as
     * Content-Type, so getRouting and getSpeedCam send the same header without this annotation.
     */
    @Streaming
    @POST("downloads/v2/map")
    @Headers("Content-Type: application/json")
    fun getTiles(
        @Body body: RequestBody = Gson().toJson(
            JsonData(DeviceIdentity.resolveId(App.getContext()))
        ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    ): Observable<Response<ResponseBody?>?>?

    @Streaming
    @POST("downloads/v2/router")
    fun getRouting(
        @Body body: RequestBody = Gson().toJson(
            JsonData(DeviceIdentity.resolveId(App.getContext()))
        ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    ): Observable<Response<ResponseBody?>?>?

    @Streaming
    @POST("downloads/v2/search")
    @Headers("Content-Type: application/json")
    fun getSearch(
        @Body body: RequestBody = Gson().toJson(
            JsonData(DeviceIdentity.resolveId(App.getContext()))
        ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    ): Observable<Response<ResponseBody?>?>?

    @Streaming
    @POST("downloads/v2/speedcam")
    fun getSpeedCam(
        @Body body: RequestBody = Gson().toJson(
            JsonData(DeviceIdentity.resolveId(App.getContext()))
        ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    ): Observable<Response<ResponseBody?>?>?

    @POST("downloads/v2/version")
    fun getVersion(
        @Body body: RequestBody = Gson().toJson(
            JsonData(DeviceIdentity.resolveId(App.getContext()))
        ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    ): Observable<VersionResponse>
}
