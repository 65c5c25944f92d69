/*
 * Reacts to audio-mode menu choices, where ids 0, 1 and 2 stand for muted, sound and voice. Each
 * choice swaps the menu icon and sets the voice mode on the activity's session manager. It then
 * shows a matching label in durationText after 300 ms and hides it again 3000 ms after the choice,
 * so the label stays up for about 2.7 s. Any other id changes nothing.
 */
package io.ixrefen.app.ui.navigation

import android.os.Handler
import android.view.View
import app.databinding.MapNavigationBinding
import menu.ModeSelectionListener
import app.di.DrawableIds
import app.di.StringIds
import app.support.AudioMode

class ModeChangeListener(
    private val binding: MapNavigationBinding,
    private val activity: NavigationActivity
) : ModeSelectionListener {
    override fun onModeSelected(id: Int) {
        when (id) {
            0 -> {
                binding.expandedMenu.setMenuIcon(DrawableIds.audioMuted)
                activity.sessionManager.setVoiceMode(AudioMode.MUTED)

                // Handler() posts to the calling thread's Looper, and both delays count from the
                // moment of selection, not from one another.
                Handler().postDelayed({ showMutedLabel(binding, activity) }, 300)
                Handler().postDelayed({ hideMutedLabel(binding) }, 3000)
            }
            1 -> {
                binding.expandedMenu.setMenuIcon(DrawableIds.audioSound)
                activity.sessionManager.setVoiceMode(AudioMode.SOUND)

                Handler().postDelayed({ showSoundLabel(binding, activity) }, 300)
                Handler().postDelayed({ hideSoundLabel(binding) }, 3000)
            }
            2 -> {
                binding.expandedMenu.setMenuIcon(DrawableIds.audioVoice)
                activity.sessionManager.setVoiceMode(AudioMode.VOICE)

                Handler().postDelayed({ showVoiceLabel(binding, activity) }, 300)
                Handler().postDelayed({ hideVoiceLabel(binding) }, 3000)
            }
        }
    }

    private fun showMutedLabel(
        binding: MapNavigationBinding,
        activity: NavigationActivity
    ) {
        // durationText is borrowed to show the mode label, so its previous text is replaced.
        binding.durationText.visibility = View.VISIBLE
        binding.durationText.text = activity.getString(StringIds.audioMuted)
    }

    private fun hideMutedLabel(binding: MapNavigationBinding) {
        binding.durationText.visibility = View.GONE
    }

    private fun showSoundLabel(
        binding: MapNavigationBinding,
        activity: NavigationActivity
    ) {
        binding.durationText.visibility = View.VISIBLE
        binding.durationText.text = activity.getString(StringIds.audioSound)
    }

    private fun hideSoundLabel(binding: MapNavigationBinding) {
        binding.durationText.visibility = View.GONE
    }

    private fun showVoiceLabel(
        binding: MapNavigationBinding,
        activity: NavigationActivity
    ) {
        binding.durationText.visibility = View.VISIBLE
        binding.durationText.text = activity.getString(StringIds.audioVoice)
    }

    private fun hideVoiceLabel(binding: MapNavigationBinding) {
        binding.durationText.visibility = View.GONE
    }
}
