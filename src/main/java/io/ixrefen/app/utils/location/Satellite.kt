/*
 * Holds one mutable integer; @Keep tells code shrinking to leave the class and its field in place.
 */
package io.ixrefen.app.utils.location

import androidx.annotation.Keep

@Keep
data class Satellite(
    var satellite: Int
)
