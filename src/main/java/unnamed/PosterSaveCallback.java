package unnamed;

import android.content.Context;

import android.net.Uri;

import com.netease.qin.R;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import android.widget.Toast;

/**
 * Arity-2 callback for the (Uri, File) result of a poster save. It shows a success toast and
 * returns Unit.
 */
public final class PosterSaveCallback extends Lambda implements Function2 {

    public final BlessingPosterDialog fragment;

    /** The toast's context when saving a poster from a list (the blessing dialog shows it on itself). */
    public final Context context;

    public PosterSaveCallback(BlessingPosterDialog blessingPosterDialog) {
        super(2);
        this.fragment = blessingPosterDialog;
        this.context = null;
    }

    public PosterSaveCallback(File imageFile, Context context) {
        super(2);
        this.fragment = null;
        this.context = context;
    }

    @Override
    public Object invoke(Object uri, Object file) {
        Uri uri2 = (Uri) uri;
        File file2 = (File) file;
        // The toast is shown on the fragment, or in the list's context.
        if (this.fragment != null) {
            ViewUtils.showToast(this.fragment, this.fragment.getString(R.string.poster_save_success_tip_text), Toast.LENGTH_SHORT);
        } else {
            ViewUtils.showToast(this.context, this.context.getString(R.string.poster_save_success_tip_text), Toast.LENGTH_SHORT);
        }
        return Unit.INSTANCE;
    }
}
