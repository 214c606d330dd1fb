package unnamed;

@c00(c = "com.netease.boo.util.view.BubbleTextView$onDraw$$inlined$info$1", f = "BubbleTextView.kt", l = {}, m = "invokeSuspend")
public final class LogUnsupportedLocation extends vq2 implements ln0 {
    public final BubbleTextView $bubbleTextView$inlined;
    public final StackTraceElement[] $stackTrace;

    public LogUnsupportedLocation(StackTraceElement[] stackTraceElementArr, hv continuation, BubbleTextView bubbleTextView) {
        super(2, continuation);
        this.$stackTrace = stackTraceElementArr;
        this.$bubbleTextView$inlined = bubbleTextView;
    }

    @Override
    public final hv<h33> create(Object obj, hv<?> continuation) {
        return (hv<h33>) (hv) new LogUnsupportedLocation(this.$stackTrace, continuation, this.$bubbleTextView$inlined);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance on every call and runs it at once, returning the unit value.
        hv continuation = (hv) obj2;
        LogUnsupportedLocation task = new LogUnsupportedLocation(this.$stackTrace, continuation, this.$bubbleTextView$inlined);
        h33 unit = h33.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ek.e(obj);
        sx1 callerInfo = Logger2.INSTANCE.callerInfo(this.$stackTrace);
        String tag = (String) callerInfo.a;
        // gravity is read when the block runs, so a change made after launch is what gets logged.
        LogWriter.write((String) callerInfo.b, ": ", StringUtils.concat("unsupported location: ", this.$bubbleTextView$inlined.gravity), tag);
        return h33.a;
    }
}
