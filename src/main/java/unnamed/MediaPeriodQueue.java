/*
 * Keeps a singly linked chain of MediaPeriodHolder objects starting at head, with playing and
 * reading pointers into it and a size counter, and derives a MediaPeriodInfo for each period from
 * a Timeline. getUpdatedMediaPeriodInfo works out what follows a holder: the next ad in its group,
 * content after an ad, or the next period chosen under repeatMode and shuffleModeEnabled.
 * updateQueuedPeriods and updatePlaybackPositions compare the chain with a changed timeline and
 * trim it through removeAfter. dequeue, clear and removeAfter end by posting a snapshot through
 * notifyQueueUpdate. The period and window fields are shared scratch objects passed into Timeline
 * calls, so each method reloads them before reading.
 */
package unnamed;

import android.os.Handler;
import android.util.Pair;

import java.util.Objects;

public final class MediaPeriodQueue {

  /**
   * Scratch objects reused across calls; their contents are only valid right after the Timeline
   * call that received them, and any helper call may overwrite them.
   */
  public final Timeline.Period period;
  public final Timeline.Window2 window;
  public final MediaEventListener analyticsCollector;
  /**
   * notifyQueueUpdate posts to this handler, so queue snapshots reach listeners on that handler's
   * thread, after the call returns.
   */
  public final Handler handler;

  /**
   * Source of new window sequence numbers. It is post-incremented, so a value of 5 hands out 5 and
   * becomes 6, and no number is handed out twice.
   */
  public long nextPeriodId;
  /**
   * The uid and sequence number of the last front holder. They are saved when dequeue removes the
   * last holder or clear runs, or seeded by resolveMediaPeriodIdForPeriod on an empty queue, so a
   * later period in the same window can reuse the number.
   */
  public Object oldFrontPeriodId;
  public long oldFrontPeriodWindowSequenceNumber;

  /**
   * repeatMode and shuffleModeEnabled are passed to timeline.e, so changing them changes the next
   * period found by getUpdatedMediaPeriodInfo, isLastInWindow and updateQueuedPeriods.
   */
  public int repeatMode;
  public boolean shuffleModeEnabled;
  public MediaPeriodHolder head;  // 队列的头
  public MediaPeriodHolder playing;
  public MediaPeriodHolder reading;
  /**
   * Decremented by dequeue and removeAfter and reset by clear. clear relies on size being 0
   * exactly when head is null.
   */
  public int size;

  public MediaPeriodQueue(MediaEventListener analyticsCollector, Handler eventHandler) {
    this.analyticsCollector = analyticsCollector;
    handler = eventHandler;
    period = new Timeline.Period();
    window = new Timeline.Window2();
  }

  // 解析指定位置对应的 MediaPeriodId
  public static MediaSource.MediaPeriodId resolveMediaPeriodIdForPosition(Timeline timeline, Object periodUid, long positionUs, long windowSequenceNumber, Timeline.Window2 windows, Timeline.Period period) {
    // Loads period for periodUid, then loads window using a value taken from that period. The loop
    // below reads both.
    timeline.i(periodUid, period);
    timeline.o(period.c, windows);
    int windowIndex = timeline.c(periodUid);
    Object currentPeriodUid = periodUid;
    // 检查广告是否在时间轴开始之前开始
    while (period.d == 0 && period.g.adGroupCount > 0 && period.g(period.g.removedAdGroupCount)
        && period.c(0) == -1 && windowIndex < windows.p) {
      timeline.h(++windowIndex, period, true);
      currentPeriodUid = period.b;
      Objects.requireNonNull(currentPeriodUid);
    }
    timeline.i(currentPeriodUid, period);
    // A result of -1 builds a content id whose third value is period.b(positionUs). Any other
    // value builds an ad id whose ad index comes from period.f(adGroupIndex).
    int adGroupIndex = period.c(positionUs);// 解析对应的广告组
    return adGroupIndex == -1
        ? new MediaSource.MediaPeriodId(
        currentPeriodUid,
        windowSequenceNumber,
        period.b(positionUs))
        // 解析对应的广告
        : new MediaSource.MediaPeriodId(
        currentPeriodUid,
        adGroupIndex,
        period.f(adGroupIndex),
        windowSequenceNumber);
  }

