package repository

import android.content.Context
import app.support.AppPrefs
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.model.database.Phrase
import io.ixrefen.app.model.database.Place
import io.ixrefen.goongsdk.geometry.LatLng
import io.objectbox.Box
import io.reactivex.Observable
import java.text.Normalizer
import java.util.Locale

/**
 * Place search: online through /Place/AutoComplete and /Geocode, offline over the imported
 * geonames phrases. [database] is not read: the phrases are reached through [phrases].
 */
class SearchRepository(
    database: Any?, context: Context, apiService: ApiService,
    private val dvdApiService: DvdApiService, private val appPrefs: AppPrefs, private val phrases: Box<Phrase>
) {
    /**
     * Places matching [query]; online ones carry their place id (coordinates come from the detail). Offline
     * ones carry an empty id: a phrase has no coordinates, so a pick's detail lookup finds nothing, and
     * the pick changes nothing (a null id ended the app in SearchViewModel2.fetchPlaceDetail).
     */
    fun search(query: String): Observable<List<Place>> =
        if (appPrefs.isOnline()) dvdApiService.getDvdApiService().getAutoComplete(query, LIMIT).map { r ->
            r.predictions.map { Place(0, it.description, it.placeId, System.currentTimeMillis()) }
        } else Observable.fromCallable {
            val words = fold(query).split(' ').filter { it.isNotEmpty() }
            phrases.all.asSequence().filter { p -> fold(p.words ?: "").let { w -> words.all { it in w } } }
                .take(LIMIT).map { Place(0, it.words, "", System.currentTimeMillis()) }.toList()
        }

    /**
     * The place at [latLng]: online the nearest known place as "name, address" (its formatted address,
     * which the place card splits at the first comma); offline its coordinates, with no comma so that
     * they stay whole on the card's first line.
     */
    fun placeAt(latLng: LatLng): Place {
        val name = if (appPrefs.isOnline()) runCatching {
            dvdApiService.getDvdApiService().getPlaceByLatLng("${latLng.latitude},${latLng.longitude}")
                .blockingFirst().listPlace.firstOrNull()?.formatted_address
        }.getOrNull() else null
        return Place(0, name ?: String.format(Locale.US, "%.5f %.5f", latLng.latitude, latLng.longitude),
            latLng.latitude, latLng.longitude, System.currentTimeMillis())
    }

    private fun fold(s: String) = Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
        .replace(Regex("\\p{M}+"), "").replace('đ', 'd')

    private companion object {
        const val LIMIT = 10
    }
}
