package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * View type for text items.
     */
    public static final int TYPE_ITEM = 0;


    public final TextView textView;

    public final Function1<Integer, KotlinUnit> onClick;

    public TextItemViewHolder(TextView textView, Function1<? super Integer, KotlinUnit> onClick) {
        super(textView);
        this.textView = textView;
        this.onClick = (Function1<Integer, KotlinUnit>) onClick;
        // The click listener is set once, when the holder is created.
        textView.setOnClickListener(new ClickHandler(this));
    }

}
