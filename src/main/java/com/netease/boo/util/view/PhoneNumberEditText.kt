package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.qin.R

/**
 * A phone number field with its region calling code in front ("+86" by default). PhoneInputBinding
 * finds its two views, regionCodeTextView and phoneNumberEditText.
 */
class PhoneNumberEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val regionCodeTextView: TextView
    private val phoneNumberEditText: EditText

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_phone_number_edit_text, this, true)
        regionCodeTextView = findViewById(R.id.regionCodeTextView)
        phoneNumberEditText = findViewById(R.id.phoneNumberEditText)
        regionCodeTextView.text = "+86"
    }

    /** The calling code without its "+". */
    var regionCode: String
        get() = regionCodeTextView.text.toString().removePrefix("+")
        set(value) {
            regionCodeTextView.text = "+$value"
        }

    /** The number typed, without spaces. */
    var phoneNumber: String
        get() = phoneNumberEditText.text.toString().replace(" ", "")
        set(value) = phoneNumberEditText.setText(value)
}
