package io.ixrefen.app.ui.replay

import timber.log.Timber

// Logs every list emitted by the observed LiveData
internal val ListLogger: (List<*>) -> Unit = { value ->
    Timber.v("value" + value)
}
