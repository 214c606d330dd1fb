/*
 * Lets the user create or edit one growth record for a child: height, weight, head size and foot
 * size, plus a date. A caller starts it through Launcher.launch, which can pass an existing Growth
 * as JSON along with the child id. onCreate decodes that record, wires the four input cards and
 * the date picker, and fills the form. Each field's GrowthTextWatcher rejects or reshapes bad
 * input and then calls updateSubmitButton, which recomputes whether submitting is allowed. The
 * dateMillis field is shared by the date picker, the submit step and the date label.
 */
package com.netease.boo.ui.growthRecord

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.netease.boo.model.Growth
import com.netease.boo.network.requestBody.GrowthRecordReq
import com.netease.qin.R
import com.netease.qin.databinding.ActivityCreateGrowthRecordBinding
import unnamed.ChildrenRepository
import unnamed.DateFormatter
import unnamed.DatePickerDialog
import unnamed.GrowthHolder
import unnamed.GrowthRecordFocusListener
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MessageDialog
import unnamed.MoshiJson
import unnamed.RoundedOutlineProvider
import unnamed.disableView
import unnamed.enableView
import unnamed.hideKeyboard
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.showKeyboard
import unnamed.showToast
import unnamed.submitGrowthRecord
import kotlinx.coroutines.delay
import okio.Buffer
import java.util.Calendar
import java.util.TimeZone
import java.util.regex.Pattern

class CreateGrowthRecordActivity : LockCheckActivity() {

    /**
     * Set in onCreate only when the launch intent carries a serialized record; non-null means the
     * screen is editing that record rather than creating one.
     */
    var oldGrowth: Growth? = null

    /**
     * The chosen record date in epoch milliseconds. It starts at the current time and is replaced
     * by the old record's time when editing.
     */
    @JvmField
    var dateMillis = System.currentTimeMillis()

    companion object Launcher {

        // Moshi writes the record into an okio Buffer, and readUtf8 turns it into the JSON string
        // extra. onCreate decodes that same extra, so the key "old_growth_child" must match on
        // both sides.
        fun launch(launchable: Launchable, requestCode: Int?, oldGrowth: Growth?, childId: String) {
            val intent = Intent(launchable.context, CreateGrowthRecordActivity::class.java)
            if (oldGrowth != null) {
                val buffer = Buffer()
                MoshiJson.INSTANCE.toJson(oldGrowth, Growth::class.java, buffer, null)
                intent.putExtra("old_growth_child", buffer.readUtf8())
            }
            intent.putExtra("growth_child_id", childId)
            launchable.launchActivity(intent, requestCode)
        }

        @JvmStatic
        fun updateSubmitButton(ui: CreateGrowthRecordActivity) {
            val height = ui.binding.growthRecordHeightEditView.text.toString()
            val weight = ui.binding.growthRecordWeightEditView.text.toString()
            val head = ui.binding.growthRecordHeadEditView.text.toString()
            val foot = ui.binding.growthRecordFootEditView.text.toString()
            //总之都要为空
            if (height.isEmpty() && weight.isEmpty() && head.isEmpty() && foot.isEmpty()) {
                ui.binding.grownRecordSubmitBtn.disableView()
            } else if (ui.isValidNumber(height) && ui.isValidNumber(weight) && ui.isValidNumber(head) && ui.isValidNumber(foot)) {
                ui.binding.grownRecordSubmitBtn.enableView()
            } else {
                ui.binding.grownRecordSubmitBtn.disableView()
            }
        }
    }

    // 身高，体重，头围，脚长特征值 正确匹配
    // 100
    // 100.
    // 100.0
    // 100.00
    fun isValidNumber(content: String): Boolean {
        val pattern = Pattern.compile("^((0|[1-9][0-9]{0,2})(\\.[0-9]{0,2})?)?$")
        val matcher = pattern.matcher(content)
        return matcher.matches()
    }

