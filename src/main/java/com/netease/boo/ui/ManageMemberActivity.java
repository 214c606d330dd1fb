/*
 * An Android screen for one member linked to a child: it shows the member's avatar, nickname,
 * masked phone, status-specific buttons, manager label, relationship and two permission switches,
 * and it sends edits. startForMember writes the member as Moshi JSON plus the child id and name
 * into intent extras. onCreate parses those extras into fields, draws the screen and attaches
 * click listeners. Permission changes pass through canChangePermission, are rebuilt from the
 * switch states by applyPermissionChange, and are handed to updateMember. finish serializes
 * whatever member the screen holds back to the caller under the same extra key.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.boo.model.Member;
import com.netease.boo.model.Relation;
import com.netease.boo.model.User;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okio.Buffer;

import unnamed.AppPreferences;
import unnamed.AvatarClickHandler;
import unnamed.CoroutineKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Launchable;
import unnamed.LockCheckActivity;
import unnamed.ManagePermissionSwitchListener;
import unnamed.MemberClickHandler;
import unnamed.MemberInfoAnchorClickListener;
import unnamed.MemberRole;
import unnamed.MiscUtilsKt;
import unnamed.ModifyMemberInfo;
import unnamed.ModifyRelationshipClickListener;
import unnamed.MoshiJson;
import unnamed.RemoveMemberClickListener;
import unnamed.ResendInviteClickListener;
import kotlin.NoWhenBranchMatchedException;
import unnamed.UploadPermissionSwitchListener;
import unnamed.UploadPermissionSwitchListener2;
import unnamed.ViewExtensionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.app.Activity;

/**
 * The member, childId and childName fields stay unset until onCreate has read the launch intent.
 * Each read of member first checks that it has been set and throws
 * UninitializedPropertyAccessException if not, so none of these methods may run before onCreate.
 */
public final class ManageMemberActivity extends LockCheckActivity {
   public static final int NO_REQUEST = 0;
   public String childId;
   /**
    * Parsed from the intent_member_wrapper extra in onCreate. refreshMemberView renders from it
    * and finish sends it back, so replacing this object is enough to change both the screen and
    * the returned result.
    */
   public Member member;
   public String childName;
   /**
    * uploadPermission and managePermission are snapshots of the two switches taken by
    * syncPermissionSwitches, not live values. canChangePermission reads managePermission, so it
    * sees the manage switch as it was at the last sync.
    */
   public boolean uploadPermission;
   public boolean managePermission;
   /**
    * Filled lazily by findCachedViewById and never cleared, so cached views must all come from the
    * single layout set in onCreate.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Turns a switch toggle into a permission update. Only the permissions argument is sent; name
    * and relation are masked out. If canChangePermission refuses, nothing is sent and the switches
    * are left as they are.
    */
   public static final void applyPermissionChange(ManageMemberActivity activity, boolean checked, MemberRole role) {
      // canChangePermission may tick the upload switch as a side effect. It runs before the
      // switches are read below, so a newly granted manager is sent with upload included.
      if (activity.canChangePermission(checked, role)) {
         MemberRole upload = MemberRole.UPLOAD;
         // The set drops duplicates, and its insertion order fixes the list order. Example: with
         // both switches on, the set is {MEMBER_MODIFY, UPLOAD}, not UPLOAD twice. With both off,
         // an empty list is sent, not null.
         Set roles = new LinkedHashSet();
         if (((Switch)activity.findCachedViewById(R.id.manageMemberPermissionSwitch)).isChecked()) {
            // a manager also gets the upload permission
            roles.addAll(CollectionsKt.listOf(MemberRole.MEMBER_MODIFY, upload));
         }

         if (((Switch)activity.findCachedViewById(R.id.uploadPermissionSwitch)).isChecked()) {
            roles.add(upload);
         }

         // Mask 3 is bits 1 and 2, which sets name and relation to null and keeps the permissions
         // list.
         updateMember(activity, null, null, CollectionsKt.toList(roles), 3);
      }

   }

   /**
    * Launches the screen through the Launchable, with a request code that may be null. Only
    * launchable, childId and childName are null-checked. A null member throws when its permissions
    * are read.
    */
   public static final void startForMember(Launchable launchable, Integer requestCode, Member member, String childId, String childName) {
      Intrinsics.checkNotNullParameter(launchable, "launchable");
      Intrinsics.checkNotNullParameter(childId, "childId");
      Intrinsics.checkNotNullParameter(childName, "childName");
      Intent intent = new Intent(launchable.getContext(), ManageMemberActivity.class);
      ArrayList values = new ArrayList();
      Iterator<MemberRole> iterator = member.getPermissions().iterator();

      while(iterator.hasNext()) {
         values.add(iterator.next().value);
      }

      MoshiJson json = MoshiJson.INSTANCE;
      Buffer buffer = new Buffer();
      // The JSON is written into an okio Buffer. readUtf8 then drains the buffer into the string
      // that onCreate parses back with the same Member class.
      json.toJson(member, Member.class, buffer, null);
      intent.putExtra("intent_member_wrapper", buffer.readUtf8());
      intent.putExtra("intent_child_id", childId);
      intent.putExtra("intent_child_name", childName);
      launchable.launchActivity(intent, requestCode);
   }

