/*
 * Runs the startup sequence on launch: optional app-version check, then location permission, then
 * a delayed hand-off to the next screen. setupViews subscribes to the auth view model's version
 * result and failure, then starts the check. A version newer than the compiled-in constant shows a
 * blocking download dialog; otherwise, and on failure, control goes to checkPermissionsAndProceed.
 * From there the user goes either to ActiveActivity after 2 s, or after 1.5 s to the data view
 * model's file check. That check emits a State that handleEvent maps to LoadingActivity or
 * NavigationActivity. Permission results re-enter the flow through onRequestPermissionsResult,
 * keyed by request code.
 */
package io.ixrefen.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.auth.AuthViewModel
import app.databinding.TwoImageLayoutBinding
import dialogs.DialogAction
import dialogs.LoadingDialog
import io.ixrefen.app.App
import io.ixrefen.app.DataUpdateViewModel
import io.ixrefen.app.LoadingActivity
import io.ixrefen.app.State
import io.ixrefen.app.api.DownloadService
import io.ixrefen.app.api.response.VersionAppResponse
import io.ixrefen.app.ui.active.ActiveActivity
import io.ixrefen.app.ui.navigation.NavigationActivity
import javax.inject.Inject
import logging.AppLogger
import app.di.StringIds
import app.support.ApkInstaller
import app.support.AppPrefs
import app.support.toVersionNumber

class SplashActivity : SplashActivityBase() {

    private lateinit var binding: TwoImageLayoutBinding
    @Inject
    lateinit var loadingModel: DataUpdateViewModel
    @Inject
    lateinit var viewModel: AuthViewModel
    @Inject
    lateinit var share: AppPrefs

    private var dialog: LoadingDialog? = null

    /**
     * The state observer is attached here, before setupViews runs, so no emission from
     * checkFileState can arrive without a handler.
     */
    override fun createContentView(): View {
        binding = TwoImageLayoutBinding.inflate(layoutInflater)
        loadingModel.stateEvent.observe(this, Observer(::handleEvent))
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Each version result goes to handleVersion, which shows the update dialog or continues to
        // the permission step.
        viewModel.versionInfo.observe(this, Observer {
            response -> handleVersion(response)
        })
        // Startup continues whatever the check reported
        viewModel.versionCheckFailed.observe(this, Observer {
            checkPermissionsAndProceed()
        })
        checkVersionAndProceed()
    }

    /**
     * Returns early while a previous update dialog is still showing, so repeated version results
     * do not stack dialogs. The dialog cannot be cancelled or dismissed by an outside touch, so
     * its only button starts the download.
     */
    private fun createDialogUpdate(urlApp: String, content: String) {
        if (dialog != null && dialog!!.isShowing) return
        // Server-supplied notes, when present, go on a new line under the standard update message.
        val message = if (content.isNotEmpty()) "${getString(StringIds.update_message)}\n$content" else getString(StringIds.update_message)
        dialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(getString(StringIds.update_title))
            .setMessage(message)
            .setPositiveButton(getString(StringIds.download))
            .onPositive { _, _ ->
                userDownloadApp(dialog, urlApp)
            }
            .show()
    }

    private fun userDownloadApp(dialog: LoadingDialog?, urlDownload: String) {
        // Downloading is delegated entirely to ApkInstaller; the splash flow does not continue
        // afterwards.
        val installer = ApkInstaller()
        installer.downloadApk(this, urlDownload)
    }

