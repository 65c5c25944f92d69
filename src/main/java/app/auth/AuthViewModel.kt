/*
 * Sends the app's authentication form requests (device reset, profile update, key activation with
 * or without coordinates, version check, OTP confirmation, device authentication and key
 * extension) and turns each reply into values on LiveData fields that observers read. Each method
 * except checkAppVersion builds a multipart form and calls one endpoint of the service from
 * apiService.getCMSApiService(). Each runs the call on the io scheduler, handles the reply on the
 * main scheduler, branches on the reply's code and data, and posts to one or more fields. A stream
 * failure reaches doOnError, which posts a failure value and logs the throwable through
 * AppLogger.error. Several fields are shared between methods, so a value alone does not show which
 * call produced it.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.support.AppPrefs
import app.support.logApiError
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.response.ActiveResponse
import io.ixrefen.app.api.response.VersionAppResponse
import java.util.concurrent.TimeUnit
import com.google.gson.Gson as JsonConverter
import logging.AppLogger
import okhttp3.MultipartBody
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import ui.BaseViewModel
import uischeduling.MainThreadScheduler

class AuthViewModel(context: Application) : BaseViewModel(context) {

    lateinit var repository: AppPrefs
    /**
     * Must be assigned before any method of this class is called, since every one reaches the
     * network through it; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: ApiService

    /**
     * Written by both activation methods, including the fixed message posted by their "unknown"
     * device id guard before any request is sent.
     */
    val errorMessage: MutableLiveData<String?> = MutableLiveData<String?>()

    val statusMessage: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Set only by activateKeyWithLocation, when the reply has code 0 and non-null data.
     */
    val activeResult: MutableLiveData<ActiveResponse> = MutableLiveData<ActiveResponse>()

    val expiredMessage: MutableLiveData<String> = MutableLiveData<String>()

    val lockedMessage: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Set only by extendKey2, when the reply has code 0 and non-null data.
     */
    val extendResult: MutableLiveData<ActiveResponse> = MutableLiveData<ActiveResponse>()

    /**
     * Set only by activateKeyWithLocation on code 9 with data, as three strings in order: reply
     * message, phone from the data, and the key that was sent; a null message or phone becomes an
     * empty string.
     */
    val activeInfo: MutableLiveData<Array<String>> = MutableLiveData<Array<String>>()

    /**
     * Only ever receives true, and only from activateKey on code 9 with data.
     */
    val keyActivated: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    /**
     * Only ever receives true: from either activation method on a stream error, and from
     * extendKey2 on an invalid device id, a non-zero code or a stream error.
     */
    val errorFlag: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    private val deviceFlag: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    /**
     * Shared by verifyOtp and authenticateDevice: non-null means code 0 with data, null means the
     * stream failed.
     */
    val otpResult: MutableLiveData<ActiveResponse?> = MutableLiveData<ActiveResponse?>()

    val otpError: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Set by updateProfile2: true only for code 0 with data, false for code 0 without data or a
     * stream error.
     */
    val authDataState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val dataError: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * True when resetDevice2 gets code 0, whatever the data; false on a stream error.
     */
    val phoneVerified: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val phoneError: MutableLiveData<String?> = MutableLiveData<String?>()

    val versionInfo: MutableLiveData<VersionAppResponse> = MutableLiveData<VersionAppResponse>()

    /**
     * Both failure paths of checkAppVersion post false here, a rejected reply and a stream error
     * alike.
     */
    val versionCheckFailed: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    /**
     * Sends only the phone part. Code 0 posts true on phoneVerified. Any other code posts the
     * reply message on phoneError.
     */
    fun resetDevice2(phone: String) {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("phone", phone)
        apiService.getCMSApiService().resetDevice(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value checkActive " + JsonConverter().toJson(value))
                if (value.getCode() == 0) {
                    phoneVerified.postValue(true)
                } else {
                    phoneError.postValue(value.getMessage())
                }
            }
            .doOnError { e: Throwable ->
                phoneVerified.postValue(false)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * Code 0 with data posts true on authDataState. Code 0 without data logs and posts false. Any
     * other code logs and posts the message on dataError, leaving authDataState unchanged. A
     * stream error logs with an empty code string and posts false.
     */
    fun updateProfile2(phone: String, deviceID: String) {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("phone", phone)
            .addFormDataPart("device_id", deviceID)

        apiService.getCMSApiService().updateProfile(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value " + JsonConverter().toJson(value))
                if (value.getCode() == 0) {
                    if (value.getData() == null) {
                        val errorMessage =
                            "Message response data null: " + (value.getMessage() ?: "")
                        // The log entry carries the code as text, a prefixed message with null
                        // turned into an empty string, a JSON rendering of a newly built form
                        // body, and the method name.
                        logApiError(
                            "http://service.example/api/auth/auth-data",
                            value.getCode().toString(),
                            errorMessage,
                            JsonConverter().toJson(builder.build()),
                            "POST"
                        )
                        authDataState.postValue(false)
                    } else {
                        authDataState.postValue(true)
                    }
                } else {
                    val errorMessage = "Message response: " + (value.getMessage() ?: "")
                    logApiError(
                        "http://service.example/api/auth/auth-data",
                        value.getCode().toString(),
                        errorMessage,
                        JsonConverter().toJson(builder.build()),
                        "POST"
                    )
                    dataError.postValue(value.getMessage())
                }
            }
            .doOnError { e: Throwable ->
                val errorMessage = "Message doOnError: " + (e.message ?: "")
                logApiError(
                    "http://service.example/api/auth/auth-data",
                    "",
                    errorMessage,
                    JsonConverter().toJson(builder.build()),
                    "POST"
                )
                authDataState.postValue(false)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * The literal device id "unknown" is rejected before any request. The key part is added only
     * when the key is non-empty, so an empty key sends device_id alone.
     */
    fun activateKey(
        key: String,
        deviceID: String
    ) {
        if (deviceID == "unknown") {
            errorMessage.postValue("Device Id không hợp lệ")
            return
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("device_id", deviceID)
        if (key.length > 0) {
            builder.addFormDataPart("key", key)
        }
        apiService.getCMSApiService().activeKey(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value " + JsonConverter().toJson(value))
                // Only code 9 is treated as success here. For example, code 9 with data posts
                // true, and code 9 without data posts a fixed message. Code 411 goes to
                // lockedMessage and 410 to expiredMessage. Any other code, including 0, posts the
                // reply message on errorMessage.
                when (value.getCode()) {
                    9 -> if (value.getData() != null) {
                        keyActivated.postValue(true)
                    } else {
                        errorMessage.postValue("Có lỗi xảy ra, vui lòng thử lại")
                    }

                    411 -> lockedMessage.postValue(value.getMessage())
                    410 -> expiredMessage.postValue(value.getMessage())
                    else -> errorMessage.postValue(value.getMessage())
                }
            }
            .doOnError { e: Throwable ->
                errorFlag.postValue(true)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * Activate key cùng với tọa độ
     */
    fun activateKeyWithLocation(
        key: String,
        deviceID: String,
        latitude: String,
        longitude: String
    ) {
        // Same guard, key rule and 5-second timeout as activateKey. The form also carries latitude
        // and longitude exactly as passed, and code 0 gets its own branch here.
        if (deviceID == "unknown") {
            errorMessage.postValue("Device Id không hợp lệ")
            return
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("device_id", deviceID)
            .addFormDataPart("latitude", latitude)
            .addFormDataPart("longitude", longitude)
        if (key.length > 0) {
            builder.addFormDataPart("key", key)
        }
        apiService.getCMSApiService().activeKey(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value " + JsonConverter().toJson(value))
                // Code 0 with data posts the data on activeResult, and code 9 with data posts to
                // activeInfo. Either code without data posts the message on errorMessage, but only
                // code 0 logs first. Codes 411 and 410 post without logging. Any other code logs
                // and then posts on errorMessage.
                when (value.getCode()) {
                    0 -> if (value.getData() != null) {
                        activeResult.postValue(value.getData())
                    } else {
                        val logMessage =
                            "Message response data null: " + (value.getMessage() ?: "")
                        logApiError(
                            "http://service.example/api/auth/login",
                            value.getCode().toString(),
                            logMessage,
                            JsonConverter().toJson(builder.build()),
                            "POST"
                        )
                        errorMessage.postValue(value.getMessage())
                    }

                    9 -> if (value.getData() != null) {
                        // Example: key "K1", a null message and phone "P" give ["", "P", "K1"].
                        activeInfo.postValue(
                            arrayOf(
                                value.getMessage() ?: "",
                                value.getData().getPhone() ?: "", key
                            )
                        )
                    } else {
                        errorMessage.postValue(value.getMessage())
                    }

                    411 -> lockedMessage.postValue(value.getMessage())
                    410 -> expiredMessage.postValue(value.getMessage())
                    else -> {
                        val logMessage = "Message Response trả về: " + (value.getMessage() ?: "")
                        logApiError(
                            "http://service.example/api/auth/login",
                            value.getCode().toString(),
                            logMessage,
                            JsonConverter().toJson(builder.build()),
                            "POST"
                        )
                        errorMessage.postValue(value.getMessage())
                    }
                }
            }
            .doOnError { e: Throwable ->
                val errorMessage = "Message doOnError trả về: " + (e.message ?: "")
                // Inside this lambda the local errorMessage string shadows the field of the same
                // name, so a stream error does not post to the errorMessage field; it logs and
                // sets errorFlag.
                logApiError(
                    "http://service.example/api/auth/login",
                    "",
                    errorMessage,
                    JsonConverter().toJson(builder.build()),
                    "POST"
                )
                errorFlag.postValue(true)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * Sends no form. Success needs both code 0 and non-null data. The early return stops a success
     * from also posting to versionCheckFailed.
     */
    fun checkAppVersion() {
        apiService.getCMSApiService().checkVersion()
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value checkActive " + JsonConverter().toJson(value))
                // Check version success
                if (value.getCode() == 0 && value.getData() != null) {
                    versionInfo.postValue(value.getData())
                    return@doOnNext
                }
                // Check version failed
                versionCheckFailed.postValue(false)
            }
            .doOnError { e: Throwable ->
                versionCheckFailed.postValue(false)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * API xác nhận OTP
     */
    fun verifyOtp(phone: String, otp: String, deviceID: String) {
        // Sends phone, device_id and otp without the "unknown" device id check used elsewhere.
        // Code 0 with data posts the data on otpResult, any other reply posts its message on
        // otpError, and a stream error posts null on otpResult. No log call is made.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("phone", phone)
            .addFormDataPart("device_id", deviceID)
            .addFormDataPart("otp", otp)

        apiService.getCMSApiService().confirmOTP(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value " + JsonConverter().toJson(value))
                if (value.getCode() == 0 && value.getData() != null) {
                    otpResult.postValue(value.getData())
                    return@doOnNext
                }

                otpError.postValue(value.getMessage())
            }
            .doOnError { e: Throwable ->
                otpResult.postValue(null)
                AppLogger.error(e)
            }
            .subscribe()
    }

    fun authenticateDevice(phone: String, otp: String, deviceID: String) {
        // This guard posts to phoneError, not to errorMessage or otpError as other checks of the
        // same id do.
        if (deviceID == "unknown") {
            phoneError.postValue("Device Id không hợp lệ")
            return
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("phone", phone)
            .addFormDataPart("device_id", deviceID)
            .addFormDataPart("otp", otp)

        apiService.getCMSApiService().authDevice(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value checkActive " + JsonConverter().toJson(value))
                // Only code 0 with data returns early. Code 0 without data and any other code each
                // log with their own prefix and then reach the otpError post below. For example,
                // code 0 with null data and message "m" logs "Message data null: m" and posts "m".
                if (value.getCode() == 0) {
                    if (value.getData() != null) {
                        otpResult.postValue(value.getData())
                        return@doOnNext
                    } else {
                        val errorMessage = "Message data null: " + (value.getMessage() ?: "")
                        logApiError(
                            "http://service.example/api/auth/auth-device",
                            value.getCode().toString(),
                            errorMessage,
                            JsonConverter().toJson(builder.build()),
                            "POST"
                        )
                    }
                } else {
                    val errorMessage = "Message response: " + (value.getMessage() ?: "")
                    logApiError(
                        "http://service.example/api/auth/auth-device",
                        value.getCode().toString(),
                        errorMessage,
                        JsonConverter().toJson(builder.build()),
                        "POST"
                    )
                }
                otpError.postValue(value.getMessage())
            }
            .doOnError { e: Throwable ->
                val errorMessage = "Message doOnError: " + (e.message ?: "")
                // A stream error logs with an empty code and posts null on otpResult, the same
                // failure value verifyOtp uses.
                logApiError(
                    "http://service.example/api/auth/auth-device",
                    "",
                    errorMessage,
                    JsonConverter().toJson(builder.build()),
                    "POST"
                )
                otpResult.postValue(null)
                AppLogger.error(e)
            }
            .subscribe()
    }

    /**
     * Extend key
     */
    fun extendKey2(deviceID: String) {
        // An invalid device id sets errorFlag with no message, unlike the activation methods,
        // which post text.
        if (deviceID == "unknown") {
            errorFlag.postValue(true)
            return
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("device_id", deviceID)
        apiService.getCMSApiService().extendKey(builder.build())
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadScheduler.main())
            .doOnNext { value ->
                AppLogger.debug("value checkActive " + JsonConverter().toJson(value))
                // Code 0 with data posts on extendResult. Code 0 without data posts the reply
                // message on expiredMessage, the field the activation methods fill for code 410.
                // Any other code sets errorFlag and drops the message without logging.
                if (value.getCode() == 0) {
                    if (value.getData() != null) {
                        extendResult.postValue(value.getData())
                    } else {
                        expiredMessage.postValue(value.getMessage())
                    }
                } else {
                    errorFlag.postValue(true)
                }
            }
            .doOnError { e: Throwable ->
                errorFlag.postValue(true)
                AppLogger.error(e)
            }
            .subscribe()
    }
}
