/*
 * Sets up a RecyclerView card for one child. The constructor finds its views once, adds a text
 * stroke to the name and count labels, hides the blessing pendant and attaches three click
 * actions. The pendant click shows a blessing dialog. The child-info anchor logs an analytics
 * event and opens the child info screen. The avatar opens an avatar preview with the child's id,
 * name, avatar, placeholder and edit permission. All three read the child field at click time, so
 * it must be set before any click, and formatCount turns a media count into display text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import android.content.Intent;
import com.netease.boo.util.view.ChildAvatarView;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildCardViewHolder extends RecyclerView.ViewHolder {
   /**
    * Assigned 0 in the static initializer; being final, it never changes.
    */
   public static final int defaultValue;
   /**
    * Assigned after construction; the pendant and info clicks throw an uninitialized-property
    * exception while it is null.
    */
   public Child child;
   public final View containerView;
   /**
    * Read once from resources at construction and kept for the holder's lifetime.
    */
   public final String defaultCountText;
   public final Launchable launchable;

   static {
      defaultValue = 0;
   }

   public ChildCardViewHolder(Launchable launchable, View containerView) {
      super(containerView);
      Intrinsics.checkNotNullParameter(launchable, "launchable");
      this.launchable = launchable;
      this.containerView = containerView;
      String defaultCount = containerView.getResources().getString(com.netease.qin.R.string.main_frame_default_count);
      Intrinsics.checkNotNullExpressionValue(defaultCount, "containerView.resources.…main_frame_default_count)");
      this.defaultCountText = defaultCount;
      TextView childNameView = (TextView)containerView.findViewById(com.netease.qin.R.id.childNameTextView);
      Intrinsics.checkNotNullExpressionValue(childNameView, "childNameTextView");
      // Each of the four text views gets the stroke once here, not on each bind.
      ViewExtensionsKt.applyTextStroke(childNameView);
      TextView imageCountView = (TextView)containerView.findViewById(com.netease.qin.R.id.imageCountTextView);
      Intrinsics.checkNotNullExpressionValue(imageCountView, "imageCountTextView");
      ViewExtensionsKt.applyTextStroke(imageCountView);
      TextView videoCountView = (TextView)containerView.findViewById(com.netease.qin.R.id.videoCountTextView);
      Intrinsics.checkNotNullExpressionValue(videoCountView, "videoCountTextView");
      ViewExtensionsKt.applyTextStroke(videoCountView);
      TextView memberCountView = (TextView)containerView.findViewById(com.netease.qin.R.id.memberCountTextView);
      Intrinsics.checkNotNullExpressionValue(memberCountView, "memberCountTextView");
      ViewExtensionsKt.applyTextStroke(memberCountView);
      ImageView pendantView = (ImageView)containerView.findViewById(com.netease.qin.R.id.blessingPendant);
      Intrinsics.checkNotNullExpressionValue(pendantView, "blessingPendant");
      // The pendant starts invisible; Android gives invisible views no touches, so its click below
      // only fires after it is shown again.
      ViewExtensionsKt.setInvisible(pendantView);
      ImageView clickablePendantView = (ImageView)containerView.findViewById(com.netease.qin.R.id.blessingPendant);
      Intrinsics.checkNotNullExpressionValue(clickablePendantView, "blessingPendant");
      // Shows the blessing dialog for the current child, using the card's context and null as the
      // third argument.
      final class BlessingPendantClick extends Lambda implements Function1 {

         @Override
         public Object invoke(Object value) {
            Intrinsics.checkNotNullParameter((View)value, "it");
            BlessingHelper helper = BlessingHelper.INSTANCE;
            Child child = ChildCardViewHolder.this.child;
            if (child == null) {
               // This call always throws, so the throw null after it is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("child");
               throw null;
            } else {
               Context context = containerView.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "context");
               helper.showBlessingDialog(child, context, null);
               return Unit.INSTANCE;
            }
         }

         public BlessingPendantClick() {
            super(1);
         }
      }
      ViewExtensionsKt.setClickAction(clickablePendantView, new BlessingPendantClick());
      View anchorView = containerView.findViewById(com.netease.qin.R.id.childInfoClickAnchorView);
      Intrinsics.checkNotNullExpressionValue(anchorView, "childInfoClickAnchorView");
      // Logs the info click first, then opens the child info screen for the current child.
      final class ChildInfoClick extends Lambda implements Function1 {

         @Override
         public Object invoke(Object value) {
            Intrinsics.checkNotNullParameter((View)value, "it");
            // The prompt parameter is always logged as false from this card.
            Boolean showPrompt = Boolean.FALSE;
            Map params = MapsKt.mapOf(new Pair<>("show_invite_member_strong_prompt", showPrompt));
            SdkHolder.getSdk().logEvent("click_child_info_from_homepage", params);
            ChildCardViewHolder holder = ChildCardViewHolder.this;
            Launchable launcher = holder.launchable;
            Child child = holder.child;
            if (child == null) {
               Intrinsics.throwUninitializedPropertyAccessException("child");
               throw null;
            } else {
               // Opens child info for this child's id through the holder's launcher.
               // the child info screen is opened by its class name
               Intent intent = new Intent().setClassName(containerView.getContext(), "com.netease.boo.ui.ChildInfoActivity");
               // The child's id goes under arg_child_id; the second launch argument is null.
               launcher.launchActivity(intent.putExtra("arg_child_id", child.getId()), null);
               return Unit.INSTANCE;
            }
         }

         public ChildInfoClick() {
            super(1);
         }
      }
      ViewExtensionsKt.setClickAction(anchorView, new ChildInfoClick());
      ViewExtensionsKt.setClickAction((ChildAvatarView)containerView.findViewById(com.netease.qin.R.id.childAvatarImageView), new ActionClickListener(() -> {
         // The child's avatar opens in the child avatar preview, by its class name.
         Child shown = this.child;
         Intent intent = new Intent().setClassName(containerView.getContext(), "com.netease.boo.ui.avatarPreview.ChildAvatarPreviewActivity");
         // modify_avatar is true only if the child grants the MEMBER_MODIFY permission.
         intent.putExtra("modify_avatar", shown.hasPermissions(MemberRole.MEMBER_MODIFY));
         intent.putExtra("child_id", shown.getId());
         intent.putExtra("nickname", shown.getName());
         intent.putExtra("avatar_url", shown.getAvatar());
         // ChildPlaceholders picks the placeholder resource for this particular child.
         intent.putExtra("placeholder_res_id", ChildPlaceholders.INSTANCE.getPlaceholderRes(shown));
         this.launchable.launchActivity(intent, null);
         return Unit.INSTANCE;
      }));
   }

   /**
    * Negative counts are below the threshold and print as plain digits, e.g. -3 gives -3.
    */
   public final String formatCount(int count) {
      Integer value = count;
      // Counts of 100000 and above are shown in units of ten thousand
      if (value >= 100000) {
         // Clearing the boxed value sends the code past the digits branch to the ten-thousand
         // form.
         value = null;
      }

      String text;
      if (value != null) {
         text = value.toString();
         // Integer.toString never returns null, so every count below 100000 returns here, e.g.
         // 99999 gives 99999.
         if (text != null) {
            return text;
         }
      }

      // Integer division drops the remainder: 123456 gives 12万+, and exactly 100000 gives 10万+.
      text = count / 10000 + "万+";
      return text;
   }
}
