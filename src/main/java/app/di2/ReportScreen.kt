/*
 * Builds report screenshots and uploads them, along with a location and voice string, to the
 * report API. Screenshots are PNG files in the app-private "screen_shot" directory. saveScreenshot
 * writes them, and mergeBitmaps can first composite two layers. uploadReport sends the image
 * first, then uses the returned id in a second request. Each failure branch shows a failure toast,
 * and most of them also hand the report to ReportDatabase.insertReport.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.utils.location.InfoLocation
import app.databinding.IconLabelBinding
import app.di.R
import app.navigation.VoiceSpeaker
import app.report.ReportDatabase
import app.utils.DeviceIdentity
import ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ReportScreen(context: Application) : BaseViewModel(context) {
    private val application = context
    val apiService = ApiService

    private val reportRepository = VoiceSpeaker(context, App.container.context.prefs, apiService)

    fun deleteScreenshot(nameFile: String) {
        // Looks for "$nameFile.png" in the directory saveScreenshot writes to; if the file is
        // missing, delete just returns false.
        val cw = application.getDir("screen_shot", Context.MODE_PRIVATE)
        File(cw, "$nameFile.png").delete()
    }

    /**
     * Draws bitmap2 over bitmap1 at the origin on a new ARGB_8888 bitmap the size of bitmap1, so
     * anything beyond that size is cropped; the drawing runs on Dispatchers.Default.
     */
    suspend fun mergeBitmaps(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        return GlobalScope.async(Dispatchers.Default) {
            val merged = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(merged)
            canvas.drawBitmap(bitmap1, 0f, 0f, null)
            canvas.drawBitmap(bitmap2, 0f, 0f, null)
            merged
        }.await()
    }


    fun saveScreenshot(img: Bitmap, name: String) {
        try {
            val cw = ContextWrapper(App.container.context)
            val cw1 = cw.getDir("screen_shot", Context.MODE_PRIVATE)
            // Uses name exactly as given, unlike deleteScreenshot and uploadReport, which append
            // ".png", so callers should pass the full file name including that extension.
            val mypath = File(cw1, name)
            val fos = FileOutputStream(mypath)
            fos.use {
                img.compress(Bitmap.CompressFormat.PNG, 30, fos)
                fos.flush()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the report fields to ReportDatabase.insertReport; reportObjectId is null when the
     * image upload returned no id.
     */
    private fun shareLocationInfo(location: InfoLocation, typeReport: String, nameFile: String, createAt: String, dataVoice: String, reportObjectId: String?, requestId: String) {
        ReportDatabase(App.container.context, null).insertReport(location, typeReport, nameFile, createAt, dataVoice, reportObjectId, requestId)
    }

    /**
     * Shows a long toast whose custom view is the inflated contentLayout, with icon as its
     * background drawable and text as the label; both arguments are resource ids.
     */
    private fun showToastMessage(text: Int, icon: Int) {
        val ctx = App.container.context
        val binding = IconLabelBinding.inflate(LayoutInflater.from(ctx))
        Toast(ctx).apply {
            setGravity(Gravity.BOTTOM, 0, 30)
            duration = Toast.LENGTH_LONG
            binding.contentLayout.also {
                view = it
                it.background = ctx.getDrawable(icon)
                binding.labelText.text = ctx.getString(text)
            }
        }.show()
    }
    fun uploadReport(location: InfoLocation, voice: String, fileName: String) {
        val ctx = App.container.context
        val nameImg = "$fileName.png"
        val userId = DeviceIdentity.resolveId(ctx) ?: ""
        // Generated once, so the sent report body and any stored fallback record carry the same
        // request id.
        val requestId = UUID.randomUUID().toString()
        val cw = ctx.getDir("screen_shot", Context.MODE_PRIVATE)
        val file = File(cw, nameImg)
        // Captured before any network call, so a stored record keeps the time of the attempt as an
        // ISO-8601 UTC date-time without an offset suffix.
        val createAt = LocalDateTime.now(ZoneOffset.UTC).toString()

        try {
            val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val part = MultipartBody.Part.createFormData("file", file.name, requestFile)

            apiService.getReportApiService().uploadImageReport(part, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { it ->
                    if (it.data != null && it.data.toString().isNotEmpty()) {
                        // The upload response's data, as a string, becomes the report id that ties
                        // the second request to the uploaded image.
                        val reportId = it.data.toString()
                        val body = apiService.createBodyReport(location, reportId, voice, "", requestId)

                        apiService.getReportApiService().sendReport(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { response ->
                                if (response.message == "Success") {
                                        // Only an exact "Success" message counts as delivered, and
                                        // only in that case is the local screenshot deleted.
                                        showToastMessage(R.string.report_success, R.drawable.red_circle)
                                        file.delete()

                                } else {
                                    showToastMessage(R.string.report_failed, R.drawable.red_circle)
                                    shareLocationInfo(location, "" , nameImg, createAt, voice, reportId, requestId)
                                }
                            }
                            .doOnError {
                                showToastMessage(R.string.report_failed, R.drawable.red_circle)
                                shareLocationInfo(location, "", nameImg, createAt, voice, reportId, requestId)
                            }
                            .subscribe()

                    } else {
                        // Without an id no second request is made, and this branch only shows the
                        // toast without storing the report.
                        showToastMessage(R.string.report_failed, R.drawable.red_circle)
                    }
                }
                .doOnError {
                    showToastMessage(R.string.report_failed, R.drawable.red_circle)
                    shareLocationInfo(location, "", nameImg, createAt, voice, null, requestId)
                }
                .subscribe()
        } catch (e: Exception) {
            // Catches exceptions thrown synchronously while building the request or subscribing,
            // and handles them like an upload error.
            showToastMessage(R.string.report_failed, R.drawable.red_circle)
            shareLocationInfo(location, "", nameImg, createAt, voice, null, requestId)
        }
    }

}
