/*
 * Keeps the app's offline map data current and reports on it through LiveData. checkFileState
 * compares the server data version with the stored one and looks at the map files on disk to
 * choose a State. updateData downloads tiles, speed cameras and routing one after another, then
 * imports the bundled place-name CSV. activateKey exchanges the device id for access and refresh
 * tokens. Shared state lives in prefs: updateData sets the downloading flag to 1 and clears it
 * only on success, and checkFileState reads that flag. Without an access token, updateData first
 * goes through activateKey(true), whose success calls updateData(true).
 */
package io.ixrefen.app

import android.app.Application
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.opencsv.CSVReader as CsvReader

import io.reactivex.functions.Consumer as ValueConsumer

import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DownloadService
import io.ixrefen.app.api.LoginDvdService
import io.ixrefen.app.api.response.BaseResponse
import io.ixrefen.app.model.SingleLiveEvent
import io.ixrefen.app.model.database.Phrase

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import javax.inject.Inject

import logging.AppLogger

import uischeduling.MainThreadScheduler as MainThreadSchedulers

import okhttp3.MultipartBody

import io.reactivex.Observable as RxStream

import app.di.StringIds

import app.support.AppPrefs
import app.support.AssetFiles

import text.StringChecks

import io.reactivex.schedulers.Schedulers as BackgroundSchedulers

import ui.BaseViewModel

import app.utils.DeviceIdentity

class DataUpdateViewModel(val context: Application, private val downloadService: DownloadService): BaseViewModel(context) {
    /**
     * Field-injected, so share and apiService must be set before updateData, checkVersion or
     * checkFileState run; reading a lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var share: AppPrefs

    @Inject
    lateinit var apiService: ApiService

    private var loginService: LoginDvdService = LoginDvdService
    /**
     * Resolved once at construction and posted back as the status text after the import finishes.
     */
    val title: String = App.getInstance().getString(StringIds.title)
    val statusText: MutableLiveData<String> = MutableLiveData<String>()
    val progress: MutableLiveData<Int> = MutableLiveData<Int>()
    val errorMessage: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val stateEvent: SingleLiveEvent<State> = SingleLiveEvent<State>()
    val activated: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val completed: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    /**
     * Read at construction; checkFileState overwrites it with the stored version before
     * checkVersion may restore it on error.
     */
    private var currentVersion = App.getInstance().prefs().getVersionData()

    // Fills the phrase table from the bundled CSV once, inserting in batches of 1000 rows
    private fun importGeoNames() {
        // Any existing row, however few, skips the whole import.
        val count = App.getInstance().phraseDao().count()
        if (count > 0L) {
            AppLogger.warn("Geo names inited already!")
            return
        }
        val milli0 = System.currentTimeMillis()
        // The asset is read on the calling thread, which for updateData is the single() scheduler
        // thread.
        val reader = BufferedReader(InputStreamReader(context.assets.open("geonames_ascii.csv")))
        val csvParser = CsvReader(reader)
        val arrResult = ArrayList<Phrase>()
        while (true) {
            val nextLine: Array<String> = csvParser.readNext() ?: break
            // Every field of a row is joined with single spaces into one phrase, so the row
            // ["a","b","c"] becomes "a b c".
            val name: String = TextUtils.join(" ", nextLine)
            arrResult.add(Phrase(0L, name))
            // Flushes every 1000 rows to bound memory; 2500 rows become puts of 1000 and 1000
            // inside the loop, then 500 after it.
            if (arrResult.size >= 1000) {
                App.getInstance().phraseDao().put(arrResult)
                arrResult.clear()
            }
        }
        if (arrResult.size > 0) {
            App.getInstance().phraseDao().put(arrResult)
            arrResult.clear()
        }
        csvParser.close()

        // Elapsed milliseconds divided by 1000F give fractional seconds, so 2350 ms is logged as
        // 2.35s.
        val milli1 = (System.currentTimeMillis() - milli0) / 1000F
        AppLogger.info("Total time: ${milli1}s")
    }

    /**
     * Maps the name of a download progress item to a label; any other name gets the default label.
     */
    private fun getLabelFor(name: String): String {
        val resId = when (name) {
            "map" -> StringIds.mapLabel
            "speedcam" -> StringIds.speedCamLabel
            "unZip: map" -> StringIds.unzipMapLabel
            else -> StringIds.defaultLabel
        }
        return App.getInstance().getString(resId)
    }