  /**
   * Calls h on the head, unlinks it and returns the new head, not the removed holder. The result
   * is null when the queue was empty or has just become empty.
   */
  public MediaPeriodHolder dequeue() {
    if (head == null) {
      return null;
    }
    // Moves playing off the head before it is released, so playing never refers to a holder that
    // has left the chain.
    if (head == playing) {
      playing = head.l;
    }
    head.h();
    size--;
    // When the last holder leaves, its uid and sequence number are kept so that
    // resolveMediaPeriodIdForPeriod can reuse the number. reading is cleared because nothing
    // remains.
    if (size == 0) {
      reading = null;
      oldFrontPeriodId = head.b;
      oldFrontPeriodWindowSequenceNumber = head.f.a.d;
    }
    head = head.l;
    notifyQueueUpdate();
    return head;
  }

  public void clear() {
    // An empty queue returns here without posting an update. Otherwise the front's ids are saved,
    // every holder is released through h, and all pointers are reset.
    if (size == 0) {
      return;
    }
    MediaPeriodHolder front = Assertions.checkNotNull(head);
    oldFrontPeriodId = front.b;
    oldFrontPeriodWindowSequenceNumber = front.f.a.d;
    while (front != null) {
      front.h();
      front = front.l;
    }
    head = null;
    reading = null;
    playing = null;
    size = 0;
    notifyQueueUpdate();
  }

