/*
 * A settings screen that loads stored preferences from AppPrefs into switches, tick seek bars and
 * their label buttons, and writes each user change straight back. onCreateView inflates the
 * binding. onViewCreated then subscribes to two view model streams, hides several rows and
 * attaches every listener. onResume runs after that and again on each return: it re-reads the
 * slider values, re-localizes the views and sizes the text for the screen. Font size is kept as a
 * text size and shown as a five-tick slider; updateFontScale and syncFontSlider convert between
 * the two. viewModel and sharedPrefManager must be assigned before onViewCreated.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.databinding.SettingsPanelBinding
import app.di.ColorIds
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds
import app.support.AppPrefs
import app.support.MapProvider
import app.utils.LocaleManager
import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams
import com.warkiz.tickseekbar.TickSeekBar
import dialogs.LoadingDialog
import io.ixrefen.app.ui.navigation.NavigationViewModel

/**
 * These private extension properties let the rest of the class use ivBack, view5 and root for the
 * binding's avatarImage, divider and rootLayout. ivBack pops the back stack and gets a top margin,
 * and view5 gets the divider margin.
 */
private val SettingsPanelBinding.ivBack get() = avatarImage
private val SettingsPanelBinding.view5 get() = divider
private val SettingsPanelBinding.root get() = rootLayout

class SettingsFragment3 : BaseFragment2() {

    /**
     * Assigned in onCreateView. Every other method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: SettingsPanelBinding
    /**
     * Nothing in this class assigns it. Reading it before it is set throws
     * UninitializedPropertyAccessException, which would happen first in onViewCreated.
     */
    lateinit var viewModel: NavigationViewModel
    lateinit var sharedPrefManager: AppPrefs

    /**
     * Holds the most recently built map style dialog. Each click on frame1 replaces it.
     */
    private var mapStyleDialog: LoadingDialog? = null

    private val minTextSize = 13f
    private val maxTextSize = 16f

    private val shortDelayMs = 300.0
    private val longDelayMs = 5000.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent container, so the root is
        // not attached here.
        binding = SettingsPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {

        // The value is cast to Int? and shown on button6. For example, 60 gives "- 60km/h", and a
        // null value is concatenated as "null".
        viewModel.remainingLive.observe(viewLifecycleOwner, Observer {
            showSpeedLimit(it as Int?)
        })

        // Any stopLive emission, whatever its value, re-applies localized text to the whole view
        // tree.
        viewModel.stopLive.observe(viewLifecycleOwner, Observer {
            onThemeChanged(it)
        })

        // These three frames are hidden, and their switches get listeners that store nothing.
        binding.frame2.visibility = View.GONE
        binding.switch3.setOnCheckedChangeListener { buttonView, isChecked ->
            //Do nothing
        }

        binding.frame3.visibility = View.GONE
        binding.switch5.setOnCheckedChangeListener { buttonView, isChecked ->
            //Do nothing
        }

        binding.frame8.visibility = View.GONE
        binding.switch7.setOnCheckedChangeListener { buttonView, isChecked ->
            //Do nothing
        }

        // Bản đồ
        updateMapStyleButtons()

        // Opens the single-choice map style dialog. Choosing an item stores the style and
        // refreshes iconImage.
        binding.frame1.setOnClickListener { view ->
            onMapStyleClick(view)
        }

        // Hidden like the frames above, with no listener attached.
        binding.row2.visibility = View.GONE

        //Toggle Preferences
        initArrowRouteToggle()
        initPopupTrafficToggle()
        initPopupInstructionToggle()
        initSkywayToggle() //Skyway
        //Seek Bars
        initDistanceSeekBar()
        initLimitSeekBar()
        initFontSeekBar()
        // The timeout and font sliders get only listeners here. Their saved positions are restored
        // in onResume.
        initTimeoutSeekBar()

        //Back
        binding.ivBack.setOnClickListener { view ->
            onBackClick(view)
        }
    }