    /**
     * The version check runs below Android Q only when write-storage permission is already
     * granted, and always on Tiramisu and above. Every other case, including Q through S, goes
     * straight to the permission step without a version check.
     */
    private fun checkVersionAndProceed() {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasStoragePermission(this))
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            viewModel.checkAppVersion()
        } else {
            checkPermissionsAndProceed()
        }
    }

    private fun openActiveAfterDelay() {
        // After 2000 ms this opens the activation screen and closes the splash.
        Handler().postDelayed({
            startActivity(Intent(this, ActiveActivity::class.java))
            finish()
        }, 2000)
    }

    private fun openLoadingAfterDelay() {
        // The file check's result arrives later through stateEvent in handleEvent, which decides
        // the next screen.
        Handler().postDelayed({
            loadingModel.checkFileState()
        }, 1500)
    }

    private fun hasLocationPermission(context: Context) = (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED)

    private fun hasPhonePermission(context: Context) = (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED)

    private fun hasStoragePermission(context: Context) = (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun openSettingsForLocation(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
            activity.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * finishAffinity also closes the other activities in this task that share the affinity, and
     * then the dialog is dismissed.
     */
    private fun exitAppFromLocation(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        activity.finish()
        activity.finishAffinity()
        dialog.dismiss()
    }

    private fun requestLocationPermission() {
        // Request code 102 is handled in onRequestPermissionsResult together with 101.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 102)
    }

    private fun checkPermissionsAndProceed() {
        // Below Q with location already granted, this routes at once: a logged-in user with an
        // empty access token goes to activation, and anyone else goes to the loading check. On Q
        // and above, location is always requested again, and routing waits for the permission
        // result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasLocationPermission(this)) {
            if (App.instance.isLoggedIn() && share.accessToken.isEmpty()) {
                openActiveAfterDelay()
            } else {
                openLoadingAfterDelay()
            }
        } else {
            requestLocationPermission()
        }

        // This runs whatever the branch above did: a logged-in user who has a main access token
        // but an empty accessTokenDvd triggers a data sync.
        if (App.instance.isLoggedIn() && share.accessTokenDvd.isEmpty() && share.accessToken.isNotEmpty()) {
            loadingModel.syncData()
        }
    }

    private fun requestPhonePermission() {
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 100)
    }

    private fun openSettingsForPhone(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
            activity.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private fun exitAppFromPhone(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        activity.finish()
        activity.finishAffinity()
        dialog.dismiss()
    }

    private fun openSettingsForStorage(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
            activity.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private fun exitAppFromStorage(activity: SplashActivity, dialog: LoadingDialog, action: DialogAction) {
        activity.finish()
        activity.finishAffinity()
        dialog.dismiss()
    }

    /**
     * State.Progress with stored version data equal to 0 asks the user first, and this method
     * returns without navigating. Any other Progress, or Done, opens LoadingActivity. Idle opens
     * NavigationActivity. Any other state is ignored, and the splash stays open.
     */
    private fun handleEvent(state: State) {
        val intent = when (state) {
            is State.Progress -> {
                AppLogger.log("UPDATE_VERSION")
                if (App.instance.prefs().getVersionData() == 0) {
                    LoadingDialog.Builder(this)
                        .setCancelable(false)
                        .setAutoDismiss(false)
                        .setTitle(getString(StringIds.data_update_title))
                        .setMessage(getString(StringIds.data_update_message, state.value))
                        .setPositiveButton(getString(StringIds.data_update_confirm))
                        .onPositive { dialog, btn ->
                            cleanData(this, dialog, btn)
                        }
                        .setNegativeButton(getString(StringIds.cancel))
                        .onNegative { dialog, btn ->
                            dismissAndFinish(this, dialog, btn)
                        }
                        .show()
                    return
                } else {
                    Intent(this, LoadingActivity::class.java)
                }
            }
            State.Done -> Intent(this, LoadingActivity::class.java)
            State.Idle -> {
                Intent(this, NavigationActivity::class.java)
            }
            else -> return
        }
        startActivity(intent)
        finish()
    }

    private fun cleanData(activity: SplashActivity, dialog: LoadingDialog, btn: DialogAction) {
        // Stored data is cleared before LoadingActivity opens, so the loading screen starts from
        // an empty state.
        DownloadService.cleanData(App.instance)
        val intent = Intent(activity, LoadingActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun dismissAndFinish(activity: SplashActivity, dialog: LoadingDialog, btn: DialogAction) {
        activity.finish()
    }

    private fun handleVersion(versionInfo: VersionAppResponse) {
        val versionApp = versionInfo.version
        // Both versions are compared as numbers after toVersionNumber, and a missing server
        // version counts as "1.0.0". For example, a server version of "1.2.0" against the local
        // "1.1.3" shows the update dialog, while "1.1.3" continues to the permission step.
        if ((versionApp ?: "1.0.0").toVersionNumber() > version.toVersionNumber()) {
            // A missing URL or missing notes fall back to defaults, so the dialog always has a
            // download target and a message.
            val url = versionInfo.url ?: "https://app.example/wp-content/uploads/app.apk"
            val content = versionInfo.content ?: ""
            createDialogUpdate(url, content)
        } else {
            checkPermissionsAndProceed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; every branch below requests a single permission.
        val allSuccess = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            // Phone permission (100): granting it restarts the version check; refusing it shows a
            // dialog that offers app settings or exiting.
            100 -> {
                if (allSuccess) {
                    checkVersionAndProceed()
                } else {
                    LoadingDialog.Builder(this)
                        .setTitle(getString(StringIds.phone_permission_title))
                        .setMessage(getString(StringIds.phone_permission_message))
                        .setPositiveButton(getString(StringIds.open_settings))
                        .onPositive { dialog, btn ->
                            openSettingsForPhone(this, dialog, btn)
                        }
                        .setNegativeButton(getString(StringIds.cancel))
                        .onNegative { dialog, btn ->
                            exitAppFromPhone(this, dialog, btn)
                        }
                        .show()
                }
            }
            101, 102 -> {
                if (allSuccess) {
                    // The routing after location is granted matches checkPermissionsAndProceed:
                    // activation when logged in without an access token, otherwise the loading
                    // check.
                    if (App.instance.isLoggedIn() && share.accessToken.isEmpty()) {
                        openActiveAfterDelay()
                        return
                    }
                    openLoadingAfterDelay()
                } else {
                    LoadingDialog.Builder(this)
                        .setTitle(getString(StringIds.location_permission_title))
                        .setMessage(getString(StringIds.location_permission_message))
                        .setPositiveButton(getString(StringIds.open_settings))
                        .onPositive { dialog, btn ->
                            openSettingsForLocation(this, dialog, btn)
                        }
                        .setNegativeButton(getString(StringIds.cancel))
                        .onNegative { dialog, btn ->
                            exitAppFromLocation(this, dialog, btn)
                        }
                        .show()
                }
            }
            103 -> {
                // Storage permission (103): when it is granted, phone permission is also needed
                // before the version check runs again, so it is requested next if missing.
                if (allSuccess) {
                    if (hasPhonePermission(this)) {
                        checkVersionAndProceed()
                        return
                    }
                    requestPhonePermission()
                } else {
                    LoadingDialog.Builder(this)
                        .setTitle(getString(StringIds.storage_permission_message))
                        .setMessage(getString(StringIds.storage_permission_message))
                        .setPositiveButton(getString(StringIds.open_settings))
                        .onPositive { dialog, btn ->
                            openSettingsForStorage(this, dialog, btn)
                        }
                        .setNegativeButton(getString(StringIds.cancel))
                        .onNegative { dialog, btn ->
                            exitAppFromStorage(this, dialog, btn)
                        }
                        .show()
                }
            }
            else -> {
                // Any other request code routes by token alone: with an access token go to the
                // loading check, otherwise to activation.
                if (share.accessToken.isNotEmpty()) {
                    openLoadingAfterDelay()
                    return
                }
                openActiveAfterDelay()
            }
        }
    }

    /**
     * The compiled-in app version that handleVersion compares against the server's reported
     * version.
     */
    companion object {
        // current app version
        private const val version = "1.1.3"
    }
}
