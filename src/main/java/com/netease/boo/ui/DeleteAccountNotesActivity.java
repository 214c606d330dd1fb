/*
 * Screen of notes shown before account deletion. It strokes the title and the numbered note texts,
 * then wires the next-step button to a deletion action that carries the user's mobile number. It
 * also builds a license sentence whose middle part, the quoted license name, is colored and
 * carries a CancelAccountSpan. Views come from an id-to-view cache filled lazily from the layout.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.boo.model.User;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.CancelAccountSpan;
import unnamed.DeleteAccountClickAction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LockCheckActivity;
import unnamed.MiscUtilsKt;
import unnamed.StringConcat;
import unnamed.ViewExtensionsKt;
import unnamed.ViewUtils;
import android.text.Spanned;

public final class DeleteAccountNotesActivity extends LockCheckActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Same lookup as in the other screens: cache first, then the delegate; misses are not cached
     * and return null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View found = getDelegate().findViewById(i);
            if (found != null) {
                map.put(Integer.valueOf(i), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        String phone;
        super.onCreate(bundle);
        // Has to run before any lookup, or the views are not found and the null checks throw.
        setContentView(R.layout.activity_delete_account_notes);
        TextView textView = (TextView) findCachedView(R.id.deleteAccountTitleTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "deleteAccountTitleTextView");
        ViewExtensionsKt.applyTextStroke(textView);
        TextView textView2 = (TextView) findCachedView(R.id.deleteAccountNumText1);
        Intrinsics.checkNotNullExpressionValue(textView2, "deleteAccountNumText1");
        ViewExtensionsKt.applyTextStroke(textView2);
        TextView textView3 = (TextView) findCachedView(R.id.deleteAccountNumText2);
        Intrinsics.checkNotNullExpressionValue(textView3, "deleteAccountNumText2");
        ViewExtensionsKt.applyTextStroke(textView3);
        TextView textView4 = (TextView) findCachedView(R.id.deleteAccountNumText3);
        Intrinsics.checkNotNullExpressionValue(textView4, "deleteAccountNumText3");
        ViewExtensionsKt.applyTextStroke(textView4);
        TextView textView5 = (TextView) findCachedView(R.id.deleteAccountNumText4);
        Intrinsics.checkNotNullExpressionValue(textView5, "deleteAccountNumText4");
        ViewExtensionsKt.applyTextStroke(textView5);
        int i = R.id.nextTepButton;
        Button button = (Button) findCachedView(i);
        Intrinsics.checkNotNullExpressionValue(button, "nextTepButton");
        ViewExtensionsKt.applyTextStroke(button);
        User user = AppPreferences.INSTANCE.getUser2();
        // Falls back to an empty string both when no user is stored and when the user has no
        // mobile number.
        if (user == null || (phone = user.getMobile()) == null) {
            phone = "";
        }
        Button button2 = (Button) findCachedView(i);
        Intrinsics.checkNotNullExpressionValue(button2, "nextTepButton");
        ViewExtensionsKt.setClickAction(button2, new DeleteAccountClickAction(phone, this));
        ((Button) findCachedView(i)).setEnabled(true);
        TextView textView6 = (TextView) findCachedView(R.id.licenseView);
        // Only the null check matters here; the message is empty.
        Intrinsics.checkNotNullExpressionValue(textView6, "");
        String stringRes = ViewExtensionsKt.getStringRes(textView6, R.string.license_delete_account);
        String stringRes2 = ViewExtensionsKt.getStringRes(textView6, R.string.quoteLeft);
        String stringRes3 = ViewExtensionsKt.getStringRes(textView6, R.string.quoteRight);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Leading sentence plus a space; the spans start after this part.
        MiscUtilsKt.appendStyled(spannableStringBuilder, StringConcat.concat(ViewExtensionsKt.getStringRes(textView6, R.string.delete_account_read_carefully), " "), null, 0, 6);
        CancelAccountSpan cancelAccountSpan = new CancelAccountSpan(this, stringRes);
        // Start index of the span. Nothing is appended between this and length2, so both spans
        // share one start; for example, a 15-character leading part gives 15.
        int length = spannableStringBuilder.length();
        int color = ViewUtils.getColor(this, R.color.text_on_light_high_contrast);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        int length2 = spannableStringBuilder.length();
        // Quoted license name; with 15 leading characters and a 10-character quoted part, both
        // spans cover 15 to 25, quotes included.
        MiscUtilsKt.appendStyled(spannableStringBuilder, StringConcat.concat(stringRes2, stringRes, stringRes3), null, 0, 6);
        // The spans end before the closing text, and the
        // later append does not extend them.
        spannableStringBuilder.setSpan(foregroundColorSpan, length2, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(cancelAccountSpan, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Trailing text lies outside both spans, so it keeps the default color and has no span.
        MiscUtilsKt.appendStyled(spannableStringBuilder, StringConcat.concat(" ", ViewExtensionsKt.getStringRes(textView6, R.string.delete_account_then_do_operation)), null, 0, 6);
        textView6.setText(spannableStringBuilder);
        textView6.setSelected(true);
        // LinkMovementMethod sends taps to clickable spans in the text; without it, the span would
        // not react to touches.
        textView6.setMovementMethod(LinkMovementMethod.getInstance());
        // Transparent highlight, so tapping the span shows no selection color.
        textView6.setHighlightColor(0);
    }
}
