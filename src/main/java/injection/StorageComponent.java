package injection;

import android.content.Context;

import io.ixrefen.app.model.database.MyObjectBox;
import io.ixrefen.app.model.database.Phrase;
import io.ixrefen.app.model.database.Place;
import io.objectbox.Box;
import io.objectbox.BoxStore;

/** The object store of DaggerAppComponent: one BoxStore, with a box of phrases and one of places. */
public final class StorageComponent {

  public final BoxStore provideBoxStore(Context context) {
    return MyObjectBox.builder().androidContext(context).build();
  }

  /** The geonames phrases (App.phraseDao()). */
  public final Box provideBox(BoxStore boxStore) {
    return boxStore.boxFor(Phrase.class);
  }

  /** The saved places, which PlaceRepository is built on. */
  public final Box provideOtherBox(BoxStore boxStore) {
    return boxStore.boxFor(Place.class);
  }
}
