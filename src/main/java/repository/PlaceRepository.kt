package repository

import io.ixrefen.app.model.database.Place
import io.objectbox.Box
import io.reactivex.Completable
import io.reactivex.Single

/** The favourite places, kept in the Place box (so they survive restarts). */
class PlaceRepository(private val box: Box<Place>) {
    /** Adds [place] as a favourite, in place of the one stored with the same address (a favourite's identity), if any. */
    fun insert(place: Place): Completable = Completable.fromAction {
        place.id = box.all.firstOrNull { it.address == place.address }?.id ?: 0
        save(place).blockingAwait()
    }

    /** Stores [place], replacing the stored favourite with the same id, if any. */
    fun save(place: Place): Completable = Completable.fromAction {
        place.timeStamp = System.currentTimeMillis()
        box.put(place)
    }

    /** Removes the stored favourite [place]. */
    fun remove(place: Place): Completable = Completable.fromAction { box.remove(place.id) }

    /** All favourites, the latest saved first. */
    fun loadAll(): Single<List<Place>> = Single.fromCallable { box.all.sortedByDescending { it.timeStamp } }
}