    val binding: ActivityCreateGrowthRecordBinding by lazy {
        ActivityCreateGrowthRecordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val childId = intent.getStringExtra("growth_child_id")
        // With no child id in the intent, it falls back to the current child. If neither lookup
        // finds a child, onCreate returns after setContentView, so no listeners or field values
        // are set up.
        val child = (if (childId != null) {
            ChildrenRepository.getChild(childId)
        } else {
            ChildrenRepository.getCurrentChild()
        }) ?: return

        // One shared callback, so an edit in any field re-evaluates all four values together.
        val growCallback = { updateSubmitButton(this) }

        binding.growthRecordHeightLayout.setClickAction {
            binding.growthRecordHeightEditView.requestFocus()
            binding.growthRecordHeightEditView.showKeyboard()
        }
        val heightEditText = binding.growthRecordHeightEditView
        heightEditText.onFocusChangeListener = GrowthRecordFocusListener(this, heightEditText)

        heightEditText.addTextChangedListener(GrowthTextWatcher(heightEditText, afterCallback = growCallback))
        binding.growthRecordWeightLayout.setClickAction {
            binding.growthRecordWeightEditView.requestFocus()
            binding.growthRecordWeightEditView.showKeyboard()
        }
        val weightEditText = binding.growthRecordWeightEditView
        weightEditText.onFocusChangeListener = GrowthRecordFocusListener(this, weightEditText)

        weightEditText.addTextChangedListener(GrowthTextWatcher(weightEditText, afterCallback = growCallback))
        binding.growthRecordHeadLayout.setClickAction {
            binding.growthRecordHeadEditView.requestFocus()
            binding.growthRecordHeadEditView.showKeyboard()
        }
        val headEditText = binding.growthRecordHeadEditView
        headEditText.onFocusChangeListener = GrowthRecordFocusListener(this, headEditText)

        headEditText.addTextChangedListener(GrowthTextWatcher(headEditText, afterCallback = growCallback))
        binding.growthRecordFootLayout.setClickAction {
            binding.growthRecordFootEditView.requestFocus()
            binding.growthRecordFootEditView.showKeyboard()
        }
        val footEditText = binding.growthRecordFootEditView
        footEditText.onFocusChangeListener = GrowthRecordFocusListener(this, footEditText)

        footEditText.addTextChangedListener(GrowthTextWatcher(footEditText, afterCallback = growCallback))
        val oldChildJson = intent.getStringExtra("old_growth_child")
        if (oldChildJson != null) {
            // Decoded before the date-picker and submit handlers run, because both read oldGrowth
            // when clicked.
            oldGrowth = MoshiJson.INSTANCE.fromJson(oldChildJson, Growth::class.java, false)
        }

        binding.growthRecordDateUpdateBtn.setClickAction {
            val nowDateCalendar = Calendar.getInstance()
            nowDateCalendar.timeZone = TimeZone.getTimeZone("UTC")
            nowDateCalendar.timeInMillis = dateMillis
            val nowTimeStamp = System.currentTimeMillis()
            // 原记录早于出生日时只能选原记录日期，否则可选出生日到今天
            val (minDate, maxDate) = oldGrowth?.let { it ->
                if (it.timeSeconds / (60 * 60 * 24) < child.birthMills / (1000 * 60 * 60 * 24)) {
                    Pair(it.timeSeconds * 1000, it.timeSeconds * 1000)
                } else {
                    Pair(child.birthMills, nowTimeStamp)
                }
            } ?: Pair(child.birthMills, nowTimeStamp)
            val datePickerDialog = DatePickerDialog(
                year = nowDateCalendar.get(Calendar.YEAR),
                month = nowDateCalendar.get(Calendar.MONTH) + 1,
                day = nowDateCalendar.get(Calendar.DATE),
                isOffsetDay = true,
                maxMilliseconds = maxDate,
                minMilliseconds = minDate
            )
            // A fresh action gets the UTC calendar and this activity each time a date is picked.
            datePickerDialog.setOnDateSetListener { y, m, d -> BirthdayPickedAction(nowDateCalendar, this).invoke(y, m, d) }
            datePickerDialog.show(supportFragmentManager, DatePickerDialog::class.java.canonicalName)
        }
        binding.grownRecordSubmitBtn.setClickAction {
            // Clearing focus and hiding the keyboard before reading the fields lets a pending edit
            // finish before the values are taken.
            binding.growthRecordHeightEditView.clearFocus()
            binding.growthRecordHeightEditView.hideKeyboard()

            binding.growthRecordWeightEditView.clearFocus()
            binding.growthRecordWeightEditView.hideKeyboard()

            binding.growthRecordHeadEditView.clearFocus()
            binding.growthRecordHeadEditView.hideKeyboard()

            binding.growthRecordFootEditView.clearFocus()
            binding.growthRecordFootEditView.hideKeyboard()
            val height = binding.growthRecordHeightEditView.text.toString()
            val weight = binding.growthRecordWeightEditView.text.toString()
            val head = binding.growthRecordHeadEditView.text.toString()
            val foot = binding.growthRecordFootEditView.text.toString()
            // The UTC zone has no offset, so timeSeconds is just dateMillis divided by 1000. For
            // example, 1,700,000,000,500 ms becomes 1,700,000,000 seconds.
            val offset = TimeZone.getTimeZone("UTC").getOffset(dateMillis)
            val timeSeconds = (dateMillis + offset) / 1000
            // If any loaded growth record falls on the same day, submitting goes through a confirm
            // dialog instead of being sent directly.
            val needCheckDialog = GrowthHolder.growths.any { growth ->
                DateFormatter.isSameDay(growth.timeSeconds * 1000, timeSeconds * 1000)
            }
            if (needCheckDialog) {
                val alertDialog =
                    MessageDialog(this, getString(R.string.growth_record_cover_content))
                alertDialog.cancelable = false
                alertDialog.negativeText = "取消"
                alertDialog.negativeCallback = {}
                alertDialog.positiveText = "提交"
                // Gets the same values as the direct path; the activity is passed twice for the
                // two roles that action's constructor takes.
                alertDialog.positiveCallback = SaveGrowthRecordAction(
                    child,
                    timeSeconds,
                    height,
                    weight,
                    head,
                    foot,
                    this,
                    this
                )
                alertDialog.show()
            } else {
                // Empty fields are sent as null rather than as empty strings, so only the
                // measurements the user filled in are included.
                val submitParams = GrowthRecordReq(
                    childId = child.id,
                    timeSeconds = timeSeconds,
                    height = height.takeIf { it.isNotEmpty() },
                    weight = weight.takeIf { it.isNotEmpty() },
                    headSize = head.takeIf { it.isNotEmpty() },
                    footSize = foot.takeIf { it.isNotEmpty() }
                )
                this.launchMain { submitGrowthRecord(this@CreateGrowthRecordActivity, submitParams) }
            }
        }
        // The setText calls trigger each field's watcher and so updateSubmitButton. Disabling the
        // button afterwards, in this order, means an unchanged edit cannot be saved until the user
        // types again.
        oldGrowth?.let { oldGrowthChild ->
            dateMillis = oldGrowthChild.timeSeconds * 1000L
            binding.growthRecordHeightEditView.setText(oldGrowthChild.height)
            binding.growthRecordWeightEditView.setText(oldGrowthChild.weight)
            binding.growthRecordHeadEditView.setText(oldGrowthChild.headSize)
            binding.growthRecordFootEditView.setText(oldGrowthChild.footSize)
            //编辑状态,标题改变
            binding.toolbarView.setTitle(getString(R.string.growth_record_edit_title))
            //保存按钮不能点击
            binding.grownRecordSubmitBtn.disableView()

        } ?: run {
            //第一次打开要聚焦到身高输入框
            binding.growthRecordHeightEditView.requestFocus()
            // The focus request and the keyboard are retried after short delays, 100 ms each, so
            // the keyboard can be shown once the window is ready.
            this.launchMain {
                //默认聚焦到身高输入
                delay(100)
                binding.growthRecordHeightEditView.requestFocus()
                binding.growthRecordHeightEditView.performClick()
                delay(100)
                binding.growthRecordHeightEditView.showKeyboard()
            }
        }
        with(resources) {
            binding.growthRecordHeightLayout.setCornerRadius(getDimension(R.dimen.growth_card_radius))
            binding.growthRecordWeightLayout.setCornerRadius(getDimension(R.dimen.growth_card_radius))
            binding.growthRecordHeadLayout.setCornerRadius(getDimension(R.dimen.growth_card_radius))
            binding.growthRecordFootLayout.setCornerRadius(getDimension(R.dimen.growth_card_radius))
        }

        // Read after the oldGrowth block, so when editing this is the record's time, not the
        // current time.
        val timeStamp = dateMillis
        val todayDate = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeZone = TimeZone.getTimeZone("UTC")
        currentCalendar.timeInMillis = todayDate
        val currentYear = currentCalendar.get(Calendar.YEAR)
        // The same calendar is moved from today to the target time. The month and day in the label
        // below therefore come from the target date, and the year is shown only when it differs
        // from the current year, for example "3月5日" versus "2022年3月5日".
        currentCalendar.timeInMillis = timeStamp
        val targetYear = currentCalendar.get(Calendar.YEAR)

        binding.growthRecordDateTextView.text = if (currentYear == targetYear) { //同年
            "${currentCalendar.get(Calendar.MONTH) + 1}月${currentCalendar.get(Calendar.DATE)}日"
        } else //不同年
            "${currentCalendar.get(Calendar.YEAR)}年${currentCalendar.get(Calendar.MONTH) + 1}月${currentCalendar.get(Calendar.DATE)}日"
    }

