package io.ixrefen.app.ui.replay

// Logs every list emitted by the observed LiveData
internal val ListLogger: (List<*>) -> Unit = { value ->
    vi.a_2.a.m("value" + value)
}
