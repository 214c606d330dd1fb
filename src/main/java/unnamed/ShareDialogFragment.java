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

    /**
     * Both are read only in onContentViewCreated, so set them before the content view is built.
     * Later changes are not applied.
     */
    public String pendingTitle = "";
    public String pendingHint = "";
    /**
     * May stay null. A share click then only runs T0(), with no callback.
     */
    public Function1<? super InviteShareType, Unit> resultListener;
    /**
     * Null until onContentViewCreated runs.
     */
    public MainThreadPoster viewBinding;


    @Override
    public String getDoneText() {
        return this.subtitle;
    }

    @Override
    public int getContentLayoutId() {
        return this.layoutRes;
    }

    @Override
    public CloseIcon getCloseIcon() {
        return this.closeMode;
    }

    public final BackgroundShape cornerStyle = BackgroundShape.RADIUS;

    @Override
    public BackgroundShape getCornerStyle() {
        return this.cornerStyle;
    }

    @Override
    public void onContentViewCreated(View view) {
        this.viewBinding = new MainThreadPoster((FrameLayout) view);
        setTitleText(this.pendingTitle);

        Context context = w();
        MainThreadPoster binding = this.viewBinding;

        ShareChannelHelper.setupShareButtons(context, (FrameLayout) binding.target, this.pendingHint);
        FrameLayout root = (FrameLayout) binding.target;

        // Passes the chosen share type to the listener, then closes the dialog
        final class ShareClickHandler extends a11 implements Function1 {
            public ShareClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                InviteShareType it = (InviteShareType) obj;
                // The listener receives the chosen type before T0() is called.
                Function1<? super InviteShareType, Unit> singleArgFunction = ShareDialogFragment.this.resultListener;
                if (singleArgFunction != null) {
                    singleArgFunction.invoke(it);
                }
                ShareDialogFragment.this.T0();
                return Unit.INSTANCE;
            }

        }

        ShareChannelHelper.bindShareClicks(root, new ShareClickHandler());
    }
    public final String title = "";
    public final String subtitle = "";
    public final int layoutRes = com.netease.qin.R.layout.dialog_share;
    public final CloseIcon closeMode = CloseIcon.CLOSE;
    @Override
    public void d0() {
        super.d0();
        // Dropping cached views here makes later lookups search the root view again instead of
        // returning old ones.
        viewCache22.clear();
    }
    @Override
    public String getTitleText() {
        return this.title;
    }
    @Override
    public void a0(Bundle bundle) {
        super.a0(bundle);
        Q0(0, com.netease.qin.R.style.Widget_App_BottomDialogTheme);
    }

    @Override
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache22;
        View view = map.get(id);
        // Misses are never stored. With a null root or an unknown id, null is returned and the
        // next call searches again.
        if (view == null) {
            View rootView = K;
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

    @Override
    public void clearFindViewByIdCache() {
        viewCache22.clear();
    }

    public Map<Integer, View> viewCache22 = new LinkedHashMap<>();

}
