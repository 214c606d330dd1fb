/*
 * Edit screen for one child's name, birthday, gender and avatar. The child id comes lazily from
 * the intent. On each resume, the child is reloaded from ChildrenRepository and every field and
 * click action is rebound. The current name, birthday and gender are kept in fields that start
 * equal to the stored child, and updateSaveButton enables the save button only when they differ
 * from it. An enabled save button counts as unsaved changes: back and the toolbar drawer button
 * then ask to save, or save directly, instead of just closing.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.boo.model.Child;
import com.netease.boo.model.Gender;
import com.netease.boo.util.view.ChildAvatarView;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppPreferences;
import unnamed.BirthdayPickAction;
import unnamed.BirthdayTextWatcher;
import unnamed.CalendarUtil;
import unnamed.ChildGenderSelectAction;
import unnamed.ChildNameClearAction;
import unnamed.ChildrenRepository;
import kotlin.jvm.functions.Function0;
import unnamed.GirlGenderSelectAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LockCheckActivity;
import unnamed.LunarCalendar;
import unnamed.MessageDialog;
import unnamed.PageContract;
import unnamed.SaveChildAction;
import unnamed.StoragePermissionListener;
import unnamed.UnknownGenderSelectAction;
import unnamed.ViewExtensionsKt;
import android.app.Activity;

public final class EditChildInfoActivity extends LockCheckActivity implements PageContract {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Current name input; uninitialized until onResume, and read by updateSaveButton, which throws
     * if it is still unset.
     */
    public String childName;
    /**
     * Lazy child id; an empty string when neither the extra nor the data uri supplies one.
     */
    public final Lazy childId$delegate;
    /**
     * Currently chosen gender; set in onResume and by updateGenderViews.
     */
    public Gender gender;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Set only by onActivityResult, never cleared in this class.
     */
    public boolean avatarChanged;
    /**
     * Birthday compared against the stored child; -1 until onResume copies the child's birth time.
     */
    public long originalBirthday = -1;
    /**
     * Returned as the page name for tracking.
     */
    public final String titleText = "编辑孩子的资料";

    /**
     * Example: if the name differs and is non-empty, save is enabled at once. If the name is empty
     * or unchanged, save is enabled only when the birthday or gender differs, so clearing the name
     * alone leaves it disabled.
     */
    public static final void updateSaveButton(EditChildInfoActivity editChildInfoActivity, Child child) {
        String str = editChildInfoActivity.childName;
        // Throws if called before onResume set the field.
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newChildName");
            throw null;
        }
        if (str.length() > 0) {
            String newName = editChildInfoActivity.childName;
            if (newName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newChildName");
                throw null;
            }
            if (!Intrinsics.areEqual(child.getName(), newName)) {
                TextView textView = (TextView) editChildInfoActivity.findCachedView(R.id.saveButton);
                Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
                ViewExtensionsKt.enableView(textView);
                return;
            }
        }
        // The field starts equal to the child's birth time, so this branch sees a change only
        // after the field is reassigned.
        if (child.getBirthMills() == editChildInfoActivity.originalBirthday) {
            Gender childGender = child.getGender();
            Gender newGender = editChildInfoActivity.gender;
            if (newGender == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newGender");
                throw null;
            }
            // Enum identity comparison; no change anywhere means nothing to save.
            if (childGender == newGender) {
                TextView textView = (TextView) editChildInfoActivity.findCachedView(R.id.saveButton);
                Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
                ViewExtensionsKt.disableView(textView);
                return;
            }
        }
        TextView textView = (TextView) editChildInfoActivity.findCachedView(R.id.saveButton);
        Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
        ViewExtensionsKt.enableView(textView);
    }

    public EditChildInfoActivity() {
        // Reads the child id from the intent extra, falling back to the data uri's query parameter.
        final class ChildIdInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                String stringExtra = EditChildInfoActivity.this.getIntent().getStringExtra("child_id");
                if (stringExtra == null) {
                    Uri data = EditChildInfoActivity.this.getIntent().getData();
                    if (data != null) {
                        stringExtra = data.getQueryParameter("child_id");
                    } else {
                        stringExtra = null;
                    }
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                }
                return stringExtra;
            }

            public ChildIdInitializer() {
                super(0);
            }
        }
        // The lazy wrapper defers getIntent to the first getValue call in onResume, after the
        // activity has its intent.
        this.childId$delegate = LazyKt.lazy(new ChildIdInitializer());
    }

    public boolean shouldTrackPage() {
        return true;
    }

    @Override
    public boolean needsPrivacyConsent() {
        return false;
    }

    @Override
    public Map<String, Object> getPageParams() {
        return null;
    }

    @Override
    public String getPageName() {
        return this.titleText;
    }

    /**
     * Cache-first view lookup; ids not in the layout are not cached and return null.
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

    /**
     * Records the gender, then disables the views of the chosen option and enables the other two,
     * so the selected option is the one shown disabled. Ordinal 0 disables the boy views, 1 the
     * girl views and 2 the unknown-gender views. Any other ordinal only updates the field, and a
     * null gender throws on ordinal().
     */
    public final void updateGenderViews(Gender gender2) {
        EditText editText = (EditText) findCachedView(R.id.nameEditText);
        // Clearing focus ends name editing when a gender is tapped.
        editText.clearFocus();
        this.gender = gender2;
        int ordinal = gender2.ordinal();
        if (ordinal == 0) {
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.boyLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "boyLayout");
            ViewExtensionsKt.disableView(frameLayout);
            TextView textView = (TextView) findCachedView(R.id.boyTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "boyTextView");
            ViewExtensionsKt.disableView(textView);
            FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.girlLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout2, "girlLayout");
            ViewExtensionsKt.enableView(frameLayout2);
            TextView textView2 = (TextView) findCachedView(R.id.girlTextView);
            Intrinsics.checkNotNullExpressionValue(textView2, "girlTextView");
            ViewExtensionsKt.enableView(textView2);
            FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.unknownGenderLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout3, "unknownGenderLayout");
            ViewExtensionsKt.enableView(frameLayout3);
            TextView textView3 = (TextView) findCachedView(R.id.unknownGenderTextView);
            Intrinsics.checkNotNullExpressionValue(textView3, "unknownGenderTextView");
            ViewExtensionsKt.enableView(textView3);
        } else if (ordinal == 1) {
            FrameLayout frameLayout4 = (FrameLayout) findCachedView(R.id.boyLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout4, "boyLayout");
            ViewExtensionsKt.enableView(frameLayout4);
            TextView textView4 = (TextView) findCachedView(R.id.boyTextView);
            Intrinsics.checkNotNullExpressionValue(textView4, "boyTextView");
            ViewExtensionsKt.enableView(textView4);
            FrameLayout frameLayout5 = (FrameLayout) findCachedView(R.id.girlLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout5, "girlLayout");
            ViewExtensionsKt.disableView(frameLayout5);
            TextView textView5 = (TextView) findCachedView(R.id.girlTextView);
            Intrinsics.checkNotNullExpressionValue(textView5, "girlTextView");
            ViewExtensionsKt.disableView(textView5);
            FrameLayout frameLayout6 = (FrameLayout) findCachedView(R.id.unknownGenderLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout6, "unknownGenderLayout");
            ViewExtensionsKt.enableView(frameLayout6);
            TextView textView6 = (TextView) findCachedView(R.id.unknownGenderTextView);
            Intrinsics.checkNotNullExpressionValue(textView6, "unknownGenderTextView");
            ViewExtensionsKt.enableView(textView6);
        } else if (ordinal == 2) {
            FrameLayout frameLayout7 = (FrameLayout) findCachedView(R.id.boyLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout7, "boyLayout");
            ViewExtensionsKt.enableView(frameLayout7);
            TextView textView7 = (TextView) findCachedView(R.id.boyTextView);
            Intrinsics.checkNotNullExpressionValue(textView7, "boyTextView");
            ViewExtensionsKt.enableView(textView7);
            FrameLayout frameLayout8 = (FrameLayout) findCachedView(R.id.girlLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout8, "girlLayout");
            ViewExtensionsKt.enableView(frameLayout8);
            TextView textView8 = (TextView) findCachedView(R.id.girlTextView);
            Intrinsics.checkNotNullExpressionValue(textView8, "girlTextView");
            ViewExtensionsKt.enableView(textView8);
            FrameLayout frameLayout9 = (FrameLayout) findCachedView(R.id.unknownGenderLayout);
            Intrinsics.checkNotNullExpressionValue(frameLayout9, "unknownGenderLayout");
            ViewExtensionsKt.disableView(frameLayout9);
            TextView textView9 = (TextView) findCachedView(R.id.unknownGenderTextView);
            Intrinsics.checkNotNullExpressionValue(textView9, "unknownGenderTextView");
            ViewExtensionsKt.disableView(textView9);
        }
    }

    /**
     * Asks whether to keep the edits. The negative choice closes without saving, and the positive
     * one clicks the save button, so saving runs through the same action as a direct tap.
     */
    public final void showDiscardDialog() {
        String string = getString(R.string.edit_child_info_check_save_dialog_message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.edit_…heck_save_dialog_message)");
        MessageDialog messageDialog = new MessageDialog(this, string);
        String string2 = getString(R.string.edit_child_info_check_save_dialog_negative);
        final class DiscardChangesAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                EditChildInfoActivity.this.finish();
                return Unit.INSTANCE;
            }

            public DiscardChangesAction() {
                super(0);
            }
        }
        DiscardChangesAction discardChangesAction = new DiscardChangesAction();
        messageDialog.negativeText = string2;
        messageDialog.negativeCallback = discardChangesAction;
        String string3 = getString(R.string.edit_child_info_check_save_dialog_positive);
        final class SaveChangesAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ((TextView) EditChildInfoActivity.this.findCachedView(R.id.saveButton)).callOnClick();
                return Unit.INSTANCE;
            }

            public SaveChangesAction() {
                super(0);
            }
        }
        SaveChangesAction saveChangesAction = new SaveChangesAction();
        messageDialog.positiveText = string3;
        messageDialog.positiveCallback = saveChangesAction;
        messageDialog.show();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 161 with RESULT_OK marks the avatar as changed.
        if (i == 161 && i2 == Activity.RESULT_OK) {
            this.avatarChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // An enabled save button means there are edits, so leaving requires the dialog.
        if (((TextView) findCachedView(R.id.saveButton)).isEnabled()) {
            showDiscardDialog();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only inflates the layout; binding happens in onResume, so returning to the screen
        // reloads the stored child and resets the inputs.
        setContentView(R.layout.activity_edit_child_info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing child, including one looked up by an empty id, closes the screen.
        Child child = ChildrenRepository.INSTANCE.getChild((String) this.childId$delegate.getValue());
        if (child == null) {
            finish();
            return;
        }
        this.childName = child.getName();
        this.originalBirthday = child.getBirthMills();
        Gender gender2 = child.getGender();
        // The stored child must have a gender; a null gender throws here.
        Intrinsics.checkNotNull(gender2);
        this.gender = gender2;
        ToolbarView toolbarView = (ToolbarView) findCachedView(R.id.toolbarView);
        String string = getResources().getString(R.string.edit_child_info_title);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…ng.edit_child_info_title)");
        // Inserts the child's name into the localized title format.
        String title = String.format(string, Arrays.copyOf(new Object[]{child.getName()}, 1));
        Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
        toolbarView.setTitle(title);
        ((ChildAvatarView) findCachedView(R.id.childAvatarImageView)).bindChild(child);
        View avatarAnchorView = findCachedView(R.id.childAvatarAnchorView);
        Intrinsics.checkNotNullExpressionValue(avatarAnchorView, "childAvatarAnchorView");
        ViewExtensionsKt.setClickAction(avatarAnchorView, false, new StoragePermissionListener(this));
        // Caps the name input at the length from the remote config, or from its defaults.
        int i = AppPreferences.INSTANCE.getConfigOrDefault().getChildNameMaxLength();
        ((EditText) findCachedView(R.id.nameEditText)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
        ((EditText) findCachedView(R.id.nameEditText)).setText(child.getName());
        EditText editText2 = (EditText) findCachedView(R.id.nameEditText);
        Intrinsics.checkNotNullExpressionValue(editText2, "nameEditText");
        ViewExtensionsKt.setupClearableEditText(editText2, R.drawable.icon_close_gray_16, new ChildNameClearAction(this, child));
        LunarCalendar lunarCalendar = LunarCalendar.getInstance();
        EditText editText3 = (EditText) findCachedView(R.id.birthEditText);
        long j = child.getBirthMills();
        // The short pattern only applies to dates within the current year.
        String pattern = "yyyy年M月d日";
        if (Intrinsics.areEqual("yyyy年M月d日", "M月d日")) {
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar calendarInZone = CalendarUtil.getCalendarInZone("UTC", instance, j);
            if (instance.get(Calendar.YEAR) == calendarInZone.get(Calendar.YEAR)) {
                pattern = "M月d日";
            }
        }
        // An empty pattern would fall back to the slash format; the chosen pattern is non-empty,
        // so the full year-month-day form is used.
        String effectivePattern = pattern.length() == 0 ? "yyyy/M/d" : pattern;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(effectivePattern, Locale.getDefault());
        // Formats in UTC; for example, 0 millis is shown as 1970年1月1日.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = simpleDateFormat.format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "format.format(localMillis)");
        editText3.setText(format);
        // Not focusable and no key listener, so the field cannot be typed into; a click opens the
        // birthday picker instead.
        editText3.setFocusableInTouchMode(false);
        editText3.setKeyListener(null);
        ViewExtensionsKt.setClickAction(editText3, false, new BirthdayPickAction(this, child, editText3, lunarCalendar));
        editText3.addTextChangedListener(new BirthdayTextWatcher(this, child));
        // The lunar label shows the stored birth date from the start.
        lunarCalendar.setTimeInMillis(child.getBirthMills());
        ((TextView) findCachedView(R.id.lunarBirthTextView)).setText(lunarCalendar.getLunarDateString(true));
        // Shows the stored gender as the selected option.
        updateGenderViews(child.getGender());
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.boyLayout);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "boyLayout");
        ViewExtensionsKt.setClickAction(frameLayout, false, new ChildGenderSelectAction(this, child));
        FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.girlLayout);
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "girlLayout");
        ViewExtensionsKt.setClickAction(frameLayout2, false, new GirlGenderSelectAction(this, child));
        FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.unknownGenderLayout);
        Intrinsics.checkNotNullExpressionValue(frameLayout3, "unknownGenderLayout");
        ViewExtensionsKt.setClickAction(frameLayout3, false, new UnknownGenderSelectAction(this, child));
        TextView textView = (TextView) findCachedView(R.id.saveButton);
        Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
        ViewExtensionsKt.setClickAction(textView, false, new SaveChildAction(this, child));
        ((ToolbarView) findCachedView(R.id.toolbarView)).setOnDrawerClickListener(v -> {
            if (((TextView) findCachedView(R.id.saveButton)).isEnabled()) {
                ((TextView) findCachedView(R.id.saveButton)).callOnClick();
            } else {
                finish();
            }
        });
    }
}
