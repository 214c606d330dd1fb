package unnamed;

import android.net.Uri;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function1;

public final class UriResultHandler extends Lambda implements Function1 {

  public final String text;
  public final FeedbackWebView owner;
  public final String title;
  public final String description;

  public UriResultHandler(String text, FeedbackWebView feedbackWebView, String title, String description) {
    super(1);
    this.text = text;
    this.owner = feedbackWebView;
    this.title = title;
    this.description = description;
  }

  /**
   * A non-null Uri launches ChooseImageLambda on the host's coroutine scope. A null Uri delivers
   * an empty result for text, only when text is non-null and not isEmpty.
   */
  @Override
  public Object invoke(Object obj) {
    Uri uri = (Uri) obj;
    if (uri != null) {
      FeedbackWebView feedbackWebView = this.owner;
      BuildersKt.launch(feedbackWebView.host.coroutineScope, SchedulerHolder.scheduler, null, new ChooseImageLambda(feedbackWebView, uri, this.title, this.description, null), 2, null);
    } else {
      String str = this.text;
      if (str != null && !str.isEmpty()) {
        FeedbackWebView.deliverResult(this.owner, this.text, "");
      }
    }
    return Unit.INSTANCE;
  }
}
