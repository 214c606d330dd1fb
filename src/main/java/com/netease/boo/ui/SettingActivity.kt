/*
 * Builds the settings screen: onCreate measures cache size off the main thread, wires each row to
 * its click-action object and hides rows that a gate or server config turns off. The cache figure
 * sums the theme root directory, the poster cache and the image disk cache, then is formatted on
 * the main thread. onResume refreshes state that can change while the screen is away: the
 * access-password indicator, the splash-screen red badge and the notification switch. A badge key
 * shown once is appended to the stored "setting" hide list, so later resumes subtract it.
 */
package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.netease.boo.core.Application
import com.netease.boo.model.PromotionKind
import com.netease.qin.R
import java.io.File
import java.text.DecimalFormat
import unnamed.AboutPeekabooClickAction
import unnamed.AccessPasswordClickAction
import unnamed.AccountManagementClickAction
import unnamed.FunctionGate
import unnamed.AppPreferences
import unnamed.AppMsgNotificationRepository
import unnamed.LockCheckActivity
import unnamed.TimeThemeRepository
import unnamed.CacheManageDialogAction
import unnamed.NotificationHelper
import unnamed.NotificationSwitchClickAction
import unnamed.SdkClickAction
import unnamed.SettingClickListener
import unnamed.SettingPushClickAction
import unnamed.SplashScreenClickAction
import unnamed.TimePosterRepository
import unnamed.UnisdkClickAction
import unnamed.VolumeSwitchToggleListener
import unnamed.directorySize
import unnamed.fadeIn
import unnamed.launchIo
import unnamed.setClickAction
import unnamed.setGone
import unnamed.withMainContext

class SettingActivity : LockCheckActivity() {

