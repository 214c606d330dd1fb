/*
 * Holds the root view, phone number field and region code label of an inflated phone input layout.
 * Instances are created by bind, which fails at once when either child view is missing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.qin.R;

public final class PhoneInputBinding {
    public final View rootView;
    public final EditText phoneNumberEditText;
    public final TextView regionCodeTextView;

    public PhoneInputBinding(View rootView, EditText phoneNumberEditText, TextView regionCodeTextView) {
        this.rootView = rootView;
        this.phoneNumberEditText = phoneNumberEditText;
        this.regionCodeTextView = regionCodeTextView;
    }

    public static PhoneInputBinding bind(View rootView) {
        // i tracks the ID currently being looked up, so the exception names the first view not
        // found. For example, with the field present but the label absent, it names
        // regionCodeTextView.
        int i = R.id.phoneNumberEditText;
        EditText editText = (EditText) ViewUtils.findChildViewById(rootView, R.id.phoneNumberEditText);
        if (editText != null) {
            i = R.id.regionCodeTextView;
            TextView textView = (TextView) ViewUtils.findChildViewById(rootView, R.id.regionCodeTextView);
            if (textView != null) {
                return new PhoneInputBinding(rootView, editText, textView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
