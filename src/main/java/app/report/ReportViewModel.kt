/*
 * Loads a paged list of reports from the report API into LiveData, deletes reports on the server,
 * pushes locally stored reports up, and downloads full-size images into an ImageView. Creating the
 * view model calls loadReports at once. A successful delete and the end of a sync both call
 * loadReports again, so reportResponseLiveData and pagingLiveData are refreshed after each change.
 * A sync runs every stored report through submitReportSuspend, then shows a toast and reloads,
 * each after a one-second delay. Every toast uses a custom inflated layout.
 */
package app.report

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.databinding.IconLabelBinding
import app.di.DrawableIds
import app.di.StringIds
import app.navigation.VoiceSpeaker
import app.utils.DeviceIdentity
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.response.BaseResponse
import io.ixrefen.app.api.response.PagingResponse
import io.ixrefen.app.api.response.ReportResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ui.BaseViewModel

class ReportViewModel (context: Application) : BaseViewModel(context) {
    val context: Application = context
    /**
     * initTts runs once here at construction, and saveReport is the only member that uses this
     * object.
     */
    private var reportRepository = VoiceSpeaker(context, App.instance.prefs, ApiService).apply { initTts() }
    var apiService: ApiService = ApiService
        private set
    /**
     * Set true when loadReports or syncReports starts. Set false when the list arrives, on a load
     * error, when there is no device id, or when there are no local reports to sync.
     */
    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
        private set
    private var pendingLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    var reportResponseLiveData: MutableLiveData<BaseResponse<ArrayList<ReportResponse>>> = MutableLiveData()
        private set
    /**
     * Posted true only from resetAfterSync, after the reload has been requested.
     */
    var refreshDoneLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
        private set
    var pagingLiveData: MutableLiveData<PagingResponse> = MutableLiveData()
        private set

    init {
        // Fetches page 1 with 10 items as soon as the view model is created.
        loadReports()
    }
    companion object {
        /**
         * Runs on a background executor thread. It blocks on the HTTP connection, decodes the
         * whole body with BitmapFactory and stores the result in the shared ObjectRef. Any
         * exception leaves the ref null, and so does a body that cannot be decoded. In both cases
         * nothing is posted and the progress bar stays visible.
         */
        private fun downloadImage(
            viewModel: ReportViewModel,
            imgId: String,
            imgBitmap: Ref.ObjectRef<Bitmap?>,
            handler: Handler,
            progressBar: ProgressBar,
            imgViewFull: ImageView
        ) {
            val apiService = viewModel.apiService
            // The image id is appended as the last path segment under files/image/.
            val url = URL(io.ixrefen.app.api.apiRoot("https://report-api.example/") + "files/image/$imgId")
            try {
                val connection = url.openConnection()
                connection.setRequestProperty("Authorization", "Bearer YOUR_API_TOKEN")
                connection.setRequestProperty("x-partner", "example-partner")
                // use closes the stream even when decoding throws.
                connection.getInputStream().use { inputStream ->
                    imgBitmap.element = BitmapFactory.decodeStream(inputStream)
                }
            } catch (e: Exception) {
                imgBitmap.element = null
            }

            if (imgBitmap.element != null) {
                // Views may only be changed on the main thread, so the update goes through the
                // handler that loadImage built on the main looper.
                handler.post {
                    showDownloadedImage(progressBar, imgViewFull, imgBitmap)
                }
            }
        }

        private fun showDownloadedImage(
                progressBar: ProgressBar,
                imgViewFull: ImageView,
                imgBitmap: Ref.ObjectRef<Bitmap?>
        ) {
            progressBar.visibility = View.GONE
            imgViewFull.setImageBitmap(imgBitmap.element)
        }

    }

