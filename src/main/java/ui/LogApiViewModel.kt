/*
 * Sends one stored API log entry to the backend as a multipart form and deletes it from the local
 * store once the request emits. BaseActivity calls hasPendingLogs and then uploadLog. The id of
 * each uploaded entry is posted to logLiveData.
 */
package ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DBApiErrorHelper
import io.ixrefen.app.model.LogApiModel
import okhttp3.MultipartBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LogApiViewModel(
    context: Application
) : BaseViewModel(context) {
    private val app: Application = context
    private var apiService: ApiService = ApiService
    private var logLiveData = MutableLiveData<Any>()
    fun getLogLiveData() = logLiveData

    fun uploadLog(data: LogApiModel) {
        try {
            // Each LogApiModel field becomes one named text part; for example, deviceId goes under
            // device_id and time under push_date.
            val reqBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("url", data.url)
                .addFormDataPart("method", data.method)
                .addFormDataPart("body", data.body)
                .addFormDataPart("code", data.code)
                .addFormDataPart("message", data.message)
                .addFormDataPart("device_id", data.deviceId)
                .addFormDataPart("push_date", data.time)
                .addFormDataPart("version", data.version)
            // The request runs on the io scheduler, and doOnNext runs on the main thread. Deletion
            // happens only there, so a request that errors leaves the row stored for a later
            // attempt.
            apiService.getCMSApiService()
                .pushLogApis(reqBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    getLogLiveData().postValue(data.id)
                    DBApiErrorHelper(app, null).deleteLogErrorsApi(data.id)
                }
                .doOnError { }
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when the local store counts at least one row.
     */
    fun hasPendingLogs(): Boolean {
        return DBApiErrorHelper(App.getInstance(), null).countSize() > 0
    }
}
