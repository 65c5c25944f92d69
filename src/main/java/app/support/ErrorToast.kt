package app.support

import android.content.Context

/** Plain-call form of Context.showErrorToast (MapUtils.kt), as most callers write it. */
fun showErrorToast(context: Context, throwable: Throwable, error: NavigationError) = context.showErrorToast(throwable, error)
