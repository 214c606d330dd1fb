/*
 * Screen where the user types an album ID and looks it up. The binding is inflated lazily on first
 * access in onCreate, which then wires the confirm button, the hint link and a text watcher. The
 * confirm button stays disabled until the field holds non-blank text. Pressing it runs the
 * configured public-id check and shows any failure as a toast; otherwise it locks the field and
 * launches findAlbumByID with the accepted text.
 */
package com.netease.boo.ui.joinAlbum

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.netease.boo.model.config.TextChecker
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.EnterAlbumIDBinding
import unnamed.findAlbumByID
import unnamed.ImageDialogFragment
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.NoOpListener
import androidx.viewbinding.ViewBindings
import unnamed.applyTextStroke
import unnamed.hideKeyboard
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.ViewUtils

class EnterAlbumIDActivity : LockCheckActivity() {

  companion object {
    /**
     * Starts this screen through the given Launchable with a plain explicit intent, passing null
     * as the second argument.
     */
    fun start(launchable: Launchable) {
      launchable.launchActivity(Intent(launchable.context, EnterAlbumIDActivity::class.java), null)
    }
  }

  // Inflates the layout and binds every required child view
  val binding: EnterAlbumIDBinding by lazy {
    val view = layoutInflater.inflate(R.layout.activity_enter_album_id, null, false)
    // missingId always holds the ID of the view being looked up. When a lookup returns null, the
    // run block exits early and the exception below names that view; for example, if confirmButton
    // is absent, the message names R.id.confirmButton.
    var missingId = R.id.albumIDEditText
    run bind@{
      val albumIDEditText =
        ViewBindings.findChildViewById<EditText>(view, R.id.albumIDEditText) ?: return@bind
      missingId = R.id.confirmButton
      val confirmButton =
        ViewBindings.findChildViewById<LoadingButton>(view, R.id.confirmButton) ?: return@bind
      missingId = R.id.getAlbumIDHintTextView
      val getAlbumIDHintTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.getAlbumIDHintTextView) ?: return@bind
      missingId = R.id.titleTextView
      val titleTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView) ?: return@bind
      missingId = R.id.toolbarView
      val toolbarView =
        ViewBindings.findChildViewById<ToolbarView>(view, R.id.toolbarView) ?: return@bind
      // Reached only when all five views were found; returning from lazy skips the throw below.
      return@lazy EnterAlbumIDBinding(
        view as LinearLayout,
        albumIDEditText,
        confirmButton,
        getAlbumIDHintTextView,
        titleTextView,
        toolbarView
      )
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.titleTextView.applyTextStroke()
    binding.confirmButton.applyTextStroke()
    binding.getAlbumIDHintTextView.applyTextStroke()

    binding.confirmButton.setClickAction {
      val id = binding.albumIDEditText.text.toString().let { pid ->
        try {
          // If no childPublicId checker is configured, the safe call yields null and the raw text
          // is used as the id; otherwise the return value of validate becomes the id.
          AppPreferences.androidConfig.inputCheckers.childPublicId?.validate(
            pid,
            getString(R.string.enter_album_id_input_hint),
            getString(R.string.enter_album_id_pub_id_error_tooShort),
            getString(R.string.enter_album_id_pub_id_error_tooLong),
            getString(R.string.enter_album_id_pub_id_error_formatError)
          ) ?: pid
        } catch (exception: TextChecker.ValidationException) {
          // A failed check shows its message (empty if it has none) and aborts the click, so no
          // spinner starts and the field stays editable.
          ViewUtils.showToast(this, exception.message ?: "")
          return@setClickAction
        }
      }

      LoadingButton.`startSpinner$default`(binding.confirmButton, 0L, 0)
      binding.albumIDEditText.hideKeyboard()
      // The field is made unfocusable so it cannot be edited while the lookup runs; nothing in
      // this class makes it focusable again.
      binding.albumIDEditText.isFocusable = false
      binding.albumIDEditText.isFocusableInTouchMode = false

      // The click handler returns at once, and the lookup runs in the coroutine started by
      // launchMain.
      launchMain { findAlbumByID(id) }
    }

    binding.getAlbumIDHintTextView.setClickAction {
      val title = getString(R.string.enter_album_id_dialog_title)
      val desc = getString(R.string.enter_album_id_dialog_desc)
      val buttonTitle = getString(R.string.enter_album_id_dialog_confirm_button)
      val dialog = ImageDialogFragment()
      // The strings and image go into the fragment's arguments bundle under these keys, so they
      // stay with the fragment if it is recreated.
      dialog.arguments = bundleOf(
        "title" to title,
        "desc" to desc,
        "button_title" to buttonTitle,
        "image_res_id" to R.drawable.pic_album_id_hint
      )
      // The confirm listener is NoOpListener, so this screen attaches no action of its own to the
      // dialog's button.
      dialog.onConfirmListener = NoOpListener
      dialog.show(supportFragmentManager, ImageDialogFragment::class.simpleName)
    }

    // The button is disabled up front because the watcher below fires only on later text changes;
    // without this, an empty field would leave the button clickable.
    binding.confirmButton.isEnabled = false

    binding.albumIDEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Whitespace-only input counts as blank, so typing only spaces keeps the button disabled.
        binding.confirmButton.isEnabled = !(binding.albumIDEditText.text.isNullOrBlank())
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })


  }
}