   // Each bit set in mask drops the matching argument (1: name, 2: relation, 4: permissions).
   public static void updateMember(ManageMemberActivity activity, String name, Relation relation, List permissions, int mask) {
      // Example: mask 3 clears name and relation and keeps permissions. Mask 4 clears only
      // permissions. Mask 0 passes every argument through unchanged.
      if ((mask & 1) != 0) {
         name = null;
      }

      if ((mask & 2) != 0) {
         relation = null;
      }

      if ((mask & 4) != 0) {
         permissions = null;
      }

      // A null activity fails here with NullPointerException, before any work is launched.
      Objects.requireNonNull(activity);
      // The update is handed to CoroutineKt.launchMain together with this activity. This method
      // does not touch any views itself.
      CoroutineKt.launchMain(activity, new ModifyMemberInfo(activity, name, relation, permissions));
   }

   /**
    * Returns the view for a resource id, looking it up through the AppCompat delegate only on the
    * first request. A found view is cached; an id that is not in the layout returns null, is not
    * cached, and is looked up again on each later call. Most callers then cast the view and check
    * it with checkNotNullExpressionValue, which throws on null.
    */
   public View findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         view = getDelegate().findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   /**
    * Redraws the header and status controls from this.member. It runs from both onCreate and
    * onResume. Every visibility is set explicitly in each branch, so calling it repeatedly is
    * fine.
    */
   public final void refreshMemberView() {
      Member current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }
      String nickname = current.getNickname();
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }
      String maskedMobile = MiscUtilsKt.maskPhone(current.getMobile());
      current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }
      String userId = current.getUserId();
      AppPreferences preferences = AppPreferences.INSTANCE;
      User user = preferences.getUser2();
      String avatar;
      // The signed-in user's own avatar is taken from the stored user rather than from the member
      // copy. If no user is stored, the comparison is against null and matches only when the
      // member's userId is also null.
      if (Intrinsics.areEqual(userId, user != null ? user.getUserId() : null)) {
         User currentUser = preferences.getUser2();
         avatar = currentUser != null ? currentUser.getAvatar() : null;
      } else {
         current = this.member;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("member");
            throw null;
         }

         avatar = current.getAvatar();
      }

      ImageView avatarView = (ImageView)this.findCachedViewById(R.id.memberAvatarImageView);
      Intrinsics.checkNotNullExpressionValue(avatarView, "memberAvatarImageView");
      ViewExtensionsKt.loadUrlOrPlaceholder(avatarView, avatar, R.drawable.avatar_member_placeholder);
      // With a nickname, the masked phone appears under it. Without one, the phone line is hidden
      // and the masked phone is placed into the default-nickname format string instead.
      if (!StringsKt.isBlank(nickname)) {
         TextView mobileView = (TextView)this.findCachedViewById(R.id.memberMobileTextView);
         Intrinsics.checkNotNullExpressionValue(mobileView, "memberMobileTextView");
         ViewExtensionsKt.fadeIn(mobileView);
         ((TextView)this.findCachedViewById(R.id.memberNickNameTextView)).setText(nickname);
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setText(maskedMobile);
      } else {
         TextView mobileView = (TextView)this.findCachedViewById(R.id.memberMobileTextView);
         Intrinsics.checkNotNullExpressionValue(mobileView, "memberMobileTextView");
         ViewExtensionsKt.setGone(mobileView);
         TextView nicknameView = (TextView)this.findCachedViewById(R.id.memberNickNameTextView);
         String format = this.getString(R.string.manage_member_default_nickname);
         Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.manage_member_default_nickname)");
         nicknameView.setText(String.format(format, maskedMobile));
      }

      current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }

      // This block runs after the nickname block and may overwrite it. Example: for an applicant
      // with a blank nickname, the phone line is first hidden and then faded back in, showing the
      // apply text in the primary color.
      switch(current.getStatus().ordinal()) {
      case 2: {
         // member applying to join
         Button approveButton = (Button)this.findCachedViewById(R.id.approveToApplyButton);
         Intrinsics.checkNotNullExpressionValue(approveButton, "approveToApplyButton");
         ViewExtensionsKt.fadeIn(approveButton);
         Button resendButton = (Button)this.findCachedViewById(R.id.reSendInviteButton);
         Intrinsics.checkNotNullExpressionValue(resendButton, "reSendInviteButton");
         ViewExtensionsKt.setGone(resendButton);
         TextView mobileView = (TextView)this.findCachedViewById(R.id.memberMobileTextView);
         Intrinsics.checkNotNullExpressionValue(mobileView, "memberMobileTextView");
         ViewExtensionsKt.fadeIn(mobileView);
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setText(this.getString(R.string.manage_member_apply_member));
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setTextColor(this.getColor(R.color.primary));
         View infoAnchor = this.findCachedViewById(R.id.memberInfoAnchorView);
         Intrinsics.checkNotNullExpressionValue(infoAnchor, "memberInfoAnchorView");
         ViewExtensionsKt.setGone(infoAnchor);
         TextView modifyPhoneView = (TextView)this.findCachedViewById(R.id.modifyPhoneTextView);
         Intrinsics.checkNotNullExpressionValue(modifyPhoneView, "modifyPhoneTextView");
         ViewExtensionsKt.setGone(modifyPhoneView);
         ((Button)this.findCachedViewById(R.id.deleteMemberButton)).setText(this.getString(R.string.manage_member_deny_member));
         break;
      }
      case 3: {
         // invited member who has not registered yet
         Button approveButton = (Button)this.findCachedViewById(R.id.approveToApplyButton);
         Intrinsics.checkNotNullExpressionValue(approveButton, "approveToApplyButton");
         ViewExtensionsKt.setGone(approveButton);
         Button resendButton = (Button)this.findCachedViewById(R.id.reSendInviteButton);
         Intrinsics.checkNotNullExpressionValue(resendButton, "reSendInviteButton");
         ViewExtensionsKt.fadeIn(resendButton);
         TextView mobileView = (TextView)this.findCachedViewById(R.id.memberMobileTextView);
         Intrinsics.checkNotNullExpressionValue(mobileView, "memberMobileTextView");
         ViewExtensionsKt.fadeIn(mobileView);
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setText(this.getString(R.string.manage_member_unregister));
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setTextColor(this.getColor(R.color.primary));
         TextView modifyPhoneView = (TextView)this.findCachedViewById(R.id.modifyPhoneTextView);
         Intrinsics.checkNotNullExpressionValue(modifyPhoneView, "modifyPhoneTextView");
         ViewExtensionsKt.fadeIn(modifyPhoneView);
         View infoAnchor = this.findCachedViewById(R.id.memberInfoAnchorView);
         Intrinsics.checkNotNullExpressionValue(infoAnchor, "memberInfoAnchorView");
         ViewExtensionsKt.fadeIn(infoAnchor);
         ((Button)this.findCachedViewById(R.id.deleteMemberButton)).setText(this.getString(R.string.manage_member_delete_member));
         break;
      }
      // The default branch neither sets the delete button text nor the phone line text. Whatever
      // an earlier pass or the nickname block left there stays.
      default: {
         Button resendButton = (Button)this.findCachedViewById(R.id.reSendInviteButton);
         Intrinsics.checkNotNullExpressionValue(resendButton, "reSendInviteButton");
         ViewExtensionsKt.setGone(resendButton);
         Button approveButton = (Button)this.findCachedViewById(R.id.approveToApplyButton);
         Intrinsics.checkNotNullExpressionValue(approveButton, "approveToApplyButton");
         ViewExtensionsKt.setGone(approveButton);
         ((TextView)this.findCachedViewById(R.id.memberMobileTextView)).setTextColor(this.getColor(R.color.text_explain));
         View infoAnchor = this.findCachedViewById(R.id.memberInfoAnchorView);
         Intrinsics.checkNotNullExpressionValue(infoAnchor, "memberInfoAnchorView");
         ViewExtensionsKt.setGone(infoAnchor);
         TextView modifyPhoneView = (TextView)this.findCachedViewById(R.id.modifyPhoneTextView);
         Intrinsics.checkNotNullExpressionValue(modifyPhoneView, "modifyPhoneTextView");
         ViewExtensionsKt.setGone(modifyPhoneView);
      }
      }

      current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }

      // The manager label depends only on MEMBER_MODIFY in the member's permissions, not on the
      // current switch state.
      if (current.hasPermissions(MemberRole.MEMBER_MODIFY)) {
         TextView managerLabel = (TextView)this.findCachedViewById(R.id.managerLabelTextView);
         Intrinsics.checkNotNullExpressionValue(managerLabel, "managerLabelTextView");
         ViewExtensionsKt.fadeIn(managerLabel);
      } else {
         TextView managerLabel = (TextView)this.findCachedViewById(R.id.managerLabelTextView);
         Intrinsics.checkNotNullExpressionValue(managerLabel, "managerLabelTextView");
         ViewExtensionsKt.setGone(managerLabel);
      }
   }

   /**
    * Must run after the switches reach a new state. Otherwise canChangePermission keeps judging
    * against the old manage value.
    */
   public final void syncPermissionSwitches() {
      this.uploadPermission = ((Switch)this.findCachedViewById(R.id.uploadPermissionSwitch)).isChecked();
      this.managePermission = ((Switch)this.findCachedViewById(R.id.manageMemberPermissionSwitch)).isChecked();
   }

   // Upload cannot be changed while the member is a manager; granting manage also turns upload on.
   public final boolean canChangePermission(boolean checked, MemberRole role) {
      boolean allowed = true;
      switch(role.ordinal()) {
      case 0:
         // Example: while managePermission is true, an upload toggle returns false and
         // applyPermissionChange sends nothing.
         if (this.managePermission) {
            allowed = false;
         }
         break;
      case 1:
         // setChecked(true) on an unchecked switch fires its OnCheckedChangeListener, so the
         // UploadPermissionSwitchListener attached in onCreate runs here as well. The method still
         // returns true.
         if (checked) {
            ((Switch)this.findCachedViewById(R.id.uploadPermissionSwitch)).setChecked(true);
         }
         break;
      default:
         // A role with any other ordinal throws instead of returning.
         throw new NoWhenBranchMatchedException();
      }

      return allowed;
   }

   @Override
   public void finish() {
      // The member goes back under the same intent_member_wrapper key and in the same JSON form
      // that startForMember used. The caller can therefore parse it the same way.
      Intent intent = new Intent();
      MoshiJson json = MoshiJson.INSTANCE;
      Member current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }
      Buffer buffer = new Buffer();
      json.toJson(current, Member.class, buffer, null);
      intent.putExtra("intent_member_wrapper", buffer.readUtf8());
      // The result is set on every finish with the member as
      // currently held, whether or not anything changed. It must come before super.finish() to
      // reach the caller.
      this.setResult(Activity.RESULT_FIRST_USER, intent);
      super.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_manage_member);
      MoshiJson json = MoshiJson.INSTANCE;
      String memberJson = this.getIntent().getStringExtra("intent_member_wrapper");
      // Each of the three extras is required. A missing one fails its checkNotNull and ends
      // onCreate.
      Intrinsics.checkNotNull(memberJson);
      Object parsed = json.fromJson(memberJson, Member.class, false);
      Intrinsics.checkNotNull(parsed);
      this.member = (Member)parsed;
      String childIdExtra = this.getIntent().getStringExtra("intent_child_id");
      Intrinsics.checkNotNull(childIdExtra);
      this.childId = childIdExtra;
      String childNameExtra = this.getIntent().getStringExtra("intent_child_name");
      Intrinsics.checkNotNull(childNameExtra);
      this.childName = childNameExtra;
      this.refreshMemberView();
      TextView nicknameView = (TextView)this.findCachedViewById(R.id.memberNickNameTextView);
      Intrinsics.checkNotNullExpressionValue(nicknameView, "memberNickNameTextView");
      // applyTextStroke is applied once here and not in refreshMemberView, so it is not repeated
      // on each resume.
      ViewExtensionsKt.applyTextStroke(nicknameView);
      TextView managerLabel = (TextView)this.findCachedViewById(R.id.managerLabelTextView);
      Intrinsics.checkNotNullExpressionValue(managerLabel, "managerLabelTextView");
      ViewExtensionsKt.applyTextStroke(managerLabel);
      ImageView avatarView = (ImageView)this.findCachedViewById(R.id.memberAvatarImageView);
      Intrinsics.checkNotNullExpressionValue(avatarView, "memberAvatarImageView");
      ViewExtensionsKt.enableView(avatarView);
      TextView relationshipTitle = (TextView)this.findCachedViewById(R.id.relationshipTitleTextView);
      String format = this.getString(R.string.manage_member_title_relationship_panel);
      Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.manag\u2026title_relationship_panel)");
      Object[] args = new Object[1];
      String name = this.childName;
      if (name == null) {
         Intrinsics.throwUninitializedPropertyAccessException("childName");
         throw null;
      }
      args[0] = name;
      // The relationship panel title is the format string filled with the child name passed in at
      // launch.
      relationshipTitle.setText(String.format(format, args));
      TextView relationshipName = (TextView)this.findCachedViewById(R.id.relationshipNameTextView);
      Member current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }
      relationshipName.setText(current.getName());
      current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }

      Iterator<MemberRole> iterator = current.getPermissions().iterator();

      // A switch is only ever turned on here, never off, so the layout's default checked state
      // holds for any role the member lacks. Roles with other ordinals are skipped.
      while(iterator.hasNext()) {
         switch(iterator.next().ordinal()) {
         case 0:
            ((Switch)this.findCachedViewById(R.id.uploadPermissionSwitch)).setChecked(true);
            break;
         case 1:
            ((Switch)this.findCachedViewById(R.id.manageMemberPermissionSwitch)).setChecked(true);
         }
      }

      this.syncPermissionSwitches();
      current = this.member;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("member");
         throw null;
      }

      String userId = current.getUserId();
      User user = AppPreferences.INSTANCE.getUser2();
      // Unlike refreshMemberView, this code requires a stored user and throws without one.
      Intrinsics.checkNotNull(user);
      // The signed-in user cannot delete themself. setInvisible hides the button while it keeps
      // its space in the layout.
      if (Intrinsics.areEqual(userId, user.getUserId())) {
         Button deleteButton = (Button)this.findCachedViewById(R.id.deleteMemberButton);
         Intrinsics.checkNotNullExpressionValue(deleteButton, "deleteMemberButton");
         ViewExtensionsKt.setInvisible(deleteButton);
      } else {
         Button deleteButton = (Button)this.findCachedViewById(R.id.deleteMemberButton);
         Intrinsics.checkNotNullExpressionValue(deleteButton, "deleteMemberButton");
         ViewExtensionsKt.fadeIn(deleteButton);
      }

      Switch manageSwitch = (Switch)this.findCachedViewById(R.id.manageMemberPermissionSwitch);
      Intrinsics.checkNotNullExpressionValue(manageSwitch, "manageMemberPermissionSwitch");
      ViewExtensionsKt.setClickAction(manageSwitch, new ManagePermissionSwitchListener(this));
      // The upload switch gets both a click action and, below, a checked-change listener. The
      // listener also fires on the programmatic tick in canChangePermission.
      Switch uploadSwitch = (Switch)this.findCachedViewById(R.id.uploadPermissionSwitch);
      Intrinsics.checkNotNullExpressionValue(uploadSwitch, "uploadPermissionSwitch");
      ViewExtensionsKt.setClickAction(uploadSwitch, new UploadPermissionSwitchListener2(this));
      ((Switch)this.findCachedViewById(R.id.uploadPermissionSwitch)).setOnCheckedChangeListener(new UploadPermissionSwitchListener(this));
      View avatarAnchor = this.findCachedViewById(R.id.memberAvatarAnchorView);
      Intrinsics.checkNotNullExpressionValue(avatarAnchor, "memberAvatarAnchorView");
      ViewExtensionsKt.setClickAction(avatarAnchor, new AvatarClickHandler(this));
      Button deleteButton = (Button)this.findCachedViewById(R.id.deleteMemberButton);
      Intrinsics.checkNotNullExpressionValue(deleteButton, "deleteMemberButton");
      ViewExtensionsKt.setClickAction(deleteButton, new RemoveMemberClickListener(this));
      LinearLayout relationshipLayout = (LinearLayout)this.findCachedViewById(R.id.modifiedRelationshipLayout);
      Intrinsics.checkNotNullExpressionValue(relationshipLayout, "modifiedRelationshipLayout");
      ViewExtensionsKt.setClickAction(relationshipLayout, new ModifyRelationshipClickListener(this));
      Button approveButton = (Button)this.findCachedViewById(R.id.approveToApplyButton);
      Intrinsics.checkNotNullExpressionValue(approveButton, "approveToApplyButton");
      ViewExtensionsKt.setClickAction(approveButton, new MemberClickHandler(this));
      Button resendButton = (Button)this.findCachedViewById(R.id.reSendInviteButton);
      Intrinsics.checkNotNullExpressionValue(resendButton, "reSendInviteButton");
      ViewExtensionsKt.setClickAction(resendButton, new ResendInviteClickListener(this));
      View infoAnchor = this.findCachedViewById(R.id.memberInfoAnchorView);
      Intrinsics.checkNotNullExpressionValue(infoAnchor, "memberInfoAnchorView");
      ViewExtensionsKt.setClickAction(infoAnchor, new MemberInfoAnchorClickListener(this));
   }

   @Override
   public void onResume() {
      super.onResume();
      this.refreshMemberView();
   }
}