  // 更新有关要播放的下一个MediaPeriod的正确持续时间和其他信息
  // mediaPeriodHolder 为当前的周期
  public final MediaPeriodInfo getUpdatedMediaPeriodInfo(Timeline timeline, MediaPeriodHolder mediaPeriodHolder, long rendererPositionUs) {
    MediaPeriodInfo info = mediaPeriodHolder.f;
    // For example, with o = 1,000,000, info.e = 10,000,000 and a renderer position of 9,000,000,
    // this gives 2,000,000. It is clamped at 0 where it is passed on.
    long trailingAvailabilityStartTimeUs = mediaPeriodHolder.o + info.e - rendererPositionUs;

    if (info.g) { // 当前是周期内最后一个媒体周期
      int currentPeriodIndex = timeline.c(info.a.a);// 根据周期id 解析 mediaPeriodHolder 周期索引
      int nextPeriodIndex = // 下一个周期索引
          timeline.e(currentPeriodIndex, period, window, repeatMode, shuffleModeEnabled);
      // -1 means there is no next period under the current repeat and shuffle modes. The caller
      // updatePlaybackPositions then trims everything after this holder.
      if (nextPeriodIndex == -1) {
        return null;
      }

      // 下一个周期所在的窗口
      int nextWindowIndex =
          timeline.h(nextPeriodIndex, period, true).c;
      Object nextPeriodUid = Objects.requireNonNull(period.b);
      long nextPeriodWindowSequenceNumber = info.a.d;
      long startPositionUs = 0;
      long endPositionUs;
      // 下一个周期是窗口的第一个周期时，使用窗口的默认位置
      if (timeline.o(nextWindowIndex, window).o == nextPeriodIndex) {
        Pair<Object, Long> defaultPositionUs =
            timeline.l(
                window, period, nextWindowIndex, -9223372036854775807L, Math.max(0, trailingAvailabilityStartTimeUs));
        // A null default position gives no next info, which leads to the same trimming as a
        // missing next period.
        if (defaultPositionUs == null) {
          return null;
        }
        nextPeriodUid = defaultPositionUs.first;
        startPositionUs = defaultPositionUs.second;
        // If the holder already queued next has the same uid, its sequence number is kept so the
        // rebuilt id equals the queued one; updatePlaybackPositions compares ids with equals.
        // Otherwise a fresh number is taken.
        MediaPeriodHolder nextMediaPeriodHolder = mediaPeriodHolder.l;
        nextPeriodWindowSequenceNumber =
            nextMediaPeriodHolder != null && nextMediaPeriodHolder.b.equals(nextPeriodUid)
                ? nextMediaPeriodHolder.f.a.d
                : this.nextPeriodId++;
        endPositionUs = -9223372036854775807L;
      } else {
        endPositionUs = 0;
      }
      // 解析下一个周期的 MediaPeriodId
      MediaSource.MediaPeriodId periodId =
          resolveMediaPeriodIdForPosition(
              timeline, nextPeriodUid, startPositionUs, nextPeriodWindowSequenceNumber, window, period);
      if (endPositionUs != -9223372036854775807L && info.c != -9223372036854775807L) {
        // This reloads period for the current period, not the next one. If the next id is an ad
        // and the current period ends in one, the end position takes info.c; if only the current
        // period ends in one, the start takes info.c.
        boolean endsInAd = timeline.i(info.a.a, period).g.adGroupCount > 0 && period.g(period.g.removedAdGroupCount);
        boolean nextPeriodIsAd = periodId.a() && endsInAd;
        if (nextPeriodIsAd) {
          endPositionUs = info.c;
        } else if (endsInAd) {
          startPositionUs = info.c;
        }
      }
      // getNewMediaPeriodInfo takes the content position before the start position, so
      // endPositionUs goes in as its contentPositionUs.
      return getNewMediaPeriodInfo(timeline, periodId, endPositionUs, startPositionUs);
    } else {
      MediaPeriodId id = info.a;
      timeline.i(id.a, period);
      // When the current id is an ad, id.b is its group and id.c its index, the same order that
      // getMediaPeriodInfoForAd builds ids in.
      if (id.a()) {
        // adGroupIndex 广告组索引
        int adGroupIndex = id.b;
        int adCountInCurrentAdGroup = period.g.getAdGroup(adGroupIndex).b;
        // A count of -1 for the group gives no next info.
        if (adCountInCurrentAdGroup == -1) {
          return null;
        }
        // 广告索引
        int adIndexInAdGroup = id.c;
        int nextAdIndexInAdGroup = // 移动到下一个广告索引
            period.g.getAdGroup(adGroupIndex).a(adIndexInAdGroup);
        // For example, with 3 ads in the group and a next index of 1, ad 1 follows with the same
        // info.c and sequence number. A next index of 3 falls through to content.
        if (nextAdIndexInAdGroup < adCountInCurrentAdGroup) {
          return getMediaPeriodInfoForAd(
              timeline,
              id.a,
              adGroupIndex,
              nextAdIndexInAdGroup,
              info.c,
              id.d);
        } else {
          long startPositionUs = info.c;
          if (startPositionUs == -9223372036854775807L) {
            // 起始位置未知时使用窗口的默认位置
            Pair<Object, Long> defaultPositionUs =
                timeline.l(
                    window,
                    period,
                    period.c,
                    -9223372036854775807L,
                    Math.max(0, trailingAvailabilityStartTimeUs));
            if (defaultPositionUs == null) {
              return null;
            }
            startPositionUs = defaultPositionUs.second;
          }

          // Play content from the ad group position.
          long contentStartPositionUs = getPeriodPositionUs(timeline, id.a, id.b);
          return getMediaPeriodInfoForContent(
              timeline,
              id.a,
              Math.max(contentStartPositionUs, startPositionUs),
              info.c,
              id.d);
        }
      } else {
        // For a content id, the ad at period.f(id.e) plays next unless that index equals the
        // group's count b or isNextAd holds. For example, with a count of 2 and a next index of 2,
        // content after the group follows instead.
        int nextAdGroupIndex = period.f(id.e);
        boolean isNextAd = period.g(id.e)
            && period.e(id.e, nextAdGroupIndex) == 3;
        if (nextAdGroupIndex == period.g.getAdGroup(id.e).b || isNextAd) {
          long startPositionUs = getPeriodPositionUs(timeline, id.a, id.e);
          return getMediaPeriodInfoForContent(timeline, id.a, startPositionUs, info.e, id.d);
        } else {
          return getMediaPeriodInfoForAd(
              timeline,
              id.a,
              id.e,
              nextAdGroupIndex,
              info.e,
              id.d);
        }
      }
    }
  }

