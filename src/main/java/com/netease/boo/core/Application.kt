/*
 * Sets up the app once per process: construction publishes the instance as the global context, and
 * onCreate resolves the process name and does further setup only when that name equals the package
 * name. On Android 9 and later the name comes from the platform API. On older versions reflection
 * finds the ActivityThread object by trying three routes in turn. Each reflection helper returns
 * null or an empty string on any exception, so the next route runs and onCreate never throws from
 * them.
 */
package com.netease.boo.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import java.lang.reflect.Field
import java.lang.reflect.Method
import unnamed.AnalyticsHolder
import unnamed.AnalyticsInitCoroutine
import unnamed.AppContextHolder
import unnamed.AppInitializer
import unnamed.AppPreferences
import unnamed.ChildrenRepository
import unnamed.DispatcherProvider
import unnamed.Logger2
import unnamed.MediaCacheRepository
import unnamed.ProcessState
import unnamed.launchIo
import kotlinx.coroutines.CoroutineScope

class Application : android.app.Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        /** The application object, as most callers reach it. */
        lateinit var instance: Application

        init {
            SystemClock.elapsedRealtime()
        }
    }

    /**
     * Runs during construction, before onCreate, so every holder already has the context when
     * onCreate and the coroutines it launches read them.
     */
    init {
        appContext = this
        instance = this
        AppContextHolder.appContext = this
    }

    override fun onCreate() {
        super.onCreate()

        // The name is resolved only if ProcessState has none yet. If every route fails, it stays
        // empty, never equals packageName, and all the main-process setup below is skipped.
        if (ProcessState.processName.isEmpty()) {
            ProcessState.processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 9.0 开始直接返回进程名的API
                android.app.Application.getProcessName()
            } else {
                // ActivityThread里有处理好的进程名字
                var activityThread: Any? = getActivityThreadInActivityThreadStaticField()
                if (activityThread == null) {
                    // 没拿到就想通过 ActivityThread.currentActivityThread()
                    activityThread = getActivityThreadInActivityThreadStaticMethod()
                }

                if (activityThread == null) {
                    // 以上拿不到值
                    // 利用APP的LoadedApk对象拿
                    activityThread = getActivityThreadInLoadedApkField()
                }

                if (activityThread == null) {
                    ""
                } else {
                    getProcessNameByActivityThread(activityThread)
                }
            }
        }

        // 只在运行在主进程时初始化
        if (packageName == ProcessState.processName) {
            // On an IO coroutine, the third-party SDKs and analytics start only while the uspp
            // time has not expired. Preferences and children are loaded either way.
            DispatcherProvider.INSTANCE.launchIo {
                if (!AppPreferences.isUsppTimeExpired()) {
                    // uspp 未超期才初始化三方SDK
                    AppInitializer.init(this@Application)
                    // 初始化 Analytics SDK
                    val analytics = AnalyticsHolder
                    // Analytics init runs as its own IO coroutine and is not awaited, so it can
                    // finish after preload and loadChildren.
                    DispatcherProvider.INSTANCE.launchIo(AnalyticsInitCoroutine(null) as suspend CoroutineScope.() -> Unit)
                }
                AppPreferences.preload()
                ChildrenRepository.loadChildren()
            }

            // Runs on the calling thread right after the launch above, not inside it. A sync
            // starts only for a CONFIRMED child when a token exists.
            val currentChild: Child? = ChildrenRepository.getCurrentChild()
            if (currentChild != null && AppPreferences.hasToken()
                && currentChild.status == ConfirmStatus.CONFIRMED
            ) {
                MediaCacheRepository.syncChild(currentChild.id)
            }

            SubsamplingScaleImageView
                .setPreferredBitmapConfig(Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * The field is static, so it is read with a null receiver. Making it accessible lets a
     * non-public field be read.
     */
    private fun getActivityThreadInActivityThreadStaticField(): Any? {
        return try {
            val field: Field = Class.forName("android.app.ActivityThread")
                .getDeclaredField("sCurrentActivityThread")
            field.isAccessible = true
            field.get(null)
        } catch (e: Exception) {
            Logger2.error("getActivityThreadInActivityThreadStaticField: " + e.message)
            null
        }
    }

    /**
     * A static method, so it is invoked with a null receiver.
     */
    private fun getActivityThreadInActivityThreadStaticMethod(): Any? {
        return try {
            Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
        } catch (e: Exception) {
            Logger2.error("getActivityThreadInActivityThreadStaticMethod: " + e.message)
            null
        }
    }

    /**
     * Goes through two private fields: this application's mLoadedApk, then that object's
     * mActivityThread. A missing field at either step throws and yields null.
     */
    private fun getActivityThreadInLoadedApkField(): Any? {
        return try {
            val loadedApkField: Field = android.app.Application::class.java.getDeclaredField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField.get(this)
            val activityThreadField: Field = loadedApk.javaClass.getDeclaredField("mActivityThread")
            activityThreadField.isAccessible = true
            activityThreadField.get(loadedApk)
        } catch (e: Exception) {
            Logger2.error("getActivityThreadInLoadedApkField: " + e.message)
            null
        }
    }

    /**
     * A failed lookup, a failed invoke, or a result that cannot be cast to String all end in an
     * empty string.
     */
    private fun getProcessNameByActivityThread(activityThread: Any): String {
        return try {
            val method: Method = activityThread.javaClass.getMethod("currentProcessName")
            method.isAccessible = true
            method.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
