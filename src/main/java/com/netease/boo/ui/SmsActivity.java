/*
 * Runs the screen where the signed-in user proves ownership of their stored mobile number with an
 * SMS code. onCreate reads that number from AppPreferences and closes the screen if it is missing.
 * It then hands the number to the get-code and verify click handlers. Both view bindings are
 * created lazily on first use. The phone-input binding is built from the main binding's mobileEt,
 * so reading it also inflates the layout. onResume recomputes which buttons are enabled from the
 * current input. isMobileMatched gives the comparison rule between the typed number and the stored
 * one.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.boo.model.User;
import com.netease.boo.util.view.LoadingButton;
import com.netease.boo.util.view.PhoneNumberEditText;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import unnamed.ActivitySmsBinding;
import unnamed.AppPreferences;
import unnamed.CallbackAdapter;
import unnamed.ClearInputClick;
import unnamed.GetCodeClick;
import unnamed.LockCheckActivity;
import unnamed.PhoneInputBinding;
import unnamed.RegionCodeClick;
import unnamed.SmsCodeWatcher;
import unnamed.SmsVerifyClick;
import unnamed.StringConcat;
import unnamed.ViewUtils;
import unnamed.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.functions.Function0;
import androidx.viewbinding.ViewBindings;
import android.widget.Toast;

public final class SmsActivity extends LockCheckActivity {

    public static final int NONE = 0;

    /**
     * While this is true, setGetCodeEnabled keeps the get-code button disabled even when the phone
     * input is valid.
     */
    public boolean codeSending;
    /**
     * The layout is inflated on first access, and each required child is then looked up in turn.
     * The variable i always holds the ID being looked up, so a missing child can be named in the
     * exception.
     */
    public final Lazy viewBindingHolder = LazyKt.lazy(new Function0() {
        @Override
        public ActivitySmsBinding invoke() {
            View inflate = getLayoutInflater().inflate(R.layout.activity_sms, null, false);
            int i = R.id.getVerificationCodeBtn;
            Button getVerificationCodeBtn = (Button) ViewBindings.findChildViewById(inflate, R.id.getVerificationCodeBtn);
            if (getVerificationCodeBtn != null) {
                i = R.id.mobileEt;
                PhoneNumberEditText mobileEt = (PhoneNumberEditText) ViewBindings.findChildViewById(inflate, R.id.mobileEt);
                if (mobileEt != null) {
                    i = R.id.titleTv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTv);
                    if (titleTv != null) {
                        i = R.id.toolbarView;
                        ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(inflate, R.id.toolbarView);
                        if (toolbarView != null) {
                            i = R.id.verCodeEt;
                            EditText verCodeEt = (EditText) ViewBindings.findChildViewById(inflate, R.id.verCodeEt);
                            if (verCodeEt != null) {
                                i = R.id.verifyBtn;
                                LoadingButton verifyBtn = (LoadingButton) ViewBindings.findChildViewById(inflate, R.id.verifyBtn);
                                if (verifyBtn != null) {
                                    return new ActivitySmsBinding((ScrollView) inflate, getVerificationCodeBtn, mobileEt, titleTv, toolbarView, verCodeEt, verifyBtn);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, so i names the first missing view. For
            // example, if titleTv is absent, i is R.id.titleTv.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });

    /**
     * Binds the sub-views inside the mobileEt widget. The first access also forces getViewBinding
     * to inflate the layout.
     */
    public final Lazy mobileBindingHolder = LazyKt.lazy(new Function0() {
        @Override
        public PhoneInputBinding invoke() {
            return PhoneInputBinding.bind(getViewBinding().mobileEt);
        }
    });

    public final ActivitySmsBinding getViewBinding() {
        return (ActivitySmsBinding) viewBindingHolder.getValue();
    }

    public final PhoneInputBinding getMobileBinding() {
        return (PhoneInputBinding) mobileBindingHolder.getValue();
    }

    /**
     * This is registered as a field initializer, so it happens during construction. AndroidX
     * requires registration before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(SmsActivity.this));

    // Numbers outside region 86 are compared as "regionCode-phoneNumber".
    public static final boolean isMobileMatched(SmsActivity activity, String phoneNumber, String regionCode, String userMobile) {
        // For region "86" the bare number is compared. For example, region "1" with number
        // "5550100" becomes "1-5550100" before it is checked against userMobile.
        boolean matched = Intrinsics.areEqual(!Intrinsics.areEqual(regionCode, "86") ? StringConcat.concat(regionCode, "-", phoneNumber) : phoneNumber, userMobile);
        boolean z = true;
        // A mismatch shows a long toast and returns false. A match returns true without touching
        // the UI.
        if (!matched) {
            String string = activity.getString(R.string.sms_mobile_not_match);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sms_mobile_not_match)");
            ViewUtils.showToast(activity, string, Toast.LENGTH_LONG);
            z = false;
        }
        return z;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first use of getViewBinding inflates the layout before any view is read below.
        setContentView(getViewBinding().rootView);
        User user = AppPreferences.INSTANCE.getUser2();
        String mobile = user != null ? user.getMobile() : null;
        // With no stored user or no mobile, nothing can be verified. The early return skips all
        // the view wiring.
        if (mobile == null) {
            finish();
            return;
        }

        TextView titleTv = getViewBinding().titleTv;
        Intrinsics.checkNotNullExpressionValue(titleTv, "viewBinding.titleTv");
        ViewExtensionsKt.applyTextStroke(titleTv);

        Button getVerificationCodeBtn = getViewBinding().getVerificationCodeBtn;
        Intrinsics.checkNotNullExpressionValue(getVerificationCodeBtn, "viewBinding.getVerificationCodeBtn");
        ViewExtensionsKt.applyTextStroke(getVerificationCodeBtn);

        LoadingButton verifyBtn = getViewBinding().verifyBtn;
        Intrinsics.checkNotNullExpressionValue(verifyBtn, "viewBinding.verifyBtn");
        ViewExtensionsKt.applyTextStroke(verifyBtn);

        EditText phoneNumberEditText = getMobileBinding().phoneNumberEditText;
        // The phone field gets focus first, and its clear icon runs ClearInputClick when tapped.
        phoneNumberEditText.requestFocus();
        ViewExtensionsKt.setupClearableEditText(phoneNumberEditText, R.drawable.icon_close_gray_16, new ClearInputClick(SmsActivity.this));

        TextView regionCodeView = getMobileBinding().regionCodeTextView;
        Intrinsics.checkNotNullExpressionValue(regionCodeView, "mobileBinding.regionCodeTextView");
        ViewExtensionsKt.setClickAction(regionCodeView, new RegionCodeClick(SmsActivity.this));

        EditText verCodeEt = getViewBinding().verCodeEt;
        Intrinsics.checkNotNullExpressionValue(verCodeEt, "viewBinding.verCodeEt");
        // The code field is watched as the user types, separate from the enabling logic in
        // onResume.
        verCodeEt.addTextChangedListener(new SmsCodeWatcher(SmsActivity.this));

        Button getVerificationCodeBtn2 = getViewBinding().getVerificationCodeBtn;
        Intrinsics.checkNotNullExpressionValue(getVerificationCodeBtn2, "viewBinding.getVerificationCodeBtn");
        // Both click handlers capture the mobile number read once in onCreate. A later change in
        // AppPreferences is not seen by them.
        ViewExtensionsKt.setClickAction(getVerificationCodeBtn2, new GetCodeClick(SmsActivity.this, mobile));

        LoadingButton verifyBtn2 = getViewBinding().verifyBtn;
        Intrinsics.checkNotNullExpressionValue(verifyBtn2, "viewBinding.verifyBtn");
        ViewExtensionsKt.setClickAction(verifyBtn2, new SmsVerifyClick(SmsActivity.this, mobile));
    }

    @Override
    public void onPause() {
        super.onPause();
        EditText verCodeEt = getViewBinding().verCodeEt;
        Intrinsics.checkNotNullExpressionValue(verCodeEt, "viewBinding.verCodeEt");
        // The keyboard is hidden using the code field, so it does not stay open when the screen
        // leaves the foreground.
        ViewExtensionsKt.hideKeyboard(verCodeEt);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean validPhone = isPhoneInputValid();
        setGetCodeEnabled(validPhone);
        // Verify needs both a valid phone and a code of exactly 6 characters. For example, "12345"
        // leaves the button disabled.
        getViewBinding().verifyBtn.setEnabled(validPhone && getViewBinding().verCodeEt.getText().length() == 6);
    }

    public final boolean isPhoneInputValid() {
        String regionCode = getViewBinding().mobileEt.getRegionCode();
        String mobile = getViewBinding().mobileEt.getPhoneNumber();
        // Region "86" needs exactly 11 characters. Any other region accepts any non-empty number.
        // For example, region "86" with 10 digits is invalid, while region "44" with 1 digit is
        // valid.
        return (!Intrinsics.areEqual(regionCode, "86") && mobile.length() > 0)
                || (Intrinsics.areEqual(regionCode, "86") && mobile.length() == 11);
    }

    public final void setGetCodeEnabled(boolean z) {
        // Enabled only when the input is valid and no code send is in progress.
        getViewBinding().getVerificationCodeBtn.setEnabled(z && !codeSending);
    }

}
