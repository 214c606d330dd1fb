/*
 * Bottom sheet for editing a media description. The initial text, media id, source page and child
 * id come from fragment arguments, and each is required. A text watcher feeds every edit into
 * updateInputLength, which enables or disables the done button and shows a countdown near the
 * limit. Tapping done launches MediaDescSaveCoroutine. The sheet opens expanded and is dismissed
 * on rotation to landscape.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.netease.boo.model.PageSource;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDescEditorDialog extends BottomSheetDialogFragment {

    /**
     * Both are read from the arguments on first access; a missing key throws at that point.
     */
    public final Lazy descArg;
    public final Lazy mediaIdArg;

    public Function1<? super String,Unit> onConfirmListener;

    /**
     * Stays false until the first updateInputLength call, so the done button starts disabled and
     * is enabled only after the text changes.
     */
    public boolean isInitialized;
    /**
     * This cache holds views found in the current root; onDestroyView empties it so views from a
     * destroyed layout are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MediaDescEditorDialog() {
        this.descArg = LazyKt.lazy(new DescArgLambda());
        this.mediaIdArg = LazyKt.lazy(new MediaIdArgLambda());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        return new LoadingBottomSheetDialog(context, this.getTheme());
    }

    /**
     * Returns the cached view if there is one, otherwise looks the id up in the current root and
     * caches only a non-null result. It returns null when there is no root or no such id.
     */
    public View findCachedView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null && getView() != null && (view = getView().findViewById(viewId)) != null) {
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * left is maxLength minus the length. With maxLength 100: length 50 gives left 50, so the
     * counter is hidden; length 95 gives 5, shown in the hint colour; length 103 gives -3, so done
     * is disabled and -3 is shown in the error colour. left is above maxLength only for a negative
     * length.
     */
    public final void updateInputLength(int length,int maxLength) {
        int left = maxLength - length;
        if (left < 0 || left > maxLength) {
            ((TextView)findCachedView(R.id.doneTextView)).setEnabled(false);
            ((TextView)findCachedView(R.id.doneTextView)).setTextColor(getResources().getColorStateList(R.color.text_disable,null));
        } else {
            if (isInitialized) {
                ((TextView)findCachedView(R.id.doneTextView)).setEnabled(true);
                ((TextView)findCachedView(R.id.doneTextView)).setTextColor(getResources().getColorStateList(R.color.colorPrimary,null));
            } else {
                ((TextView)findCachedView(R.id.doneTextView)).setEnabled(false);
                ((TextView)findCachedView(R.id.doneTextView)).setTextColor(getResources().getColorStateList(R.color.text_disable,null));
            }
        }

        isInitialized = true;

        // The counter appears only when 10 or fewer characters remain, including negative counts.
        if (left <= 10) {
            TextView textView = (TextView)findCachedView(R.id.inputLengthTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "inputLengthTextView");
            ViewExtensionsKt.fadeIn(textView);
            ((TextView)findCachedView(R.id.inputLengthTextView)).setText(String.valueOf(left));
            if (left >= 0) {
                ((TextView)findCachedView(R.id.inputLengthTextView)).setTextColor(getResources().getColorStateList(R.color.text_hint,null));
            } else {
                ((TextView)findCachedView(R.id.inputLengthTextView)).setTextColor(getResources().getColorStateList(R.color.text_error_hint,null));
            }
        } else {
            TextView textView = (TextView)findCachedView(R.id.inputLengthTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "inputLengthTextView");
            ViewExtensionsKt.setGone(textView);
        }
    }

    public final String getDesc() {
        return (String)this.descArg.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.Widget_App_BottomDialogTheme_Edit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_bottom_media_desc_editor, container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");

        // The limit comes from the app configuration, or its default.
        int maxLength = AppPreferences.INSTANCE.getConfigOrDefault().getMediaDescMaxLength();
        String openFrom;
        PageSource source;
        String childId;
        Bundle arguments;

        arguments = getArguments();
        // The arg_open_from string must equal the value of some PageSource, or the check below
        // throws.
        openFrom = arguments != null ? arguments.getString("arg_open_from") : null;
        Intrinsics.checkNotNull(openFrom);
        source = null;
        PageSource[] sources = PageSource.values();
        int i = 0;

        for (int length = sources.length; i < length; ++i) {
            PageSource type = sources[i];
            if (Intrinsics.areEqual(type.value, openFrom)) {
                source = type;
                break;
            }
        }

        Intrinsics.checkNotNull(source);

        arguments = getArguments();
        childId = arguments != null ? arguments.getString("arg_child_id") : null;
        Intrinsics.checkNotNull(childId);

        EditText editText = (EditText)findCachedView(R.id.descEditText);
        editText.requestFocus();
        // The cursor is placed at the end of the restored text.
        Objects.requireNonNull(getDesc());
        ((EditText)findCachedView(R.id.descEditText)).setText(getDesc());
        editText.setSelection(getDesc().length());

        // The watcher is added after setText, so the initial text does not count as the first
        // change.
        editText.addTextChangedListener(new DescTextWatcher(maxLength));

        TextView doneTextView = (TextView)findCachedView(R.id.doneTextView);
        Intrinsics.checkNotNullExpressionValue(doneTextView, "doneTextView");
        PageSource pageSource = source;

        class DoneClickLambda extends Lambda<Unit> implements Function1<View,Unit> {

            DoneClickLambda() {
                super(1);
            }

            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The source page and child id resolved above are captured for the save.
                new MediaDescSaveCoroutine(MediaDescEditorDialog.this, pageSource, childId).launch();
                return Unit.INSTANCE;
            }

        }

        ViewExtensionsKt.setClickAction(doneTextView, false, new DoneClickLambda());

        // This first call always leaves done disabled, because isInitialized is still false here.
        updateInputLength(this.getDesc().length(), maxLength);

        // Posted so the sheet's parent exists: it opens expanded and doesn't drag.
        view.post(() -> BaseBottomSheet.expandBottomSheet(view));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape dismisses the sheet; other configuration changes keep it
        // open.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    /**
     * Supplies the value for descArg: the arg_desc argument, which must be present.
     */
    private final class DescArgLambda extends Lambda<String> implements Function0<String> {

        DescArgLambda() {
            super(0);
        }

        @Override
        public String invoke() {
            Bundle arguments = MediaDescEditorDialog.this.getArguments();
            String desc;
            if (arguments != null) desc = arguments.getString("arg_desc");
           else desc = null;

            Intrinsics.checkNotNull(desc);
            return desc;
        }

    }

    /**
     * Supplies the value for mediaIdArg: the arg_media_id argument, which must be present.
     */
    private final class MediaIdArgLambda extends Lambda<String> implements Function0<String> {

        MediaIdArgLambda() {
            super(0);
        }

        @Override
        public String invoke() {
            Bundle arguments = MediaDescEditorDialog.this.getArguments();
            String mediaId;
            if (arguments != null) mediaId = arguments.getString("arg_media_id");
           else mediaId = null;

            Intrinsics.checkNotNull(mediaId);
            return mediaId;
        }

    }

    /**
     * Only afterTextChanged acts; it passes the full text length and the limit captured when the
     * view was created.
     */
    private final class DescTextWatcher implements TextWatcher {
        final int maxLength;

        DescTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // String.length counts UTF-16 units, so a character outside the basic plane counts as
            // two.
            updateInputLength(String.valueOf(s).length(), maxLength);
        }
    }

}
