package com.netease.boo.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Gender
import com.netease.boo.model.Relation
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.AlbumLinkSpan
import unnamed.AlbumTextChangeHandler
import unnamed.AppPreferences
import unnamed.BirthClickListener
import unnamed.BirthTextWatcher
import unnamed.CreateAlbumClickListener
import unnamed.CreateAlbumInputAction
import unnamed.CreateAlbumSubmitAction
import unnamed.FocusChangeListener
import unnamed.GirlClickListener
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.LunarCalendar
import unnamed.MaleGenderClickListener
import unnamed.MemberItem
import unnamed.MemberSelectAdapter
import unnamed.MessageDialog
import unnamed.SdkHolder
import unnamed.SerializableBoolean
import unnamed.MiscUtilsKt
import unnamed.applyTextStroke
import unnamed.disableView
import unnamed.enableView
import unnamed.getColorCompat
import unnamed.getStringRes
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setupClearableEditText

class CreateAlbumActivity : LockCheckActivity() {
    @JvmField var gender: Gender? = null

    @JvmField var selectedMemberName: String? = null
    @JvmField var selectedMemberRole: Relation? = null
    internal val dataStore: LunarCalendar = LunarCalendar.getInstance()

    companion object {
        // A null requestCode is passed through unchanged to startActivityForResult.
        fun launch(launchable: Launchable, requestCode: Int?) {
            val intent = Intent(launchable.context, CreateAlbumActivity::class.java)
            launchable.launchActivity(intent, requestCode)
        }

        const val defaultRequestCode = 0

        // Marks the chosen gender by disabling its own option and enabling the other two, so the
        // active choice cannot be tapped again. Only UNKNOWN switches the birth prompt and hint to
        // the expected-birth wording.
        fun applyGender(activity: CreateAlbumActivity, gender: Gender) {
            val parameter = mapOf("from" to "gender")
            SdkHolder.sdk.logEvent("create_child_input", parameter)

            // Drops focus from the nickname field so picking a gender ends any nickname editing
            // first.
            activity.findViewById<EditText>(R.id.nicknameEditText).clearFocus()
            activity.gender = gender
            // Recomputes the button state from the new gender before the views are restyled.
            activity.updateNextButtonState()

            when (gender) {
                Gender.MALE -> {
                    activity.findViewById<FrameLayout>(R.id.boyLayout).disableView()
                    activity.findViewById<TextView>(R.id.boyTextView).disableView()

                    activity.findViewById<FrameLayout>(R.id.girlLayout).enableView()
                    activity.findViewById<TextView>(R.id.girlTextView).enableView()
                    activity.findViewById<FrameLayout>(R.id.unknownGenderLayout).enableView()
                    activity.findViewById<TextView>(R.id.unknownGenderTextView).enableView()

                    activity.findViewById<TextView>(R.id.birthEditorPrefixTextView).text = activity.getString(R.string.createAlbum_birth)
                    activity.findViewById<EditText>(R.id.birthEditText).hint = activity.getString(R.string.createAlbum_birth_edit_text_hint)

                }
                Gender.FEMALE -> {
                    activity.findViewById<FrameLayout>(R.id.boyLayout).enableView()
                    activity.findViewById<TextView>(R.id.boyTextView).enableView()

                    activity.findViewById<FrameLayout>(R.id.girlLayout).disableView()
                    activity.findViewById<TextView>(R.id.girlTextView).disableView()
                    activity.findViewById<FrameLayout>(R.id.unknownGenderLayout).enableView()
                    activity.findViewById<TextView>(R.id.unknownGenderTextView).enableView()

                    activity.findViewById<TextView>(R.id.birthEditorPrefixTextView).text = activity.getString(R.string.createAlbum_birth)
                    activity.findViewById<EditText>(R.id.birthEditText).hint = activity.getString(R.string.createAlbum_birth_edit_text_hint)
                }
                Gender.UNKNOWN -> {
                    activity.findViewById<FrameLayout>(R.id.boyLayout).enableView()
                    activity.findViewById<TextView>(R.id.boyTextView).enableView()

                    activity.findViewById<FrameLayout>(R.id.girlLayout).enableView()
                    activity.findViewById<TextView>(R.id.girlTextView).enableView()
                    activity.findViewById<FrameLayout>(R.id.unknownGenderLayout).disableView()
                    activity.findViewById<TextView>(R.id.unknownGenderTextView).disableView()

                    activity.findViewById<TextView>(R.id.birthEditorPrefixTextView).text = activity.getString(R.string.createAlbum_expected_birth)
                    activity.findViewById<EditText>(R.id.birthEditText).hint = activity.getString(R.string.createAlbum_expected_birth_edit_text_hint)
                }
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_album)

        findViewById<ToolbarView>(R.id.createAlbumToolbar).setDrawerIcon(1)
        // The drawer click is wired only for users flagged by isNewUser2; for others the icon is
        // set but gets no listener here.
        if (AppPreferences.isNewUser2()) {
            findViewById<ToolbarView>(R.id.createAlbumToolbar).setOnDrawerClickListener { onBackPressed() }
        }

        findViewById<TextView>(R.id.createAlbumTitleTextView).applyTextStroke()

        // LengthFilter counts UTF-16 chars, so a character outside the BMP uses two of the
        // configured maximum.
        val maxChildNicknameLength = AppPreferences.getConfigOrDefault().childNameMaxLength
        findViewById<EditText>(R.id.nicknameEditText).filters = arrayOf(InputFilter.LengthFilter(maxChildNicknameLength))
        findViewById<EditText>(R.id.nicknameEditText).setupClearableEditText(R.drawable.icon_close_gray_16, AlbumTextChangeHandler(this)::invoke)
        findViewById<EditText>(R.id.nicknameEditText).onFocusChangeListener = FocusChangeListener

        findViewById<EditText>(R.id.birthEditText).apply {
            // Typing is blocked here: with no key listener and no touch focus, the text changes
            // only through the click listener. BirthTextWatcher then reacts to whatever that
            // listener writes.
            isFocusableInTouchMode = false
            keyListener = null
            setClickAction(action = BirthClickListener(this@CreateAlbumActivity, this))
            addTextChangedListener(BirthTextWatcher(this@CreateAlbumActivity))
        }

        // Gender starts as FEMALE, so the gender check in updateNextButtonState passes before the
        // user taps any gender option.
        gender = Gender.FEMALE
        findViewById<FrameLayout>(R.id.boyLayout).setClickAction(action = MaleGenderClickListener(this@CreateAlbumActivity)::invoke)
        findViewById<FrameLayout>(R.id.girlLayout).setClickAction(action = GirlClickListener(this@CreateAlbumActivity))
        findViewById<FrameLayout>(R.id.unknownGenderLayout).setClickAction(action = CreateAlbumClickListener(this@CreateAlbumActivity)::invoke)

        val recyclerView = findViewById<RecyclerView>(R.id.memberSelectorRecyclerView)
        // The member selector starts with MATHER preselected, so selectedMemberName is non-null
        // from the start.
        val selectedItem = Relation.MATHER.let { role -> MemberItem(role.displayName, role) }
        selectedMemberName = selectedItem.name
        selectedMemberRole = selectedItem.relation

        val adapter = MemberSelectAdapter(null, selectedItem, false, 5)
        adapter.setOnItemSelectedListener(CreateAlbumInputAction(this, adapter, recyclerView)::invoke)

        // Three members per row.
        recyclerView.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // One flag per activity instance, handed to the submit action.
        val dataLock = SerializableBoolean()

        findViewById<Button>(R.id.nextTepButton).setClickAction(action = CreateAlbumSubmitAction(dataLock, this)::invoke)

        findViewById<TextView>(R.id.contractAlbumTextView).apply {
            text = SpannableStringBuilder().apply {
                val span = AlbumLinkSpan(this@CreateAlbumActivity)
                // The builder is empty here, so start is 0 and the link span covers all three
                // appended parts, not only the accent-coloured middle one.
                val start = length
                MiscUtilsKt.appendStyled(this, getStringRes(R.string.create_album_enter_album_link_part_one), ForegroundColorSpan(getColorCompat(R.color.text_explain)), 0, 4)
                MiscUtilsKt.appendStyled(this, getStringRes(R.string.create_album_enter_album_link_part_two), ForegroundColorSpan(getColorCompat(R.color.colorAccent)), 0, 4)
                MiscUtilsKt.appendStyled(this, getStringRes(R.string.create_album_enter_album_link_part_three), ForegroundColorSpan(getColorCompat(R.color.text_explain)), 0, 4)
                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            isSelected = true
            // LinkMovementMethod lets the span receive taps. The transparent highlight hides the
            // colour box that otherwise flashes over a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    fun updateNextButtonState() {
        // All four must hold to enable the button. A nickname of only spaces still counts as
        // non-empty.
        if (findViewById<EditText>(R.id.nicknameEditText).text.toString().isNotEmpty() && findViewById<EditText>(R.id.birthEditText).text.toString().isNotEmpty() && gender != null && selectedMemberName != null) {
            findViewById<Button>(R.id.nextTepButton).enableView()
        } else {
            findViewById<Button>(R.id.nextTepButton).disableView()
        }
    }

    override fun onBackPressed() {
        // Users flagged by isNewUser2 cannot leave with back. They get a dialog instead, and
        // cancelling it only dismisses it because the negative callback is null.
        if (AppPreferences.isNewUser2()) {
            val message = getString(R.string.setting_logout_dialog_message)
            val dialog = MessageDialog(this, message)
            dialog.apply {
                negativeText = getString(R.string.cancel)
                negativeCallback = null

                positiveText = getString(R.string.setting_logout_dialog_positive)
                // Shows the loading view first, then runs logoutCoroutine in a coroutine started by
                // launchMain.
                positiveCallback = {
                    this@CreateAlbumActivity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
                    val activity = this@CreateAlbumActivity
                    activity.launchMain {
                        activity.logoutCoroutine()
                    }
                }
            }
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }
}
