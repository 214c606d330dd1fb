/*
 * Turns content committed by an input method into a ContentInfoCompat and hands it to the view's
 * receive-content handling. On API 25 and later, when the permission flag is set, it first
 * requests URI permission and attaches the platform InputContentInfo to the extras. The commit
 * counts as handled only when the view reports no leftover content.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

public class ImeContentCommitter implements OnCommitContentListener{

    public final View view;

    public ImeContentCommitter(View view) {
        this.view = view;
    }

    @Override
    public boolean onCommitContent(InputContentInfoWrapper inputContentInfo, int flags, Bundle opts) {
        // flag 1: the IME asks for permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                // If the permission request fails, the content is not delivered at all and false
                // tells the input method it was rejected.
                inputContentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfo inputContentInfoChecked = (InputContentInfo) inputContentInfo.impl.unwrap();
            // Copies the extras into a fresh Bundle, so the caller's Bundle is never changed; a
            // null one becomes an empty Bundle.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContentInfoChecked);
        }
        ClipData clip = new ClipData(inputContentInfo.impl.getDescription(),
                new ClipData.Item(inputContentInfo.impl.getContentUri()));
        final ContentInfoCompat.BuilderCompat builder;
        // API 31 and later get their own builder implementation; both builders receive the same
        // clip and source value.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clip, 2);
        } else {
            builder = new ContentInfoCompat.BuilderCompatImpl(clip, 2);
        }
        builder.setLinkUri(inputContentInfo.impl.getLinkUri());
        builder.setExtras(opts);
        // True only when performReceiveContent returns null; any returned leftover content makes
        // the commit report false.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
