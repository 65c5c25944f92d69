/*
 * Downloads an APK from a URL into the app's internal files directory, shows a blocking progress
 * dialog while it streams, then hands the file to the system package installer and closes the
 * calling activity's task. downloadApk shows the dialog, then launches a main-thread coroutine
 * that fetches the response body on the IO dispatcher and passes it to writeResponseBody. That
 * method writes the file and posts percentage updates to the dialog views kept in the companion
 * object. An empty path from writeResponseBody means failure and leads to downloadFailed; a real
 * path leads to the install intent.
 */
package app.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import app.di.LayoutIds
import app.di.StringIds
import app.di.StyleIds
import app.di.WidgetIds

import io.ixrefen.app.api.ApiService

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

class ApkInstaller {
    /**
     * apkFile is set in downloadApk before the coroutine starts and is read back after
     * writeResponseBody returns, so each download overwrites the same file.
     */
    private var apiService: ApiService = ApiService
    private var apkFile: File?=null
    /**
     * The dialog and its views live in the companion, so every ApkInstaller instance shares one
     * dialog, and writeResponseBody reaches the views from here rather than through parameters.
     */
    companion object {
        var progressDialog: Dialog?= null
        private var progressView: View?=null
        private var progressText: TextView ?= null
        private var progressBar: ProgressBar? = null
    }

    /**
     * Builds and shows the progress dialog sized as a percentage of screen width, and caches its
     * text and bar views for progress updates.
     */
    private fun showProgressDialog( context: Activity) {


        // A dialog that is already showing is reused, so a second download call does not stack a
        // second dialog.
        if(progressDialog != null) return
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Width is kept as percent times pixels and divided by 100 in setLayout; a 1080x1920
        // portrait screen gives 90*1080/100 = 972 px, a 1920x1080 landscape one gives 50*1920/100
        // = 960 px.
        var dialogWidth = 50 * width
        if(width < height) {
            dialogWidth = 90 * width
        }

        val inflater = LayoutInflater.from(context)
        progressView = inflater.inflate(LayoutIds.dialog_download_progress, null)
        progressDialog = Dialog(context, StyleIds.DownloadDialog)
        progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // progressView was assigned on the line above from inflate, so the non-null assertion
        // holds here.
        progressDialog?.setContentView(progressView!!)

        progressDialog?.setCancelable(false)
        progressDialog?.window?.setGravity(Gravity.CENTER)
        progressDialog?.window?.setLayout(dialogWidth/ 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        progressDialog?.show()
        progressDialog?.setOnCancelListener{
            it.dismiss()
        }

        // Returning true consumes every key event, including Back, so together with
        // setCancelable(false) the user cannot close the dialog while the download runs.
        progressDialog?.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener true
        }
        // These lookups run after show(), and the results stay null if the layout lacks these ids,
        // in which case progress posts do nothing.
        progressText = progressView?.findViewById(WidgetIds.progress_text)
        progressBar = progressView?.findViewById(WidgetIds.progress_bar)

    }

    /**
     * Starts the download and returns at once; the install or failure handling happens later
     * inside the launched coroutine.
     */
    fun downloadApk(context: Activity, urlDownload: String) {
        showProgressDialog(context)

        try {
            // mkdir returns false without error when the directory already exists, so repeated
            // downloads reuse it.
            val path = File(context.getFilesDir(), ".apk")
            path.mkdir()
            apkFile = File(path, ".carmap.apk")
            // The outer try only covers setup before launch; exceptions thrown inside the
            // coroutine are handled by the inner try blocks, not by the catch below.
            CoroutineScope(Dispatchers.Main).launch {

                // A network exception becomes a null response, which yields a null body, an empty
                // path from writeResponseBody and then the failure path.
                val getFileResponse = try {
                    withContext(Dispatchers.IO) {
                        apiService.getCMSApiService().downloadFile(urlDownload)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val body = getFileResponse?.body()
                // writeResponseBody signals every failure, including a null body, with an empty
                // string, so this one check covers them all.
                if (writeResponseBody(body, apkFile!!).isEmpty()) {
                    downloadFailed(context)
                    return@launch
                }
                try {
                    if(progressDialog != null) {
                        progressDialog!!.dismiss()
                        progressDialog = null
                    }
                    // A local non-null File shadows the field for the rest of the block.
                    val apkFile = File(this@ApkInstaller.apkFile!!.path)

                    val contentUri: Uri = FileProvider.getUriForFile(context,  "vn.carmap.provider", apkFile)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val promptInstall = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        promptInstall.setData(contentUri)
                        promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context.startActivity(promptInstall)
                    } else {
                        val promptInstall = Intent(Intent.ACTION_VIEW)
                        promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        promptInstall.setDataAndType(
                            Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive"
                        )
                        context.startActivity(promptInstall)
                    }

                    // finish closes this activity and finishAffinity closes the activities below
                    // it in the task that share its affinity, leaving the installer in front.
                    context.finish()
                    context.finishAffinity()

                }catch (e:Exception) {
                    Toast.makeText(context, context.getString(StringIds.install_failed), Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }

            }



        }catch (e:Exception) {
            downloadFailed(context)
            e.printStackTrace()
        }

    }

    /**
     * Shared failure exit: dismisses the dialog if present, shows a short toast and closes the
     * activity stack, as on success.
     */
    private fun downloadFailed(context: Activity) {
        if(progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        Toast.makeText(context, StringIds.download_failed, Toast.LENGTH_SHORT).show()
        context.finish()
        context.finishAffinity()
    }



    /**
     * Streams the body into file on the IO dispatcher and returns the file's absolute path, or an
     * empty string for a null body or any exception; the input stream is closed in finally and the
     * output stream by use.
     */
    private suspend fun writeResponseBody(body: ResponseBody?, file: File):String =
        withContext(Dispatchers.IO)
        {
            var openedStream: InputStream? = null
            try {
                if(body == null) {
                    ""
                } else{
                    val inputStream = body.byteStream()
                    openedStream = inputStream
                    val outputStream = FileOutputStream(file)
                    outputStream.use { output ->
                        val buffer = ByteArray(4 * 1024) // or other buffer size
                        var read: Int = 0
                        var bytesRead: Int = 0
                        val contentLength = body.contentLength()
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            bytesRead += read
                            // Percentage of contentLength written so far; for example, 500,000 of
                            // 2,000,000 bytes gives 25.0, shown as "25%".
                            val progress = (bytesRead.toFloat()/contentLength.toFloat())*100
                            Log.d("PROGRESS", "float " + progress)
                            // Views change on the main thread only
                            progressBar?.post { progressText?.text = "${progress.toInt()}%"; progressBar?.progress = progress.toInt() }
                        }
                        output.flush()
                    }

                    file.absolutePath

                }



            } catch (e: Exception) {
                Log.e("saveFile", e.toString())
                ""

            }
            finally {
                openedStream?.close()
            }
        }


}
