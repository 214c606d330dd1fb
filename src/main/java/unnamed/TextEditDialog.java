/*
 * A bottom-sheet editor for one piece of text, configured by assigning a TextEditArgs to args
 * before the sheet's content view is created. When the base sheet supplies the inflated layout,
 * onContentViewCreated binds the EditText and applies the title, button label, initial text and
 * optional length limit. It keeps the done button enabled only while the text is non-blank.
 * Pressing done hands the current text to args.onConfirm, pausing the host dismisses the sheet,
 * and dismissal clears focus and hides the keyboard.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TextEditDialog extends BaseBottomSheet {
    /**
     * All fields but onConfirm are read once in onContentViewCreated, so later changes do not
     * reach a sheet already shown; onConfirm is read on each done click.
     */
    public static final class TextEditArgs {
        public String title = "";
        public String confirmText = "确定";
        public String text = "";
        public Function1<? super String, Unit> onConfirm;
        /**
         * Zero or below installs no length filter; for example, 30 limits the field to 30
         * characters.
         */
        public int maxLength = -1;
    }

    public final String titleText = "";
    public final String analyticsName = "";
    public final int layoutRes = R.layout.dialog_bottom_normal_editor;
    public final BaseBottomSheet.NavigationType closeType = BaseBottomSheet.NavigationType.CLOSE;
    public final BaseBottomSheet.BackgroundShape cornerType = BaseBottomSheet.BackgroundShape.RADIUS;
    public TextEditArgs args = new TextEditArgs();
    public DialogBottomNormalEditorBinding viewBinding;
    /**
     * Maps view IDs to views found under getView(); it is emptied in onDestroyView and
     * clearViewCache so views from a destroyed hierarchy are not handed back.
     */
    public Map<Integer, View> viewCache20 = new LinkedHashMap<>();

    /**
     * Returns the cached view or looks it up under the fragment's root view. A lookup that finds
     * nothing is not cached, so a later call tries again, and before the root view exists the
     * result is null.
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache20;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public String getDoneText() {
        return this.analyticsName;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutRes;
    }

    @Override
    public BaseBottomSheet.NavigationType getNavigationType() {
        return this.closeType;
    }

    @Override
    public String getTitleText() {
        return this.titleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is built, hence its place in onCreate;
        // style 0 is DialogFragment's normal style with the edit theme applied.
        int theme = R.style.Widget_App_BottomDialogTheme_Edit;
        this.setStyle(0, theme);
    }

    @Override
    public BaseBottomSheet.BackgroundShape getBackgroundShape() {
        return this.cornerType;
    }

    @Override
    public void onContentViewCreated( View inflateView) {
        Intrinsics.checkNotNullParameter(inflateView, "inflateView");

            // The binding is assembled by hand from the inflated root, which must be a FrameLayout
            // holding textEditText; a missing child fails at once with the ID's resource name.
            EditText textEditText = (EditText) ViewUtils.findChildViewById(inflateView, R.id.textEditText);
            if (textEditText == null) {
                String resName =  inflateView.getResources().getResourceName(R.id.textEditText);

                throw new NullPointerException("Missing required view with ID: " + resName);
            }

            this.viewBinding = new DialogBottomNormalEditorBinding((FrameLayout) inflateView, textEditText);
        final TextEditArgs args = this.args;
        this.setTitleText(args.title);
        this.setDoneButtonText(args.confirmText);
        DialogBottomNormalEditorBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        binding.textEditText.setText(this.args.text);
        binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        Objects.requireNonNull(this.args);
        binding.textEditText.setHint("");
        // setFilters replaces any filters from the layout; with maxLength 10, typed or pasted
        // input past ten characters is cut off.
        if (args.maxLength > 0) {
            binding = this.viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }

            binding.textEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(args.maxLength)});
        }

        ((Button)this.findCachedView(R.id.dialogDoneButton)).setEnabled(false);
        binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        EditText editText = binding.textEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.textEditText");
        // The done button, disabled just above, is enabled only by this watcher and only while the
        // text holds a non-whitespace character: "  " keeps it disabled, while " a" enables it.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                ((Button)findCachedView(R.id.dialogDoneButton)).setEnabled(text != null && !StringsKt.isBlank(text) ? true : false);
            }
        });
        binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        // Focus goes to the field so typing can start at once.
        binding.textEditText.requestFocus();
    }

    @Override
    public void onDoneClick() {
        // With a null onConfirm, done does nothing here. The text is passed as typed, without
        // trimming, and this method does not dismiss the sheet itself.
        Function1 onConfirm = this.args.onConfirm;
        if (onConfirm != null) {
            DialogBottomNormalEditorBinding binding = this.viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }

            onConfirm.invoke(binding.textEditText.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache20.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the sheet does not outlive the host going to the background,
        // and unconfirmed text never reaches onConfirm.
        this.dismiss();
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // This runs after the base dismissal and reads viewBinding, so the content view must have
        // been created; otherwise the uninitialized-property exception is thrown.
        DialogBottomNormalEditorBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        binding.textEditText.clearFocus();
        binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        EditText editText = binding.textEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.textEditText");
        // The keyboard is hidden through the edit field, the view that held input focus.
        ViewExtensionsKt.hideKeyboard((View)editText);
    }

    @Override
    public void clearViewCache() {
        this.viewCache20.clear();
    }
}
