/*
 * Screen for joining a child's album, driven by a ChildPubIdInfo stored in the companion before
 * launch and cleared in onDestroy. onCreate finishes at once if that info is missing or its
 * childId is blank. Otherwise it shows the child's shortened name and avatar, then adapts the form
 * to the album type. Class albums get a fixed OTHER relation and a nickname field, while other
 * albums offer a grid of relations that no existing member holds yet. Nickname input and the
 * confirm click are handed to JoinAlbumInputHandler and JoinAlbumClickListener, both given this
 * activity, and onActivityResult stores avatar bytes for request 161.
 */
package com.netease.boo.ui.joinAlbum

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Relation
import com.netease.boo.network.response.ChildPubIdInfo
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import unnamed.JoinAlbumBinding
import unnamed.JoinAlbumClickListener
import unnamed.JoinAlbumInputHandler
import unnamed.LockCheckActivity
import unnamed.MemberClickListener
import unnamed.MemberItem
import unnamed.MemberSelectAdapter
import unnamed.showKeyboardDelayed
import androidx.viewbinding.ViewBindings
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.getStringRes
import unnamed.hideGone
import unnamed.hideKeyboard
import unnamed.launchMain
import unnamed.loadUrlOrPlaceholder
import unnamed.setClickAction
import unnamed.setupClearableEditText
import android.app.Activity

class JoinAlbumActivity : LockCheckActivity() {

  companion object {
    /**
     * Static slot shared across instances. A caller must fill it before starting this activity,
     * since onCreate finishes when it is null, and onDestroy empties it again.
     */
    @JvmField var childPubIdInfo: ChildPubIdInfo? = null
  }