    // Reports without an uploaded image first upload the screenshot, then send the report with the returned image id.
    private suspend fun submitReportSuspend(report: ReportModel): Boolean = GlobalScope.async(Dispatchers.IO) {
        // Starts true and is cleared by any failure branch. The blocking subscriptions below
        // finish before it is returned, so the result covers every callback.
        var allSuccess = true
        val localDataSource = ReportDatabase(context, null)
        // A null or blank image id means the screenshot has not been uploaded yet.
        if (report.imageId.isNullOrBlank() || report.imageId == "") {
            // Reads the screenshot from the app-private screen_shot directory, named by the
            // report's fileName.
            val directory = context.getDir("screen_shot", Context.MODE_PRIVATE)
            val file = File(directory, report.fileName)
            val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
            // blockingSubscribe keeps this IO coroutine waiting until the upload and the nested
            // send finish. The empty error handler stops errors from being rethrown here, which
            // leaves doOnError to record them.
            apiService.reportApiService.uploadImageReport(body, DeviceIdentity.resolveId(context))
                .subscribeOn(Schedulers.io())
                .doOnNext { result ->
                    if (!result.data.isNullOrEmpty()) {
                        // The upload's data field becomes the image id in the report body. Empty
                        // data counts as a failure and nothing is sent.
                        apiService.reportApiService.sendReport(apiService.createBodySyncReport(report, result.data.toString()))
                            .subscribeOn(Schedulers.io())
                            .doOnNext { response ->
                                if (response.message == "Success") {
                                     // Deleting the local row is dispatched to the main thread and
                                     // not awaited, so this function can return before the row is
                                     // gone.
                                     GlobalScope.launch(Dispatchers.Main) {
                                         localDataSource.deleteReport(report.id)
                                     }
                                    // The screenshot file is removed only after the server accepts
                                    // the report, so a failed send keeps it for the next sync.
                                    file.delete()
                                } else {
                                    allSuccess = false
                                }
                            }
                            .doOnError {
                                allSuccess = false
                            }
                            .blockingSubscribe({}, {})
                    } else {
                        allSuccess = false
                    }
                }
                .doOnError {
                    allSuccess = false
                }
                .blockingSubscribe({}, {})
        } else {
            // The report already has an image id, so it is sent directly, with no upload and no
            // file to delete.
            apiService.reportApiService.sendReport(apiService.createBodySyncReport(report,"${report.imageId}"))
                .subscribeOn(Schedulers.io())
                .doOnNext { result ->
                    if (result.message == "Success") {
                        GlobalScope.launch(Dispatchers.Main) {
                            localDataSource.deleteReport(report.id)
                        }
                    } else {
                        allSuccess = false
                    }
                }
                .doOnError {
                    allSuccess = false
                }
                .blockingSubscribe({}, {})
        }

        allSuccess
    }.await()

    /**
     * Passes the text straight to speakReport on the VoiceSpeaker created at construction.
     */
    fun saveReport(report: String) {
        reportRepository.speakReport(report)
    }

    /**
     * Example: three stored reports, one of which fails. Three coroutines run, completedTasks
     * reaches 3 and allSuccess ends false. The failure toast appears after one second and the
     * reload follows one second later.
     */
    fun syncReports() {
        val context = App.instance
        if (isNetworkAvailable(context)) {
            loadingLiveData.postValue(true)
            val localReports = ReportDatabase(context, null).reports
            if (localReports.isEmpty()) loadingLiveData.postValue(false)
            var allSuccess = true
            var completedTasks = 0

            // Each report is submitted on its own coroutine; the result is shown once the last one finishes.
            for (report in localReports) {
                // runBlocking returns as soon as the launch is scheduled, because the launched
                // coroutine belongs to GlobalScope, not to runBlocking's scope.
                runBlocking {
                    GlobalScope.launch(Dispatchers.Main) {
                        val job = async(Dispatchers.IO) {
                            submitReportSuspend(report)
                        }
                        val success = job.await()
                        if (!success) {
                            allSuccess = false
                        }
                        // Every increment runs on the main dispatcher, so the count needs no
                        // locking. With no local reports, no coroutine runs and loading is
                        // switched off above.
                        completedTasks++

                        if (completedTasks == localReports.size) {
                            // Handler() binds to the current thread's looper, which is the main
                            // one here because this coroutine runs on Dispatchers.Main.
                            Handler().postDelayed({ showSyncResult(allSuccess, this@ReportViewModel) }, 1000L)
                        }
                    }
                }
            }
        } else {
            // When offline the loading flag is never raised; only the toast is shown.
            showToast(StringIds.noInternetConnection, DrawableIds.toastBackground)
        }
    }

