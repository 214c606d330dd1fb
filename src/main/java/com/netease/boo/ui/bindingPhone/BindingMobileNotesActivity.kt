/*
 * Shows the notes to read before binding a phone number: a stroked title and numbering, a button
 * that hands off to ActivityBindingClickListener, and a license line whose agreement title is
 * coloured and clickable. The layout is inflated once by a lazy binding that checks every required
 * child and fails with the missing view's resource name. onCreate then applies the styling and
 * builds the license text with initLicenses.
 */
package com.netease.boo.ui.bindingPhone

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.ActivityBindingClickListener
import unnamed.AgreementClickableSpan
import unnamed.BindingMobileNotesBinding
import unnamed.LockCheckActivity
import unnamed.MiscUtilsKt
import unnamed.StringConcat
import unnamed.applyTextStroke
import unnamed.getColorCompat
import unnamed.getStringRes
import unnamed.setClickAction

/** 显示绑定手机号注意事项 */
class BindingMobileNotesActivity : LockCheckActivity() {

    /**
     * Built on first access, which is the setContentView call in onCreate; later accesses reuse
     * the same view objects.
     */
    private val viewBinding: BindingMobileNotesBinding by lazy {
        // Inflated with no parent and not attached, so setContentView attaches the root
        // afterwards.
        val view = layoutInflater.inflate(R.layout.activity_binding_mobile_notes, null, false)
        // Every required child is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.bindingButton
        // Each lookup either yields the view or leaves the run block early with null, while
        // missingId still names the failed id. A view of the wrong type throws ClassCastException
        // from the nullable cast instead of returning null.
        val binding = run bind@{
            val bindingButton = view.findViewById<View>(missingId) as Button? ?: return@bind null
            missingId = R.id.bindingMobileNoteTitleTextView
            val bindingMobileNoteTitleTextView =
                view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingMobileTipTitleTextView
            val bindingMobileTipTitleTextView =
                view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingPhoneTip1TextView
            val bindingPhoneTip1TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingPhoneTip2TextView
            val bindingPhoneTip2TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingPhoneTip3TextView
            val bindingPhoneTip3TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingPhoneTip4TextView
            val bindingPhoneTip4TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.bindingPhoneTip5TextView
            val bindingPhoneTip5TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.licenseView
            val licenseView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.num1TextView
            val num1TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.num2TextView
            val num2TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.num3TextView
            val num3TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.num4TextView
            val num4TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.num5TextView
            val num5TextView = view.findViewById<View>(missingId) as TextView? ?: return@bind null
            missingId = R.id.toolbarView
            val toolbarView = view.findViewById<View>(missingId) as ToolbarView? ?: return@bind null
            // The root must be a ScrollView; this cast throws if the layout's root is any other
            // type.
            BindingMobileNotesBinding(
                view as ScrollView,
                bindingButton,
                bindingMobileNoteTitleTextView,
                bindingMobileTipTitleTextView,
                bindingPhoneTip1TextView,
                bindingPhoneTip2TextView,
                bindingPhoneTip3TextView,
                bindingPhoneTip4TextView,
                bindingPhoneTip5TextView,
                licenseView,
                num1TextView,
                num2TextView,
                num3TextView,
                num4TextView,
                num5TextView,
                toolbarView
            )
        }
        // For example, if num3TextView is absent, the block returns null while missingId is
        // R.id.num3TextView, and the exception message carries that id's full resource name.
        binding ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // The stroke effect goes to the title, number views one to four, and the button.
        viewBinding.bindingMobileNoteTitleTextView.applyTextStroke()
        viewBinding.num1TextView.applyTextStroke()
        viewBinding.num2TextView.applyTextStroke()
        viewBinding.num3TextView.applyTextStroke()
        viewBinding.num4TextView.applyTextStroke()
        viewBinding.bindingButton.apply {
            applyTextStroke()
            setClickAction(action = ActivityBindingClickListener(this@BindingMobileNotesActivity))
        }
        // initLicenses is a TextView extension, so inside it, this is the license view and
        // this@BindingMobileNotesActivity is the activity.
        viewBinding.licenseView.initLicenses()
    }


    /**
     * Builds the license text from three appended parts: the read-carefully string plus a space,
     * the wrapped agreement title, and a space plus the then-do-operation string. Only the middle
     * part carries spans.
     */
    private fun TextView.initLicenses() {
        // The agreement title is wrapped between the two escaped characters; the whole result is
        // both the spanned text and what AgreementClickableSpan receives.
        val userAndPrivacy = StringConcat.concat(
            "\u300a",
            this.getStringRes(R.string.license_user_and_privacy),
            "\u300b"
        )
        val licenseSS = SpannableStringBuilder()
        MiscUtilsKt.appendStyled(licenseSS,
            StringConcat.concat(
                this.getStringRes(R.string.binding_phone_number_note_read_carefully),
                " "
            ), null, 0, 6
        )
        val agreementSpan = AgreementClickableSpan(
            this@BindingMobileNotesActivity,
            userAndPrivacy
        )
        // Both start offsets are taken after the first part and both spans end at the length after
        // the title. For example, with a 10-character first part, both spans cover whatever the
        // title append added from index 10 on, end exclusive.
        val agreementStart = licenseSS.length
        val colorSpan = ForegroundColorSpan(this.getColorCompat(R.color.text_on_light_high_contrast))
        val colorStart = licenseSS.length
        MiscUtilsKt.appendStyled(licenseSS, userAndPrivacy, null, 0, 6)
        // With INCLUSIVE_EXCLUSIVE, text appended at the end is outside the span, so the trailing
        // part added next stays plain and unclickable.
        licenseSS.setSpan(
            colorSpan,
            colorStart,
            licenseSS.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        licenseSS.setSpan(
            agreementSpan,
            agreementStart,
            licenseSS.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        MiscUtilsKt.appendStyled(licenseSS,
            StringConcat.concat(
                " ",
                this.getStringRes(R.string.binding_phone_number_note_then_do_operation)
            ), null, 0, 6
        )
        this.text = licenseSS
        this.isSelected = true
        // LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
        // keeps a tap from tinting the text.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.highlightColor = Color.TRANSPARENT
    }

    companion object
}
