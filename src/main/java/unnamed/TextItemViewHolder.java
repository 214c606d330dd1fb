/*
 * RecyclerView holder for a single TextView row that keeps a callback taking an Integer and
 * attaches a ClickHandler to the view at construction.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_ITEM = 0;


    public final TextView textView;

    public final Function1<Integer, Unit> onClick;

    public TextItemViewHolder(TextView textView, Function1<? super Integer, Unit> onClick) {
        super(textView);
        this.textView = textView;
        // The unchecked cast narrows the wildcard type so the stored callback can be invoked with
        // an Integer.
        this.onClick = (Function1<Integer, Unit>) onClick;
        textView.setOnClickListener(new ClickHandler(this));
    }

}