  // 获得指定 MediaPeriodId 的周期信息
  public final MediaPeriodInfo getNewMediaPeriodInfo(Timeline timeline, MediaSource.MediaPeriodId id, long contentPositionUs, long startPositionUs) {
    // Reloads period for the id, then picks the ad or content builder. In the content case,
    // contentPositionUs becomes the end position.
    timeline.i(id.a, period);
    return id.a()
        ? getMediaPeriodInfoForAd( timeline, id.a, id.b, id.c, contentPositionUs, id.d)
        : getMediaPeriodInfoForContent( timeline, id.a, startPositionUs, contentPositionUs, id.d);
  }

  // 获取广告
  public final MediaPeriodInfo getMediaPeriodInfoForAd(
      Timeline timeline, Object periodUid, int adGroupIndex, int adIndexInAdGroup, long contentPositionUs, long windowSequenceNumber) {
    // 下一个广告
    MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    long durationUs = timeline.i(id.a, period).a(id.b, id.c);
    // Only the ad whose index equals getAdGroup(...).a(-1) starts at adResumePositionUs; every
    // other ad starts at 0.
    long startPositionUs =
        adIndexInAdGroup == period.g.getAdGroup(adGroupIndex).a(-1)
            ? period.g.adResumePositionUs
            : 0;
    boolean isPlayedFully =
        period.g.getAdGroup(adGroupIndex).g;
    return new MediaPeriodInfo(
        id,
        // 起始位置不超过广告时长
        durationUs != -9223372036854775807L && startPositionUs >= durationUs ? Math.max(0, durationUs - 1) : startPositionUs,
        contentPositionUs,
        -9223372036854775807L,
        durationUs,
        isPlayedFully,
        false,
        false,
        false);
  }

  // timeline 时间轴
  // periodUid 周期id
  // startPositionUs 开始时间
  // windowSequenceNumber 窗口序列号
  public final MediaPeriodInfo getMediaPeriodInfoForContent(Timeline timeline, Object periodUid, long startPositionUs, long endPositionUs, long windowSequenceNumber) {
    timeline.i(periodUid, period);// 设置周期
    // period.b gives the index of the ad group for the start position, or -1 when there is none.
    int nextAdGroupIndex = period.b(startPositionUs);
    boolean nextAdIsOrderedButNotYetPlayed =
        nextAdGroupIndex != -1 && period.g(nextAdGroupIndex);
    boolean nextAdIsUnplayedAndIgnored = false;
    if (nextAdGroupIndex == -1) {
      if (period.g.adGroupCount > 0 && period.g(period.g.removedAdGroupCount)) {
        nextAdIsUnplayedAndIgnored = true;
      }
    } else if (nextAdIsOrderedButNotYetPlayed
        && period.d(nextAdGroupIndex) == period.d
        && !period.g.getAdGroup(nextAdGroupIndex).b()) {
      nextAdGroupIndex = -1;
      nextAdIsUnplayedAndIgnored = true;
    }
    // 创建下一个媒体周期位置
    MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
    boolean isLastInPeriod = isLastInPeriod(id);
    boolean isLastInTimeline = isLastInTimeline(timeline, id);
    boolean isLastInWindow = isLastInWindow(timeline, id, isLastInPeriod);
    boolean hasPlayedAdGroup =
        nextAdGroupIndex != -1 && period.g(nextAdGroupIndex);
    long adGroupPositionUs =
        nextAdGroupIndex != -1
            ? period.d(nextAdGroupIndex)
            : nextAdIsUnplayedAndIgnored ? period.d : -9223372036854775807L;
    // A usable group position becomes the duration. For example, a group at 20,000,000 gives
    // 20,000,000. Otherwise period.d is used.
    long durationUs =
        adGroupPositionUs != -9223372036854775807L && adGroupPositionUs != Long.MIN_VALUE
            ? adGroupPositionUs
            : period.d;
    return new MediaPeriodInfo(
        id,
        // 起始位置不超过时长
        (durationUs != -9223372036854775807L && startPositionUs >= durationUs)
            ? Math.max(0, durationUs - 1)
            : startPositionUs,
        endPositionUs,
        adGroupPositionUs,
        durationUs,
        hasPlayedAdGroup,
        isLastInPeriod,
        isLastInTimeline,
        isLastInWindow);
  }

