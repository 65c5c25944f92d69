/*
 * Runs the activation screen. The user enters a key, and it is sent with the device id and the
 * latest coordinates to the AuthViewModel. The LiveData results then either store an access token
 * and load user data, or open one of three OTP dialogs, an update dialog or an error display.
 * initObservers, called from setupViews and again after each orientation change, wires all
 * observers and click handlers, and shows the terms dialog first until AppPrefs records
 * acceptance. Phone-state and fine-location permissions are requested in a chain, and the device
 * id and location updates start only once each is granted. The progressBar and tvReSend fields are
 * rebound by whichever OTP dialog was built last, and the shared countDownTimer drives that resend
 * label.
 */
package io.ixrefen.app.ui.active

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.AuthViewModel
import com.chaos.view.PinView
import databinding.ActiveBinding
import dialogs.LoadingDialog
import io.ixrefen.app.DataUpdateViewModel
import io.ixrefen.app.LoadingActivity
import io.ixrefen.app.State
import io.ixrefen.app.ui.navigation.NavigationActivity
import logging.AppLogger
import app.di.ColorRes
import app.di.DimenIds
import app.di.LayoutIds
import app.di.StringIds
import app.di.StyleIds
import app.di.WidgetIds
import app.support.ApkInstaller
import app.support.AppPrefs
import app.support.parseIntOrZero
import app.utils.DeviceIdentity
import app.utils.LocaleManager
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Overrides createContentView and setupViews from ActiveActivityBase. The public lateinit fields
 * loadingModel, share and viewModel must be assigned before setupViews runs, because initObservers
 * reads all three immediately.
 */
class ActiveActivity : ActiveActivityBase() {

    private lateinit var binding: ActiveBinding

    /**
     * Refers to the spinner inside whichever OTP dialog was created most recently, and is null
     * until one exists. While it is visible, the confirm and resend handlers ignore taps, so every
     * OTP result or error observer hides it again.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Assigned only when an OTP dialog is built. countDownTimer writes to it, and the timer is
     * started only from resend handlers that are attached after this assignment.
     */
    private lateinit var tvReSend: TextView

    /**
     * Becomes true only after an OTP verification returns a token. It is forwarded to
     * LoadingActivity as the "isFirstLogin" extra, so the key-only path (isCheck == 1) passes
     * false.
     */
    private var firstLogin = false

    lateinit var loadingModel: DataUpdateViewModel
    lateinit var share: AppPrefs
    lateinit var viewModel: AuthViewModel

    private var locationManager: LocationManager? = null

    private var keyDialog: LoadingDialog? = null
    private var otpDialog: LoadingDialog? = null
    private var verifyDialog: LoadingDialog? = null
    private var errorDialog: LoadingDialog? = null
    private var lastPhone = ""
    private var forceUpdateDialog: LoadingDialog? = null
    private var optionalUpdateDialog: LoadingDialog? = null
    private var termsDialog: LoadingDialog? = null
    private var updateDialog: LoadingDialog? = null
    /**
     * Read by the terms dialog's dismiss listener: true means any dismissal closes the whole app.
     * Agreeing, or rebuilding the dialog in initObservers, sets it false before dismissing so the
     * process keeps running. The dialog's show listener resets it to true.
     */
    private var allowExit = true

    /**
     * Empty until phone-state permission is granted and DeviceIdentity returns an id. It is sent
     * with every activation, OTP and extend request, so requests made before then carry an empty
     * string.
     */
    private var deviceId = ""
    /**
     * Decimal strings taken from the location listener, empty until the first fix arrives.
     * activateKeyWithLocation receives whatever values are current at the moment of the click.
     */
    private var latitude = ""
    private var longitude = ""

    /**
     * Overwrites both coordinates on each update. It is registered in startLocation and removed in
     * onDestroy.
     */
    private val locationListener = LocationListener { location ->
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
    }

    /**
     * Counts down 120 000 ms in 1000 ms ticks. The label shows whole seconds by integer division,
     * so 45 300 ms remaining displays "(45s)". The resend label stays disabled while ticking, and
     * onFinish re-enables it and restores its text. All three OTP dialogs share this one timer,
     * and onDestroy nulls it.
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(120 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            tvReSend.isEnabled = false
            tvReSend.text = "(${millisUntilFinished / 1000}s)"
        }

        override fun onFinish() {
            tvReSend.isEnabled = true
            tvReSend.text = getString(StringIds.resend_code)
            cancel()
        }
    }

    /**
     * Inflates a new binding on every call and replaces the field. After a rotation, the old views
     * and the listeners attached to them are therefore no longer referenced from here.
     */
    override fun createContentView(): View {
        binding = ActiveBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        initObservers()
    }

