package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.boo.util.view.ChildAvatarView;

import java.util.Map;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Home card for one child. child must be set before any tap, or the tap handlers throw.
 */
public final class ChildCardViewHolder extends RecyclerView.ViewHolder {
   public static final int defaultValue;
   public Child child;
   public final View containerView;
   public final String defaultCountText;
   public final Launchable launchable;

   static {
      defaultValue = 0;
   }

   public ChildCardViewHolder(Launchable launchable, View containerView) {
      Intrinsics.checkNotNullParameter(launchable, "launchable");
      super(containerView);
      this.launchable = launchable;
      this.containerView = containerView;
      // Read once per holder and kept as defaultCountText.
      String defaultCount = containerView.getResources().getString(com.netease.qin.R.string.main_frame_default_count);
      Intrinsics.checkNotNullExpressionValue(defaultCount, "containerView.resources.…main_frame_default_count)");
      this.defaultCountText = defaultCount;
      TextView childNameView = (TextView)containerView.findViewById(ViewIds.childNameTextView);
      Intrinsics.checkNotNullExpressionValue(childNameView, "childNameTextView");
      // Each count label gets its text stroke once, at construction.
      ViewExtensionsKt.applyTextStroke(childNameView);
      TextView imageCountView = (TextView)containerView.findViewById(ViewIds.imageCountTextView);
      Intrinsics.checkNotNullExpressionValue(imageCountView, "imageCountTextView");
      ViewExtensionsKt.applyTextStroke(imageCountView);
      TextView videoCountView = (TextView)containerView.findViewById(ViewIds.videoCountTextView);
      Intrinsics.checkNotNullExpressionValue(videoCountView, "videoCountTextView");
      ViewExtensionsKt.applyTextStroke(videoCountView);
      TextView memberCountView = (TextView)containerView.findViewById(ViewIds.memberCountTextView);
      Intrinsics.checkNotNullExpressionValue(memberCountView, "memberCountTextView");
      ViewExtensionsKt.applyTextStroke(memberCountView);
      ImageView pendantView = (ImageView)containerView.findViewById(ViewIds.blessingPendant);
      Intrinsics.checkNotNullExpressionValue(pendantView, "blessingPendant");
      // The pendant starts invisible, yet it still gets a click action below.
      ViewExtensionsKt.setInvisible(pendantView);
      ImageView clickablePendantView = (ImageView)containerView.findViewById(ViewIds.blessingPendant);
      Intrinsics.checkNotNullExpressionValue(clickablePendantView, "blessingPendant");
      final class BlessingPendantClick extends Lambda implements Function1 {

         @Override
         public Object invoke(Object value) {
            Intrinsics.checkNotNullParameter((View)value, "it");
            BlessingHelper helper = BlessingHelper.INSTANCE;
            Child child = ChildCardViewHolder.this.child;
            // child is late-initialised, so a tap before it is bound throws instead of opening the
            // dialog.
            if (child == null) {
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
      ViewExtensionsKt.setClickActionWithDefaults(clickablePendantView, false, new BlessingPendantClick(), 1);
      View anchorView = containerView.findViewById(ViewIds.childInfoClickAnchorView);
      Intrinsics.checkNotNullExpressionValue(anchorView, "childInfoClickAnchorView");
      final class ChildInfoClick extends Lambda implements Function1 {

         @Override
         public Object invoke(Object value) {
            Intrinsics.checkNotNullParameter((View)value, "it");
            Boolean showPrompt = Boolean.FALSE;
            // This tap always reports show_invite_member_strong_prompt as false.
            Map params = SingletonMaps.mapOf(new Pair<>("show_invite_member_strong_prompt", showPrompt));
            // Tracking runs before the child check, so the event is recorded even when an unbound
            // child then makes the launch throw.
            SdkHolder.getSdk().track("click_child_info_from_homepage", params);
            ChildInfoActivity.Companion companion = ChildInfoActivity.Companion;
            ChildCardViewHolder holder = ChildCardViewHolder.this;
            Launchable launcher = holder.launchable;
            Child child = holder.child;
            if (child == null) {
               Intrinsics.throwUninitializedPropertyAccessException("child");
               throw null;
            } else {
               // Opens child info for this child's id through the holder's launcher.
               companion.launch(launcher, null, child.id);
               return Unit.INSTANCE;
            }
         }

         public ChildInfoClick() {
            super(1);
         }
      }
      ViewExtensionsKt.setClickActionWithDefaults(anchorView, false, new ChildInfoClick(), 1);
      ((ChildAvatarView)containerView.findViewById(ViewIds.childAvatarImageView)).setOnClickListener(new ActionClickListener(this));
   }

   /**
    * Below 100000 the exact number is shown; from 100000 up it shows whole ten-thousands with 万+.
    * For example, 123456 gives "12万+" and 99999 gives "99999". Negative counts print as they are.
    */
   public final String formatCount(int count) {
      Integer value = count;
      // Counts of 100000 and above are shown in units of ten thousand
      if (value >= 100000) {
         // Null sends the count to the ten-thousand format below.
         value = null;
      }

      String text;
      if (value != null) {
         text = value.toString();
         if (text != null) {
            return text;
         }
      }

      // Integer division truncates, so 199999 shows as "19万+".
      text = count / 10000 + "万+";
      return text;
   }
}
