/*
 * Shows a non-cancelable progress dialog that starts with the content text passed to newInstance
 * and a bar running from 0 to 100, then switches to a finished or failure layout. The caller
 * creates it with newInstance, attaches callbacks through the chainable setters, and drives it
 * with setProgressFraction and showFailure. The binding is inflated lazily, so onCreateView and
 * every later method share one view tree. Once the activity exists, the window is sized to three
 * quarters of the screen width.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.netease.qin.R

class ProgressDialogFragment : BaseDialogFragment() {

  var onConfirmCallback: (() -> Unit)? = null
  var onCancelCallback: (() -> Unit)? = null
  var onCancelRetryingCallback: (() -> Unit)? = null

  /**
   * Inflated on first access; every later read of viewBinding returns this same instance.
   */
  private val viewBindingLazy:ProgressDialogBinding by lazy {
    ProgressDialogBinding.inflate(layoutInflater)  }
  val viewBinding: ProgressDialogBinding
    get() = viewBindingLazy
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL,R.style.Widget_App_BaseAlertDialogStyle)
  }
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val binding = viewBinding
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    viewBinding.progressBar.let { pb ->
      if (pb.progress == 100) {
        viewBinding.contentTextView.text = "已完成"
        viewBinding.confirmButton.fadeIn()
        viewBinding.cancelButton.setGone()
      }
    }
  }


  companion object {
    const val ZERO_CONSTANT=0
    private const val ARG_CONTENT = "arg_content"
    fun newInstance(content: String) = ProgressDialogFragment().apply {
      arguments = bundleOf(Pair(ARG_CONTENT, content))
    }
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A missing argument yields an empty string.
    val content = arguments?.getString(ARG_CONTENT).orEmpty()

    // Back presses and outside touches no longer close the dialog, so only the buttons' actions
    // can close it.
    isCancelable = false

    viewBinding.contentTextView.applyTextStroke()
    viewBinding.cancelButton.applyTextStroke()
    viewBinding.confirmButton.applyTextStroke()
    viewBinding.cancelRetryingButton.applyTextStroke()
    viewBinding.retryButton.applyTextStroke()

    viewBinding.contentTextView.text = content
    viewBinding.progressBar.progress = ZERO_CONSTANT
    viewBinding.progressBar.max = 100

    // 点击行为统一（取消 / 确定 / 重试）
    viewBinding.cancelButton.setClickAction { ToolbarDismissAction(this).invoke(it) }
    // Confirming a finished batch, or giving up a failed one, closes it through the confirm callback.
    viewBinding.confirmButton.setClickAction {
        onConfirmCallback?.invoke()
        dismiss()
    }
    viewBinding.cancelRetryingButton.setClickAction {
        onConfirmCallback?.invoke()
        dismiss()
    }
    viewBinding.retryButton.setClickAction(action = RetryStateAction(this,content))

  }


    /**
     * Maps a fraction onto the bar's scale: with max 100, 0.42f gives 42. toInt truncates, so
     * 0.999f gives 99, and reaching 100 needs the full 1.0f.
     */
    fun setProgressFraction(fraction: Float) {
      val max = viewBinding.progressBar.max
      viewBinding.progressBar.progress = (max * fraction).toInt()
    }

    fun showFailure(failureTitle: String, detail: String?, retryText: String) {
      // With a detail, the plain content text is hidden and a title-plus-detail layout fades in;
      // without one, the title just replaces the content text. In both cases cancel and confirm
      // disappear and the retry layout replaces them.
      if (detail != null) {
        viewBinding.contentTextView.setGone()
        viewBinding.failureTitleTextView.text = failureTitle
        viewBinding.failureContentTextView.text = detail
        viewBinding.failureTextLayout.fadeIn()
      } else {
        viewBinding.contentTextView.text = failureTitle
      }
      viewBinding.cancelButton.setGone()
      viewBinding.confirmButton.setGone()
      viewBinding.retryButton.text = retryText
      viewBinding.retryLayout.fadeIn()
    }

    /**
     * Each setter returns this so the calls can be chained after newInstance.
     */
    fun setOnConfirmListener(cb: (() -> Unit)?): ProgressDialogFragment { onConfirmCallback = cb; return this }
    fun setOnCancelListener(cb: (() -> Unit)?): ProgressDialogFragment { onCancelCallback = cb; return this }
    fun setOnCancelRetryingListener(cb: (() -> Unit)?): ProgressDialogFragment { onCancelRetryingCallback = cb; return this }



  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // 1. 获取屏幕宽度
    val display = Point()
    (context as Activity).windowManager
        .defaultDisplay.getSize(display)

    // 2. 计算目标宽度
    val targetWidth = (display.x * 0.75f).toInt() // 取屏幕宽度的75%

    // 3. 获取对话框窗口
    val dialog = dialog
    // On a screen 1080 pixels wide, the 0.75 factor gives an 810-pixel dialog, while its height
    // still follows the content.
    dialog?.window?.let { window ->
      // 4. 设置窗口参数
      window.setLayout(
        targetWidth,                        // 固定宽度
        WindowManager.LayoutParams.WRAP_CONTENT  // 高度自适应
      )

    }
  }
}
