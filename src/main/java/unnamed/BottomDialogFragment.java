/*
 * Base for bottom-sheet dialogs that share one frame: an outer layout with a navigation icon, a
 * title, a done button and a slot into which each subclass inflates its own content layout.
 * onViewCreated reads the abstract getters once to pick the background, icon, title and button,
 * then inflates the content and hands it to setupContent. Views are looked up through
 * findCachedView, which fills cachedViews by id on first use. The cache is emptied in
 * onDestroyView so a later view never gets views from an earlier one. Turning to landscape
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

public abstract class BottomDialogFragment extends BottomSheetDialogFragment {

    public static final int initialStyle = 0;

    /**
     * Id-to-view cache filled lazily by findCachedView and emptied by clearViews when the view is
     * destroyed.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public abstract int getContentLayoutId();

    /**
     * Called with the inflated content view before the dialog is shown.
     */
    public abstract void setupContent(View contentView);

    public abstract int getBackgroundType();

    public abstract int getNavigationIconType();

    /**
     * An empty title hides the title view.
     */
    public abstract String getTitleText();

    public void onNavigationClick() {
        // Hook for subclasses, runs before the dialog is dismissed
    }

    /**
     * An empty text hides the done button.
     */
    public abstract String getDoneButtonText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme set here is what getTheme returns in
        // onCreateDialog, which runs after onCreate.
        setStyle(0, R.style.Widget_App_BottomDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        return new LoadingBottomSheetDialog(context, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass shares this outer layout; its own layout goes into dialogContent in
        // onViewCreated.
        return inflater.inflate(R.layout.pull_dialog_bottom, container, false);
    }

    public final void setTitle(String title) {
        TextView titleView = (TextView) findCachedView(R.id.dialogTitleTextView);
        if (title.length() > 0) {
            ViewExtensionsKt.applyTextStroke(titleView);
            ViewExtensionsKt.fadeIn(titleView);
            titleView.setText(title);
        } else {
            ViewExtensionsKt.setGone(titleView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any change to landscape closes the dialog instead of laying it out again; changes that
        // stay in portrait keep it open.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Type 0 gives the rounded-corner drawable and 1 plain white; any other value leaves the
        // layout's own background.
        switch (getBackgroundType()) {
            case 0:
                ((LinearLayout) findCachedView(R.id.dialogRootLayout)).setBackgroundResource(R.drawable.bg_bottom_circular_corner_24);
                break;
            case 1:
                ((LinearLayout) findCachedView(R.id.dialogRootLayout)).setBackgroundResource(R.color.white);
                break;
            default:
                break;
        }

        ImageView navigationView = (ImageView) findCachedView(R.id.dialogNavigationImageView);
        // 0 shows a left arrow, 1 a close icon and 2 hides the icon; other values keep the
        // layout's image. The click action below is attached in every case.
        switch (getNavigationIconType()) {
            case 0:
                navigationView.setImageResource(R.drawable.icon_arrow_grey_16_left);
                break;
            case 1:
                navigationView.setImageResource(R.drawable.icon_close_gray_16);
                break;
            case 2:
                ViewExtensionsKt.setGone(navigationView);
                break;
            default:
                break;
        }
        // The subclass hook runs first, then the dialog closes; Unit.INSTANCE is returned because
        // the Kotlin click action expects a Unit result.
        ViewExtensionsKt.setClickAction(navigationView, it -> {
            onNavigationClick();
            dismiss();
            return Unit.INSTANCE;
        });

        setTitle(getTitleText());

        Button button = (Button) findCachedView(R.id.dialogDoneButton);
        // The done button has no subclass hook, so a click only dismisses.
        if (getDoneButtonText().length() > 0) {
            button.setText(getDoneButtonText());
            ViewExtensionsKt.setClickAction(button, it -> {
                dismiss();
                return Unit.INSTANCE;
            });
        } else {
            ViewExtensionsKt.setGone(button);
        }

        // Posted so the button widths are measured first: the title gets the wider button's width
        // as its start and end padding, so it stays centred between unequal buttons.
        ((ImageView) findCachedView(R.id.dialogNavigationImageView)).post(() -> {
            Button doneButton = (Button) findCachedView(R.id.dialogDoneButton);
            ImageView navigation = (ImageView) findCachedView(R.id.dialogNavigationImageView);
            TextView title = (TextView) findCachedView(R.id.dialogTitleTextView);
            if (title != null) {
                // Missing or gone views count as width 0; e.g. a 120px done button and a 48px icon
                // give 120px of padding on both sides of the title.
                int padding = Math.max(doneButton != null ? doneButton.getWidth() : 0, navigation != null ? navigation.getWidth() : 0);
                title.setPadding(padding, 0, padding, title.getPaddingBottom());
            }
        });

        // With a null parent the content root's layout_ attributes are not applied, so it takes
        // the FrameLayout's default params when added.
        View contentView = View.inflate(getContext(), getContentLayoutId(), null);
        ((FrameLayout) findCachedView(R.id.dialogContent)).addView(contentView);
        // Called only after the content is attached, so the subclass can look up and fill its
        // views here.
        setupContent(contentView);
        if (this instanceof CustomBottomDialog) {
            // Only CustomBottomDialog subclasses get this call, posted to run after the view's
            // current layout pass.
            view.post(() -> BaseBottomSheet.expandBottomSheet(view));
        }
    }

    /**
     * Returns the cached view for id, or else searches the fragment's root and caches a hit. It
     * returns null before onCreateView, after onDestroyView and for unknown ids; none of these are
     * cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = cachedViews;
        View view = cache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) return view;
            view = rootView.findViewById(id);
            if (view == null) return view;
            cache.put(id, view);
        }
        return view;
    }

    public void clearViews() {
        this.cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so a recreated view is searched afresh instead of being served
        // detached views.
        clearViews();
    }
}