    /**
     * Registered as a field initializer because the AndroidX result API requires registration
     * before the activity reaches STARTED; the callback discards any result.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { } // SwitchingListener's case 3 (a refresh of a version not here); nothing launches through it in this one

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        launchIo {
            // Directory walks touch the disk, so they run inside launchIo rather than on the main
            // thread.
            val bgmCacheSize = directorySize(TimeThemeRepository.rootDir)
            val size = directorySize(TimePosterRepository.cacheDir) + bgmCacheSize
            // Glide's image disk cache directory
            val cacheDir = Application.appContext.cacheDir
            val imageCacheDir: File? = if (cacheDir != null) {
                // mkdirs returns false when the directory already exists, so the
                // exists-and-is-directory check keeps an existing cache; a plain file at that path
                // yields null.
                File(cacheDir, "image_manager_disk_cache").takeIf { it.mkdirs() || (it.exists() && it.isDirectory) }
            } else {
                if (Log.isLoggable("Glide", Log.ERROR)) {
                    Log.e("Glide", "default disk cache dir is null")
                }
                null
            }
            // When the image directory is null, only the theme and poster sizes are counted.
            val cacheSize = if (imageCacheDir != null) size + directorySize(imageCacheDir) else size
            // Views may only be touched on the main thread, hence the switch back before setting
            // text.
            withMainContext {
                val cacheVolumeTextView = findViewById<TextView>(R.id.cacheVolumeTextView)
                val format = DecimalFormat("0.0")
                // Units are tried from largest down and the first quotient of at least 1 wins:
                // 1572864 bytes gives 1572864 / 1048576 = 1.5, so "1.5 MB". Anything under 1024
                // bytes, zero included, shows "0.0 KB".
                cacheVolumeTextView.text = when {
                    cacheSize / 1099511627776.0 >= 1 -> format.format(cacheSize / 1099511627776.0) + " TB"
                    cacheSize / 1073741824.0 >= 1 -> format.format(cacheSize / 1073741824.0) + " GB"
                    cacheSize / 1048576.0 >= 1 -> format.format(cacheSize / 1048576.0) + " MB"
                    cacheSize / 1024.0 >= 1 -> format.format(cacheSize / 1024.0) + " KB"
                    else -> "0.0 KB"
                }
            }
        }
        if (!FunctionGate.isFunctionEnabled(PromotionKind.APP_RECOMMEND)) {
            findViewById<TextView>(R.id.shareAppTextView).setGone()
        }
        //账号管理
        findViewById<TextView>(R.id.accountManagementTextView).setClickAction(action = AccountManagementClickAction(this))
        //缓存管理
        findViewById<TextView>(R.id.cacheManagementTextView).setClickAction(action = CacheManageDialogAction(this)::invoke)
        //访问密码管理
        findViewById<TextView>(R.id.accessPwdManagementTextView).setClickAction(action = AccessPasswordClickAction(this))
        //启动封面
        findViewById<LinearLayout>(R.id.splashScreenLayout).setClickAction(action = SplashScreenClickAction(this))
        //分享APP
        findViewById<TextView>(R.id.shareAppTextView).setClickAction(action = SettingClickListener(this)::invoke)
        //关于我们
        findViewById<TextView>(R.id.aboutPeekabooTextView).setClickAction(action = AboutPeekabooClickAction(this))
        findViewById<TextView>(R.id.sdkTextView).setClickAction(action = SdkClickAction(this))
        findViewById<TextView>(R.id.unisdkTextView).setClickAction(action = UnisdkClickAction(this))
        //消息通知
        findViewById<LinearLayout>(R.id.notificationLayout).setClickAction(action = SettingPushClickAction(this)::invoke)
        findViewById<Switch>(R.id.notificationSwitch).setClickAction(action = NotificationSwitchClickAction(this))
        //声音设定
        findViewById<LinearLayout>(R.id.volumeSetLayout).setClickAction(action = VolumeSwitchToggleListener(this)::invoke)
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        findViewById<Switch>(R.id.volumeManagementSwitch).isChecked = AppPreferences.isVolumeConfiguration
        findViewById<Switch>(R.id.volumeManagementSwitch).setOnCheckedChangeListener { _, b -> AppPreferences.isVolumeConfiguration = b }
        val androidConfig = AppPreferences.androidConfig
        // The splash row stays hidden when the server-side config disables it.
        if(!androidConfig.splashScreen.showSplashScreenServer) {
            findViewById<LinearLayout>(R.id.splashScreenLayout).setGone()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on each resume so changes made on screens opened from here show on return.
        val userId = AppPreferences.user?.userId
        // Counts only for a logged-in user with a non-blank stored password; with no user the
        // indicator is hidden.
        val passwordExists =
                userId != null && !AppPreferences.userAccessPwd?.get(userId).isNullOrBlank()
        if (passwordExists) {
            findViewById<TextView>(R.id.openAccessPwdTextView).fadeIn()
        } else {
            findViewById<TextView>(R.id.openAccessPwdTextView).setGone()
        }
        // 红点
        val badgeKeyStringList = (AppMsgNotificationRepository.badgeKeys["setting"] ?: emptyList())
        val redBadgeSets = AppPreferences.redBadgeMap
        val shouldHideRedBadgeList = (redBadgeSets?.get("setting") ?: emptyList())
        val shouldShowRedBadgeList = badgeKeyStringList subtract shouldHideRedBadgeList.toSet()
        // Reset to gone first so a badge faded in on an earlier resume does not linger.
        findViewById<View>(R.id.splashScreenBadgeView).setGone()
        if(badgeKeyStringList.isNotEmpty() && shouldShowRedBadgeList.isNotEmpty()) {
            val map = (AppPreferences.redBadgeMap ?: emptyMap()).toMutableMap()
            shouldShowRedBadgeList.forEach {
                when (it) {
                    "splash_screen" -> findViewById<View>(R.id.splashScreenBadgeView).fadeIn()
                }
            }
            // The shown keys are added to the stored hide list; they were not in it, so no
            // duplicates arise, and each badge appears on one visit only.
            val shouldHideRedBadgeListTemp = shouldShowRedBadgeList.toMutableList()
            map["setting"]?.let { shouldHideRedBadgeListTemp.addAll(it) }
            map["setting"] = shouldHideRedBadgeListTemp
            AppPreferences.setRedBadgeMap(map)
        }
        // 通知开关
        findViewById<Switch>(R.id.notificationSwitch).isChecked = NotificationHelper.areNotificationsEnabled(this)
    }

}
