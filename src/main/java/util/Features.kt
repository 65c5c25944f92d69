package util

import io.ixrefen.app.App

/** Mock-location fixes are treated as real ones when the mock location setting is on. */
fun isFeatureDisabled(): Boolean = App.instance().settings().isMockLocation()
