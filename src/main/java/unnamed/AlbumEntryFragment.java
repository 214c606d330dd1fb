/*
 * Shows a create-album button and a two-part text whose second part is tappable. onViewCreated
 * looks views up through findCachedView, which searches the fragment's root view once per ID and
 * keeps the results in viewCache26 until the view is destroyed. The button opens the create-album
 * screen. The tappable text records an analytics event and opens the join-by-album-ID screen. Both
 * open through launchActivity.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.content.Intent;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.text.Spanned;

public final class AlbumEntryFragment extends BaseFragment {
    /**
     * Maps view IDs to views found under the current root view. It is emptied when the view is
     * destroyed, so later lookups don't return views from an old hierarchy.
     */
    public Map<Integer, View> viewCache26;

    public AlbumEntryFragment() {
        viewCache26 = new LinkedHashMap<>();
    }

    @Override
    public void clearViewCache() {
        this.viewCache26.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching to container, because the fragment system
        // attaches the returned view itself.
        return inflater.inflate(R.layout.frame_none_child, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache26.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // This lookup works here because getView() returns the inflated root once onCreateView has
        // returned; called any earlier, it would yield null.
        Button createAlbumButton = (Button) AlbumEntryFragment.this.findCachedView(R.id.createAlbumButton);
        Intrinsics.checkNotNullExpressionValue(createAlbumButton, "createAlbumButton");
        final class OpenCreateAlbum extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                // the create-album screen is opened by its class name
                launchActivity(new Intent().setClassName(requireContext(), "com.netease.boo.ui.CreateAlbumActivity"), 161);
                return Unit.INSTANCE;
            }

            OpenCreateAlbum() {
                super(1);
            }
        }
        // The function's argument is the clicked view; it opens the create-album screen with
        // request code 161.
        ViewExtensionsKt.setClickAction(createAlbumButton, new OpenCreateAlbum());
        TextView albumIdTextView = (TextView) AlbumEntryFragment.this.findCachedView(R.id.contractAlbumTextView);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Intrinsics.checkNotNullExpressionValue(albumIdTextView, "");
        MiscUtilsKt.appendStyled(builder, ViewExtensionsKt.getStringRes(albumIdTextView, R.string.create_album_enter_album_id_part_one), new ForegroundColorSpan(ViewExtensionsKt.getColorCompat(albumIdTextView, R.color.text_explain)), 0, 4);
        ClickableSpan enterAlbumIdSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                (new AnalyticsEvent4("homepage", 4)).track();
                // the join-album screen is opened by its class name
                launchActivity(new Intent().setClassName(requireContext(), "com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity"), null);
            }

            // Left empty, without calling the superclass, so the default link styling is not
            // applied and the accent color from the foreground span stays visible.
            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
            }
        };
        // spanStart is the length before the second part is appended, so the clickable span covers
        // exactly that part, from spanStart to the new end.
        int spanStart = builder.length();
        MiscUtilsKt.appendStyled(builder, ViewExtensionsKt.getStringRes(albumIdTextView, R.string.create_album_enter_album_id_part_two), new ForegroundColorSpan(ViewExtensionsKt.getColorCompat(albumIdTextView, R.color.colorAccent)), 0, 4);
        builder.setSpan(enterAlbumIdSpan, spanStart, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        albumIdTextView.setText((CharSequence) builder);
        albumIdTextView.setSelected(true);
        // Without LinkMovementMethod the ClickableSpan would never receive taps. A highlight color
        // of 0 makes the pressed highlight transparent.
        albumIdTextView.setMovementMethod(LinkMovementMethod.getInstance());
        albumIdTextView.setHighlightColor(0);
    }

    /**
     * Only non-null results are cached. With no root view or no match it returns null, and the
     * next call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache26;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
