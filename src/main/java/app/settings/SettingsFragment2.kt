/*
 * Builds a settings screen whose controls read their starting state from AppPrefs and write every
 * change back to it. onCreateView inflates the binding, onActivityCreated fills each row from the
 * stored values and attaches click and toggle handlers, and onResume and onConfigurationChanged
 * refresh the language, theme label, location switch and text sizes. Picker rows open
 * single-choice LoadingDialogs whose callbacks save the chosen index, update the row's label and
 * dismiss. The location switch only saves true once the needed permission is granted, going
 * through requestPermissions and onRequestPermissionsResult when it is missing.
 */
package app.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.R
import app.databinding.RangeSeekBarLayoutBinding
import app.support.AppPrefs
import app.support.AudioMode
import app.support.AudioStream
import app.utils.LocaleManager
import com.mohammedalaa.seekbar.RangeSeekBarView
import dialogs.DialogAction
import dialogs.LoadingDialog
import io.ixrefen.app.ui.navigation.NavigationViewModel
import java.util.Calendar
import r9.c_2

/**
 * Aliases that let the fragment refer to the binding's imageView and divider by the names ivBack
 * and view5.
 */
private val RangeSeekBarLayoutBinding.ivBack get() = imageView
private val RangeSeekBarLayoutBinding.view5 get() = divider

