package unnamed;

import android.net.Uri;

import com.netease.qin.R;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Arity-2 callback for the (Uri, File) result of a poster save. It shows a success toast and
 * returns Unit.
 */
public final class PosterSaveCallback extends Lambda implements Function2 {

    public final BlessingPosterDialog fragment;

    public PosterSaveCallback(BlessingPosterDialog blessingPosterDialog) {
        super(2);
        this.fragment = blessingPosterDialog;
    }

    @Override
    public Object invoke(Object uri, Object file) {
        Uri uri2 = (Uri) uri;
        File file2 = (File) file;
        String string = this.fragment.getString(R.string.poster_save_success_tip_text);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.poster_save_success_tip_text)");
        // The toast is shown on the fragment.
        ViewUtils.showToast(this.fragment, string, 0, 2);
        return Unit.INSTANCE;
    }
}
