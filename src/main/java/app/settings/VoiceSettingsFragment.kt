/*
 * Settings screen for the voice output mode and a speed value, both stored in AppPrefs. initViews
 * hides several rows, fills the mode label and seek bar from sharedPrefManager, and writes changes
 * back as the user seeks or picks a mode in a single-choice dialog. onResume repeats that refresh
 * and resizes text and margins. onConfigurationChanged also resizes them. sharedPrefManager is
 * lateinit and is never assigned here, so it must be set before initViews or onResume run.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.databinding.TickSeekBarLayoutBinding
import app.support.AppPrefs
import app.support.AudioMode
import app.utils.LocaleManager
import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams
import com.warkiz.tickseekbar.TickSeekBar
import dialogs.LoadingDialog

/**
 * These aliases let the code refer to the binding's imageView as ivBack and its divider as view5.
 */
private val TickSeekBarLayoutBinding.ivBack get() = imageView
private val TickSeekBarLayoutBinding.view5 get() = divider

class VoiceSettingsFragment : SettingsBaseFragment() {


    private lateinit var binding: TickSeekBarLayoutBinding

    /**
     * Holds the one mode dialog; opening a new one first dismisses this one if it is showing.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, both in initViews
     * and in the listeners.
     */
    lateinit var sharedPrefManager: AppPrefs

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TickSeekBarLayoutBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initViews(savedInstanceState: Bundle?) {

        // frameLayout2, linearLayout2 and frameLayout1 are hidden in this method, but their
        // listeners are still attached.
        binding.frameLayout2.visibility = View.GONE
        binding.switchMaterial1.setOnCheckedChangeListener { buttonView, isChecked ->
            Toast.makeText(
                requireActivity(),
                "Coming soon",
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.linearLayout1.setOnClickListener {
            Toast.makeText(
                requireActivity(),
                "cho nay em lam list 3 nut nhe (setModeVoiceSpeedCam)",
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.linearLayout2.visibility = View.GONE
        binding.linearLayout2.setOnClickListener {
            Toast.makeText(
                requireActivity(),
                "Coming soon",
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.textView3.text = getStatusText()

        // A View keeps only one click listener, so this one replaces the earlier listener on
        // linearLayout1.
        binding.linearLayout1.setOnClickListener {
            showModeDialog()
        }
        // The seek bar and label start from the stored value; for example, 60 shows the speed
        // label followed by 60km/h.
        val progress = sharedPrefManager.penaltySpeedMax
        binding.tickSeekBar.setProgress(progress)
        binding.vectorTextView2.text = getString(R.string.speed_label) + " " + progress + "km/h"
        binding.tickSeekBar
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun a(seekBar: TickSeekBar) {}
                override fun b(seekBar: TickSeekBar) {}
                // seekParams.b is written to penaltySpeedMax on every onSeeking call, not only on
                // release, and the label is rebuilt the same way as at start.
                override fun onSeeking(seekParams: SeekParams) {
                    sharedPrefManager.penaltySpeedMax = seekParams.b
                    binding.vectorTextView2.text = getString(R.string.speed_label) + " " + seekParams.b + "km/h"
                }
            })

        binding.frameLayout1.visibility = View.GONE
        binding.switchMaterial2.setOnCheckedChangeListener { buttonView, isChecked ->
            Toast.makeText(
                requireActivity(),
                "Coming soon",
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }


    /**
     * The when is used as an expression without else, so it must cover every AudioMode value.
     */
    private fun getStatusText(): String {
        return resources.getString(
            when (sharedPrefManager.voiceMode) {
                AudioMode.VOICE -> R.string.mode_voice
                AudioMode.SOUND -> R.string.mode_sound
                AudioMode.MUTED -> R.string.mode_muted
            }
        )
    }



    /**
     * Dismissing first means repeated taps never stack several dialogs.
     */
    private fun showModeDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        // The preselected row is voiceMode.ordinal, while a pick maps back by index: 0 VOICE, 1
        // SOUND, 2 MUTED. The ordinals must follow that same order, so that ordinal 1 preselects
        // the row that stores SOUND.
        dialog = LoadingDialog.Builder(requireActivity())
            .title(R.string.select_mode_title)
            .items(R.array.voice_output_modes)
            .itemsCallbackSingleChoice(sharedPrefManager.voiceMode.ordinal) { dialog, _, which, _ ->
                when (which) {
                    0 -> sharedPrefManager.voiceMode = AudioMode.VOICE
                    1 -> sharedPrefManager.voiceMode = AudioMode.SOUND
                    2 -> sharedPrefManager.voiceMode = AudioMode.MUTED
                }
                // This runs for any index, so an index outside 0 to 2 only refreshes the unchanged
                // label and closes the dialog.
                binding.textView3.text = getStatusText()
                dialog.dismiss()
                true
            }
            .show()
    }

    /**
     * isTablet() chooses the sizes. Tablets get xl and m text and the l top margin; other devices
     * get l and s text and the s margin. Margins are changed by editing the layout params and
     * assigning them back, which requests a new layout.
     */
    private fun applyLayoutSizes() {
        if (isTablet()) {
            binding.vectorTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                R.dimen.text_size_xl
            ))
            binding.vectorTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                R.dimen.text_size_xl
            ))
            binding.textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_m))
            binding.textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_m))
            binding.textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_xs))

            // The cast requires ivBack to have ConstraintLayout params; any other params type
            // throws ClassCastException, which onResume would catch.
            val imageViewLayoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            imageViewLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.margin_top_l)
            binding.ivBack.layoutParams = imageViewLayoutParams

            val divider: View = binding.view5
            val dividerLayoutParams = divider.layoutParams as ConstraintLayout.LayoutParams
            dividerLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.margin_top_l)
            divider.layoutParams = dividerLayoutParams
        } else {

            binding.vectorTextView1.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_l)
            )
            binding.vectorTextView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_l)
            )
            binding.textView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_s)
            )
            binding.textView3.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.text_size_s)
            )

            val imageViewLayoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
            imageViewLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.margin_top_s)
            binding.ivBack.layoutParams = imageViewLayoutParams

            val divider: View = binding.view5
            val dividerLayoutParams = divider.layoutParams as ConstraintLayout.LayoutParams
            dividerLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.margin_top_s)
            divider.layoutParams = dividerLayoutParams
        }
    }

    override fun onResume() {
        super.onResume()
        // The whole refresh sits in one try, so the first exception, such as one from an unset
        // sharedPrefManager, skips the remaining steps and is only printed.
        try {
            val rootView = binding.root
            LocaleManager.localizeViews(rootView, requireActivity())

            // Values are re-read from prefs so the screen shows the stored state each time it
            // resumes.
            val progress = sharedPrefManager.penaltySpeedMax
            binding.tickSeekBar.setProgress(progress)
            binding.vectorTextView2.setText(getString(R.string.speed_label) + " " + progress + "km/h")
            binding.textView3.setText(getStatusText())
            applyLayoutSizes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * This runs only when the configuration change leaves the views in place, so sizes are
     * re-applied to the existing views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLayoutSizes()
    }
}
