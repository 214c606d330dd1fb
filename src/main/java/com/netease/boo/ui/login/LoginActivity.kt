package com.netease.boo.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.ui.LicenseActivity
import com.netease.qin.R
import unnamed.AnalyticsLoginEvent
import unnamed.AppPreferences
import unnamed.CallbackClickableSpan
import unnamed.LockCheckActivity
import unnamed.LoggableEvent
import unnamed.QuickLoginCoroutine
import unnamed.QuickLoginHelper
import unnamed.launchMain

/**
 * The login screen: one-tap login with the phone's number, or a switch to SMS login. It checks
 * that quick login is enabled, that a carrier is there and prefetches the number; when any step
 * fails it moves to the failed stage, which opens SMS login. A successful login saves the session
 * and finishes this screen, so its caller (SplashActivity) goes on.
 */
class LoginActivity : LockCheckActivity() {

    enum class LoginStage { CHECKING, QUICK_LOGIN, QUICK_LOGIN_FAILED }

    /** The number the carrier gave for this phone, shown on the one-tap button's screen. */
    var mobileNumber: String? = null

    var stage = LoginStage.CHECKING
        private set

    private val viewCache = HashMap<Int, View>()

    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val license = findViewById<TextView>(R.id.licenseViewLine1)
        license.text = licenseText(this, license.text.toString())
        license.movementMethod = LinkMovementMethod.getInstance()
        findViewById<Button>(R.id.loginButton).setOnClickListener { launchMain { QuickLoginCoroutine(this@LoginActivity).invoke() } }
        findViewById<Button>(R.id.switchSmsLoginButton).setOnClickListener {
            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_USER_SWITCHED_TO_SMS, true, "", "", 0L))
            openSmsLogin()
        }
        findViewById<Button>(R.id.loginButton).isEnabled = false
        launchMain { checkQuickLogin() }
    }

    /** Quick login needs the config switch, a carrier and the prefetched number; each step is reported. */
    private suspend fun checkQuickLogin() {
        val enabled = AppPreferences.configOrDefault.yiDunLoginEnabled
        LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_CONFIG, enabled, "", "", 0L))
        if (!enabled) return moveToStage(LoginStage.QUICK_LOGIN_FAILED)
        val carrier = QuickLoginHelper.detectCarrier()
        val carrierError = (carrier as? QuickLoginHelper.Result.Error)?.exception?.message ?: ""
        LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_CARRIER, carrierError.isEmpty(), "", carrierError, 0L))
        if (carrier is QuickLoginHelper.Result.Error) return moveToStage(LoginStage.QUICK_LOGIN_FAILED)
        mobileNumber = try {
            QuickLoginHelper.prefetchNumber()
        } catch (e: QuickLoginHelper.PrefetchException) {
            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_PREFETCH, false, "", e.message ?: "", 0L))
            return moveToStage(LoginStage.QUICK_LOGIN_FAILED)
        }
        LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_PREFETCH, true, "", "", 0L))
        moveToStage(LoginStage.QUICK_LOGIN)
    }

    fun moveToStage(next: LoginStage) {
        stage = next
        val loading = findViewById<ImageView>(R.id.loginLoadingImageView)
        loading.clearAnimation()
        loading.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.loginTextView).setTextColor(getColor(R.color.start_text))
        findViewById<Button>(R.id.switchSmsLoginButton).isEnabled = true
        val loginButton = findViewById<Button>(R.id.loginButton)
        loginButton.isClickable = true
        when (next) {
            LoginStage.QUICK_LOGIN -> {
                loginButton.isEnabled = true
                findViewById<TextView>(R.id.mobileNumberTextView).text = mobileNumber
            }
            // Without quick login the user logs in by SMS.
            LoginStage.QUICK_LOGIN_FAILED -> {
                loginButton.isEnabled = false
                openSmsLogin()
            }
            LoginStage.CHECKING -> Unit
        }
    }

    private fun openSmsLogin() {
        launchActivity(Intent(this, LoginViaSmsActivity::class.java), REQUEST_SMS_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A saved session ends this screen; so does leaving SMS login when quick login can't be had.
        if (requestCode == REQUEST_SMS_LOGIN && (AppPreferences.hasToken() || stage == LoginStage.QUICK_LOGIN_FAILED)) finish()
    }

    companion object {
        const val REQUEST_SMS_LOGIN = 1
        const val AGREEMENT_URL = "https://app.example/html/agreement/all.html"

        /** The licence line, its 《…》 titles linked to the agreement page (LicenseActivity). */
        fun licenseText(activity: LockCheckActivity, text: String): SpannableString {
            val spannable = SpannableString(text)
            Regex("《[^》]*》").findAll(text).forEach { match ->
                val span = CallbackClickableSpan { _: View ->
                    LicenseActivity.launch(activity, null, activity.getString(R.string.license_user_and_privacy), AGREEMENT_URL)
                }
                spannable.setSpan(span, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
    }
}
