package app.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.report.ReportInjector
import app.report.VoiceSearchFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the settings pages and the report list: on first attach the page is injected through
 * the fragment component of its (Hilt) activity; once its view exists onPrepareLayout runs.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {
    private val components by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = components.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val c = generatedComponent()
        when (this) {
            is SettingsFragment -> (c as SettingsListInjector).inject(this)
            is SettingsFragment2 -> (c as SettingsDialogInjector).inject(this)
            is SettingsFragment3 -> (c as SettingsInjector).inject(this)
            is VoiceSettingsFragment -> (c as SettingsItemInjector).inject(this)
            is TermsFragment -> (c as SettingsPageInjector).inject(this)
            is VoiceSearchFragment -> (c as ReportInjector).inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPrepareLayout(savedInstanceState)
    }

    open fun onPrepareLayout(bundle: Bundle?) {}

    fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600
}

/** Base of SettingsFragment2 and VoiceSettingsFragment. */
abstract class SettingsBaseFragment : BaseFragment() {
    override fun onPrepareLayout(bundle: Bundle?) = initViews(bundle)

    open fun initViews(savedInstanceState: Bundle?) {}

    fun isTabletOrLandscape() = isTablet() || isLandscape()
}

/** Base of SettingsFragment3. */
abstract class BaseFragment2 : BaseFragment() {
    override fun onPrepareLayout(bundle: Bundle?) = onViewCreated(bundle)

    abstract fun onViewCreated(savedInstanceState: Bundle?)

    fun isLargeScreen() = isTablet()
}

/** Base of TermsFragment. */
abstract class TermsBaseFragment : BaseFragment() {
    override fun onPrepareLayout(bundle: Bundle?) = initViews(bundle)

    abstract fun initViews(savedInstanceState: Bundle?)
}

interface SettingsListInjector { fun inject(fragment: SettingsFragment) }
interface SettingsDialogInjector { fun inject(fragment: SettingsFragment2) }
interface SettingsInjector { fun inject(fragment: SettingsFragment3) }
interface SettingsItemInjector { fun inject(fragment: VoiceSettingsFragment) }
interface SettingsPageInjector { fun inject(fragment: TermsFragment) }