    private fun showSyncResult(allSuccess: Boolean,viewModel: ReportViewModel) {
        val message =  if (allSuccess) StringIds.syncSuccess else StringIds.syncFailed
        viewModel.showToast(message, DrawableIds.toastBackground)
        // The reload waits a further second after the result toast is shown.
        Handler().postDelayed({ resetAfterSync(viewModel) }, 1000L)
    }

    private fun resetAfterSync(viewModel: ReportViewModel) {
        viewModel.loadReports();
        viewModel.refreshDoneLiveData.postValue(true)
    }

    /**
     * Inflates IconLabelBinding and uses its contentLayout as a custom toast view, with msg read
     * as a string resource id. The toast is shown long, at the bottom with a 30 pixel offset.
     */
    fun showToast(msg: Int, bgRes: Int) {
        val context = App
        val binding = IconLabelBinding.inflate(LayoutInflater.from(context.instance))
        val toast = Toast(context.instance)
        toast.setGravity(Gravity.BOTTOM, 0, 30)
        toast.duration = Toast.LENGTH_LONG
        toast.view = binding.contentLayout
        binding.contentLayout.background = context.instance.getDrawable(DrawableIds.toastBackground)
        binding.labelText.text = context.instance.getString(msg)
        toast.show()
    }
    /**
     * Only Wi-Fi and cellular transports count; a network with any other transport alone returns
     * false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
    /**
     * Opens a new ReportDatabase on each call and is true when at least one local report remains.
     */
    fun hasUnsyncedReports(): Boolean {
        val localDataSource = ReportDatabase(App.instance, null)
        val count = localDataSource.reportsCount
        return count > 0
    }
    /**
     * Deletes on the server only and leaves the local database untouched. On success it reloads
     * page 1 with 10 items.
     */
    fun deleteReport(id: Int) {

        // The catch only sees exceptions thrown while the chain is built; errors after subscribe
        // arrive in doOnError.
        try {
            apiService.reportApiService.deleteReport(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    if (result.message == "Success") {

                        showToast(StringIds.deleteReportSuccess, DrawableIds.toastBackground )
                        loadReports()
                    } else {
                        showToast(StringIds.deleteReportFailed, DrawableIds.toastBackground )
                    }

                }
                .doOnError { throwable ->
                    showToast(StringIds.deleteReportFailed, DrawableIds.toastBackground )
                }
                .subscribe()

        } catch (e: Exception) {

            showToast(StringIds.deleteReportFailed, DrawableIds.toastBackground )
        }
    }

    fun loadImage(img_id: String, imgViewFull: ImageView, progressBar: ProgressBar) {
        // Ids that are empty or the literal text null are ignored, and the progress bar is left as
        // it is.
        if (img_id.isEmpty() || img_id == "null") {
            return
        }
        try {
            // Each call creates its own single-thread executor. shutdown right after execute still
            // lets the queued download finish, and then the thread ends.
            val executorService = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            // A mutable box shared by the worker thread and the task posted to the main thread.
            val imgBitmap = Ref.ObjectRef<Bitmap?>()

            executorService.execute { downloadImage(this@ReportViewModel,img_id, imgBitmap, handler, progressBar, imgViewFull)  }
            executorService.shutdown()

        } catch (e: Exception) {

        }
    }

    /**
     * The device id from DeviceIdentity is sent as the token; without one, no request is made and
     * the failure toast is shown.
     */
    fun loadReports(page: Int = 1, size: Int = 10) {
        loadingLiveData.postValue(true)
        val tokenLv = DeviceIdentity.resolveId(App.instance)
        if (tokenLv == null || tokenLv.isEmpty()) {
            loadingLiveData.postValue(false)
            showToast(msg = StringIds.loadReportsFailed, bgRes = DrawableIds.toastBackground)
            return
        }

        try {
            apiService.reportApiService.getListReport(page, size, tokenLv.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    reportResponseLiveData.value = result
                    pagingLiveData.postValue(result.paging)
                    loadingLiveData.postValue(false)
                }
                .doOnError { throwable ->
                    loadingLiveData.postValue(false)
                    showToast(msg = StringIds.loadReportsFailed, bgRes = DrawableIds.toastBackground)
                }
                .subscribe()
        } catch (e: Exception) {

            loadingLiveData.postValue(false)
            showToast(msg = StringIds.loadReportsFailed, bgRes = DrawableIds.toastBackground)
        }
    }
}
