/*
 * Shows the settings menu as a list of six entries and opens the chosen page as a child fragment
 * inside its own root layout. setupViews builds the entries and a new adapter. updateLayoutMargins
 * calls setupViews before applying title size and margins, so both onResume and
 * onConfigurationChanged rebuild the list. While the fragment is resumed, a one-second RxJava
 * ticker copies the GPS satellite count into the fourth entry, and onPause disposes it. Taps reach
 * onSettingSelected through the adapter listener, which maps the entry's codeClick to a page and
 * hands it to showFragment.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding.RecyclerPageBinding
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds
import app.report.VoiceSearchFragment
import app.support.AppPrefs
import app.utils.DeviceIdentity
import app.utils.LocaleManager
import io.ixrefen.app.App
import io.ixrefen.app.api.response.SettingsResponse
import io.ixrefen.app.utils.location.MyLocationService
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * These aliases let the fragment use the names ivBack, view5 and container for the binding's
 * thumbnail, divider and rootLayout views.
 */
private val RecyclerPageBinding.ivBack get() = thumbnail
private val RecyclerPageBinding.view5 get() = divider
/**
 * container resolves to rootLayout, and its id is where showFragment places child pages.
 */
private val RecyclerPageBinding.container get() = rootLayout
private val RecyclerPageBinding.root get() = rootLayout

/**
 * Settings menu screen that also acts as the adapter's selection listener, so it owns navigation
 * into each settings page.
 */
class SettingsFragment : BaseFragment(), SettingsAdapter.OnSettingSelectedListener {

companion object {
    /**
     * Creates the fragment with an empty arguments bundle; nothing is read back from it.
     */
    fun newInstance(): SettingsFragment {
        val bundle = Bundle()
        val fragment = SettingsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
/**
 * Assigned in onCreateView; every other method reads it, so none may run before the view exists.
 */
private lateinit var binding: RecyclerPageBinding
/**
 * Replaced with a fresh instance on each setupViews call, so the ticker always updates the adapter
 * currently attached to the list.
 */
private var adapter: SettingsAdapter? = null
/**
 * Holds the ticker subscription created in onResume.
 */
private lateinit var dispose: io.reactivex.disposables.Disposable

/**
 * Must be injected before setupViews runs, because the version label reads getVersionData from it.
 */
@Inject
lateinit var share: AppPrefs

// Rebuilds the list and applies the orientation dependent title size and top margins.
private fun updateLayoutMargins() {
         setupViews()
        if (isLandscape()) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels,
            // so the size is not scaled a second time.
            binding.titleText.setTextSize(0, resources.getDimension(DimenIds.titleTextSizeLandscape))
            // The cast needs the view's parent to be a ConstraintLayout; otherwise it throws
            // ClassCastException, which onResume catches but onConfigurationChanged does not.
            var layoutParams: ConstraintLayout.LayoutParams =
                binding.ivBack.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelOffset(DimenIds.topMarginLandscape)
            // Setting the params again makes the view request a new layout, so the changed margin
            // takes effect.
            binding.ivBack.setLayoutParams(layoutParams)
            layoutParams = binding.view5.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.topMargin = resources.getDimensionPixelOffset(DimenIds.topMarginLandscape)
            binding.view5.setLayoutParams(layoutParams)
        } else {
            binding.titleText.setTextSize(0, resources.getDimension(DimenIds.titleTextSize))
            var layoutParams2: ConstraintLayout.LayoutParams =
                binding.ivBack.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams2.topMargin = resources.getDimensionPixelOffset(DimenIds.topMargin)
            binding.ivBack.setLayoutParams(layoutParams2)
            layoutParams2 = binding.view5.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams2.topMargin = resources.getDimensionPixelOffset(DimenIds.topMargin)
            binding.view5.setLayoutParams(layoutParams2)
        }
}

private fun setupViews() {
    adapter = null
    // Setting the listener to this routes every tap to onSettingSelected.
    adapter = SettingsAdapter(requireActivity()).also { it.setListener(this) }
    this.binding.list.setAdapter(adapter)
    // The back arrow delegates to the activity, which pops the back stack entry added by showIn or
    // showFragment.
    this.binding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
    binding.detailText.setText(getString(StringIds.deviceIdLabel) + DeviceIdentity.resolveId(requireActivity()))
    // The label joins a fixed version text with the stored data version, which shows 0 until
    // setVersionData has stored a value.
    binding.countText.setText(getString(StringIds.versionLabel) + "1.1.3 - ${share.getVersionData()} ")

    // Each codeClick value must match a branch in onSettingSelected. The GPS entry (4) has no
    // branch, so tapping it opens nothing. The list order puts GPS at index 3, the position the
    // ticker updates.
    arrayListOf(
        SettingsResponse().apply {
            title = resources.getString(StringIds.generalSettings)
            icon = DrawableIds.icGeneralSettings
            codeClick = 1
        },
        SettingsResponse().apply {
            title = resources.getString(StringIds.voiceSettings)
            icon = DrawableIds.icVoiceSettings
            codeClick = 2
        },
        SettingsResponse().apply {
            title = resources.getString(StringIds.displaySettings)
            icon = DrawableIds.icDisplaySettings
            codeClick = 3
        },
        SettingsResponse().apply {
            title = resources.getString(StringIds.gpsSettings)
            icon = DrawableIds.icGpsSettings
            codeClick = 4
            // The satellite count is read once here; the ticker started in onResume keeps it current
            // afterwards.
            statellites = MyLocationService.instance.satellite
        },
        SettingsResponse().apply {
            title = resources.getString(StringIds.searchSettings)
            icon = DrawableIds.icSearchSettings
            codeClick = 5
        },
        SettingsResponse().apply {
            title = resources.getString(StringIds.terms)
            icon = DrawableIds.icTerms
            codeClick = 7
        }).also { adapter?.setItems(it) }
}

// Removes the current child fragments before adding the new one to the back stack.
private fun showFragment(fragment: Fragment) {
    // Reads a snapshot of the children currently added to this fragment's child manager.
    val backStackArray: List<Fragment> = childFragmentManager.fragments
    // Skips the removal transaction when no child page is open, as with the first page opened.
    if (!backStackArray.isEmpty()) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        for (tagFragment in backStackArray) fragmentTransaction.remove(tagFragment)
        // Removing all children before adding the new page keeps at most one page attached to the
        // container.
        fragmentTransaction.commit()
    }
    // The back stack name is the page's class name, so back pops only that page and leaves the
    // settings list showing.
    childFragmentManager.beginTransaction().add(binding.container.getId(), fragment).addToBackStack(fragment.javaClass.simpleName)
        .commit()
}

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The binding is inflated without attaching it to the passed container; the fragment manager
    // attaches the returned root.
    this.binding = RecyclerPageBinding.inflate(layoutInflater)
    return binding.root
}