    /**
     * Returns to the previous fragment on the parent manager's back stack.
     */
    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * The slider positions and labels are re-read from preferences every time the fragment
     * resumes. Any exception is printed and the rest of the block is skipped, so a failure in
     * localizeViews leaves all four sliders unsynced.
     */
    override fun onResume() {
        super.onResume()
        try {
            LocaleManager.localizeViews(binding.root, requireActivity())

            val savedSpeedRate = sharedPrefManager.getSpeedRate()
            binding.seekBar2.setProgress(savedSpeedRate.toFloat())
            // Builds the label from the stored integer, e.g. a rate of 5 gives "<distanceTitle> 5
            // km".
            binding.button3.setText(getString(StringIds.distanceTitle)  + " " + savedSpeedRate + " km")

            val savedMapTilt = sharedPrefManager.getMapTilt()
            binding.seekBar3.setProgress(savedMapTilt.toFloat())
            binding.button2.setText( getString(StringIds.tiltTitle)  + " " + savedMapTilt + " "+ getString(StringIds.tiltUnit) + " " )

            val savedFontScale = sharedPrefManager.getMapZoom()
            // The value read through getMapZoom is the text size that updateFontScale writes, not
            // a map zoom. syncFontSlider turns it back into a tick position.
            syncFontSlider(savedFontScale)

            val savedTimerOut = sharedPrefManager.getReturnToCurrentLocation()
            binding.seekBar1.setProgress(savedTimerOut.toFloat())
            binding.button1.setText(getString(StringIds.timeoutTitle) + " " + savedTimerOut + "s")

            // Runs last so the text sizes apply to labels that were just rewritten.
            updateLayoutTextSizes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the size and margin branch, because isLargeScreen may answer differently
        // under the new configuration.
        updateLayoutTextSizes()
    }

    private fun onMapStyleClick(view: View) {
        showMapStyleDialog()
    }

    private fun showSpeedLimit(limit: Int?) {
        // Called by the remainingLive observer with the cast value.
        binding.button6.setText("- " + limit + "km/h")
    }

    private fun onThemeChanged(state: Boolean?) {
        // The state argument is ignored, and the views are re-localized on every call.
        LocaleManager.localizeViews(binding.root, requireActivity())
    }

    /**
     * Maps a float tick position to a text size in 0.5 steps from 16 down to 14. For example, 2.4
     * falls in [2,3) and gives 15f. Exactly 4 gives 14f, while negatives or anything above 4 fall
     * to 15f. The size is stored, and button4 is relabelled.
     */
    private fun updateFontScale(progress: Float) {

        val newSize =
            when {
                progress >= 0f && progress < 1f -> 16f
                progress >= 1f && progress < 2f -> 15.5f
                progress >= 2f && progress < 3f -> 15f
                progress >= 3f && progress < 4f -> 14.5f
                progress == 4f -> 14f
                else -> 15f
            }

        sharedPrefManager.setMapZoom(newSize)

        val bigText = getString(StringIds.fontScaleTitle)
        // Uses exact float equality, which holds because 14, 14.5, 15, 15.5 and 16 are exactly
        // representable and come only from the table above.
        val smallText1 =
            when {
                newSize == 15.5f -> getString(StringIds.fontScaleLarge)
                newSize == 16f -> getString(StringIds.fontScaleLargest)
                newSize == 15f -> getString(StringIds.fontScaleMedium)
                newSize == 14.5f -> getString(StringIds.fontScaleSmall)
                newSize == 14f -> getString(StringIds.fontScaleSmallest)
                else -> getString(StringIds.fontScaleMedium)
            }
        val textAll = "$bigText $smallText1"
        binding.button4.text = textAll
    }

    /**
     * Inverse of updateFontScale. A stored size of 14.5 gives tick 3 and "Small". Any size outside
     * the table, such as 13, shows tick 2 and "Medium" but leaves the stored value unchanged.
     */
    private fun syncFontSlider(savedSize: Float) {

        val progress =
            when (savedSize) {
                16f -> 0f
                15.5f -> 1f
                15f -> 2f
                14.5f -> 3f
                14f -> 4f
                else -> 2f
            }

        // Positions seekBar4 before the label is built from the same progress value.
        binding.seekBar4.setProgress(progress)

        val bigText = getString(StringIds.fontScaleTitle)
        val smallText1 =
            when {
                progress == 1f -> getString(StringIds.fontScaleLarge)
                progress == 0f -> getString(StringIds.fontScaleLargest)
                progress == 2f -> getString(StringIds.fontScaleMedium)
                progress == 3f -> getString(StringIds.fontScaleSmall)
                progress == 4f -> getString(StringIds.fontScaleSmallest)
                else -> getString(StringIds.fontScaleMedium)
            }

        val textAll = "$bigText $smallText1"
        binding.button4.text = textAll
    }

    private fun initPopupInstructionToggle() {
        val currentState = sharedPrefManager.isPopupInstruction()
        // The stored state is set before the listener is attached, so restoring it does not call
        // setPopupInstruction back.
        binding.switch2.isChecked = currentState

        binding.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            onPopupInstructionToggleChanged(buttonView, isChecked)
        }
    }

