/*
 * Bottom sheet for editing a region code and a phone number, starting from oldRegionCode and
 * oldPhoneNumber. The number can be typed, cleared or filled from a picked contact, and the region
 * comes back from RegionCodeActivity through onActivityResult. The done button stays disabled
 * until the region or number differs from the old values. onDoneClick validates the pair and
 * passes it to onConfirmListener. Views are looked up through viewCache, which is emptied when the
 * view is destroyed.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.netease.boo.ui.RegionCodeActivity
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.qin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.LinkedHashMap

class PhoneNumberEditDialog(
    private val dialogTag: String,
    @LayoutRes
    private val layoutResId: Int = R.layout.dialog_bottom_phone_number_editor,
    private val dialogStyle: BaseBottomSheet.NavigationType,
    private val doneButtonText: String,
    private val topLayoutMode: BaseBottomSheet.BackgroundShape = BaseBottomSheet.BackgroundShape.RADIUS
) : BaseBottomSheet() {
    /**
     * Maps view ids to found views so repeated lookups skip findViewById; it is cleared in
     * onDestroyView and clearViewCache so views from an old layout are not reused.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Set when a contact result arrives, so the following onResume skips refocusing the field and
     * showing the keyboard; onResume always resets it.
     */
    private var regionPicked = false
    @JvmField
    var onConfirmListener: ((String, String) -> Unit)? = null
    /**
     * Both old values must be assigned before onContentViewCreated reads them, or the lateinit
     * access throws.
     */
    lateinit var oldRegionCode: String
    lateinit var oldPhoneNumber: String
    /**
     * Shown when the region result carries no country code or an empty one.
     */
    private val defaultRegionCode = "86"
    var contactImageVisible: Boolean = true

    override fun getTitleText(): String  = dialogTag

    override fun getNavigationType(): NavigationType = dialogStyle

    override fun getContentLayoutId(): Int = layoutResId

    override fun getDoneText(): String = doneButtonText

    override fun onNavigationClick() {
        // 定制操作，暂不处理
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PICK_CONTACT -> {
                // A cancelled pick returns no intent or no URI, and nothing happens.
                if (data != null && data.data != null) {
                    regionPicked = true
                    val uri: Uri = data.data!!
                    var contactNumber = ""
                    if (activity != null) {
                        // The contact is queried on Dispatchers.Default, and the result is handled
                        // back on the main scope.
                        DispatcherProvider.INSTANCE.launchMain {
                            contactNumber = withContext(Dispatchers.Default) {
                                var cNumber = ""

                                val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                // Reads the NUMBER column of the first row only; a null cursor, no
                                // row, a missing column or a null value all leave cNumber empty.
                                requireActivity().contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                                    if (!cursor.moveToFirst()) return@use
                                    val numberIndex =
                                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                    if (numberIndex != -1) {
                                        cNumber = cursor.getString(numberIndex) ?: ""
                                    }
                                }

                                cNumber

                            }
                            // An empty number only shows a toast and leaves the field unchanged.
                            if (contactNumber.isEmpty()) {
                                ViewUtils.showToast(requireContext(), getString(R.string.no_region_chosen))
                            } else {
                                // Setting the text fires the TextWatcher, which updates the clear
                                // icon and the done button.
                                val phoneNumber = PhoneValidator.INSTANCE.normalizePhone(contactNumber)
                                (findCachedView(R.id.contactEditText) as EditText).setText(phoneNumber)

                                regionPicked = false
                            }
                        }
                    }
                }
            }
            RESULT_CODE_OF_REGION_CODE -> {
                // Only a successful pick changes the shown code. The done button is then enabled
                // if the region differs from the old one, or if the number is non-empty and
                // differs from the old number.
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra falls back to the default, and an empty one is shown as the
                    // default too.
                    val regionCode = data?.getStringExtra("res_country_code") ?: defaultRegionCode
                    // 空的话就是中国区号
                    if (regionCode.isEmpty()) {
                        (findCachedView(R.id.regionCodeTextView) as TextView)
                            .text ="+${defaultRegionCode}"
                    } else {
                        (findCachedView(R.id.regionCodeTextView) as TextView)
                            .text="+${regionCode}"
                    }

                    (findCachedView(R.id.dialogDoneButton) as Button).isEnabled = regionCode !=
                            oldRegionCode ||
                            (oldPhoneNumber != getPhoneNumber() && getPhoneNumber().isNotEmpty())
                }
            }
        }
    }

    override fun getBackgroundShape(): BackgroundShape = topLayoutMode

    /**
     * setStyle has to run in onCreate, before the dialog is created, for the theme to apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // custom Dialog Style
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_Edit)
    }

    override fun onContentViewCreated(inflateView: View) {
        (findCachedView(R.id.dialogDoneButton) as Button).isEnabled = false
        val region =
            "+${oldRegionCode}"
        (findCachedView(R.id.regionCodeTextView) as TextView).text = region

        // Mainland numbers are shown as 11 digits, without a leading "86"
        val regionCode = oldRegionCode
        val mobile = oldPhoneNumber
        // Non-digits are stripped first. For region 86, an 11-digit number is kept and a 13-digit
        // one loses its first two digits, so 8612345678901 becomes 12345678901; any other length
        // clears the field.
        var localNumber = PhoneValidator.NON_DIGITS.replace(mobile, "")
        if (regionCode == "86") {
            localNumber = when (localNumber.length) {
                11 -> localNumber
                13 -> localNumber.substring(2)
                else -> ""
            }
        }
        (findCachedView(R.id.contactEditText) as EditText).setText(localNumber)
        (findCachedView(R.id.contactEditText) as EditText).addTextChangedListener(object : TextWatcher {
            // An empty text hides the clear icon. The done button is disabled while the region is
            // unchanged and the text equals the old number or is empty.
            override fun afterTextChanged(phoneNumber: Editable?) {
                val number = phoneNumber.toString()
                if (number.isEmpty()) {
                    (findCachedView(R.id.clearNumberImageView) as ImageView).setGone()
                } else {
                    (findCachedView(R.id.clearNumberImageView) as ImageView).fadeIn()
                }
                (findCachedView(R.id.dialogDoneButton) as Button).isEnabled =
                    !(getRegionCode() == oldRegionCode &&
                            (oldPhoneNumber == number || number.isEmpty()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        (findCachedView(R.id.contactEditText) as EditText).requestFocus()

        if (contactImageVisible) {
            (findCachedView(R.id.contactImageView) as ImageView).fadeIn()
        } else {
            (findCachedView(R.id.contactImageView) as ImageView).setGone()
        }
        (findCachedView(R.id.contactImageView) as ImageView).setClickAction {
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
            if (activity != null) {
                // Computed before the request; it is true when the system suggests a rationale,
                // which follows an earlier denial, so only then is the explanation dialog shown.
                val hasCalledBefore = permissions.any {
                    activity!!.shouldShowRequestPermissionRationale(it)
                }
                PermissionRequester.requestPermissions(activity!!, permissions, object :
                    PermissionRequester.Callback() {

                    // Any denied permission goes through onDenied.
                    override fun onDeniedPermissions(denied: ArrayList<String>) = onDenied()

                    override fun onGranted() {
                        val intent =
                            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                        // The picked contact comes back in onActivityResult under PICK_CONTACT.
                        startActivityForResult(intent, PICK_CONTACT)
                    }

                    override fun onDenied() {
                        if (hasCalledBefore) {
                            AlertDialog.Builder(requireActivity(), R.style.DialogTheme).apply {
                                setMessage(R.string.permission_denied_tips_contact)
                                setPositiveButton(R.string.dialog_done) { dialog, _ -> dialog.dismiss() }
                            }.show()
                        }
                    }
                } )
            }
        }

        (findCachedView(R.id.regionCodeTextView) as TextView).setClickAction {
             val intent = Intent(context, RegionCodeActivity::class.java)
             // The chosen code comes back in onActivityResult under RESULT_CODE_OF_REGION_CODE.
             startActivityForResult(intent, RESULT_CODE_OF_REGION_CODE)
        }

        (findCachedView(R.id.clearNumberImageView) as ImageView).setClickAction {
            (findCachedView(R.id.contactEditText) as EditText).setText("")
        }

        // 以免有的页面不需要传done text按钮
        (findCachedView(R.id.dialogDoneButton) as Button).apply {
            // With an empty done text the button is hidden and gets no click action.
            if (doneButtonText.isNotEmpty()) {
                text = doneButtonText
                setClickAction {
                    onDoneClick()
                }
            } else {
                setGone()
            }
        }
    }

    override fun onDoneClick() {
        // Only a valid region and number pair reaches onConfirmListener, and the sheet then
        // closes; otherwise a toast is shown and the sheet stays open.
        if (PhoneValidator.INSTANCE.isValidPhone(getPhoneNumber(), getRegionCode())) {
            onConfirmListener?.invoke(getRegionCode(), getPhoneNumber())
            dismiss()
        } else {
            ViewUtils.showToast(this, getString(R.string.dialog_phone_number_edit_no_in_rule))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that a recreated view is not served the old ones.
        viewCache.clear()
    }

    /**
     * Focuses the field, moves the cursor to [length] and shows the soft keyboard.
     */
    fun focusEditText(view: EditText, length: Int) {
        view.requestFocus()
        // length must lie within the field's text length, or setSelection throws.
        view.setSelection(length)
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, 0)
    }

    fun getPhoneNumber(): String {
        return (findCachedView(R.id.contactEditText) as EditText).text.toString()
    }

    fun getRegionCode(): String {
        val regionCode = (findCachedView(R.id.regionCodeTextView) as TextView).text.toString()
        // Drops the leading "+" added when the code is shown, so "+86" gives "86".
        return regionCode.substring(1, regionCode.length)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? =
        viewCache.getOrPut(viewId) {
            // When there is no root view or no match, the return null leaves getOrPut without
            // storing anything, so a later call searches again.
            view?.findViewById<View>(viewId) ?: return null
        }

    override fun onResume() {
        super.onResume()

        // Skips the refocus right after a contact pick, then clears the flag so later resumes
        // focus the field again.
        if (!regionPicked) {
            focusEditText(
                findCachedView(R.id.contactEditText) as EditText, (findCachedView(R.id.contactEditText) as EditText).text.length
            )
        }
        regionPicked = false
    }

    companion object {
        private const val PICK_CONTACT = 1
        /**
         * Kept distinct from PICK_CONTACT so onActivityResult can tell the two results apart.
         */
        private const val RESULT_CODE_OF_REGION_CODE = 0xa2
    }
}
