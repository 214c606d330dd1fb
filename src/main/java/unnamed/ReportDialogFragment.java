/*
 * Shows a transparent dialog with an image from the image_url argument, a report button and a
 * close button. onCreateView inflates dialog_report and binds its three children by hand, and
 * onViewCreated then relies on that binding to attach click actions and start a Glide load into
 * the report image view. The report click passes the live dialog to onDialogAction, the close
 * click runs onCloseAction, and both then dismiss the fragment; both do nothing when getDialog()
 * returns null. Either callback field may be left null and is then skipped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.qin.R;
import com.netease.qin.databinding.DialogReportBinding;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ReportDialogFragment extends BaseDialogFragment
{
    public DialogReportBinding viewBinding;
    /**
     * Resolved once, on first getValue; missing arguments and a missing image_url key both give an
     * empty string.
     */
    public final Lazy imageUrl$delegate;
    public Function0<Unit> onCloseAction;
    public Function1<? super Dialog, Unit> onDialogAction;
    /**
     * Emptied in onDestroyView; nothing else in this class reads or writes it.
     */
    public Map<Integer, View> viewCache;
    
    public ReportDialogFragment() {
        super();
        this.viewCache = new LinkedHashMap<Integer, View>();
        this.imageUrl$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                final Bundle arguments = ReportDialogFragment.this.getArguments();
                if (arguments != null) {
                    final String string = arguments.getString("image_url");
                    if (string != null) {
                        return string;
                    }
                }
                return "";
            }
        });
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Applies style 0 with the DialogTransparent theme; doing it in onCreate puts it in place
        // before the dialog is built.
        this.setStyle(0, R.style.DialogTransparent);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final View view = layoutInflater.inflate(R.layout.dialog_report, viewGroup, false);
        // missingId is advanced before each lookup, so the exception names the first child that
        // was not found; for example, with the close view present and the report image absent, the
        // message names reportImageView.
        int missingId = R.id.closeImageView;
        final ImageView closeImageView = (ImageView) ViewUtils.findChildViewById(view, R.id.closeImageView);
        if (closeImageView != null) {
            missingId = R.id.reportImageView;
            final ImageView reportImageView = (ImageView) ViewUtils.findChildViewById(view, R.id.reportImageView);
            if (reportImageView != null) {
                missingId = R.id.reportLayout;
                final ConstraintLayout reportLayout = (ConstraintLayout) ViewUtils.findChildViewById(view, R.id.reportLayout);
                if (reportLayout != null) {
                    // The inflated root itself is cast to ConstraintLayout and becomes the binding
                    // root.
                    final ConstraintLayout root = (ConstraintLayout) view;
                    this.viewBinding = new DialogReportBinding(root, closeImageView, reportImageView, reportLayout);
                    Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                    return root;
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final DialogReportBinding binding = this.viewBinding;
        // viewBinding is set in onCreateView; if it is still null here, the helper throws an
        // uninitialized-property exception and the throw null after it is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        final ImageView tertiary = binding.reportImageView;
        Intrinsics.checkNotNullExpressionValue(tertiary, "viewBinding.reportImageView");
        final class ReportClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                final ReportDialogFragment fragment = ReportDialogFragment.this;
                final Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    final Function1<? super Dialog, Unit> action = fragment.onDialogAction;
                    if (action != null) {
                        Intrinsics.checkNotNull(dialog);
                        action.invoke(dialog);
                    }
                    // dismiss is called only inside the dialog check, after the callback has
                    // received the dialog.
                    ReportDialogFragment.this.dismiss();
                }
                return Unit.INSTANCE;
            }

            ReportClickAction() {
                super(1);
            }
        }
        // Each action receives the clicked view, checked non-null, and returns Unit.
        ViewExtensionsKt.setClickAction(tertiary, new ReportClickAction());
        final DialogReportBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        final ImageView secondary = binding2.closeImageView;
        Intrinsics.checkNotNullExpressionValue(secondary, "viewBinding.closeImageView");
        final class CloseClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                final ReportDialogFragment fragment = ReportDialogFragment.this;
                if (fragment.getDialog() != null) {
                    final Function0<Unit> closeAction = fragment.onCloseAction;
                    if (closeAction != null) {
                        closeAction.invoke();
                    }
                    ReportDialogFragment.this.dismiss();
                }
                return Unit.INSTANCE;
            }

            CloseClickAction() {
                super(1);
            }
        }
        ViewExtensionsKt.setClickAction(secondary, new CloseClickAction());
        // The image loads only when the fragment has a context. This is the only read of the lazy
        // URL, and the request targets reportImageView, which also carries the report click.
        if (this.getContext() != null) {
            final Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            final com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).asDrawable().load((String) this.imageUrl$delegate.getValue());
            final DialogReportBinding binding3 = this.viewBinding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            request.into(binding3.reportImageView);
        }
    }
}
