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
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

public abstract class BottomDialogFragment extends BottomSheetDialogFragment {

    public static final int initialStyle = 0;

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
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        setStyle(0, R.style.Widget_App_BottomDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = w();
        return new LoadingBottomSheetDialog(context, this.e0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_dialog_bottom, container, false);
    }

    public final void setTitle(String title) {
        TextView titleView = (TextView) findCachedView(ViewIds2.dialogTitleTextView);
        if (title.length() > 0) {
            ViewExtensionsKt.applyTextStroke(titleView);
            ViewExtensionsKt.fadeInWithDefaults(titleView, 0.0F, 1);
            titleView.setText(title);
        } else {
            ViewExtensionsKt.setGone(titleView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.I = true;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            T0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        switch (StateMapper.mapState(getBackgroundType())) {
            case 0:
                ((LinearLayout) findCachedView(ViewIds2.dialogRootLayout)).setBackgroundResource(R.drawable.bg_bottom_circular_corner_24);
                break;
            case 1:
                ((LinearLayout) findCachedView(ViewIds2.dialogRootLayout)).setBackgroundResource(R.color.white);
                break;
            default:
                break;
        }

        ImageView navigationView = (ImageView) findCachedView(ViewIds2.dialogNavigationImageView);
        switch (StateMapper.mapState(getNavigationIconType())) {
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
        ViewExtensionsKt.setClickActionWithDefaults(navigationView, false, it -> {
            onNavigationClick();
            T0();
            return Unit.INSTANCE;
        }, 1);

        setTitle(getTitleText());

        Button button = (Button) findCachedView(ViewIds2.dialogDoneButton);
        if (getDoneButtonText().length() > 0) {
            button.setText(getDoneButtonText());
            ViewExtensionsKt.setClickActionWithDefaults(button, false, it -> {
                T0();
                return Unit.INSTANCE;
            }, 1);
        } else {
            ViewExtensionsKt.setGone(button);
        }

        ((ImageView) findCachedView(ViewIds2.dialogNavigationImageView)).post(new ViewActionRunnable(this));

        View contentView = View.inflate(w(), getContentLayoutId(), null);
        ((FrameLayout) findCachedView(ViewIds2.dialogContent)).addView(contentView);
        setupContent(contentView);
        if (this instanceof CustomBottomDialog) {
            view.post(new ViewTaskRunnable(view, 3));
        }
    }

    public View findCachedView(int id) {
        Map<Integer, View> cache = cachedViews;
        View view = cache.get(id);
        if (view == null) {
            View rootView = K;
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
    public void d0() {
        super.d0();
        clearViews();
    }
}