    /**
     * Clips the card to a rounded outline of the given radius in pixels, which comes from the
     * dimension resource.
     */
    private fun View.setCornerRadius(radius: Float) {
        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(radius)
    }

    /**
     * Clears focus and hides the keyboard for all four fields so none of them keeps the keyboard
     * up while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        binding.growthRecordHeightEditView.clearFocus()
        binding.growthRecordHeightEditView.hideKeyboard()

        binding.growthRecordWeightEditView.clearFocus()
        binding.growthRecordWeightEditView.hideKeyboard()

        binding.growthRecordHeadEditView.clearFocus()
        binding.growthRecordHeadEditView.hideKeyboard()

        binding.growthRecordFootEditView.clearFocus()
        binding.growthRecordFootEditView.hideKeyboard()
    }

    /**
     * Keeps one field within the number format. It remembers the last text that matched before
     * each change and, after a change, either reshapes a near-valid value, rolls back to that
     * text, or lets it through. The optional callbacks run at the end of each of the three phases.
     */
    class GrowthTextWatcher(
        private val editText: EditText,
        private val beforeCallback: (() -> Unit)? = null,
        private val changedCallback: (() -> Unit)? = null,
        private val afterCallback: (() -> Unit)? = null
    ) : TextWatcher {
        /**
         * Updated only in beforeTextChanged, and only when the text before the change matched the
         * format. It starts as "", so the first rejected input clears the field.
         */
        private var lastValidContent = ""
        /**
         * Counts rolled-back edits on this field. It is reset only when the toast is shown.
         */
        private var errorTimes: Int = 0

        override fun afterTextChanged(s: Editable?) {
            afterCallback?.invoke()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            val content = s.toString()
            //如果修改前是有效数字那么就记录下来
            val pattern = Pattern.compile("^((0|[1-9][0-9]{0,2})(\\.|\\.[0-9]{0,2})?)?$")
            val matcher = pattern.matcher(content)
            if (matcher.matches()) {
                lastValidContent = s.toString()
            }
            beforeCallback?.invoke()
        }

        /*
         * 自动补齐的&错误处理的&累计次数的
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val content = s.toString()
            //格式验证正则表达式
            val pattern = Pattern.compile("^((0|[1-9][0-9]{0,2})(\\.|\\.[0-9]{0,2})?)?$")
            val matcher = pattern.matcher(content)
            val matches = matcher.matches()
            if (!matches) {
                // 有一些可以进行补齐处理,类似于3.1
                val pattern2 = Pattern.compile("^(0[0-9]|[1-9][0-9]{3})$")
                val matcher2 = pattern2.matcher(content)
                if (matcher2.matches()) { //如果最后以个字符是数字,放行但更新显示
                    val front = content.substring(0, content.length - 1)
                    val back = content.substring(content.length - 1, content.length)
                    val newContent = "$front.$back"
                    // setText calls this watcher again with the rewritten text, which matches the
                    // format, so the rewrite happens only once. The selection index content.length
                    // + 1 is the end of the new text, which is one character longer.
                    editText.setText(newContent)
                    editText.setSelection(content.length + 1)
                } else {
                    // Rolls back to the last matching text, for example "12.345" back to "12.34",
                    // and puts the cursor at the end. This setText also calls this watcher again
                    // with valid text.
                    editText.setText(lastValidContent)
                    editText.setSelection(lastValidContent.length)
                    errorTimes++
                    //增加计数,如果输入了超过8次的非数字
                    if (errorTimes > 8) {
                        editText.showToast("最多只能输入3位整数和2位小数")
                        errorTimes = 0
                    }
                }
            }
            //文字大小改变
            if (content.isEmpty()) {
                // A larger 21dp font is used once the field has content; 14dp applies while it is
                // empty.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            }
            changedCallback?.invoke()
        }
    }
}
