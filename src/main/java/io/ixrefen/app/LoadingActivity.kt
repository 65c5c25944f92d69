/*
 * Runs a loading screen that starts a data download through DataUpdateViewModel and reacts to its
 * LiveData streams. setupViews binds status, progress, error and completion observers. A final
 * status fills the bar and starts a version check. Errors open an exit/retry dialog, and
 * completion moves on to NavigationActivity. Token-renewal and refresh-error local broadcasts are
 * registered in onCreate and unregistered in onDestroy, and they are ignored while firstLogin is
 * set. onResume calls updateData on every resume, and any pause that is not a finish ends the
 * process.
 */
package io.ixrefen.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import databinding.ActivityLoadingBinding
import dialogs.LoadingDialog
import io.ixrefen.app.api.DownloadService
import io.ixrefen.app.ui.navigation.NavigationActivity
import app.di.LayoutIds
import app.di.StringIds
import app.di.StyleIds
import app.di.WidgetIds
import kotlin.system.exitProcess

class LoadingActivity : BaseLoadingActivity() {

    /**
     * Assigned in createContentView; every observer in setupViews writes to it, so reading it
     * before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLoadingBinding

    // Token refresh state
    private var firstLogin = false
    /**
     * Set the first time a refresh-token error is handled, so later broadcasts of the same error
     * never call handleRefreshTokenError again; nothing here clears it.
     */
    private var refreshError = false

    // Exit / retry dialog
    private var loadingDialog: LoadingDialog? = null

    lateinit var loadingModel: DataUpdateViewModel
    lateinit var downloadService: DownloadService

    // ------------------------------------------------------------
    // Broadcast receivers
    // ------------------------------------------------------------

    private val renewTokenReceiver = object : BroadcastReceiver() {
        // Only an explicit true for IS_RENEW_TOKEN_OK reaches activateKey; missing extras, a false
        // value, or a first login leave the model untouched.
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let { extras ->
                if (extras.containsKey("IS_RENEW_TOKEN_OK") &&
                    extras.getBoolean("IS_RENEW_TOKEN_OK") &&
                    !firstLogin
                ) {
                    loadingModel.activateKey()
                }
            }
        }
    }

    private val refreshTokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let { extras ->
                if (extras.containsKey("IS_REFRESH_TOKEN_DVD_ERROR") &&
                    extras.getBoolean("IS_REFRESH_TOKEN_DVD_ERROR") &&
                    !firstLogin &&
                    !refreshError
                ) {
                    // Setting the flag before calling the model means this branch runs at most
                    // once per activity instance.
                    refreshError = true
                    loadingModel.handleRefreshTokenError(true)
                }
            }
        }
    }

    // ------------------------------------------------------------
    // UI helpers
    // ------------------------------------------------------------

    private fun showErrorDialog() {
        // Several error emissions in a row would otherwise stack dialogs; while one is visible,
        // later errors are dropped.
        if (loadingDialog?.isShowing == true) return

        loadingDialog = LoadingDialog
            .Builder(this)
            .customView(LayoutIds.dialog_load_error, false)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()

        loadingDialog?.let { dialog ->
            val exit = dialog.findViewById<View>(WidgetIds.btn_exit)
            val retry = dialog.findViewById<View>(WidgetIds.btn_retry)

            // Exit closes the whole task and kills the process, the same ending as a back press
            // when no unzip is running.
            exit.setOnClickListener {
                dialog.dismiss()
                finishAffinity()
                exitProcess(0)
            }

            retry.setOnClickListener {
                // Retry reuses the same entry point as onResume, so it restarts the whole
                // download flow rather than a single step.
                loadingModel.updateData()
                dialog.dismiss()
            }

            // The colour-0 drawable makes the window background transparent, and the flags keep
            // the system bars hidden while the dialog is up.
            dialog.window?.apply {
                attributes?.windowAnimations = StyleIds.dialog_animation
                setBackgroundDrawable(ColorDrawable(0))
                decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }

            dialog.show()
        }
    }

    /**
     * Finishing here sets isFinishing, so the onPause that follows does not kill the process, and
     * back from navigation cannot return to this screen.
     */
    private fun openNavigation() {
        startActivity(Intent(this, NavigationActivity::class.java))
        finish()
    }

    // ------------------------------------------------------------
    // BaseLoadingActivity overrides
    // ------------------------------------------------------------

    override fun createContentView(): View {
        // inflate binding
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Keep screen on during loading / update
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // ------------------------------
        // Status text
        // ------------------------------
        loadingModel.statusText.observe(this) { status ->
            if (status == loadingModel.title) {
                // A status equal to the model's title is treated as the last step: the bar is
                // forced to 100 and the version check starts, and the text is still displayed
                // below.
                binding.progressBar.progress = 100
                loadingModel.checkVersion()
            }
            binding.tvStatus.text = status
        }

        // ------------------------------
        // Progress
        // ------------------------------
        loadingModel.progress.observe(this) { progress ->
            binding.progressBar.progress = progress
        }

        // ------------------------------
        // Error
        // ------------------------------
        loadingModel.errorMessage.observe(this) { msg ->
            // On first login, one invalid-zip error is ignored
            if (firstLogin && msg.contains(
                    "Zip file size less than minimum expected zip file size. Probably not a zip file or a corrupted zip file",
                    ignoreCase = true
                )
            ) {
                // Clearing the flag means only the first such zip error is swallowed; a repeat, or
                // any other message, opens the dialog. It also lets both token receivers act from
                // then on.
                firstLogin = false
            } else {
                showErrorDialog()
            }
        }

        // ------------------------------
        // Completed
        // ------------------------------
        loadingModel.completed.observe(this) {
            openNavigation()
        }
    }

    // ------------------------------------------------------------
    // Activity lifecycle
    // ------------------------------------------------------------

    override fun onBackPressed() {
        // The LiveData value can be null before anything is posted; null counts as not unzipping,
        // so back then exits.
        val unzipping = downloadService.isUnZipping().value
        if (unzipping == true) {
            Toast.makeText(this, StringIds.please_wait_for_unzipping, Toast.LENGTH_LONG).show()
        } else {
            super.onBackPressed()
            finishAffinity()
            exitProcess(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                refreshTokenReceiver,
                IntentFilter("INTERN_REFRESH_TOKEN_DVD")
            )

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                renewTokenReceiver,
                IntentFilter("RENEW_TOKEN_DVD")
            )

        // A missing extra defaults to false, which lets the token receivers act.
        firstLogin = intent.getBooleanExtra("isFirstLogin", false)
    }

    override fun onPause() {
        super.onPause()
        // isFinishing is true when the activity is leaving through finish(), as in openNavigation;
        // any other pause, such as another app coming to the front, ends the process.
        if (isFinishing) return
        finishAffinity()
        exitProcess(0)
    }

    override fun onDestroy() {
        // Mirrors the two registrations in onCreate so the receivers are not kept by
        // LocalBroadcastManager after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshTokenReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(renewTokenReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The download (after activation when no token is stored) runs on every resume.
        loadingModel.updateData()
    }
}