    /**
     * Hides the soft keyboard on every touch while any view holds focus. It then dispatches the
     * event normally so the tap still reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Rebuilds the content view for both landscape and portrait; only an undefined orientation
     * skips this. The new binding has no listeners or texts, so initObservers runs again. Every
     * observer this activity registered is removed first; otherwise each rotation would add
     * another observer and each emission would run its handler once per registration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            setContentView(createContentView())
            loadingModel.updateState().removeObservers(this)
            loadingModel.dataLoaded().removeObservers(this)
            viewModel.activeResult.removeObservers(this)
            viewModel.activeInfo.removeObservers(this)
            viewModel.lockedMessage.removeObservers(this)
            viewModel.statusMessage.removeObservers(this)
            viewModel.expiredMessage.removeObservers(this)
            viewModel.extendResult.removeObservers(this)
            viewModel.phoneVerified.removeObservers(this)
            viewModel.phoneError.removeObservers(this)
            viewModel.errorFlag.removeObservers(this)
            viewModel.errorMessage.removeObservers(this)
            viewModel.authDataState.removeObservers(this)
            viewModel.dataError.removeObservers(this)
            viewModel.keyActivated.removeObservers(this)
            viewModel.otpResult.removeObservers(this)
            viewModel.otpError.removeObservers(this)
            viewModel.versionInfo.removeObservers(this)
            initObservers()
        }
    }

    /**
     * Runs on setup and after each rotation. The order is: the terms check, then all observers,
     * then the permission-gated device id and version check, location start, click handlers and
     * labels.
     */
    private fun initObservers() {
        // If terms are unaccepted and a terms dialog is already showing (for example after
        // rotation), allowExit is cleared before dismissing it. Its dismiss listener then does not
        // end the process, and a fresh dialog replaces it.
        if (!share.isReadTerm()) {
            if (termsDialog?.isShowing == true) {
                allowExit = false
                termsDialog?.dismiss()
            }
            showTermsDialog()
        }

        // Progress asks the user to confirm an update, with state.value formatted into the
        // message. Confirm runs updateData and cancel finishes the screen. Done runs updateData
        // without asking. Idle opens NavigationActivity and closes this screen.
        loadingModel.updateState().observe(this) { state ->
            when (state) {
                is State.Progress -> {
                    AppLogger.log("UPDATE_VERSION")
                    LoadingDialog.Builder(this)
                        .setTitle(getString(StringIds.data_update_title))
                        .setMessage(getString(StringIds.data_update_message, state.value))
                        .setPositiveText(getString(StringIds.data_update_confirm))
                        .onPositive { _, _ -> loadingModel.updateData() }
                        .setNegativeText(getString(StringIds.cancel))
                        .onNegative { _, _ -> finish() }.show()
                }

                State.Done -> loadingModel.updateData()
                State.Idle -> {
                    val intent = Intent(this@ActiveActivity, NavigationActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }

        // Any emission, whatever its value, opens LoadingActivity with the current firstLogin flag
        // and finishes this screen.
        loadingModel.dataLoaded().observe(this) {
            val intent = Intent(this@ActiveActivity, LoadingActivity::class.java)
            intent.putExtra("isFirstLogin", firstLogin)
            startActivity(intent)
            finish()
        }

        // isCheck == 1 means the key was accepted without an OTP step: the token is stored (empty
        // string if null) and user data is loaded. Any other value opens the phone-and-code OTP
        // dialog.
        viewModel.activeResult.observe(this) { activeResponse ->
            if (activeResponse.isCheck == 1) {
                share.setAccessToken(activeResponse.accessToken ?: "")
                loadingModel.loadUserData()
            } else {
                showOtpDialog()
            }
        }

        // Needs at least three elements. Index 0 is displayed as the number, index 1 is the phone
        // used for verification, and index 2 is the key used when resending. A shorter array
        // throws on indexing.
        viewModel.activeInfo.observe(this) { array ->
            showVerifyDialog(array[0], array[1], array[2])
        }

        // Shows the key error area with the text supplied by the view model.
        viewModel.lockedMessage.observe(this) {
            with(binding) {
                llKey.visibility = View.VISIBLE
                tvError.text = it
            }
        }

        // The emitted string is the link for the force-update dialog. Open OTP dialogs are closed
        // first, and that dialog ends the process on any dismissal.
        viewModel.statusMessage.observe(this) {
            verifyDialog?.dismiss()
            otpDialog?.dismiss()
            showForceUpdate(it)
        }

        // The emitted string becomes the download link of the optional-update dialog, where the
        // user can download or extend.
        viewModel.expiredMessage.observe(this) {
            verifyDialog?.dismiss()
            otpDialog?.dismiss()
            showOptionalUpdate(it)
        }

        // Clears both update dialogs, then stores the returned token and loads user data the same
        // way as the isCheck == 1 path.
        viewModel.extendResult.observe(this) { activeResponse ->
            optionalUpdateDialog?.dismiss()
            forceUpdateDialog?.dismiss()
            share.setAccessToken(activeResponse.accessToken ?: "")
            loadingModel.loadUserData()
        }

        // true shows the "sent" toast and false shows the failure toast.
        viewModel.phoneVerified.observe(this) {
            Toast.makeText(this, getString(if (it) StringIds.otp_sent else StringIds.otp_send_failed), Toast.LENGTH_SHORT).show()
        }

        // Hides the spinner so the confirm and resend handlers, which ignore taps while it is
        // visible, respond again.
        viewModel.phoneError.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            progressBar?.visibility = View.GONE
        }

        // The emitted value is ignored; the key error area shows a generic activation-failed text.
        viewModel.errorFlag.observe(this) {
            with(binding) {
                llKey.visibility = View.VISIBLE
                tvError.text = getString(StringIds.active_failed)
            }
        }

        // Uses toString, so a non-string payload still produces a toast.
        viewModel.errorMessage.observe(this) {
            errorDialog?.dismiss()
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        viewModel.authDataState.observe(this) {
            Toast.makeText(this, getString(if (it) StringIds.otp_resent else StringIds.otp_resend_failed), Toast.LENGTH_SHORT).show()
        }

        viewModel.dataError.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        viewModel.keyActivated.observe(this) {
            Toast.makeText(this, getString(StringIds.otp_resent), Toast.LENGTH_SHORT).show()
        }

        // Hides the spinner first. A non-null result with a non-empty token stores it, closes both
        // OTP dialogs, marks firstLogin and starts updateData. A null result or a missing token
        // only shows the failure toast.
        viewModel.otpResult.observe(this) { activeResponse ->
            progressBar?.visibility = View.GONE
            activeResponse?.let {
                if (!it.accessToken.isNullOrEmpty()) {
                    share.setAccessToken(it.accessToken ?: "")
                    otpDialog?.dismiss()
                    verifyDialog?.dismiss()
                    firstLogin = true
                    loadingModel.updateData()
                    // Drops the observer added in initObservers before adding this one. Only one
                    // observer then reacts to the load, and LoadingActivity is not started twice.
                    loadingModel.dataLoaded().removeObservers(this)
                    loadingModel.dataLoaded().observe(this) {
                        val intent = Intent(this@ActiveActivity, LoadingActivity::class.java)
                        intent.putExtra("isFirstLogin", firstLogin)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    Toast.makeText(this, getString(StringIds.active_failed), Toast.LENGTH_SHORT).show()
                }
            } ?: Toast.makeText(this, getString(StringIds.active_failed), Toast.LENGTH_SHORT).show()
        }

        viewModel.otpError.observe(this) {
            progressBar?.visibility = View.GONE
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        // A missing remote version counts as "1.0.0" and is compared with the fixed "1.1.3". For
        // example, "1.2" vs "1.1.3" gives 1-1=0, then 2-1=1, so the prompt appears. A missing url
        // falls back to a fixed download address, and missing content adds nothing to the message.
        viewModel.versionInfo.observe(this) { versionResponse ->
            val remoteVersion = versionResponse.version ?: "1.0.0"
            val currentVersion = "1.1.3"

            if (compareVersions(remoteVersion, currentVersion) > 0) {
                showUpdatePrompt(
                    versionResponse.url ?: "https://app.vendor.example/wp-content/uploads/app.apk",
                    versionResponse.content ?: ""
                )
            }
        }

        with(binding) {
            // Without phone-state permission, the device id and version check are skipped here.
            // onPhonePermissionResult performs both once the permission is granted.
            if (hasPhonePermission(this@ActiveActivity)) {
                deviceId = DeviceIdentity.resolveId(this@ActiveActivity) ?: ""
                viewModel.checkAppVersion()
            }

            if (hasLocationPermission(this@ActiveActivity)) {
                startLocation()
            }

            // Inside with(binding), this is the binding, which is passed as the handler's binding
            // argument.
            btnActive.setOnClickListener { onKeyActiveSubmit(this, this@ActiveActivity, it) }
            sendText.setOnClickListener { onResendSendClick(this@ActiveActivity, this, it) }

            // Shows an empty id until permission is granted; onPhonePermissionResult rewrites this
            // label afterwards.
            tvDeviceId.text = getString(StringIds.device_id_label) + deviceId
            tvAppVersion.text = getString(StringIds.version_label) + "1.1.3"
        }
    }

    /**
     * Hides the previous error, then requires both permissions. If phone-state is granted, it asks
     * for location; otherwise it asks for phone-state. Either way it returns without sending, and
     * the permission result handlers chain to the other request.
     */
    private fun onKeyActiveSubmit(binding: ActiveBinding, activity: ActiveActivity, view: View) {
        binding.llKey.visibility = View.GONE

        if (!activity.hasPhonePermission(view.context) || !activity.hasLocationPermission(view.context)) {
            when {
                activity.hasPhonePermission(activity) -> activity.requestFineLocation()
                else -> activity.requestPhoneState()
            }
            return
        }

        // This value is used only for validation. The value actually sent is re-read, trimmed and
        // uppercased with the default locale, so " abc-12 " is sent as "ABC-12".
        var keyText = binding.edtKeyActive.text.toString().trim()
        if (activity.validateKey(keyText, binding.edtKeyActive)) {
            binding.btnActive.isEnabled = false
            activity.viewModel.activateKeyWithLocation(
                binding.edtKeyActive.text.toString().trim().uppercase(Locale.getDefault()),
                activity.deviceId,
                activity.latitude,
                activity.longitude
            )
            // Re-enables the button after 3000 ms whatever the response, which blocks rapid repeat
            // submits. The no-argument Handler uses the current thread's looper, which here is the
            // main thread running the click.
            Handler().postDelayed({
                binding.btnActive.isEnabled = true
            }, 3000)
        }
    }

    /**
     * Needs only phone-state permission. It opens the phone-and-code dialog and disables the send
     * text for 3000 ms to stop stacked taps.
     */
    private fun onResendSendClick(activity: ActiveActivity, binding: ActiveBinding, view: View) {
        if (!activity.hasPhonePermission(view.context)) {
            activity.requestPhoneState()
        } else {
            binding.sendText.isEnabled = false
            activity.showActiveDialog()
            Handler().postDelayed({
                binding.sendText.isEnabled = true
            }, 3000)
        }
    }

    /**
     * Builds the phone-and-code dialog, replacing any earlier instance. Confirm sends
     * authenticateDevice(phone, code, deviceId), and resend restarts the countdown and calls
     * resetDevice2(phone). The result arrives through otpResult.
     */
    private fun showActiveDialog() {
        keyDialog?.dismiss()
        if (keyDialog?.isShowing == true) return

        keyDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_phone_otp, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                // Hides the previous dialog's spinner before rebinding the field to this dialog's
                // spinner, so an older one is not left visible.
                progressBar?.visibility = View.GONE
                progressBar = findViewById(WidgetIds.progress_bar)
                val llBack: FrameLayout = findViewById(WidgetIds.container)
                llBack.setOnClickListener { v ->
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                }
                val edtPhone: EditText = findViewById(WidgetIds.edt_phone)
                val otpView: PinView = findViewById(WidgetIds.otp_view)
                val tvMessage: TextView = findViewById(WidgetIds.tv_message)
                tvMessage.text = fromHtmlText(getString(StringIds.phone_otp_message))
                val resendTextOTP: TextView = findViewById(WidgetIds.tv_resend_hint)
                resendTextOTP.text = fromHtmlText(getString(StringIds.otp_resend_hint))
                tvReSend = findViewById(WidgetIds.tv_resend)
                val confirmText: TextView = findViewById(WidgetIds.btn_confirm)
                otpView.addTextChangedListener(OtpTextWatcher(otpView, confirmText))
                // Local to this dialog instance; 0 means nothing has been sent yet. A request sent
                // at t=10 000 ms ignores a tap at 11 500 ms (1500 < 2000) and accepts one at 12
                // 100 ms.
                var lastClick: Long = 0
                confirmText.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    if (lastClick != 0L && System.currentTimeMillis() - lastClick < 2000) {
                        return@setOnClickListener
                    }
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                    var keyText = otpView.text.toString().trim()
                    if (keyText.isEmpty()) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_empty), Toast.LENGTH_SHORT).show()
                    } else if (keyText.length != 6) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_invalid_length), Toast.LENGTH_SHORT).show()
                    } else {
                        // A blank phone sets the field error and focus, and nothing is sent.
                        if (validateEditText(edtPhone)) {
                            val key = edtPhone.text.toString().trim()
                            progressBar?.visibility = View.VISIBLE
                            viewModel.authenticateDevice(key, keyText, deviceId)
                            lastClick = System.currentTimeMillis()
                        }
                    }
                }

                // Requires a non-blank phone. cancel then start restarts the countdown from 120 s
                // even if it is already running, and onTick disables this label again.
                tvReSend.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    if (validateEditText(edtPhone)) {
                        countDownTimer?.cancel()
                        countDownTimer?.start()
                        if (validateEditText(edtPhone)) {
                            val phone = edtPhone.text.toString().trim()
                            viewModel.resetDevice2(phone)
                        }
                        otpView.requestFocus()
                    }
                }

                // Hides whichever spinner progressBar refers to at dismissal time, so a stale busy
                // state does not block later dialogs.
                setOnDismissListener {
                    progressBar?.visibility = View.GONE
                }

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The transparent background lets the layout draw its own shape, and these flags
                // hide the status and navigation bars while the dialog is shown, in sticky
                // immersive mode.
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * Works like the phone-and-code dialog, but is opened when activation returns an isCheck other
     * than 1. Confirm calls verifyOtp(phone, code, deviceId), and resend calls
     * updateProfile2(phone, deviceId).
     */
    private fun showOtpDialog() {
        otpDialog?.dismiss()
        if (otpDialog?.isShowing == true) return

        otpDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_active_otp, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                progressBar?.visibility = View.GONE
                progressBar = findViewById(WidgetIds.progress_bar)
                val llBack: FrameLayout = findViewById(WidgetIds.container)
                llBack.setOnClickListener { v ->
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                }
                val edtPhone: EditText = findViewById(WidgetIds.edt_phone)
                val otpView: PinView = findViewById(WidgetIds.otp_view)
                val tvMessage: TextView = findViewById(WidgetIds.tv_message)
                tvMessage.text = fromHtmlText(getString(StringIds.phone_otp_message))
                val resendTextOTP: TextView = findViewById(WidgetIds.tv_resend_hint)
                resendTextOTP.text = fromHtmlText(getString(StringIds.otp_resend_hint))
                tvReSend = findViewById(WidgetIds.tv_resend)
                val confirmText: TextView = findViewById(WidgetIds.btn_confirm)
                otpView.addTextChangedListener(OtpTextWatcher(otpView, confirmText))
                var lastClick: Long = 0
                confirmText.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    if (lastClick != 0L && System.currentTimeMillis() - lastClick < 2000) {
                        return@setOnClickListener
                    }
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                    var keyText = otpView.text.toString().trim()
                    if (keyText.isEmpty()) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_empty), Toast.LENGTH_SHORT).show()
                    } else if (keyText.length != 6) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_invalid_length), Toast.LENGTH_SHORT).show()
                    } else {
                        if (validateEditText(edtPhone)) {
                            val phone = edtPhone.text.toString().trim()
                            progressBar?.visibility = View.VISIBLE
                            viewModel.verifyOtp(phone, keyText, deviceId)
                            lastClick = System.currentTimeMillis()
                        }
                    }
                }

                tvReSend.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    if (validateEditText(edtPhone)) {
                        countDownTimer?.cancel()
                        countDownTimer?.start()
                        if (validateEditText(edtPhone)) {
                            val phone = edtPhone.text.toString().trim()
                            viewModel.updateProfile2(phone, deviceId)
                        }
                        otpView.requestFocus()
                    }
                }

                setOnDismissListener {
                    progressBar?.visibility = View.GONE
                }

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * The phone comes from the view model's activeInfo and is displayed read-only, so there is no
     * phone field to validate. Confirm verifies the code against the phone argument, and resend
     * repeats activateKey with the original key.
     */
    private fun showVerifyDialog(number: String, phone: String, key: String) {
        verifyDialog?.dismiss()
        if (verifyDialog?.isShowing == true) return

        verifyDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_verify_otp, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                progressBar?.visibility = View.GONE
                progressBar = findViewById(WidgetIds.progress_bar)
                val llBack: FrameLayout = findViewById(WidgetIds.container)
                llBack.setOnClickListener { v ->
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                }
                val otpView: PinView = findViewById(WidgetIds.otp_view)
                val edtPhone: TextView = findViewById(WidgetIds.tv_phone)
                val tvMessage: TextView = findViewById(WidgetIds.tv_resend_hint)
                tvMessage.text = fromHtmlText(getString(StringIds.otp_resend_hint))
                // Displays number, while verification uses phone; the two come from different
                // array slots.
                edtPhone.text = number
                tvReSend = findViewById(WidgetIds.tv_resend)
                val confirmText: TextView = findViewById(WidgetIds.btn_confirm)
                otpView.addTextChangedListener(OtpTextWatcher(otpView, confirmText))
                var lastClick: Long = 0
                confirmText.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    if (lastClick != 0L && System.currentTimeMillis() - lastClick < 2000) {
                        return@setOnClickListener
                    }
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                    var keyText = otpView.text.toString().trim()
                    if (keyText.isEmpty()) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_empty), Toast.LENGTH_SHORT).show()
                    } else if (keyText.length != 6) {
                        otpView.requestFocus()
                        Toast.makeText(this@ActiveActivity, getString(StringIds.otp_invalid_length), Toast.LENGTH_SHORT).show()
                    } else {
                        progressBar?.visibility = View.VISIBLE
                        viewModel.verifyOtp(phone, keyText, deviceId)
                        lastClick = System.currentTimeMillis()
                    }
                }

                tvReSend.setOnClickListener { v ->
                    if (progressBar?.visibility == View.VISIBLE) return@setOnClickListener

                    countDownTimer?.cancel()
                    countDownTimer?.start()
                    viewModel.activateKey(key, deviceId)
                    otpView.requestFocus()
                }

                setOnDismissListener {
                    progressBar?.visibility = View.GONE
                }

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * Shows the terms page in a web view with JavaScript and DOM storage enabled. The btn_cancel
     * view exits the app. The btn_agree view stores acceptance in AppPrefs and dismisses with
     * allowExit false, so the app stays open.
     */
    private fun showTermsDialog() {
        if (termsDialog?.isShowing == true) return

        termsDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_terms, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                val tvSubmit: View = findViewById(WidgetIds.btn_cancel)
                val tvUnCheck: View = findViewById(WidgetIds.btn_agree)
                val llTerm: View = findViewById(WidgetIds.container)
                llTerm.setBackgroundColor(llTerm.context.getColor(ColorRes.terms_background))

                // With allowExit true, any dismissal, including a programmatic one, ends every
                // activity in the task and the process.
                setOnDismissListener {
                    if (allowExit) {
                        finishAffinity()
                        exitProcess(0)
                    }
                }

                // Resets the flag on each show, so only the agree handler or initObservers can
                // clear it before a dismissal.
                setOnShowListener {
                    allowExit = true
                }

                tvSubmit.setOnClickListener {
                    allowExit = true
                    this.dismiss()
                    finishAffinity()
                    exitProcess(0)
                }

                tvUnCheck.setOnClickListener {
                    allowExit = false
                    share.setReadTerm(true)
                    this.dismiss()
                }

                val webView = findViewById<WebView>(WidgetIds.web_view)

                val settings = webView.settings
                webView.webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                settings.saveFormData = true
                settings.setSupportZoom(false)
                settings.allowFileAccess = false
                settings.useWideViewPort = false
                settings.domStorageEnabled = true

                webView.loadUrl("https://vendor.example/webview-dieu-khoan")

                val displayMetrics = resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels

                // Sizes the web view to 45% of the screen height, so a 2000 px tall display gives
                // 900 px.
                val webViewHeight = (screenHeight * 0.45).toInt()

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    webViewHeight
                )

                layoutParams.marginStart = resources.getDimensionPixelOffset(DimenIds.margin_horizontal)
                layoutParams.marginEnd = resources.getDimensionPixelOffset(DimenIds.margin_horizontal)
                layoutParams.topMargin = resources.getDimensionPixelOffset(DimenIds.margin_vertical)
                layoutParams.bottomMargin = resources.getDimensionPixelOffset(DimenIds.margin_vertical)

                webView.layoutParams = layoutParams

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * A second prompt is not stacked while one is visible. It cannot be closed by tapping outside
     * or by back. The extra content is appended on a new line only when non-empty, and the
     * positive button hands the URL to ApkInstaller.
     */
    private fun showUpdatePrompt(urlDownload: String, content: String) {
        if (updateDialog?.isShowing == true) return

        updateDialog = LoadingDialog.Builder(this)
            .setCanceledOnTouchOutside(false)
            .setDismissOnBackPress(false)
            .setTitle(getString(StringIds.update_title))
            .setMessage(getString(StringIds.update_content) + if (content.isEmpty()) "" else "\n" + content)
            .setPositiveText(getString(StringIds.update_now))
            .onPositive { _, _ ->
                ApkInstaller().downloadApk(this, urlDownload)
            }.show()
    }

    /**
     * Compares dot-separated segments numerically. Missing or non-numeric segments count as 0, and
     * the result is the difference of the first unequal pair, positive when a is newer. "1.10" vs
     * "1.9" gives 10-9=1, not a lexical order, and "1.1" vs "1.1.0" gives 0.
     */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.trim()?.toIntOrNull() ?: 0) - (y.getOrNull(i)?.trim()?.toIntOrNull() ?: 0)
            if (d != 0) return d
        }
        return 0
    }

    private fun fromHtmlText(text: String): CharSequence {
        // From API 24, the flag-taking overload with legacy mode is used; older versions call the
        // single-argument form.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
        return spanned
    }

    /**
     * Cannot be cancelled, and any dismissal ends the process. Download opens the link with
     * ACTION_VIEW and then exits, so the app never continues past this dialog.
     */
    private fun showForceUpdate(directLink: String) {
        if (forceUpdateDialog?.isShowing == true) return

        forceUpdateDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_force_update, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                val tvDownload: View = findViewById(WidgetIds.btn_download)

                setOnDismissListener {
                    finishAffinity()
                    exitProcess(0)
                }

                tvDownload.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(directLink)
                    startActivity(intent)

                    finishAffinity()
                    exitProcess(0)
                }

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * The local extend flag decides what a dismissal does. Download opens the link but leaves the
     * dialog up. Cancel sets extend, requests extendKey2(deviceId) and dismisses without exiting,
     * while any other dismissal ends the process.
     */
    private fun showOptionalUpdate(directLink: String) {
        if (optionalUpdateDialog?.isShowing == true) return

        var extend = false
        optionalUpdateDialog = LoadingDialog.Builder(this)
            .setLayout(LayoutIds.dialog_optional_update, false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create().apply {
                val tvDownload: View = findViewById(WidgetIds.btn_download)
                val tvCancel: View = findViewById(WidgetIds.btn_cancel)
                val tvSubContent: TextView = findViewById(WidgetIds.tv_sub_content)

                tvSubContent.text = fromHtmlText(getString(StringIds.optional_update_content))

                setOnDismissListener {
                    if (!extend) {
                        finishAffinity()
                        exitProcess(0)
                    }
                }

                tvDownload.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(directLink)
                    startActivity(intent)
                }

                tvCancel.setOnClickListener {
                    extend = true
                    viewModel.extendKey2(deviceId)
                    this.dismiss()
                }

                window?.attributes?.windowAnimations = StyleIds.DialogAnimation
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                show()
            }
    }

    /**
     * A blank key gets a toast plus a field error and focus.
     */
    private fun validateKey(key: String, edtKey: EditText): Boolean {
        if (key.trim().isEmpty()) {
            Toast.makeText(this@ActiveActivity, getString(StringIds.key_empty), Toast.LENGTH_SHORT).show()
            edtKey.error = getString(StringIds.field_required)
            edtKey.requestFocus()
            return false
        }
        return true
    }

    /**
     * Like validateKey, but only sets the field error and focus, without a toast.
     */
    private fun validateEditText(editText: EditText): Boolean {
        if (editText.text.toString().trim().isEmpty()) {
            editText.error = getString(StringIds.field_required)
            editText.requestFocus()
            return false
        }
        return true
    }

    /**
     * Requests at most one permission per resume, phone-state before location; the result handlers
     * ask for the other. Exceptions from LocaleManager are printed and swallowed so resuming still
     * completes.
     */
    override fun onResume() {
        super.onResume()
        if (!hasPhonePermission(this)) requestPhoneState()
        else if (!hasLocationPermission(this)) requestFineLocation()
        try {
            LocaleManager.localizeViews(binding.root, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When granted, location updates start and phone-state is requested next if missing. When
     * denied, a dialog offers the app's settings page or closes all activities.
     */
    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            startLocation()
            if (!hasPhonePermission(this)) requestPhoneState()
        } else {
            LoadingDialog.Builder(this)
                .setTitle(getString(StringIds.location_permission_title))
                .setMessage(getString(StringIds.location_permission_message))
                .setPositiveText(getString(StringIds.open_settings))
                .onPositive { _, _ ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                .setNegativeText(getString(StringIds.cancel))
                .onNegative { dialog, _ ->
                    finish()
                    finishAffinity()
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * When granted, it runs the version check, resolves the device id, refreshes its label and
     * then requests location if missing. When denied, it shows the same settings-or-close dialog
     * as for location.
     */
    private fun onPhonePermissionResult(granted: Boolean) {
        if (granted) {
            viewModel.checkAppVersion()
            deviceId = DeviceIdentity.resolveId(this) ?: ""
            binding.tvDeviceId.text = getString(StringIds.device_id_label) + deviceId
            if (!hasLocationPermission(this)) requestFineLocation()
        } else {
            LoadingDialog.Builder(this)
                .setTitle(getString(StringIds.phone_permission_title))
                .setMessage(getString(StringIds.phone_permission_message))
                .setPositiveText(getString(StringIds.open_settings))
                .onPositive { _, _ ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                .setNegativeText(getString(StringIds.cancel))
                .onNegative { dialog, _ ->
                    finish()
                    finishAffinity()
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Stops the timer and location updates so neither keeps calling into this destroyed activity's
     * fields.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request asks for a single permission, so only the first result is read. An empty
        // array, as from an interrupted request, counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST -> onLocationPermissionResult(granted)
            PHONE_STATE_PERMISSION_REQUEST -> onPhonePermissionResult(granted)
        }
    }

    /**
     * Picks the first enabled provider in the order fused, GPS, network, passive; with GPS off and
     * network on, network is used. If none is enabled, no updates are requested and the
     * coordinates stay empty. Updates come at most every 1000 ms and 10 m, and callers check the
     * permission before calling this.
     */
    private fun startLocation() {
        if (locationManager == null) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        val isEnabledGPS = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isEnabledNetwork = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isEnabledFused = locationManager?.isProviderEnabled(LocationManager.FUSED_PROVIDER)
        val isEnabledPassive = locationManager?.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)

        val provider = when {
            isEnabledFused == true -> LocationManager.FUSED_PROVIDER
            isEnabledGPS == true -> LocationManager.GPS_PROVIDER
            isEnabledNetwork == true -> LocationManager.NETWORK_PROVIDER
            isEnabledPassive == true -> LocationManager.PASSIVE_PROVIDER
            else -> ""
        }

        if (provider.isNotEmpty()) {
            locationManager?.requestLocationUpdates(
                provider,
                1000, 10f,
                locationListener
            )
        }
    }

    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasPhonePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses the Activity permission request; the outcome arrives in onRequestPermissionsResult
     * under this request code.
     */
    private fun requestFineLocation() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
    }

    private fun requestPhoneState() {
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), PHONE_STATE_PERMISSION_REQUEST)
    }

    /**
     * Distinct request codes let onRequestPermissionsResult send each outcome to its own handler.
     */
    companion object {
        const val LOCATION_PERMISSION_REQUEST = 102
        const val PHONE_STATE_PERMISSION_REQUEST = 100
    }
}