  // 获取指定广告组开始播放时间
  public final long getPeriodPositionUs(Timeline timeline, Object periodUid, int adGroupIndex) {
    timeline.i(periodUid, period);
    long windowPositionUs = period.g.getAdGroup(adGroupIndex).a;
    // Long.MIN_VALUE falls back to period.d. Otherwise the group's f is added, for example
    // 10,000,000 + 2,000,000 = 12,000,000.
    return windowPositionUs == Long.MIN_VALUE
        ? period.d
        : windowPositionUs + period.g.getAdGroup(adGroupIndex).f;
  }

  // 根据时间轴重新计算指定周期信息的时长等数据
  public MediaPeriodInfo updateMediaPeriodInfo(Timeline timeline, MediaPeriodInfo info) {
    MediaSource.MediaPeriodId id = info.a;
    boolean isLastInPeriod = isLastInPeriod(id);
    boolean isLastInTimeline = isLastInTimeline(timeline, id);
    boolean isLastInWindow = isLastInWindow(timeline, id, isLastInPeriod);
    timeline.i(info.a.a, period);
    // Only a content id with a group index other than -1 gets that group's position as its end; ad
    // ids and -1 get the sentinel.
    long endPositionUs = !id.a() && id.e != -1
        ? period.d(id.e) : -9223372036854775807L;
    long durationUs = id.a() ? period.a(id.b, id.c)
          : (endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE)
              ? period.d : endPositionUs;
    boolean isPlayedFully = id.a() ? period.g(id.b)
          : (id.e != -1 && period.g(id.e));
    // The id, info.b and info.c are carried over unchanged; every other field is recomputed from
    // the timeline.
    return new MediaPeriodInfo(id, info.b, info.c, endPositionUs, durationUs, isPlayedFully, isLastInPeriod, isLastInTimeline, isLastInWindow);
  }

  public final boolean isLastInPeriod(MediaSource.MediaPeriodId id) {
    // Any ad id returns false; a content id is last in its period only when id.e is -1.
    return !id.a() && id.e == -1;
  }

  public final boolean isLastInWindow(Timeline timeline, MediaSource.MediaPeriodId id, boolean isLastMediaPeriodInPeriod) {
    int windowIndex = timeline.c(id.a);
    // All three conditions must hold, and && skips the later Timeline calls once one fails.
    return !timeline.o(timeline.g(windowIndex, period).c, window).i
        && timeline.e(windowIndex, period, window, this.repeatMode, this.shuffleModeEnabled) == -1
        && isLastMediaPeriodInPeriod;
  }

  public final boolean isLastInTimeline(Timeline timeline, MediaSource.MediaPeriodId id) {
    // Returns early when the id is not last in its period, so no Timeline lookup is made.
    if (!isLastInPeriod(id)) {
      return false;
    }
    int windowIndex = timeline.i(id.a, period).c;
    int periodIndex = timeline.c(id.a);
    return timeline.o(windowIndex, window).p == periodIndex;
  }

  public final void notifyQueueUpdate() {
    // Collects each holder's f.a id in chain order. The builder and the playing id are handed to a
    // DispatchTask that runs later on the handler.
    ImmutableList.a<MediaSource.MediaPeriodId> builder = new ImmutableList.a<>();
    for (MediaPeriodHolder period = head; period != null; period = period.l) {
      builder.c(period.f.a);
    }
    MediaSource.MediaPeriodId playingPeriodId = playing == null ? null : playing.f.a;
    handler.post(
        new DispatchTask(this, builder, playingPeriodId)
    );
  }

  public void reevaluateBuffer(long rendererPositionUs) {
    if (reading != null) {
      // Only when reading.d is set does it pass the renderer position minus reading.o. For
      // example, 12,000,000 - 2,000,000 = 10,000,000.
      Assertions.checkState(reading.g());
      if (reading.d) {
        reading.a.s(rendererPositionUs - reading.o);
      }
    }
  }

