/*
 * RecyclerView holder for a load-more footer; updateLoadState maps a state code onto the spinner
 * and the hint text. State 0 restarts the loading animation and clears the hint. State 1 stops the
 * animation and shows the no-more-data text. State 2 stops it and shows the load-more text, and it
 * is the only state that leaves the hint enabled.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    
    public final LoadMoreBinding binding;
    
    public LoadMoreViewHolder(LoadMoreBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
    
    public final void updateLoadState(int state) {
        TextView hintTextView = binding.hintTextView;
        Intrinsics.checkNotNullExpressionValue(hintTextView, "binding.hintTextView");
        // The hint starts disabled on every call, so only state 2 re-enables it. Any other code
        // changes nothing else, leaving the previous spinner and text in place.
        ViewExtensionsKt.disableView(hintTextView);
        switch (state) {
            case 0: {
                binding.loadingView.restartLoading();
                binding.hintTextView.setText("");
                break;
            }
            // State 2 is handled before 1; the order inside the switch does not matter because
            // each case ends in break.
            case 2: {
                binding.loadingView.setLoaded();
                TextView hintTextView2 = binding.hintTextView;
                FrameLayout root = binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                // The string is resolved through the root view, so the holder needs no separate
                // Context.
                hintTextView2.setText(ViewExtensionsKt.getStringRes(root, R.string.to_load_more));
                hintTextView = binding.hintTextView;
                Intrinsics.checkNotNullExpressionValue(hintTextView, "binding.hintTextView");
                ViewExtensionsKt.enableView(hintTextView);
                break;
            }
            // The hint stays disabled here, so the no-more-data text cannot be used to trigger
            // another load.
            case 1: {
                binding.loadingView.setLoaded();
                TextView hintTextView3 = binding.hintTextView;
                FrameLayout root = binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                hintTextView3.setText(ViewExtensionsKt.getStringRes(root, R.string.no_more_data));
                break;
            }
        }
    }
}