    fun updateData(reset: Boolean = false) {
        Log.d("%%%%%", "update with reset: $reset")
        if (App.getInstance().prefs().getAccessTokenDvd().isNotEmpty()) {
            // The flag stays 1 until doOnComplete, so if the download stops early, the next
            // checkFileState takes the new-version branch even when the version numbers match.
            share.setDownloadingVersion(1)
            if (reset) {
                // Clears the old data before the downloads start, so reset always fetches
                // everything afresh.
                downloadService.cleanData(context)
            }
            // concatArray subscribes to each source only after the previous one completes, so the
            // order is tiles, speed cameras, routing; an error stops the rest and skips
            // doOnComplete.
            val observable = RxStream.concatArray(downloadService.downloadTiles(context), downloadService.downloadSpeedCam(context), downloadService.downloadRouting(context))
            observable
                    .subscribeOn(BackgroundSchedulers.io())
                    .observeOn(MainThreadSchedulers.main())
                    .doOnError {
                        AppLogger.error(it)
                        // setValue is allowed here because observeOn moves these callbacks to the
                        // main thread.
                        errorMessage.setValue(it.message)
                    }
                    .doOnNext {
                        progress.postValue(it.process)
                        // For item "map" at 40%, this shows the map label, then "(40%):", then the
                        // formatted current size and total size.
                        this@DataUpdateViewModel.statusText.postValue("${getLabelFor(it.name)} (${it.process}%): ${AssetFiles.formatByteSize(it.currentSize)}/${AssetFiles.formatByteSize(it.size)}")
                    }
                    .doOnComplete {
                        AppLogger.debug("doOnComplete")
                        share.setDownloadingVersion(0)
                        // Runs off the main thread, on the one single() thread, so two completions
                        // import one after the other and the second finds the rows of the first.
                        BackgroundSchedulers.single().scheduleDirect {
                            importGeoNames()
                            this@DataUpdateViewModel.statusText.postValue(title)
                        }
                    }
                    .subscribe()
        } else {
            // No access token yet: activate the device first, which restarts the update
            Handler().postDelayed({
                retryUpdate()
            }, 1500)
        }
    }

    private fun retryUpdate() {
        // A successful activation then calls updateData(true), which cleans the data before
        // downloading.
        activateKey(true)
    }

