/*
 * Bottom-sheet dialog that offers share channels and reports the chosen one. The caller sets
 * pendingTitle, pendingHint and resultListener before the view exists; onContentViewCreated then
 * applies the title, builds the buttons with the hint and binds a click handler that invokes the
 * listener and dismisses. The base sheet reads its done text, title, layout, navigation type and
 * background shape through the overridden getters. A view lookup cache is filled by
 * findCachedViewById and cleared when the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.boo.util.view.BaseBottomSheet;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareDialogFragment extends BaseBottomSheet {

    public String pendingTitle = "";
    public String pendingHint = "";
    /**
     * May stay null. A share click then only dismisses the dialog, with no callback.
     */
    public Function1<? super InviteShareType, Unit> resultListener;
    /**
     * The content view; null until onContentViewCreated runs.
     */
    public FrameLayout viewBinding;


    @Override
    public String getDoneText() {
        // The done text is always the empty subtitle.
        return this.subtitle;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutRes;
    }

    @Override
    public NavigationType getNavigationType() {
        return this.closeMode;
    }

    public final BackgroundShape cornerStyle = BackgroundShape.RADIUS;

    @Override
    public BackgroundShape getBackgroundShape() {
        return this.cornerStyle;
    }

    @Override
    public void onContentViewCreated(View view) {
        this.viewBinding = (FrameLayout) view;
        // pendingTitle is read only here, so changing the field after the view is created does not
        // change the shown title.
        setTitleText(this.pendingTitle);

        Context context = requireContext();
        FrameLayout binding = this.viewBinding;

        ShareChannelHelperKt.setupShareButtons(context, binding, this.pendingHint);
        FrameLayout root = binding;

        // Passes the chosen share type to the listener, then closes the dialog
        final class ShareClickHandler extends kotlin.jvm.internal.Lambda implements Function1 {
            public ShareClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                InviteShareType it = (InviteShareType) obj;
                // The listener receives the chosen type before the dialog is dismissed.
                Function1<? super InviteShareType, Unit> singleArgFunction = ShareDialogFragment.this.resultListener;
                if (singleArgFunction != null) {
                    singleArgFunction.invoke(it);
                }
                ShareDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }

        }

        // Each share click goes through ShareClickHandler with the selected InviteShareType.
        ShareChannelHelperKt.bindShareClicks(root, new ShareClickHandler());
    }
    public final String title = "";
    public final String subtitle = "";
    public final int layoutRes = com.netease.qin.R.layout.dialog_share;
    public final NavigationType closeMode = NavigationType.CLOSE;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops views of the destroyed hierarchy, which would otherwise be
        // returned stale for a new view.
        viewCache22.clear();
    }
    @Override
    public String getTitleText() {
        return this.title;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment's STYLE_NORMAL, paired with the app's bottom-dialog theme.
        setStyle(0, com.netease.qin.R.style.Widget_App_BottomDialogTheme);
    }

    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache22;
        View view = map.get(id);
        // A miss falls back to the current root view; a lookup that still finds nothing, including
        // before the view exists, returns null and is not cached.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        viewCache22.clear();
    }

    public Map<Integer, View> viewCache22 = new LinkedHashMap<>();

}