/**
 * sharedPrefManager and viewModel are lateinit and never assigned in this class, so both must be
 * set before onActivityCreated or onResume runs; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class SettingsFragment2 : SettingsBaseFragment() {

    /**
     * Assigned in onCreateView. Any method that touches it before the view exists throws.
     */
    private lateinit var binding: RangeSeekBarLayoutBinding
    lateinit var sharedPrefManager: AppPrefs
    lateinit var viewModel: NavigationViewModel

    /**
     * Kept so showLanguageDialog can tell whether a language dialog is already on screen and skip
     * opening a second one.
     */
    private var languageDialog: LoadingDialog? = null
    private var themeDialog: LoadingDialog? = null


    /**
     * Bounds passed to the volume seek bar. Stored volumes are expected to fall within 0..10.
     */
    private val minValue = 0
    private val maxValue = 10


    /**
     * Picks light or dark from the device clock, once at call time. Hours 7 through 17 inclusive
     * give light, so 17:59 is light, 18:00 is dark and 06:59 is dark.
     */
    private fun applyTimeBasedTheme() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val mode =
            if (hour in 7..17) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        AppCompatDelegate.setDefaultNightMode(mode)
    }
    @SuppressLint("UseKtx")
    private fun updateLayoutScale() {
        if (isTabletOrLandscape()) {
            binding.vectorTextView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView6.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView8.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView5.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView4.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView7.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.vectorTextView3.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )
            binding.textView6.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_34)
            )
            binding.textView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_34)
            )
            binding.textView1.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_44)
            )

            (binding.ivBack.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = resources.getDimensionPixelOffset(R.dimen.w_10)
                binding.ivBack.layoutParams = this
            }
            // Inside view5.apply, an unqualified `resources` would resolve to the View's
            // resources, hence the qualified fragment reference. `layoutParams = this` resolves to
            // the view's property, because LayoutParams has no such member.
            binding.view5.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = this@SettingsFragment2.resources.getDimensionPixelOffset(R.dimen.w_10)
                    layoutParams = this
                }
            }
        } else {
            binding.vectorTextView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView6.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView8.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView5.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView4.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView7.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.vectorTextView3.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_30)
            )
            binding.textView6.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_24)
            )
            binding.textView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_24)
            )
            binding.textView1.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.w_40)
            )

            (binding.ivBack.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = resources.getDimensionPixelOffset(R.dimen.w_58)
                binding.ivBack.layoutParams = this
            }
            binding.view5.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = this@SettingsFragment2.resources.getDimensionPixelOffset(R.dimen.w_58)
                    layoutParams = this
                }
            }
        }
    }

    /**
     * Does nothing if a language dialog is already showing. findViewById with !! throws if
     * dialog_language lacks radioVi or radioEn.
     */
    private fun showLanguageDialog() {
        if (languageDialog?.isShowing == true) return
        val dialog = LoadingDialog.Builder(requireActivity())
            .title(getString(R.string.language))
            .customView(R.layout.dialog_language, false)
            .autoDismiss(true)
            .canceledOnTouchOutside(true)
            .build()
        languageDialog = dialog
        dialog?.let { d ->
            val rbVi = d.findViewById<RadioButton>(R.id.radioVi)!!
            val rbEn = d.findViewById<RadioButton>(R.id.radioEn)!!
            // Marks the current language before the listeners are attached, so this initial check
            // does not trigger a language change.
            if (LocaleManager.getLanguageCode(requireActivity()) == "vi") {
                rbVi.isChecked = true
            } else {
                rbEn.isChecked = true
            }
            // Only a checked button changes the locale and the stored language. Either way the
            // fragment's views are re-localized, the view model's notifyStop is called and the
            // dialog closes.
            rbVi.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    LocaleManager.setLanguage(requireActivity(), "vi", true)
                    sharedPrefManager.setLanguage("vi")
                }
                LocaleManager.localizeViews(binding.root, requireActivity())
                viewModel.notifyStop()
                d.dismiss()
            }
            rbEn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    LocaleManager.setLanguage(requireActivity(), "en", true)
                    sharedPrefManager.setLanguage("en")
                }
                LocaleManager.localizeViews(binding.root, requireActivity())
                viewModel.notifyStop()
                d.dismiss()
            }
            // Applies the immersive flags to the dialog's window before show, so the dialog also
            // hides the system bars.
            d.window?.decorView?.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LOW_PROFILE

            d.show()

        }
    }

    /**
     * The `when` covers every AudioStream constant without an else, so adding a constant to the
     * enum makes this fail to compile until a label is added.
     */
    private fun getAudioStreamLabel(): String {
        val labelResId = when (sharedPrefManager.getSoundMode()) {
            AudioStream.SYSTEM -> R.string.label_system
            AudioStream.MUSIC -> R.string.label_music
            AudioStream.ALARM -> R.string.label_alarm
            AudioStream.NOTIFICATION -> R.string.label_notification
            AudioStream.RING -> R.string.label_ring
        }
        return getString(labelResId)
    }

    /**
     * On API 29 (Q) and later, onLocationSwitchChanged and onResume check this permission. Older
     * releases use the fine-location check below instead.
     */
    private fun hasBackgroundLocation(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasFineLocation(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("UseKtx")
    private fun onLocationSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasBackgroundLocation(
                    requireActivity()
                )) ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasFineLocation(requireActivity()))
            ) {
                sharedPrefManager.setBubble(true)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestBackgroundLocation()
                } else {
                    requestFineLocation()
                }
            }
        } else {
            sharedPrefManager.setBubble(false)
        }
    }



    private fun onThemeClick(view: View) {
        showThemeDialog()
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * Opens the system text-to-speech settings by action string. NEW_TASK is set on the intent.
     */
    private fun onTtsSettingsClick(view: View) {
        val intent = Intent().apply {
            action = "com.android.settings.TTS_SETTINGS"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Asks the installed text-to-speech engine package to install its voice data. This row is
     * shown only when isPackageInstalled finds that package.
     */
    private fun onTtsInstallClick(view: View) {
        val intent = Intent().apply {
            setPackage("com.google.android.tts")
            action = "android.speech.tts.engine.INSTALL_TTS_DATA"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Opens the engine's store listing through a market: URI. Its row is shown only when the
     * engine is not installed.
     */
    private fun onTtsStoreClick(view: View) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.google.android.tts")
        )
        startActivity(intent)
    }

    private fun onAudioStreamClick(view: View) {
        showAudioStreamDialog()
    }

    private fun onVoiceOutputClick(view: View) {
        showVoiceOutputDialog()
    }

    private fun onComingSoonClick(view: View) {
        Toast.makeText(requireActivity(), "Coming soon", Toast.LENGTH_SHORT).show()
    }

    private fun onLanguageClick(view: View) {
        showLanguageDialog()
    }

    /**
     * Each toggle writes its new state straight to the preference that onActivityCreated used to
     * set it.
     */
    private fun onFirstToggled(button: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setLog(isChecked)
    }

    private fun onSecondToggled(button: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setPip(isChecked)
    }

    /**
     * Uses getPackageInfo only as an existence probe. A NameNotFoundException means the package is
     * absent, and any other exception propagates.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    /**
     * Builds a package: URI from this app's own package name so the system opens this app's
     * details page, where permissions can be changed by hand.
     */
    private fun onOpenAppSettings(dialog: LoadingDialog, which: DialogAction) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireActivity().packageName, null)
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        dialog.dismiss()
    }

    private fun onLocationDenyConfirm(dialog: LoadingDialog, which: DialogAction) {
        childFragmentManager.popBackStack()
        dialog.dismiss()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 101 || requestCode == 102) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            if (granted) {
                // The switch is already checked from the tap, so setting true normally fires no
                // change callback and the preference is saved explicitly.
                binding.switchMaterial1.isChecked = true
                sharedPrefManager.setBubble(true)
            } else {
                // Unchecking fires onLocationSwitchChanged, which also saves false. A dialog then
                // offers the app settings page or cancel.
                binding.switchMaterial1.isChecked = false
                sharedPrefManager.setBubble(false)

                LoadingDialog.Builder(requireActivity())
                    .title(getString(R.string.permission_title))
                    .content(getString(R.string.permission_message))
                    .positiveText(getString(R.string.open_settings))
                    .onPositive { dialog, which ->
                        onOpenAppSettings(dialog, which)
                    }
                    .negativeText(getString(R.string.cancel))
                    .onNegative { dialog, which ->
                        onLocationDenyConfirm(dialog, which)
                    }
                    .show()
            }
        }
    }

    /**
     * Request code 101 must match the check in onRequestPermissionsResult.
     */
    private fun requestBackgroundLocation() { // request permission
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ), 101
        )
    }

    /**
     * Request code 102 must match the check in onRequestPermissionsResult.
     */
    private fun requestFineLocation() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            102
        )
    }

    /**
     * The stored display mode is the theme dialog's index. Index 1 equals MODE_NIGHT_NO and 2
     * equals MODE_NIGHT_YES, so they map to light and dark, and 0 (time-based) or any other value
     * shows the system label.
     */
    private fun getThemeLabel(): String {
        val resourceId = when (sharedPrefManager.getModeDisplay()) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.string.theme_light
            AppCompatDelegate.MODE_NIGHT_YES -> R.string.theme_dark
            else -> R.string.theme_system
        }
        return resources.getString(resourceId)
    }

    /**
     * Sets the range, loads the stored volume and shows it in the label. Of the listener
     * overrides, `a` saves and relabels only when isFromUser is true, `b` saves and relabels
     * unconditionally, and `c` does nothing.
     */
    private fun setupVolumeSeekBar() {
        binding.rangeSeekBar.setMaxValue(maxValue)
        binding.rangeSeekBar.setMinValue(minValue)
        val currentVal = sharedPrefManager.getVolume()
        binding.rangeSeekBar.setCurrentValue(currentVal)
        binding.vectorTextView1.text = getString(R.string.volume_format, currentVal)
        binding.rangeSeekBar.setOnRangeSeekBarViewChangeListener(object : c_2 {
            override fun a(v: RangeSeekBarView?, newValue: Int, isFromUser: Boolean) {
                if (isFromUser) {
                    sharedPrefManager.setVolume(newValue)
                    binding.vectorTextView1.text = getString(R.string.volume_format, newValue)
                }
            }

            override fun b(v: RangeSeekBarView?, newValue: Int) {
                sharedPrefManager.setVolume(newValue)
                binding.vectorTextView1.text = getString(R.string.volume_format, newValue)
            }

            override fun c(v: RangeSeekBarView?, newValue: Int) {
            }
        })
    }

    /**
     * Held so reopening a picker dismisses any instance still showing before building a new one.
     */
    private var audioStreamDialog: LoadingDialog? = null
    private var voiceOutputDialog: LoadingDialog? = null

    /**
     * Preselects the row whose index equals the stored AudioMode's ordinal, then hands the chosen
     * index to onVoiceOutputSelected.
     */
    private fun showVoiceOutputDialog() {
        if (voiceOutputDialog?.isShowing == true) voiceOutputDialog?.dismiss()
        voiceOutputDialog = LoadingDialog.Builder(requireActivity())
            .title(R.string.title_voice_output)
            .items(R.array.voice_output_modes)
            .itemsCallbackSingleChoice(sharedPrefManager.getVoiceMode().ordinal,{d,v,i,_ ->
                onVoiceOutputSelected(d,v,i)
            })
            .show()
    }

    /**
     * Index 0 saves VOICE, 1 saves SOUND and 2 saves MUTED, each with its matching label. Any
     * other index changes nothing, but the dialog is still dismissed.
     */
    private fun onVoiceOutputSelected(dialog: LoadingDialog, v: View, index: Int): Boolean {
        val textView = binding.textView4

        when (index) {
            0 -> {
                sharedPrefManager.setVoiceMode(AudioMode.VOICE)
                textView.text = getString(R.string.label_voice)
            }

            1 -> {
                sharedPrefManager.setVoiceMode(AudioMode.SOUND)
                textView.text = getString(R.string.label_sound)
            }

            2 -> {
                sharedPrefManager.setVoiceMode(AudioMode.MUTED)
                textView.text = getString(R.string.label_muted)
            }
        }

        dialog.dismiss()
        return true
    }

    /**
     * Preselects the row at the stored AudioStream's ordinal and passes the chosen index to
     * onAudioStreamSelected.
     */
    private fun showAudioStreamDialog() {
        if (audioStreamDialog?.isShowing == true) {
            audioStreamDialog?.dismiss()
        }
        audioStreamDialog = LoadingDialog.Builder(requireActivity())
            .title(R.string.title_audio_stream)
            .items(R.array.audio_streams)
            .itemsCallbackSingleChoice(sharedPrefManager.getSoundMode().ordinal,{d,v,i,_ ->
                onAudioStreamSelected(d,v,i)
            })
            .show()
    }

    /**
     * Maps the row index to a stream. The label is then rebuilt by reading the value back through
     * getAudioStreamLabel, so it always reflects what was saved. An index outside 0..4 leaves the
     * stored stream unchanged.
     */
    private fun onAudioStreamSelected(dialog: LoadingDialog, v: View, i: Int): Boolean {
        when (i) {
            0 -> sharedPrefManager.setSoundMode(AudioStream.MUSIC)
            1 -> sharedPrefManager.setSoundMode(AudioStream.SYSTEM)
            2 -> sharedPrefManager.setSoundMode(AudioStream.ALARM)
            3 -> sharedPrefManager.setSoundMode(AudioStream.NOTIFICATION)
            4 -> sharedPrefManager.setSoundMode(AudioStream.RING)
        }
        val label = getAudioStreamLabel()
        binding.vectorTextView1.text = label
        dialog.dismiss()
        return true
    }

    /**
     * The stored display mode is used directly as the preselected index, matching the index that
     * onThemeSelected saves.
     */
    private fun showThemeDialog() {
        if (themeDialog?.isShowing == true) themeDialog?.dismiss()
        themeDialog = LoadingDialog.Builder(requireActivity())
            .title(R.string.title_theme)
            .items(R.array.theme_modes)
            .itemsCallbackSingleChoice(sharedPrefManager.getModeDisplay(),{d,v,i,text ->
                onThemeSelected(d,v,i,text)
            })
            .show()
    }

    /**
     * Saves the raw index and shows the row's text as the label. Index 0 applies the clock-based
     * theme once, at selection time, while 1 and 2 force light and dark.
     */
    private fun onThemeSelected(dialog: LoadingDialog, v: View, i: Int, text: CharSequence?): Boolean {
        sharedPrefManager.setModeDisplay(i)
        binding.textView6.text = text
        when (i) {
            0 -> applyTimeBasedTheme()
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        dialog.dismiss()
        return true
    }

    /**
     * Inflates the layout without a parent and keeps the binding for every later lookup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RangeSeekBarLayoutBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Each switch's checked state is set before its listener is attached, so loading the stored
     * values does not write them back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.vectorTextView1.text = getAudioStreamLabel()
        binding.linearLayout7.setOnClickListener(::onAudioStreamClick)

        val voiceId = when (sharedPrefManager.getVoiceMode()) {
            AudioMode.VOICE -> R.string.label_voice
            AudioMode.MUTED -> R.string.label_muted
            AudioMode.SOUND -> R.string.label_sound
        }
        binding.textView4.text = resources.getString(voiceId)
        binding.linearLayout6.setOnClickListener(::onVoiceOutputClick)

        setupVolumeSeekBar()

        // This row is hidden but still given a click handler, which only shows a toast.
        binding.linearLayout5.visibility = View.GONE
        binding.linearLayout5.setOnClickListener(::onComingSoonClick)

        binding.linearLayout3.setOnClickListener(::onLanguageClick)

        binding.switchMaterial2.isChecked = sharedPrefManager.isLogEnabled()
        binding.switchMaterial2.setOnCheckedChangeListener(::onFirstToggled)

        binding.switchMaterial3.isChecked = sharedPrefManager.isPip()
        binding.switchMaterial3.setOnCheckedChangeListener(::onSecondToggled)

        binding.switchMaterial1.isChecked = sharedPrefManager.isBubbleEnabled()
        binding.switchMaterial1.setOnCheckedChangeListener(::onLocationSwitchChanged)

        binding.textView6.text = getThemeLabel()
        binding.linearLayout8.setOnClickListener(::onThemeClick)

        binding.ivBack.setOnClickListener(::onBackClick)

        // Decides which text-to-speech rows appear. If the engine is installed, the settings and
        // voice-data rows are shown. If not, only the store row is shown.
        val packageManager = requireActivity().packageManager
        val isTtsInstalled = isPackageInstalled("com.google.android.tts", packageManager)

        if (isTtsInstalled) {
            binding.linearLayout4.visibility = View.VISIBLE
            binding.linearLayout1.visibility = View.VISIBLE
            binding.linearLayout2.visibility = View.GONE

            binding.linearLayout4.setOnClickListener(::onTtsSettingsClick)
            binding.linearLayout1.setOnClickListener(::onTtsInstallClick)
        } else {
            binding.linearLayout2.visibility = View.VISIBLE
            binding.linearLayout4.visibility = View.GONE
            binding.linearLayout1.visibility = View.GONE

            binding.linearLayout2.setOnClickListener(::onTtsStoreClick)
        }
    }

    /**
     * The whole refresh is wrapped in try/catch, so a failure here is only printed and the screen
     * stays as it was. Re-localizing picks up a language chosen in the dialog.
     */
    override fun onResume() {
        super.onResume()
        try {
            LocaleManager.localizeViews(binding.root, requireActivity())
            binding.textView6.text = getThemeLabel()

            // Turn the bubble switch off when the location permission has been revoked
            val isGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasBackgroundLocation(requireActivity())
            } else {
                hasFineLocation(requireActivity())
            }
            if (!isGranted) {
                // If the switch was checked, this change fires onLocationSwitchChanged, which
                // saves false. For example, revoking background location in system settings and
                // returning turns the bubble setting off.
                binding.switchMaterial1.isChecked = false
            }

            updateLayoutScale()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-applies text sizes and margins, since the result of isTabletOrLandscape() may differ
     * after the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutScale()
    }
}