    private fun onPopupInstructionToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setPopupInstruction(isChecked)
    }

    private fun initArrowRouteToggle() {
        val currentState = sharedPrefManager.isOnArrowRoute()
        // Restored before the listener is attached, as with the other toggles.
        binding.switch1.isChecked = currentState

        binding.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            onArrowRouteToggleChanged(buttonView, isChecked)
        }
    }

    private fun onArrowRouteToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setOnArrowRoute(isChecked)
    }

    private fun initPopupTrafficToggle() {
        val currentState = sharedPrefManager.isPopupTraffic()
        // Restored before the listener is attached, as with the other toggles.
        binding.switch4.isChecked = currentState

        binding.switch4.setOnCheckedChangeListener { buttonView, isChecked ->
            onPopupTrafficToggleChanged(buttonView, isChecked)
        }
    }

    private fun onPopupTrafficToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setPopupTraffic(isChecked)
    }

    //Skyway
    private fun initSkywayToggle() {
        val currentState = sharedPrefManager.isOnSkyway()
        // Restored before the listener is attached, as with the other toggles.
        binding.switch6.isChecked = currentState

        binding.switch6.setOnCheckedChangeListener { buttonView, isChecked ->
            onSkywayToggleChanged(buttonView, isChecked)
        }
    }

    private fun onSkywayToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        sharedPrefManager.setOnSkyway(isChecked)
    }

    //Seek Bar 1 : Timeout
    private fun initTimeoutSeekBar() {
        // b and onSeeking both write the timeout and its "s" label, so the value is stored on
        // every seek event as well as on release. a does nothing.
        binding.seekBar1.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun a(seekBar: TickSeekBar) {
            }

            override fun b(seekBar: TickSeekBar) {
                sharedPrefManager.setReturnToCurrentLocation(seekBar.progress)
                binding.button1.setText(getString(StringIds.timeoutTitle) + " " + seekBar.progress + "s")
            }

            override fun onSeeking(seekParams: SeekParams) {
                sharedPrefManager.setReturnToCurrentLocation(seekParams.b)
                binding.button1.setText(getString(StringIds.timeoutTitle) + " " + seekParams.b + "s")
            }
        })
    }

    //Seek Bar 2 : Distance
    private fun initDistanceSeekBar() {
        // Restores the distance before attaching the listener. onResume repeats this restore.
        val savedProgress = sharedPrefManager.getSpeedRate()
        binding.seekBar2.setProgress(savedProgress.toFloat())
        binding.button3.setText(getString(StringIds.distanceTitle) + " " + savedProgress + " km")

        binding.seekBar2.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun a(seekBar: TickSeekBar) {
            }

            override fun b(seekBar: TickSeekBar) {
                sharedPrefManager.setSpeedRate(seekBar.progress)
                binding.button3.setText(getString(StringIds.distanceTitle) + " " + seekBar.progress + " km")
            }

            override fun onSeeking(seekParams: SeekParams) {
                sharedPrefManager.setSpeedRate(seekParams.b)
                binding.button3.setText(getString(StringIds.distanceTitle) + " " + seekParams.b + " km")
            }
        })
    }

    //Seek Bar 3 : Map tilt
    private fun initLimitSeekBar() {
        // The tilt is stored only in b. onSeeking is empty, so dragging changes neither the
        // preference nor the label until b runs, and b then calls onResumeNavigation.
        val savedProgress = sharedPrefManager.getMapTilt()
        binding.seekBar3.setProgress(savedProgress.toFloat())
        binding.button2.setText( getString(StringIds.tiltTitle)  + " " + savedProgress + " "+ getString(StringIds.tiltUnit) + " " )

        binding.seekBar3.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun a(seekBar: TickSeekBar) {

            }

            override fun b(seekBar: TickSeekBar) {
                sharedPrefManager.setMapTilt(seekBar.progress)
                binding.button2.setText(getString(StringIds.tiltTitle) + " " + seekBar.progress + " " + getString(StringIds.tiltUnit))
                // Called after the new tilt is stored.
                viewModel.onResumeNavigation()
            }

            override fun onSeeking(seekParams: SeekParams) {

            }
        })
    }

    //Seek Bar 4 : Font Scale
    private fun initFontSeekBar() {
        // Each seek event and each b call passes the float progress to updateFontScale, which
        // writes the preference, and then calls onResumeNavigation.
        binding.seekBar4.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun a(seekBar: TickSeekBar) {
            }

            override fun b(seekBar: TickSeekBar) {
                val progress = seekBar.progressFloat
                updateFontScale(progress)
                viewModel.onResumeNavigation()
            }

            override fun onSeeking(seekParams: SeekParams) {
                val progress = seekParams.c
                updateFontScale(progress)
                viewModel.onResumeNavigation()
            }
        })
    }

    // === Map style selector ===
    private fun showMapStyleDialog() {
        // Preselects the item at the current style's ordinal. onMapStyleSelected maps indexes 0, 1
        // and 2 to DEFAULT, MAPBOX and MAPBOX_2, so the item list order must match those ordinals.
        mapStyleDialog = LoadingDialog.Builder(requireActivity())
            .title(StringIds.mapStyleTitle)
            .items(ColorIds.mapStyleDialog)
            .itemsCallbackSingleChoice(sharedPrefManager.getStyleIcon().ordinal) { dialog, view, which, sequence -> onMapStyleSelected(dialog, view, which, sequence) }
            .show()
    }

    private fun onMapStyleSelected(dialog: LoadingDialog, view: View?, which: Int, sequence: CharSequence?): Boolean {
        // An index outside 0..2 stores nothing, but the icon is still refreshed and the dialog
        // dismissed. Returning true marks the choice as handled.
        when (which) {
            0 -> {
                sharedPrefManager.setStyleIcon(MapProvider.DEFAULT)
            }

            1 -> {
                sharedPrefManager.setStyleIcon(MapProvider.MAPBOX)
            }

            2 -> {
                sharedPrefManager.setStyleIcon(MapProvider.MAPBOX_2)
            }
        }
        updateMapStyleButtons()
        dialog.dismiss()
        return true
    }

    private fun updateMapStyleButtons() {
        // Each style sets a background drawable. DEFAULT and MAPBOX also clear the foreground
        // image, so switching away from MAPBOX_2 removes its overlay.
        val styleUrl = sharedPrefManager.getStyleIcon()

        when (styleUrl) {
            MapProvider.DEFAULT -> {
                binding.iconImage.setBackgroundResource(DrawableIds.mapStyleDefault)
                binding.iconImage.setImageBitmap(null)
            }

            MapProvider.MAPBOX -> {
                binding.iconImage.setBackgroundResource(DrawableIds.mapStyleMapbox)
                binding.iconImage.setImageBitmap(null)
            }

            MapProvider.MAPBOX_2 -> {
                binding.iconImage.setBackgroundResource(DrawableIds.mapStyleMapbox2Background)
                binding.iconImage.setImageResource(DrawableIds.mapStyleMapbox2Foreground)
            }

            else -> {}
        }
    }

    private fun updateLayoutTextSizes() {
        // marginTop holds a dimension resource id, not pixels. It is resolved into a pixel offset
        // for the divider after the branch.
        var marginTop = DimenIds.marginTop
        // Both branches set the same buttons and labels and differ only in which dimension
        // resource they use.
        if (isLargeScreen()) {
            marginTop = DimenIds.marginTopLarge

            binding.button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button6.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))

            binding.label5.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label8.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label7.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label9.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label11.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))
            binding.label12.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSizeLarge))

            binding.button8.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button9.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button7.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))
            binding.button5.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))

            // The title uses titleTextSizeLarge on large screens and buttonTextSizeLarge
            // otherwise.
            binding.label10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.titleTextSizeLarge))

            // The cast requires ivBack's parent to be a ConstraintLayout. Reassigning layoutParams
            // is what makes the changed margin take effect.
            val iconLayoutParams =
                binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            iconLayoutParams.topMargin =
                resources.getDimensionPixelOffset(DimenIds.marginTopLarge)
            binding.ivBack.layoutParams = iconLayoutParams
        } else {
            binding.button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button6.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))

            binding.label5.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label8.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label7.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label9.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label11.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))
            binding.label12.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.labelTextSize))

            binding.button8.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button9.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button7.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))
            binding.button5.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSize))

            binding.label10.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.buttonTextSizeLarge))

            val iconLayoutParams =
                binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            iconLayoutParams.topMargin =
                resources.getDimensionPixelOffset(DimenIds.marginTop)
            binding.ivBack.layoutParams = iconLayoutParams
        }

        // Applies the marginTop chosen above to the divider, which uses the same ConstraintLayout
        // cast and reassignment.
        val params = binding.view5.layoutParams as ConstraintLayout.LayoutParams
        // Cập nhật marginTop
        params.topMargin = resources.getDimensionPixelOffset(marginTop)
        binding.view5.layoutParams = params
    }
}