  // 移除队列上指定周期之后的所有周期
  public boolean removeAfter(MediaPeriodHolder mediaPeriodHolder) {
    Assertions.checkState(mediaPeriodHolder != null);
    boolean removedReading = false;
    // If the holder is already reading, nothing is removed and false is returned. Otherwise
    // reading moves to it, each later holder is released through h, and size drops once per
    // holder.
    if (mediaPeriodHolder.equals(reading)) {
      return false;
    }
    reading = mediaPeriodHolder;
    while (mediaPeriodHolder.l != null) {
      mediaPeriodHolder = mediaPeriodHolder.l;
      // Returns true when playing was among the removed holders; playing then falls back to head.
      if (mediaPeriodHolder == playing) {
        playing = head;
        removedReading = true;
      }
      mediaPeriodHolder.h();
      size--;
    }
    // For example, with a queue A→B→C, removeAfter(A) releases B and C, size goes from 3 to 1, and
    // A is detached from them between b() and c().
    if (reading.l != null) {
      reading.b();
      reading.l = null;
      reading.c();
    }
    notifyQueueUpdate();
    return removedReading;

  }

  // 解析周期对应的 MediaPeriodId
  public MediaSource.MediaPeriodId resolveMediaPeriodIdForPeriod(Timeline timeline, Object periodUid, long positionUs) {
    int windowIndex = timeline.i(periodUid, period).c;
    Object resolvedPeriodUid = periodUid;
    long windowSequenceNumber;

    // 旧的队首周期与其处于同一窗口时，重复使用它的窗口序列号
    int oldFrontPeriodIndex;
    // A window sequence number is chosen in this order: the old front's number when it is in the
    // same window, then a queued holder with the same uid, then a queued holder in the same
    // window, and finally a new number.
    if (oldFrontPeriodId != null
        && (oldFrontPeriodIndex = timeline.c(oldFrontPeriodId)) != -1
        && timeline.g(oldFrontPeriodIndex, period).c == windowIndex) {
      windowSequenceNumber = oldFrontPeriodWindowSequenceNumber;
    } else {
      // 尝试在队列中找到合适的媒体周期。 如果找不到，请分配一个新的窗口序列号。
      MediaPeriodHolder mediaPeriodHolder = head;
      search:
      while (true) {
        if (mediaPeriodHolder == null) {
          mediaPeriodHolder = head;
          while (mediaPeriodHolder != null) {
            int index = timeline.c(mediaPeriodHolder.b);
            if (index != -1 && timeline.g(index, period).c == windowIndex) {
              windowSequenceNumber = mediaPeriodHolder.f.a.d;
              break search;
            }
            mediaPeriodHolder = mediaPeriodHolder.l;
          }
          windowSequenceNumber = nextPeriodId++;
          // 队列为空时，保存周期和窗口序列号以便之后重复使用
          if (head == null) {
            oldFrontPeriodId = periodUid;
            oldFrontPeriodWindowSequenceNumber = windowSequenceNumber;
          }
          break;
        }
        if (mediaPeriodHolder.b.equals(periodUid)) {
          windowSequenceNumber = mediaPeriodHolder.f.a.d;
          break;
        }
        mediaPeriodHolder = mediaPeriodHolder.l;
      }
    }

    // 在窗口内向前查找带广告的周期，以确定实际使用的周期UID
    timeline.i(periodUid, period);
    timeline.o(period.c, window);
    int periodIndex = timeline.c(periodUid);
    boolean foundInterveningAd = false;
    // Walks downward from periodIndex to window.o. Each period where c(d) is not -1 becomes the
    // resolved uid, and the walk stops at the first period without ad groups, or with a nonzero d,
    // once an ad-bearing period has been seen.
    for (int i = periodIndex; i >= window.o; i--) {
      timeline.h(i, period, true);
      boolean periodHasAds = period.g.adGroupCount > 0;
      foundInterveningAd |= periodHasAds;
      if (period.c(period.d) != -1) {
        resolvedPeriodUid = Objects.requireNonNull(period.b);
      }
      if (foundInterveningAd && (!periodHasAds || period.d != 0)) {
        break;
      }
    }
    return resolveMediaPeriodIdForPosition(timeline, resolvedPeriodUid, positionUs, windowSequenceNumber, window, period);

  }

