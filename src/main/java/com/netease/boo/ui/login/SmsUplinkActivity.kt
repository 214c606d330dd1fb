package com.netease.boo.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.netease.qin.R
import unnamed.LockCheckActivity
import unnamed.ReloadSmsClickListener
import unnamed.VerifySmsClickListener
import unnamed.autoCheckSmsUplinkCoroutine
import unnamed.getSmsUplinkInfoCoroutine
import unnamed.launchMain

/**
 * Login by an upstream SMS, for a number that gets no code: the server gives a code and a number
 * (getSmsUplinkInfoCoroutine), the user sends that SMS from the phone's SMS app, and back here the
 * login is checked (autoCheckSmsUplinkCoroutine; then by hand, VerifySmsClickListener). A login
 * ends with RESULT_OK. The number comes in the extra "arg_mobile".
 */
class SmsUplinkActivity : LockCheckActivity() {
    var isLoading = false
    var isChecking = false
    var hasSmsUplinkInfo = false
    var isSmsCodeInvalid = false

    /** Set when the SMS app was opened, so coming back checks the login. */
    private var smsSent = false

    private val viewCache = HashMap<Int, View>()

    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun getCachedView(id: Int): View? = findCachedViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_uplink)
        val mobile = intent.getStringExtra(ARG_MOBILE) ?: return finish()
        findViewById<View>(R.id.backImageView).setOnClickListener { finish() }
        findViewById<Button>(R.id.reloadSmsUplinkInfoButton).setOnClickListener { ReloadSmsClickListener(this, mobile).invoke(it) }
        findViewById<Button>(R.id.verifySmsButton).setOnClickListener { VerifySmsClickListener(this, mobile).invoke(it) }
        findViewById<Button>(R.id.sendSmsButton).setOnClickListener {
            val number = findViewById<TextView>(R.id.moNumberTextView).text
            val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
                .putExtra("sms_body", findViewById<TextView>(R.id.smsMessageTextView).text.toString())
            smsSent = true
            startActivity(sms)
        }
        launchMain { getSmsUplinkInfoCoroutine(this@SmsUplinkActivity, mobile) }
    }

    override fun onResume() {
        super.onResume()
        if (!smsSent || isChecking) return
        smsSent = false
        val verify = findViewById<Button>(R.id.verifySmsButton)
        verify.visibility = View.VISIBLE
        verify.isEnabled = false
        val mobile = intent.getStringExtra(ARG_MOBILE) ?: return
        launchMain { autoCheckSmsUplinkCoroutine(mobile, findViewById<TextView>(R.id.smsMessageTextView).text.toString()) }
    }

    companion object {
        const val ARG_MOBILE = "arg_mobile"
    }
}
