/*
 * Loads a private media item for Glide. It takes an authorization token from the model's thumbnail
 * token or, if that is blank, from MediaTokenRepository. It sends the token as an Authorization
 * header and hands the download to a Glide HttpUrlFetcher. Each loadData call starts a lazy
 * coroutine and makes it the current job. Any previous job and fetcher are cancelled. The job and
 * fetcher fields are shared with cancel and changed only under a lock on this instance.
 */
package unnamed

import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.netease.boo.repository.MediaTokenRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream

internal class PrivateMediaFetcher(private val model: MediaInfoForLoading) : DataFetcher<InputStream> {

  /**
   * The coroutine of the latest loadData call, which a running job compares against itself before
   * publishing its fetcher.
   */
  private var job: Job? = null

  private var fetcher: HttpUrlFetcher? = null

  override fun cleanup() {
    job?.cancel()
    fetcher?.cleanup()
  }

  /**
   * The fields are cleared under the lock, so a job that finishes later no longer matches this.job
   * and does not publish its fetcher.
   */
  override fun cancel() {
    val job: Job?
    val fetcher: HttpUrlFetcher?
    synchronized(this) {
      job = this.job
      fetcher = this.fetcher
      this.job = null
      this.fetcher = null
    }
    job?.cancel()
    fetcher?.cancel()
  }

  override fun getDataClass(): Class<InputStream> = InputStream::class.java

  override fun getDataSource(): DataSource = DataSource.REMOTE

  override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream?>) {
    // Info-level log, written from a background coroutine with the caller's stack trace
    if (4 >= Logger2.level) {
      val stackTrace = Thread.currentThread().stackTrace
      GlobalScope.launch {
        val (tag, caller) = Logger2.parseStackTrace(stackTrace)
        Log.i(tag, "$caller: loading image: ${this@PrivateMediaFetcher.model}, versioned: ${this@PrivateMediaFetcher.model.url}")
      }
    }
    lateinit var thisJob: Job
    // LAZY start lets thisJob be stored in this.job before the body runs, so the check below sees
    // it as current.
    thisJob = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.LAZY) {
      val token = if (this@PrivateMediaFetcher.model.thumbnailToken.isNullOrBlank()) {
        withDefaultContext { MediaTokenRepository.getToken(this@PrivateMediaFetcher.model.mediaId, this@PrivateMediaFetcher.model.url) }
      } else this@PrivateMediaFetcher.model.thumbnailToken
      // Both token sources came up null or blank, so loading fails with an IOException after the
      // model is marked loaded.
      if (token == null) {
        this@PrivateMediaFetcher.model.loaded = true
        callback.onLoadFailed(IOException("Cannot fetch token for media ${this@PrivateMediaFetcher.model.mediaId}"))
        return@launch
      }
      val headers = Headers.DEFAULT.headers.toMutableMap()
      headers["Authorization"] = token
      // Glide's default headers are copied and the token is added as Authorization, with a 5000 ms
      // timeout.
      val newFetcher = HttpUrlFetcher(GlideUrl(this@PrivateMediaFetcher.model.url, Headers { headers }), 5000)
      // Only publish the fetcher if this job is still the current one
      synchronized(this@PrivateMediaFetcher) {
        if (thisJob == this@PrivateMediaFetcher.job) {
          this@PrivateMediaFetcher.fetcher = newFetcher
        }
      }
      newFetcher.loadData(priority, callback)
    }
    var oldJob: Job?
    var oldFetcher: HttpUrlFetcher?
    synchronized(this) {
      oldJob = this.job
      this.job = thisJob
      oldFetcher = this.fetcher
    }
    // The old job and fetcher are cancelled outside the lock, and the old fetcher is also cleaned
    // up.
    oldJob?.cancel(null)
    oldFetcher?.cancel()
    oldFetcher?.cleanup()
    thisJob.start()
  }
}
