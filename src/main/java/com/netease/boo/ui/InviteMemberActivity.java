/*
 * Builds the screen for inviting someone to a child's album. The child id comes from the intent
 * extra, or else from the intent URI's child_id query parameter. The activity finishes at once if
 * the id is missing or blank, or if no child matches it. Otherwise it composes the invitation text
 * with the child's name highlighted and sets up a three-column member selector, a clearable
 * nickname field, WeChat and other-channel invite actions, and a retry action on the loading view.
 * It launches a coroutine to load items and requests activity tips for the tip area. Whether
 * WeChat is installed is checked once and handed to the selector and nickname handlers.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.PageSource;
import com.netease.boo.util.view.ChildAvatarView;
import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActionRunnable2;
import unnamed.ActivityRepository;
import unnamed.ChildrenRepository;
import unnamed.CoroutineKt;
import unnamed.InviteButtonVisibilityHandler;
import unnamed.InviteMemberItemsCoroutine;
import unnamed.InviteMemberClickListener;
import unnamed.InviteWechatClickListener;
import unnamed.MemberItem;
import unnamed.MemberSelectAdapter;
import unnamed.MemberSelectListener;
import unnamed.MiscUtilsKt;
import unnamed.LockCheckActivity;
import unnamed.RoundedOutlineProvider;
import unnamed.ViewExtensionsKt;
import unnamed.VipTicketTipHandler;
import kotlin.text.StringsKt;

public final class InviteMemberActivity extends LockCheckActivity {
    public static final int DEFAULT_VALUE = 0;
    public MemberItem inviteState;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Same cache as in the guide screen. Ids are boxed with Integer.valueOf for the map, and null
     * lookups are not cached.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = getDelegate().findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite_member);
        // The extra takes priority. The URI query is only read when the extra is absent, for
        // example when the activity is opened from a link that carries child_id.
        String stringExtra = getIntent().getStringExtra("child_id");
        if (stringExtra == null) {
            Uri data = getIntent().getData();
            stringExtra = data == null ? null : data.getQueryParameter("child_id");
        }
        // A blank id such as "  " is rejected the same way as a missing one. The return stops any
        // views from being wired after finish.
        if (stringExtra == null || StringsKt.isBlank(stringExtra)) {
            finish();
            return;
        }
        // An id with no matching child in the repository also ends the screen.
        Child child = ChildrenRepository.INSTANCE.getChild(stringExtra);
        if (child == null) {
            finish();
            return;
        }
        TextView textView = (TextView) findCachedView(R.id.inviteMemberTitleTextView);
        ViewExtensionsKt.applyTextStroke(textView);
        Button button = (Button) findCachedView(R.id.inviteByWechatButton);
        ViewExtensionsKt.applyTextStroke(button);
        TextView textView2 = (TextView) findCachedView(R.id.inviteByOtherTextView);
        ViewExtensionsKt.applyTextStroke(textView2);
        // Names longer than 10 characters are shortened with an ellipsis
        String str = child.getName();
        // For example, a 12-character name becomes its first 10 characters plus "...", which is 13
        // characters in total. A name of exactly 10 characters is kept whole.
        if (!(str.length() <= 10)) {
            str = null;
        }
        if (str == null) {
            String substring = child.getName().substring(0, 10);
            str = substring + "...";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The text is built from three pieces: a plain prefix, the name colored with
        // R.color.primary, and a plain suffix.
        MiscUtilsKt.appendStyled(spannableStringBuilder, "加入 ", null, 0, 6);
        MiscUtilsKt.appendStyled(spannableStringBuilder, str, new ForegroundColorSpan(getColor(R.color.primary)), 0, 4);
        MiscUtilsKt.appendStyled(spannableStringBuilder, " 的相册，共同关注和记录宝宝的每个成长瞬间~", null, 0, 6);
        PackageManager packageManager = getPackageManager();
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        // True only when the package has a launch intent and that intent resolves to an activity.
        // A missing intent gives null, which counts as not installed.
        boolean wechatInstalled = (launchIntentForPackage != null ? launchIntentForPackage.resolveActivity(packageManager) : null) != null;
        ((TextView) findCachedView(R.id.inviteMemberContentTextView)).setText(spannableStringBuilder);
        ((ChildAvatarView) findCachedView(R.id.childAvatarImageView)).bindChild(child);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.memberSelectorRecyclerView);
        // The adapter starts with an empty list.
        MemberSelectAdapter memberSelectAdapter = new MemberSelectAdapter(new ArrayList(), null, false, 4);
        memberSelectAdapter.setOnItemSelectedListener(new MemberSelectListener(this, wechatInstalled));
        recyclerView.setAdapter(memberSelectAdapter);
        // Uses the three-column manager that cannot scroll vertically.
        recyclerView.setLayoutManager(new InviteMemberActivity$initView$1$2(this));
        EditText editText = (EditText) findCachedView(R.id.memberNicknameEditText);
        // The nickname field gets a gray clear icon. Its handler receives the same WeChat flag as
        // the selector listener.
        ViewExtensionsKt.setupClearableEditText(editText, R.drawable.icon_close_gray_16, new InviteButtonVisibilityHandler(this, wechatInstalled));
        Button button2 = (Button) findCachedView(R.id.inviteByWechatButton);
        ViewExtensionsKt.setClickAction(button2, false, new InviteWechatClickListener(this, child));
        TextView textView3 = (TextView) findCachedView(R.id.inviteByOtherTextView);
        ViewExtensionsKt.setClickAction(textView3, false, new InviteMemberClickListener(this, child));
        ((LoadingView) findCachedView(R.id.inviteMemberLoadingView)).setOnRetryListener(new ActionRunnable2(this, child));
        // Launched with the activity as its scope and given the resolved child.
        CoroutineKt.launchMain(this, new InviteMemberItemsCoroutine(this, child));
        ((LinearLayout) findCachedView(R.id.activityTipLayout)).setClipToOutline(true);
        ((LinearLayout) findCachedView(R.id.activityTipLayout)).setOutlineProvider(new RoundedOutlineProvider(getResources().getDimension(R.dimen.children_tip_corner_radius)));
        // Tips are requested with the raw id string rather than the Child object.
        ActivityRepository.INSTANCE.fetchActivityTips(stringExtra, PageSource.INVITE_MEMBER, new VipTicketTipHandler(this));
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard for the nickname field whenever the screen leaves the
        // foreground.
        super.onPause();
        EditText editText = (EditText) findCachedView(R.id.memberNicknameEditText);
        ViewExtensionsKt.hideKeyboard(editText);
    }
}
