/*
 * Serves several callback interfaces with one holder. Each constructor stores two captured objects
 * and a kind tag, and each method casts first and second back to the types its matching
 * constructor took. invoke switches on the kind to forward a playback event to a listener.
 * computeLayout builds sort items for a group of video formats against a viewport. onResult
 * reports failed payments, and onSentryEvent and onFragmentResult forward to their captured
 * objects. A method is only usable on a holder built by its matching constructor, because the
 * casts fail on any other pairing of non-null objects.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.PageSource;
import com.netease.boo.ui.MediaPreviewActivity;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackHolder implements ListenerNotifier.InvokeCallback, SortUtils.Entry.Factory, ValueCallback, NEPAggregatePayCallback, TypeCheckHints.Callback, SentryHub2.ScopeCallback, ResultListener {
    /**
     * Captured context object; its runtime type depends on which constructor ran, and each method
     * casts it back.
     */
    public final Object first;
    public final Object second;
    /**
     * Branch tag set only by the constructors: 0 to 6 are playback events used by invoke, 7 is
     * sorting, 8 is the fragment result, 9 is payment and 12 is Sentry.
     */
    public final int kind;

    public CallbackHolder(PlaybackListener.EventTime first, TracksInfo second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(PlaybackListener.EventTime first, DataResponse second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(PlaybackListener.EventTime first, List second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(PlaybackListener.EventTime first, DecoderCounterData second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(PlaybackListener.EventTime first, VideoSize second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(PlaybackListener.EventTime first, Player.Commands second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(io.sentry.android.core.b first, Activity second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(SortUtils.Parameters first, int[] second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(QuadFunction first, OrderResponse second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(MediaPeriod first, ArrayWrapper second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public CallbackHolder(MainAlbumAdapter first, AlbumFragment2 second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 0 to 5 have explicit cases, and every other kind falls to default, which handles
        // the VideoSize holder built with kind 6.
        switch (this.kind) {
            case 0:
                MediaPeriod mediaPeriod = (MediaPeriod) this.first;
                ArrayWrapper arrayWrapper = (ArrayWrapper) this.second;
                ((Player.ValueReceiver) obj).receive(mediaPeriod.id, arrayWrapper);
                return;
            case 1:
                PlaybackListener.EventTime eventTime = (PlaybackListener.EventTime) this.first;
                TracksInfo tracksInfo = (TracksInfo) this.second;
                ((PlaybackListener) obj).onTracksInfoChanged();
                return;
            case 2:
                PlaybackListener.EventTime eventTime2 = (PlaybackListener.EventTime) this.first;
                DecoderCounterData decoderCounterData = (DecoderCounterData) this.second;
                PlaybackListener listener2 = (PlaybackListener) obj;
                // The decoder-enabled callback is sent before the renderer-enabled one.
                listener2.onDecoderEnabled();
                listener2.onRendererEnabled();
                return;
            case 3:
                PlaybackListener.EventTime eventTime3 = (PlaybackListener.EventTime) this.first;
                DataResponse dataResponse = (DataResponse) this.second;
                ((PlaybackListener) obj).onDataResponse();
                return;
            case 4:
                PlaybackListener.EventTime eventTime4 = (PlaybackListener.EventTime) this.first;
                List list = (List) this.second;
                ((PlaybackListener) obj).onMetadataChanged();
                return;
            case 5:
                PlaybackListener.EventTime eventTime5 = (PlaybackListener.EventTime) this.first;
                Player.Commands commands = (Player.Commands) this.second;
                ((PlaybackListener) obj).onCommandsChanged();
                return;
            default:
                PlaybackListener.EventTime eventTime6 = (PlaybackListener.EventTime) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                PlaybackListener listener6 = (PlaybackListener) obj;
                // The current size callback is sent first and the legacy one follows.
                listener6.onVideoSizeChanged();
                int width = videoSize.width;
                listener6.onLegacyVideoSizeChanged();
                return;
        }
    }

    @Override
    public void onConsent(Object obj) {
        ((ConsentFlow.Step) null).run((ConsentFlow.Step) this.first, (ConsentState) this.second, (ConsentResult) obj);
    }

    @Override
    public void onResult(NEPAggregatePayResult payResult) {
        QuadFunction onFailure = (QuadFunction) this.first;
        OrderResponse orderResp = (OrderResponse) this.second;
        Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
        Intrinsics.checkNotNullParameter(orderResp, "$orderResp");
        // Only a non-success code is handled; a success result leaves all state untouched.
        if (payResult.code != NEPAggregatePayResult.PayCode.SUCCESS) {
            // The static failure flag is set even when the report below is skipped.
            PayUtil.sdkCallFailed = true;
            // Once the order query has timed out, no failure report is sent from here.
            if (!PayUtil.queryTimedOut) {
                String orderId = orderResp.orderId;
                String payId = orderResp.payId;
                String channelDesc = payResult.channelDesc;
                Intrinsics.checkNotNullExpressionValue(channelDesc, "payResult.channelDesc");
                // The mask test is always true, so data is always the empty placeholder.
                EmptyData data = (4 & 4) != 0 ? EmptyData.INSTANCE : null;
                // Reports under a fixed channel tag with the order and pay ids, plus a map
                // carrying the status, the SDK's channel description as msg, and the data.
                onFailure.apply("paygate_alipayv2_alipay_sdk", orderId, payId, MapsKt.mapOf(new Pair<>("status", "app:pay_sdk_error"), new Pair<>("msg", channelDesc), new Pair<>("data", data)));
            }
        }
    }

    @Override
    public void onSentryEvent(ReportableSource event) {
        io.sentry.android.core.b sentry = (io.sentry.android.core.b) this.first;
        Activity activity = (Activity) this.second;
        // Casts the event to ReportableEvent to read its id, then passes that id with the captured
        // activity to sentry.k.b.
        sentry.k.b(activity, ((ReportableEvent) event).eventId);
    }

    /**
     * Builds one sort item per format in group i. Each item is flagged by whether its pixel count
     * is at most the smallest count that still covers the viewport.
     */
    @Override
    public List computeLayout(int i, FormatGroup fakeTrackGroup, int[] defaultBitrates) {
        SortUtils.Parameters config = (SortUtils.Parameters) this.first;
        int[] nearestResolutionPixelCounts = (int[]) this.second;
        ComparatorOrdering<Integer> defaultOrdering = SortUtils.ORDERING;
        // Entry i of the captured array is given to every item built for this group.
        int defaultBitrate = nearestResolutionPixelCounts[i];
        int maxVideoWidth = config.viewportWidth;
        int maxVideoHeight = config.viewportHeight;
        boolean viewportOrientationMayChange = config.viewportOrientationMayChange;
        // Stays MAX_VALUE when the viewport is unbounded or no format covers it. In that case
        // every item is flagged true.
        int minPixelCountAboveViewport = Integer.MAX_VALUE;
        // A viewport side of MAX_VALUE means no limit, so the covering search is skipped.
        if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
            for (int trackIndex = 0; trackIndex < fakeTrackGroup.length; trackIndex++) {
                VideoFormat format = fakeTrackGroup.formats[trackIndex];
                int formatWidth = format.width;
                if (formatWidth > 0) {
                    int formatHeight = format.height;
                    if (formatHeight > 0) {
                        int viewportWidth;
                        int viewportHeight;
                        // Swap the viewport sides when the format's orientation differs from it
                        if (viewportOrientationMayChange && formatWidth > formatHeight != maxVideoWidth > maxVideoHeight) {
                            viewportWidth = maxVideoHeight;
                            viewportHeight = maxVideoWidth;
                        } else {
                            viewportWidth = maxVideoWidth;
                            viewportHeight = maxVideoHeight;
                        }
                        // Comparing width times viewport height against height times viewport
                        // width picks the limiting side. Example: a 1920x1080 format in a 1280x720
                        // viewport gives 1382400 on both sides, so the fit is 1280 by
                        // ceil(1382400/1920) = 720.
                        int scaledWidth = formatWidth * viewportHeight;
                        int scaledHeight = formatHeight * viewportWidth;
                        Point exactSize = scaledWidth >= scaledHeight ? new Point(viewportWidth, AudioUtil.ceilDivide(scaledHeight, formatWidth)) : new Point(AudioUtil.ceilDivide(scaledWidth, formatHeight), viewportHeight);
                        int resolutionPixelCount = formatWidth * formatHeight;
                        // A format covers the viewport when both sides reach 98% of the fitted
                        // size, truncated. For a 1280x720 fit the thresholds are 1254 and 705, and
                        // the smallest covering pixel count is kept.
                        if (formatWidth >= ((int) (exactSize.x * 0.98f)) && formatHeight >= ((int) (exactSize.y * 0.98f)) && resolutionPixelCount < minPixelCountAboveViewport) {
                            minPixelCountAboveViewport = resolutionPixelCount;
                        }
                    }
                }
            }
        }
        UnmodifiableIterator<Object> emptyIterator = ImmutableList.EMPTY_ITERATOR;
        // Items go into a growable array that starts with capacity 4 and is copied to a larger
        // array whenever it is full.
        Preconditions2.checkNonnegative(4, "initialCapacity");
        Object[] objArr = new Object[4];
        int i2 = 0;
        int length = 0;
        while (i2 < fakeTrackGroup.length) {
            VideoFormat videoFormat = fakeTrackGroup.formats[i2];
            int formatWidth2 = videoFormat.width;
            // A count of -1 marks an unknown size, which applies when either side is -1.
            int resolutionPixelCount2 = -1;
            if (formatWidth2 != -1 && videoFormat.height != -1) {
                int formatHeight2 = videoFormat.height;
                resolutionPixelCount2 = formatWidth2 * formatHeight2;
            }
            // True when no covering count exists, or when the size is known and no larger than the
            // smallest covering one. Unknown sizes are false whenever a covering count exists.
            boolean z = minPixelCountAboveViewport == Integer.MAX_VALUE || (resolutionPixelCount2 != -1 && resolutionPixelCount2 <= minPixelCountAboveViewport);
            int bitrate = defaultBitrates[i2];
            SortUtils.SortItem sortItem = new SortUtils.SortItem(i, fakeTrackGroup, i2, config, bitrate, defaultBitrate, z);
            int length2 = length + 1;
            if (objArr.length < length2) {
                objArr = Arrays.copyOf(objArr, ReadOnlyCollection.Builder.calculateNewCapacity(objArr.length, length2));
            }
            objArr[length] = sortItem;
            i2++;
            length = length2;
        }
        // Only the first length slots become list elements.
        return ImmutableList.asImmutableList(objArr, length);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        MainAlbumAdapter adapter = (MainAlbumAdapter) this.first;
        AlbumFragment2 this$0 = (AlbumFragment2) this.second;
        int i = AlbumFragment2.NO_OFFSET;
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "result");
        // The handler does nothing when the result holds no uri.
        Uri uri = (Uri) result.getParcelable("open_widget_image_uri");
        if (uri != null) {
            String mediaId = uri.getQueryParameter("media_id");
            List<Media> allMedia = adapter.getAllMedia();
            // The cast requires getAllMedia to return an ArrayList.
            ArrayList arrayList = (ArrayList) allMedia;
            Iterator it = arrayList.iterator();
            // Linear search for the first media whose id equals the uri's media_id value, compared
            // null-safely; i2 becomes -1 when nothing matches.
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                }
                if (Intrinsics.areEqual(((Media) it.next()).id, mediaId)) {
                    break;
                }
                i2++;
            }
            // An unmatched id ends the handler without opening anything.
            if (i2 < 0) {
                return;
            }
            Child child = this$0.currentChild;
            // currentChild must already be set. If it is null, the uninitialized-property
            // exception is thrown.
            if (child != null) {
                // Opens the preview at the found index over the whole media list with the homepage
                // as page source, then launches the follow-up task in the fragment's scope with
                // the same list and index.
                MediaPreviewActivity.start(this$0, 3, i2, allMedia, child, PageSource.HOMEPAGE);
                this$0.launchInScope(new AlbumFragment$observeWidgetConfigure$3$1(this$0, allMedia, i2, null));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentChild");
                throw null;
            }
        }
    }
}
