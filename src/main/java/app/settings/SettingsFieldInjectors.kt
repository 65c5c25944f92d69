package app.settings

import app.support.AppPrefs
import io.ixrefen.app.ui.navigation.NavigationViewModel

// Field setters the DI graph (DaggerAppComponent) calls for the settings pages.
object SettingsFragmentFieldInjector {
    @JvmStatic fun injectPreferences(f: SettingsFragment, prefs: AppPrefs) { f.share = prefs }
}

object SettingsFragment2FieldInjector {
    @JvmStatic fun injectNavigationViewModel(f: SettingsFragment2, vm: NavigationViewModel) { f.viewModel = vm }
    @JvmStatic fun injectPreferences(f: SettingsFragment2, prefs: AppPrefs) { f.sharedPrefManager = prefs }
}

object SettingsFragment3FieldInjector {
    @JvmStatic fun injectNavigationViewModel(f: SettingsFragment3, vm: NavigationViewModel) { f.viewModel = vm }
    @JvmStatic fun injectPreferences(f: SettingsFragment3, prefs: AppPrefs) { f.sharedPrefManager = prefs }
}

object VoiceSettingsFragmentFieldInjector {
    @JvmStatic fun injectPreferences(f: VoiceSettingsFragment, prefs: AppPrefs) { f.sharedPrefManager = prefs }
}
