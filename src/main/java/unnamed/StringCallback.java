package unnamed;

/**
 * Passes the entered string to MediaCommentsDialog.sendComment and returns Unit.
 */
public final class StringCallback extends Lambda implements Function1{
    public final MediaCommentsDialog that;
    
    @Override
    public Object invoke(Object obj) {
        String s = (String) obj;
        MediaCommentsDialog.sendComment(that, s);
        return KotlinUnit.INSTANCE;
    }
    
    public StringCallback(MediaCommentsDialog that) {
        super(1);
        this.that = that;
    }
}
