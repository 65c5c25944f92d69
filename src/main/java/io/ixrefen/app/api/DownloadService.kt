/*
 * Fetches three offline data sets through one lazily built Retrofit service, streaming each
 * response body to a file while emitting Progress values. save does the shared work: it turns one
 * HTTP response into a stream of percent updates and completes once the file is written.
 * downloadTiles and downloadRouting add a second stage with concatWith, so unzipping or graph
 * import starts only after the download has completed. unZipping is shared state that observers
 * can watch while the tiles archive is being unpacked. cleanData deletes the tiles, the
 * speed-camera file and the graph cache.
 */
package io.ixrefen.app.api

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.support.ZipFolders
import app.support.unzip
import io.reactivex.Observable
import okhttp3.ResponseBody
import repository.RoutingRepository
import retrofit2.Response
import java.io.File
import java.io.IOException

/**
 * Downloads the offline data: the map tiles (a zip unpacked to filesDir/tiles/asia_vietnam.mbtiles),
 * the speed-camera database (filesDir/data.zip) and the router data, reporting progress as it goes.
 */
object DownloadService {
    /** Progress of one download or unzip step; [process] in percent, sizes in bytes. */
    data class Progress(val name: String, val process: Int, val currentSize: Long, val size: Long)

    /**
     * Lazy, so the Retrofit service is built on first use, not when the object loads.
     */
    private val data by lazy { createService(IDownloadService::class.java, "http://tiles.example/") }
    private val unZipping = MutableLiveData(false)

    fun getDataApiService(): IDownloadService = data
    fun isUnZipping(): LiveData<Boolean> = unZipping

    fun downloadTiles(context: Context): Observable<Progress> {
        val dir = File(context.filesDir, "tiles")
        val zip = File(dir, "asia_vietnam.zip")
        return save(data.getTiles(), "map", zip).concatWith(Observable.create { e ->
            unZipping.postValue(true)
            try {
                // Unzip progress goes into the same stream as separate Progress items named
                // "unZip: map".
                zip.unzip(dir, "", ZipFolders.ZipProgressListener { _, p, read, total -> e.onNext(Progress("unZip: map", p, read, total)) })
                // The archive is deleted only after unzip returns normally; if unzip throws, the
                // zip stays on disk and the error reaches the subscriber.
                zip.delete()
            } finally {
                // In a finally block, so the flag drops back to false even when unzip throws.
                unZipping.postValue(false)
            }
            e.onComplete()
        })
    }

    fun downloadSpeedCam(context: Context): Observable<Progress> = save(data.getSpeedCam(), "speedcam", File(context.filesDir, "data.zip"))

    /** The router data (zipped OSM), imported once into cacheDir/graph-cache, where RoutingRepository loads it. */
    fun downloadRouting(context: Context): Observable<Progress> {
        val zip = File(context.cacheDir, "router.zip")
        return save(data.getRouting(), "router", zip).concatWith(Observable.fromCallable {
            // The old graph is removed first, so importOrLoad, which loads an existing graph when
            // it finds one, imports from the new zip instead.
            File(context.cacheDir, "graph-cache").deleteRecursively()
            RoutingRepository.graphHopper(context.cacheDir).setDataReaderFile(zip.path).importOrLoad().close()
            zip.delete()
            // The import reports no byte counts, so a single finished item with sizes 1/1 is
            // emitted.
            Progress("import: router", 100, 1, 1)
        })
    }

    /** Removes the downloaded data, so that the next start downloads it again. */
    fun cleanData(context: Context) {
        File(context.filesDir, "tiles").deleteRecursively()
        File(context.filesDir, "data.zip").delete()
        File(context.cacheDir, "graph-cache").deleteRecursively()
    }

    private fun save(call: Observable<Response<ResponseBody?>?>?, name: String, file: File): Observable<Progress> =
        call!!.flatMap { r ->
            val body = r!!.body()
            // Throwing inside flatMap ends the returned Observable with onError carrying this
            // IOException.
            if (!r.isSuccessful || body == null) throw IOException("HTTP ${r.code()} for $name")
            Observable.create<Progress> { e ->
                file.parentFile?.mkdirs()
                val size = body.contentLength()
                var done = 0L
                var last = -1
                body.byteStream().use { input ->
                    file.outputStream().use { out ->
                        val buf = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            // For example, size 1000 and done 500 give 50. An unknown length
                            // (contentLength -1) keeps every update at 0 until the final item.
                            val p = if (size > 0) (done * 100 / size).toInt() else 0
                            // An item is emitted only when the whole percent changes, so a body of
                            // known length yields about one item per percent and not one per 64
                            // KiB chunk.
                            if (p != last) { last = p; e.onNext(Progress(name, p, done, size)) }
                        }
                    }
                }
                // This covers bodies of unknown length and rounding short of 100: the stream
                // always ends on 100, with size set to the bytes actually written.
                if (last != 100) e.onNext(Progress(name, 100, done, done))
                e.onComplete()
            }
        }
}
