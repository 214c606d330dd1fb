/*
 * Bottom sheet that asks the user to grant album access: the close icon only dismisses, while the
 * request text opens this app's system settings page and then dismisses. The sheet is as tall as
 * the screen and is kept expanded, both when dragged and on every resume. behavior is assigned in
 * onCreateDialog, which the fragment lifecycle runs before onResume reads it.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.qin.R

class RequestAlbumPermissionDialog : BottomSheetDialogFragment() {
    lateinit var behavior: BottomSheetBehavior<View>
    val viewCache = mutableMapOf<Int, View>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val view = View.inflate(requireContext(), R.layout.dialog_bottom_request_album_permission, null)

        view.findViewById<ImageView>(R.id.closeImageView).setClickAction {
            dismiss()
        }
        view.findViewById<TextView>(R.id.requestAlbumPermissionTextView).setClickAction {
            startActivity(Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A package URI naming this app makes the settings screen open its details page.
                data = Uri.fromParts("package", view.context.packageName, null)
            })
            dismiss()
        }
        dialog.setContentView(view)
        // Set after setContentView, because the view inflated with a null root has no layout
        // params until it is attached to the sheet's container.
        view.layoutParams = view.layoutParams.apply {
            height = resources.displayMetrics.heightPixels
        }
        // The parent is the sheet container that BottomSheetDialog built around the content view,
        // which carries the behavior.
        behavior = BottomSheetBehavior.from(view.parent as View)

        // dragging the sheet snaps it back to the expanded state
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before onCreateDialog runs, so the theme passed to BottomSheetDialog
        // uses it.
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_WithAlphaDarkBg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
