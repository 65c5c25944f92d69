/*
 * Stored place record with an address, an optional placeId, coordinates and a time stamp.
 * getSplitAddresses splits the address at its first comma once and keeps the result in a field
 * that is not one of the stored properties.
 */
package io.ixrefen.app.model.database;

import androidx.core.util.Pair;

import io.objectbox.annotation.Entity;

@Entity
public class Place {
    public long id;
    public String address;
    public String placeId;
    public double latitude;
    public double longitude;
    public long timeStamp;

    private Pair<String, String> cachedSplitAddresses = null;

    public Place() {
    }

    public Place(long id, String address, double latitude, double longitude, long timeStamp) {
        this.id = id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeStamp = timeStamp;
    }

    public Place(long id, String address, String placeId, long timeStamp) {
        this.id = id;
        this.address = address;
        this.placeId = placeId;
        this.timeStamp = timeStamp;
    }

    public Pair<String, String> getSplitAddresses() {
        // After the first call the cached pair is returned as is, even if address has changed
        // since. A null address throws at indexOf.
        if (cachedSplitAddresses != null) {
            return cachedSplitAddresses;
        }
        // The split happens only at the first comma, and only when text follows it. "12 Main St,
        // Springfield, US" gives ("12 Main St", " Springfield, US"), keeping the leading space.
        // "Springfield," and text with no comma go to the else branch.
        int pos = address.indexOf(",");
        if (pos != -1 && pos < address.length() - 1) {
            cachedSplitAddresses = new Pair<>(
                    address.substring(0, pos),
                    address.substring(pos + 1)
            );
        } else {
            cachedSplitAddresses = new Pair<>(address, "");
        }
        return cachedSplitAddresses;
    }

    @Override
    public String toString() {
        return "Place{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