    /**
     * saveFailed is captured by both lambdas. On error the version saved by checkFileState is
     * restored and false is posted. A changed version that saves posts true twice, once in
     * doOnNext and once on completion. A failed save posts false only. An unchanged version posts
     * true once, on completion.
     */
    fun checkVersion() {
        var saveFailed = false
        downloadService.getDataApiService()
                .getVersion()
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.main())
                .doOnError {
                    AppLogger.error(it)
                    share.setVersionData(currentVersion)
                    completed.postValue(false)
                }
                .doOnNext({
                    AppLogger.debug("doOnNext: ${it.version}")
                    val version = it.version
                    if (version != share.getVersionData()) {
                        // setVersionData reports whether the store succeeded; only then is the new
                        // version treated as taken.
                        if (share.setVersionData(version)) {
                            completed.postValue(true)
                        } else {
                            saveFailed = true
                            completed.postValue(false)
                        }
                    }
                }
                )
                .doOnComplete({
                    // Posts true on completion unless the save above failed.
                    if (!saveFailed) completed.postValue(true)
                    AppLogger.debug("doOnComplete")
                })
                .subscribe()
    }

    // Compares the server data version with the local one and decides the next state from the files on disk
    fun checkFileState() {
        downloadService.getDataApiService()
                .getVersion()
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.main())
                .doOnError {
                    // Without a server answer, the decision rests on the mbtiles file alone:
                    // present gives Idle, missing gives Done.
                    stateEvent.setValue(when {
                        File(File(context.filesDir, "tiles"), "asia_vietnam.mbtiles").exists() -> State.Idle
                        else -> State.Done
                    })
                    AppLogger.error(it)
                }
                .doOnNext({
                    AppLogger.debug("doOnNext: ${it.version}")
                    val version = it.version
                    // Stored so that a later checkVersion error restores the local version.
                    currentVersion = share.getVersionData()
                    val storedVersion = share.getVersionData()
                    val file = File(File(context.filesDir, "tiles"), "asia_vietnam.mbtiles")
                    val fileZip = File(File(context.filesDir, "tiles"), "asia_vietnam.zip")
                    val dataZip = File(context.filesDir, "data.zip")
                    Log.d("%%%%%", "$version / $storedVersion")
                    // Same version and no unfinished download. Missing mbtiles gives Done. Missing
                    // data.zip gives Done, after deleting the mbtiles if its zip is also present.
                    // mbtiles plus its zip: the mbtiles is deleted, Done. Otherwise (mbtiles and
                    // data.zip present, no tiles zip) gives Idle.
                    if (version == storedVersion && share.getDownloadingVersion() == 0) {
                        when {
                            !file.exists() -> stateEvent.setValue(State.Done)
                            !dataZip.exists() -> {
                                // The first branch already handled a missing mbtiles file, so only
                                // fileZip decides here.
                                if (file.exists() && fileZip.exists()) {
                                    file.delete()
                                }
                                stateEvent.setValue(State.Done)
                            }
                            file.exists() && fileZip.exists() -> {
                                file.delete()
                                stateEvent.setValue(State.Done)
                            }
                            else -> {
                                stateEvent.setValue(State.Idle)
                            }
                        }
                    } else {
                        AppLogger.debug("version: $version")
                        AppLogger.debug("currentVersion: $storedVersion ${share.getDownloadingVersion()}")
                        when {
                            // New version or unfinished download: an mbtiles lying next to its zip
                            // is deleted and Done is sent; otherwise Progress carries the server
                            // version on to the next download.
                            file.exists() && fileZip.exists() -> {
                                file.delete()
                                stateEvent.setValue(State.Done)
                            }
                            else -> {
                                stateEvent.setValue(State.Progress(version))
                            }
                        }
                    }
                }
                )
                .doOnComplete({
                    AppLogger.debug("doOnComplete")
                })
                .subscribe()
    }

    /** The data state that checkFileState decides (Progress: a new version, Done: download, Idle: ready). */
    fun updateState(): LiveData<State> = stateEvent

    /** Fires once activation has stored the download tokens. */
    fun dataLoaded(): LiveData<Boolean> = activated

    /** After sign-in, decides from the server's data version what to download. */
    fun loadUserData() = checkFileState()

    /** A failed token refresh activates again; with reset a success downloads the data afresh. */
    fun handleRefreshTokenError(reset: Boolean) = activateKey(reset)

    /** Signed in but without download tokens: fetch them. */
    fun syncData() = activateKey()

    fun activateKey(reset: Boolean = false) {
        // A null device id is sent as an empty device_id field.
        val deviceId = DeviceIdentity.resolveId(App.getInstance()) ?: ""
        val formData = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("device_id", deviceId)
                .build()
        loginService.getDvdLoginApiService()
                .activeKey(formData)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.main())
                .doOnNext(ActivateKeyConsumer(reset, this))
                .doOnError(IgnoreErrorConsumer)
                .subscribe()
    }

    /**
     * Holds reset and the view model so that the response can store tokens and restart the
     * download.
     */
    private class ActivateKeyConsumer(private val reset: Boolean, private val viewModel: DataUpdateViewModel): ValueConsumer<BaseResponse<*>> {
        override fun accept(it: BaseResponse<*>) {
            onActivateResponse(it)
        }

        private fun onActivateResponse(it: BaseResponse<*>) {
            // Both tokens are stored only when the refresh token text is not blank; otherwise
            // nothing is stored and activated is not posted.
            if (!StringChecks.isBlankString(it.refresh_token.toString())) {
                App.getInstance().prefs().setRefreshTokenDvd(it.refresh_token.toString())
                App.getInstance().prefs().setAccessTokenDvd(it.access_token.toString())
                if (reset) {
                    // The access token stored just above now lets updateData pass its token check
                    // and download after cleaning.
                    viewModel.updateData(true)
                }
                // Posted after any reset download has been started, so observers hear of
                // activation whether reset was set or not.
                viewModel.activated.postValue(true)
            }
        }
    }

    private object IgnoreErrorConsumer: ValueConsumer<Throwable> {
        override fun accept(t: Throwable) {
            ignoreError(t)
        }

        /**
         * The throwable is dropped, so activation failures leave no log entry.
         */
        private fun ignoreError(t: Throwable) {

        }
    }
}
