/*
 * Fragment counterpart of the activity base. It tracks orientation and offers the same tall-screen
 * check, measured on the host activity's display. onViewCreated seeds the orientation and then
 * calls setupViews. onDestroyView clears the disposables, so subscriptions end with the view.
 */
package ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {
    private var screenOrientation = Configuration.ORIENTATION_LANDSCAPE
    protected abstract fun setupViews(savedInstanceState: Bundle?)

    private val disposables = CompositeDisposable()

    fun isTallScreen(): Boolean {
        val displayMetrics = DisplayMetrics()
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // check works only while the fragment is attached.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val r = width / (height * 1f)
        return r < 0.8f
    }

    /**
     * True for portrait (value 1) combined with a width-to-height ratio below 0.8.
     */
    fun isLockedPortrait(): Boolean {
        return screenOrientation == 1 && isTallScreen()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the container usable when the view is recreated, for
        // example on return from the back stack.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenOrientation = resources.configuration.orientation
        setupViews(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            screenOrientation = newConfig.orientation
        }
    }
}
