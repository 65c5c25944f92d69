package app.report

/** Base of VoiceSearchFragment: injected through ReportInjector like the settings pages. */
abstract class BaseFragment : app.settings.BaseFragment()

interface ReportInjector { fun inject(fragment: VoiceSearchFragment) }