  // 根据当前的时间轴更新队列中的周期；如果 playing 周期被移除则返回 false
  public final boolean updateQueuedPeriods(Timeline timeline) {
    MediaPeriodHolder previousPeriodHolder = head;
    // An empty queue has nothing to check, so it reports that playing is intact.
    if (previousPeriodHolder == null) {
      return true;
    }

    int previousPeriodIndex = timeline.c(previousPeriodHolder.b);
    while (true) {
      int periodIndex = timeline.e(previousPeriodIndex, period, window,repeatMode, shuffleModeEnabled);
      // Skips holders whose info is not last in their period, so only holders at period boundaries
      // are matched against the index that timeline.e gives next.
      while (previousPeriodHolder.l != null && !previousPeriodHolder.f.g) {
        previousPeriodHolder = previousPeriodHolder.l;
      }
      MediaPeriodHolder nextMediaPeriodHolder = previousPeriodHolder.l;
      // The walk stops at -1, at the end of the chain, or at the first holder whose period no
      // longer follows. For example, for P0→P1 when the timeline now puts P2 after P0, the walk
      // stops at P0 and P1 is trimmed.
      if (periodIndex == -1
          || nextMediaPeriodHolder == null
          || timeline.c(nextMediaPeriodHolder.b) != periodIndex) {
        break;
      }
      previousPeriodHolder = previousPeriodHolder.l;
      previousPeriodIndex = periodIndex;
    }

    // 移除之后不再匹配的周期，并更新最后一个匹配周期的信息
    boolean readingPeriodRemoved = removeAfter(previousPeriodHolder);
    // The last kept holder's info is refreshed because its flags and duration may differ under the
    // new timeline.
    previousPeriodHolder.f = updateMediaPeriodInfo(timeline, previousPeriodHolder.f);
    return !readingPeriodRemoved;

  }

  public boolean updatePlaybackPositions(Timeline timeline, long rendererPositionUs, long maxRendererReadPositionUs) {
    MediaPeriodHolder previousPeriodHolder = null;
    // 为当前 Holder 循环创建新的 MediaPeriodInfo，以查找任何必要的更改。
    for (MediaPeriodHolder periodHolder = head; periodHolder != null; periodHolder = periodHolder.l) {
      MediaPeriodInfo oldPeriodInfo = periodHolder.f;
      MediaPeriodInfo newPeriodInfo;
      if (previousPeriodHolder != null) {
        MediaPeriodInfo periodInfo = getUpdatedMediaPeriodInfo(timeline, previousPeriodHolder, rendererPositionUs);
        if (periodInfo == null) {
          // 无法获取下一个周期
          return !removeAfter(previousPeriodHolder);
        }
        boolean readingAndInfoAreContinuous =
            oldPeriodInfo.b == periodInfo.b
                && oldPeriodInfo.a.equals(periodInfo.a);
        if (!readingAndInfoAreContinuous) {
          return !removeAfter(previousPeriodHolder);
        }
        newPeriodInfo = periodInfo;
      } else {
        newPeriodInfo = updateMediaPeriodInfo(timeline, oldPeriodInfo);
      }
      // Keeps the old info's c value when storing the new info.
      periodHolder.f = newPeriodInfo.a(oldPeriodInfo.c);
      // 已知的时长发生了变化
      if (oldPeriodInfo.e != -9223372036854775807L && oldPeriodInfo.e != newPeriodInfo.e) {
        periodHolder.j();
        long newDurationInRendererTime =
            newPeriodInfo.e == -9223372036854775807L ? Long.MAX_VALUE
                    : newPeriodInfo.e + periodHolder.o;
        boolean isReadingAndReadBeyondNewDuration = periodHolder == playing
                && !periodHolder.f.f
                && (maxRendererReadPositionUs == Long.MIN_VALUE
                        || maxRendererReadPositionUs >= newDurationInRendererTime);
        boolean readingMediaPeriodRemoved =
            removeAfter(periodHolder) || isReadingAndReadBeyondNewDuration;
        // Returns false when trimming removed playing, or when playing has already been read past
        // its new end.
        return !readingMediaPeriodRemoved;
      }

      previousPeriodHolder = periodHolder;
    }
    // Every holder still matches the timeline.
    return true;
  }

}
