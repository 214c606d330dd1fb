package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import com.netease.qin.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * After each edit, updates the done buttons and the remaining-length counters of both the
 * collapsed and the expanded layout.
 */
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
        // Can be negative: with maxLength 500, 512 characters give -12.
        int remainingLength = maxLength - String.valueOf(editable).length();
    
        String descEditText = ((EditText) activity.getCachedView(ViewIds2.descEditText)).getText().toString();
        // Unchanged text disables the done buttons only while wasSubmitted is false, that is, on
        // the first call alone.
        boolean disableDoneTextView = Intrinsics.areEqual(descEditText, originalText) && !activity.wasSubmitted;
    
        if (!disableDoneTextView) {
            // Otherwise the buttons are enabled unless the text is over the limit, which makes
            // remaining negative.
            if (remainingLength >= 0 && remainingLength <= maxLength) {
                disableDoneTextView = false;
            } else {
                disableDoneTextView = true;
            }
        
            if (disableDoneTextView) {
                ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setEnabled(false);
                ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setTextColor(activity.getColor(R.color.text_disable));
                ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setEnabled(false);
                ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_disable));
            } else {
                ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setEnabled(true);
                ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setTextColor(activity.getColor(R.color.text_primary));
                ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setEnabled(true);
                ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_primary));
            }
        } else {
            ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setEnabled(false);
            ((TextView) activity.getCachedView(ViewIds2.doneTextView)).setTextColor(activity.getColor(R.color.text_disable));
            ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setEnabled(false);
            ((TextView) activity.getCachedView(ViewIds2.expandDoneTextView)).setTextColor(activity.getColor(R.color.text_disable));
        }
    
        // Set on every call, so the unchanged-text rule above stops applying after the first edit.
        activity.wasSubmitted = true;
        // Counters show only within 10 characters of the limit; the one for the current layout
        // fades in and the other is hidden.
        if (remainingLength <= 10) {
            if (activity.expanded) {
                ViewExtensionsKt.setGone((TextView) activity.getCachedView(ViewIds2.inputLengthTextView));
                ViewExtensionsKt.fadeInWithDefaults((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView), 0.0F, 1);
            } else {
                ViewExtensionsKt.setGone((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView));
                ViewExtensionsKt.fadeInWithDefaults((TextView) activity.getCachedView(ViewIds2.inputLengthTextView), 0.0F, 1);
            }
        
            // A negative count, text over the limit, is drawn in the error color.
            if (remainingLength < 0) {
                ((TextView) activity.getCachedView(ViewIds2.inputLengthTextView)).setTextColor(activity.getColor(R.color.error));
                ((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView)).setTextColor(activity.getColor(R.color.error));
            } else {
                ((TextView) activity.getCachedView(ViewIds2.inputLengthTextView)).setTextColor(activity.getColor(R.color.text_hint));
                ((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView)).setTextColor(activity.getColor(R.color.text_hint));
            }
        
            ((TextView) activity.getCachedView(ViewIds2.inputLengthTextView)).setText(String.valueOf(remainingLength));
            ((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView)).setText(String.valueOf(remainingLength));
        } else {
            // Far from the limit both counters are hidden.
            ViewExtensionsKt.setGone((TextView) activity.getCachedView(ViewIds2.inputLengthTextView));
            ViewExtensionsKt.setGone((TextView) activity.getCachedView(ViewIds2.expandInputLengthTextView));
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