override fun onPause() {
    super.onPause()
    // dispose is assigned only in onResume, so this call needs onResume to have run first.
    dispose.dispose()
}

override fun onPrepareLayout(bundle: Bundle?) {

}

override fun onResume() {
    super.onResume()
    // A failure while localizing or laying out is only printed, and the ticker below still starts.
    try {
        LocaleManager.localizeViews(binding.root as ViewGroup, requireActivity())
        updateLayoutMargins()
    } catch (e2: Exception) {
        e2.printStackTrace()
    }
    // Refreshes the satellite count of the fourth item every second.
    dispose = Observable.interval(1, TimeUnit.SECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnNext {
            adapter?.getItem(3)?.statellites = MyLocationService.instance.satellite
            // Index 3 has to stay the GPS entry built in setupViews. If the list is reordered, the
            // count lands on another item; with no item there, nothing is updated.
            adapter?.notifyItemChanged(3)
        }.subscribe()
}

override fun onStop() {
    super.onStop()
    App.onScreenLeft()
}

/**
 * Maps codeClick to a new page instance each time: 1, 2, 3, 5 and 7 open a page, while 4 and any
 * other value return without navigating.
 */
override fun onSettingSelected(position: Int, settings: SettingsResponse) {
    var fragment: Fragment
    when (settings.codeClick) {
        1 -> {
            fragment = SettingsFragment3()
        }
        2 -> {
            fragment = VoiceSettingsFragment()
        }
        3 -> {
            fragment = SettingsFragment2()
        }
        5 -> {
            fragment = VoiceSearchFragment()
        }
        7 -> {
            fragment = TermsFragment()
        }
        else -> {
            return
        }
    }
    // Reached only when a branch assigned fragment, since else returns first.
    this.showFragment(fragment)
}

/**
 * Makes contentView visible and adds this fragment into it with the back stack name
 * "FRAGMENT_SETTINGS", as the primary navigation fragment, so back closes its open page first.
 */
fun showIn(supportFragmentManager: FragmentManager, contentView: View) {
    timber.log.Timber.v("show settings fragment")
    contentView.setVisibility(View.VISIBLE)
    // Marking this as the primary navigation fragment makes back presses pop its child back stack
    // before the activity's entry named FRAGMENT_SETTINGS.
    supportFragmentManager.beginTransaction().add(contentView.getId(), this).setPrimaryNavigationFragment(this).addToBackStack("FRAGMENT_SETTINGS").commit()
}

/**
 * Android calls this only when the activity handles the configuration change itself; it then
 * rebuilds the list and reapplies the orientation sizes without recreating the view.
 */
override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateLayoutMargins()
}
}
