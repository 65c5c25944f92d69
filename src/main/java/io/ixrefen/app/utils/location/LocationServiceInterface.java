/*
 * Declares three operations an implementer must provide, one taking a LocationUpdateRate.
 */
package io.ixrefen.app.utils.location;

public interface LocationServiceInterface {
    void startLocationUpdatesIfNeed();
    void release();
    void changeLocationUpdateRate(LocationUpdateRate locationUpdateRate);
}