  // Inflates the layout and binds every required child view
  val binding: JoinAlbumBinding by lazy {
    val view = layoutInflater.inflate(R.layout.activity_join_album, null, false)
    // Same missingId pattern as elsewhere: the exception names the first of the nine views that is
    // absent.
    var missingId = R.id.childAvatarImageView
    run bind@{
      val childAvatarImageView =
        ViewBindings.findChildViewById<ImageView>(view, R.id.childAvatarImageView) ?: return@bind
      missingId = R.id.confirmButton
      val confirmButton =
        ViewBindings.findChildViewById<Button>(view, R.id.confirmButton) ?: return@bind
      missingId = R.id.contentTextView
      val contentTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.contentTextView) ?: return@bind
      missingId = R.id.loadingView
      val loadingView =
        ViewBindings.findChildViewById<LoadingView>(view, R.id.loadingView) ?: return@bind
      missingId = R.id.memberNicknameEditText
      val memberNicknameEditText =
        ViewBindings.findChildViewById<EditText>(view, R.id.memberNicknameEditText) ?: return@bind
      missingId = R.id.memberNicknamePrefixTextView
      val memberNicknamePrefixTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.memberNicknamePrefixTextView) ?: return@bind
      missingId = R.id.memberSelectorRecyclerView
      val memberSelectorRecyclerView =
        ViewBindings.findChildViewById<RecyclerView>(view, R.id.memberSelectorRecyclerView) ?: return@bind
      missingId = R.id.prefixTextView
      val prefixTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.prefixTextView) ?: return@bind
      missingId = R.id.titleTextView
      val titleTextView =
        ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView) ?: return@bind
      return@lazy JoinAlbumBinding(
        view as LinearLayout,
        childAvatarImageView,
        confirmButton,
        contentTextView,
        loadingView,
        memberNicknameEditText,
        memberNicknamePrefixTextView,
        memberSelectorRecyclerView,
        prefixTextView,
        titleTextView
      )
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * For class albums onCreate sets this to an OTHER item with an empty name; for other albums
   * onCreate leaves it null.
   */
  @JvmField var selfMember: MemberItem? = null

  /**
   * Only filled by onActivityResult for request 161 with RESULT_CANCELED. A result without the extra
   * sets it back to null.
   */
  @JvmField var avatarBytes: ByteArray? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // With no info there is nothing to show, so the activity finishes and onCreate returns before
    // touching any views.
    val info = childPubIdInfo ?: return finish()

    val childId = info.childId
    val childAvatar = info.avatar
    val childName = info.name
    val childGender = info.gender
    val members = info.members
    val albumType = info.albumType

    if (childId.isBlank()) {
      return finish()
    }

    binding.titleTextView.applyTextStroke()

    binding.confirmButton.applyTextStroke()

    // Names longer than 10 characters are cut, so a 12-character name shows as its first 10
    // characters followed by "..."; names of 10 or fewer characters stay whole.
    val subName = if (childName.length <= 10) childName else (childName.substring(0, 10) + "...")

    val content = SpannableStringBuilder().apply {
      append("加入 ")
      // Only the name gets the primary colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps that colour from
      // spreading to the text appended after it.
      append(subName, ForegroundColorSpan(getColor(R.color.primary)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      append(" 的相册，共同关注和记录宝宝的每个成长瞬间~")
    }

    // The gender code picks the fallback drawable: "1" and "2" get their own drawables, while "3"
    // and any other code share avatar_unknown.
    val placeholder =
      when (childGender) {
        "1" -> R.drawable.avatar_boy
        "2" -> R.drawable.avatar_girl
        "3" -> R.drawable.avatar_unknown
        else -> R.drawable.avatar_unknown
      }
    binding.contentTextView.text = content
    binding.childAvatarImageView.loadUrlOrPlaceholder(childAvatar, placeholder)

    // Class albums skip the relation picker entirely and instead fade in the nickname prefix and
    // nickname field.
    if (albumType == "class") {
      selfMember = MemberItem(
        "",
        Relation.OTHER
      )
      binding.prefixTextView.hideGone()
      binding.memberSelectorRecyclerView.hideGone()
      binding.memberNicknamePrefixTextView.apply {
        text = getStringRes(R.string.join_album_prefix)
        fadeIn()
      }
      binding.memberNicknameEditText.apply {
        hint = getStringRes(R.string.join_class_album_nickname_hint)
        fadeIn()
        // Only class albums raise the keyboard automatically, because here the nickname field is
        // the only input shown.
        this@JoinAlbumActivity.launchMain { showKeyboardDelayed(this@apply) }
      }
    } else {
      val recyclerView = binding.memberSelectorRecyclerView

      val defaultMembers = listOf(
        Relation.FATHER,
        Relation.MATHER,
        Relation.GRANDPA,
        Relation.GRANDMA,
        Relation.MATERNAL_GRANDPA,
        Relation.MATERNAL_GRANDMA,
        Relation.OTHER
      )


      // OTHER is always offered; any other relation only while no member holds it yet
      val items = ArrayList<MemberItem>().apply {
        // Items follow defaultMembers order. For example, if one member's memberType equals
        // FATHER.value, the list starts with MATHER.
        defaultMembers.forEach { member ->
          member.takeIf { relation ->
            relation == Relation.OTHER || members.none { it.memberType == relation.value }
          }
            ?.let { MemberItem(it.displayName, it) }
            ?.let(::add)
        }
      }.toList()

      val memberSelectAdapter = MemberSelectAdapter(items, null, false, 0)

      binding.prefixTextView.fadeIn()

      memberSelectAdapter.setOnItemSelectedListener(MemberClickListener(this))

      recyclerView.adapter = memberSelectAdapter

      // The grid uses three columns with vertical scrolling turned off, so at most seven items
      // fill three rows.
      recyclerView.layoutManager = object : GridLayoutManager(this, 3) {
        override fun canScrollVertically(): Boolean {
          return false
        }
      }


    }

    // This runs for both album types, attaching the gray close icon and a JoinAlbumInputHandler
    // bound to this activity.
    binding.memberNicknameEditText.setupClearableEditText(
      R.drawable.icon_close_gray_16,
      JoinAlbumInputHandler(this)::invoke
    )

    // childId is captured here and is already known to be non-blank because of the check above.
    binding.confirmButton.setClickAction(
      action = JoinAlbumClickListener(
        this,
        childId
      )::invoke
    )
  }

  override fun onPause() {
    super.onPause()

    // Hides any open keyboard for the nickname field whenever the screen leaves the foreground.
    binding.memberNicknameEditText.hideKeyboard()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing the static info releases it once this screen ends, so a later launch needs fresh
    // info.
    childPubIdInfo = null
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Any other request code or result code leaves avatarBytes untouched and is passed straight on
    // to super.
    if (requestCode == 161 && resultCode == Activity.RESULT_CANCELED) {
      avatarBytes = data?.getByteArrayExtra("result_pick_avatar_file")
    }

    super.onActivityResult(requestCode, resultCode, data)
  }
}
