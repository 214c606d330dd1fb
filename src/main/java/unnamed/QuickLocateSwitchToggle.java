/*
 * Implements a one-argument callback bound to a quick-locate activity that flips its two-position
 * switch between tab 1 and tab 2. Each call first permanently dismisses the date-switch guide hint
 * if its preference is still set: it clears the flag, stops and hides the hint view, and logs a
 * close event only if the hint was on screen. It then reports an analytics event, animates the
 * switch block, swaps the bold stroke and main color between the date and age labels, and records
 * and shows the new tab. The argument is ignored and Unit is returned.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.ui.quickLocate.QuickLocateActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QuickLocateSwitchToggle extends Lambda implements Function1 {
   public final QuickLocateActivity activity;

   public QuickLocateSwitchToggle(QuickLocateActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object obj) {
      // Visibility is read before the hint is hidden, so the close event reflects what the user
      // actually saw.
      boolean guideVisible = false;
      View hintView = this.activity.getSearchHintView();
      if (hintView != null && (hintView.getVisibility() == View.VISIBLE)) {
         guideVisible = true;
      }
      AppPreferences preferences = AppPreferences.INSTANCE;
      // The date-switch guide is dismissed for good once the switch is used
      if (preferences.isQuickLocateDateSwitchGuide()) {
         if (guideVisible) {
            AnalyticsBusHolder.post(new FunctionGuideEvent(FunctionGuideEvent.Source.MEDIA_POSITION_SWITCH, FunctionGuideEvent.Action.CLOSE));
         }
         preferences.setQuickLocateDateSwitchGuide(false);
         TextView guideView = this.activity.getSearchHintView();
         if (guideView != null) {
            guideView.clearAnimation();
            ViewExtensionsKt.setGone(guideView);
         }
      }
      new AnalyticsEvent3(3).report();
      // Subtracting 1 maps tab 1 to case 0 and tab 2 to case 1. Any other tab value reaches the
      // empty default, so only the guide and analytics steps run. For example, tab 1 animates
      // right and moves to tab 2.
      switch (this.activity.getCurrentTab() - 1) {
         case 0 -> {
            ImageView switchBlock = (ImageView) this.activity.findViewById(com.netease.qin.R.id.quickLocateSwitchBlock);
            float[] valuesFloat = new float[1];
            Resources resources = this.activity.getResources();
            // The 46 dp offset is converted to pixels for the screen density, so the block slides
            // the same visual distance on every display.
            valuesFloat[0] = AppUtils.dpToPxRaw(resources, 46.0F);
            ObjectAnimator ofFloat1 = ObjectAnimator.ofFloat(switchBlock, "translationX", valuesFloat);
            ofFloat1.setDuration(200L);
            ofFloat1.start();
            TextView dateSwitchText = (TextView) this.activity.findViewById(com.netease.qin.R.id.dateSwitchTextView);
            ViewExtensionsKt.applyTextStroke(dateSwitchText);
            ((TextView) this.activity.findViewById(com.netease.qin.R.id.dateSwitchTextView))
                    .setTextColor(this.activity.getColor(com.netease.qin.R.color.text_main_content));
            TextView ageSwitchText = (TextView) this.activity.findViewById(com.netease.qin.R.id.ageSwitchTextView);
            ViewExtensionsKt.removeTextStroke(ageSwitchText);
            ((TextView) this.activity.findViewById(com.netease.qin.R.id.ageSwitchTextView))
                    .setTextColor(this.activity.getColor(com.netease.qin.R.color.text_explain));
            // The current tab is updated before it is shown, so the next tap sees 2 and takes case
            // 1.
            this.activity.setCurrentTab(2);
            this.activity.showTab(2);
         }
         case 1 -> {
            // A target of 0 returns the block to its original horizontal position, undoing case
            // 0's shift.
            float[] valuesFloat3 = new float[]{0.0F};
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat((ImageView) this.activity.findViewById(com.netease.qin.R.id.quickLocateSwitchBlock),
                    "translationX", valuesFloat3);
            ofFloat.setDuration(200L);
            ofFloat.start();
            TextView ageSwitchText = (TextView) this.activity.findViewById(com.netease.qin.R.id.ageSwitchTextView);
            ViewExtensionsKt.applyTextStroke(ageSwitchText);
            ((TextView) this.activity.findViewById(com.netease.qin.R.id.ageSwitchTextView))
                    .setTextColor(this.activity.getColor(com.netease.qin.R.color.text_main_content));
            TextView dateSwitchText = (TextView) this.activity.findViewById(com.netease.qin.R.id.dateSwitchTextView);
            ViewExtensionsKt.removeTextStroke(dateSwitchText);
            ((TextView) this.activity.findViewById(com.netease.qin.R.id.dateSwitchTextView))
                    .setTextColor(this.activity.getColor(com.netease.qin.R.color.text_explain));
            // The labels are the reverse of case 0: age is now stroked in the main color and date
            // is in the explanatory color.
            this.activity.setCurrentTab(1);
            this.activity.showTab(1);
         }
         default -> {
         }
      }
      return Unit.INSTANCE;
   }
}
