/*
 * Keeps the description editor's two done buttons and two remaining-character counters in step
 * with the text after each edit. The done and expanded-done views are enabled, in the primary
 * color, only when the text fits within maxLength and either differs from the original or the
 * activity's wasSubmitted flag is set; otherwise both are disabled and greyed. A counter appears
 * once 10 or fewer characters remain, in whichever of the two views matches the activity's
 * expanded state, and turns the error color when the limit is exceeded.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import com.netease.qin.R;

import kotlin.jvm.internal.Intrinsics;

public final class UploadDescriptionTextWatcher implements TextWatcher {
    
    public final int maxLength;
    public final UploadMediaDescriptionActivity activity;
    public final String originalText;
    
    public UploadDescriptionTextWatcher(int maxLength, UploadMediaDescriptionActivity activity, String originalText) {
        this.maxLength = maxLength;
        this.activity = activity;
        this.originalText = originalText;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // For example, maxLength 200 with 195 characters gives 5, and with 205 characters gives
        // -5.
        int remainingLength = maxLength - String.valueOf(editable).length();
    
        // The comparison text is read from the descEditText view, not from the editable argument.
        String descEditText = ((EditText) activity.findViewById(R.id.descEditText)).getText().toString();
        // Unchanged text disables done only while wasSubmitted is false. Because this method sets
        // the flag at its end, unchanged text stops disabling done from the second callback on.
        boolean disableDoneTextView = Intrinsics.areEqual(descEditText, originalText) && !activity.getWasSubmitted();
    
        if (!disableDoneTextView) {
            // The upper bound always holds because a length is never negative, so done is in
            // effect disabled only when the text is longer than maxLength.
            if (remainingLength >= 0 && remainingLength <= maxLength) {
                disableDoneTextView = false;
            } else {
                disableDoneTextView = true;
            }
        
            if (disableDoneTextView) {
                ((TextView) activity.findViewById(R.id.doneTextView)).setEnabled(false);
                ((TextView) activity.findViewById(R.id.doneTextView)).setTextColor(activity.getColor(R.color.text_disable));
                ((TextView) activity.findViewById(R.id.expandDoneTextView)).setEnabled(false);
                ((TextView) activity.findViewById(R.id.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_disable));
            } else {
                ((TextView) activity.findViewById(R.id.doneTextView)).setEnabled(true);
                ((TextView) activity.findViewById(R.id.doneTextView)).setTextColor(activity.getColor(R.color.text_primary));
                ((TextView) activity.findViewById(R.id.expandDoneTextView)).setEnabled(true);
                ((TextView) activity.findViewById(R.id.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_primary));
            }
        } else {
            ((TextView) activity.findViewById(R.id.doneTextView)).setEnabled(false);
            ((TextView) activity.findViewById(R.id.doneTextView)).setTextColor(activity.getColor(R.color.text_disable));
            ((TextView) activity.findViewById(R.id.expandDoneTextView)).setEnabled(false);
            ((TextView) activity.findViewById(R.id.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_disable));
        }
    
        // This is set on every edit after the done state has been decided, so it only affects
        // later callbacks.
        activity.setWasSubmitted(true);
        // With maxLength 200, for example, 190 characters leave 10 and show a counter, while 189
        // leave 11 and hide both counters.
        if (remainingLength <= 10) {
            if (activity.getExpanded()) {
                // Only one counter is visible at a time, but both still receive the color and text
                // below, so switching the expanded state shows a current value.
                ViewExtensionsKt.setGone((TextView) activity.findViewById(R.id.inputLengthTextView));
                ViewExtensionsKt.fadeIn((TextView) activity.findViewById(R.id.expandInputLengthTextView));
            } else {
                ViewExtensionsKt.setGone((TextView) activity.findViewById(R.id.expandInputLengthTextView));
                ViewExtensionsKt.fadeIn((TextView) activity.findViewById(R.id.inputLengthTextView));
            }
        
            // A negative remainder, such as -3 after three characters too many, colors both
            // counters as an error and shows the negative number.
            if (remainingLength < 0) {
                ((TextView) activity.findViewById(R.id.inputLengthTextView)).setTextColor(activity.getColor(R.color.error));
                ((TextView) activity.findViewById(R.id.expandInputLengthTextView)).setTextColor(activity.getColor(R.color.error));
            } else {
                ((TextView) activity.findViewById(R.id.inputLengthTextView)).setTextColor(activity.getColor(R.color.text_hint));
                ((TextView) activity.findViewById(R.id.expandInputLengthTextView)).setTextColor(activity.getColor(R.color.text_hint));
            }
        
            ((TextView) activity.findViewById(R.id.inputLengthTextView)).setText(String.valueOf(remainingLength));
            ((TextView) activity.findViewById(R.id.expandInputLengthTextView)).setText(String.valueOf(remainingLength));
        } else {
            // Both counters are hidden whatever the expanded state, since neither is needed with
            // more than 10 characters left.
            ViewExtensionsKt.setGone((TextView) activity.findViewById(R.id.inputLengthTextView));
            ViewExtensionsKt.setGone((TextView) activity.findViewById(R.id.expandInputLengthTextView));
        }
    }
    
    /**
     * Only the final text matters, so the before-change and during-change callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
