/*
 * Shows an avatar picker that lists device media once the app may read external storage and, on
 * Android Q and later, access media location. The companion launcher stores a mode and an optional
 * child id in the intent, and the lazy properties read them back. Each onStart re-checks
 * permissions and then does one of three things: loads the list, asks for the missing location
 * permission, or shows a panel that links to the app's settings. A successful result for request
 * code 161 is passed back to this activity's caller and the activity finishes.
 */
package com.netease.boo.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.netease.qin.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.AvatarMediaLoader
import unnamed.AvatarPermissionCallback2
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.PageContract
import unnamed.PermissionRequester
import unnamed.ValueProvider
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setUmengStatusBarStyle

class AvatarSelectorActivity : LockCheckActivity(), PageContract {

    companion object Launcher {
        /**
         * childId and requestCode default to null, and requestCode goes to launchActivity
         * unchanged.
         */
        fun launch(launchable: Launchable, mode: LaunchMode, childId: String? = null, requestCode: Int? = null) {
            val intent = Intent(launchable.context, AvatarSelectorActivity::class.java)
            intent.putExtra("launch_mode", mode.value)
            intent.putExtra("child_id", childId)
            launchable.launchActivity(intent, requestCode)
        }
    }

    /**
     * value is the string written under "launch_mode" and matched again by launchMode.
     */
    enum class LaunchMode(override val value: String) : ValueProvider<String> {
        USER("user"),
        CHILD("child"),
        RETURN_AVATAR_OF_CHILD("return_avatar_of_child");
    }

    override val pageParams: Map<String, Any>?
        get() = null

    val childId by lazy {
        intent.getStringExtra("child_id")
    }

    /**
     * Throws if the extra is missing or matches no mode, so callers should start this screen
     * through launch.
     */
    val launchMode by lazy {
        intent.getStringExtra("launch_mode")!!.let { mode ->
            LaunchMode.values().find { it.value == mode }
        }!!
    }

    private val avatarRecyclerView: RecyclerView get() = findViewById(R.id.avatarRecyclerView)
    private val permissionDeniedLayout: View get() = findViewById(R.id.permissionDeniedLayout)

    fun checkPermissionsAndLoad() {
        val hasReadExternal = this.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Below Q, media location counts as granted, so only the storage permission decides the
        // outcome.
        val hasMediaLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.hasPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)
        } else true
        if (hasMediaLocation && hasReadExternal) {
            permissionDeniedLayout.setGone()
            avatarRecyclerView.fadeIn()
            // Loads only when there is no adapter or it has no items, so repeated onStart calls do
            // not reload a filled list.
            if (avatarRecyclerView.adapter == null ||
                avatarRecyclerView.adapter?.itemCount == 0
            ) { //列表无数据时加载数据
                val loader = AvatarMediaLoader(this)
                launchMain { loader.load() }
            }
        } else if (!hasMediaLocation && hasReadExternal) {
            // Storage read is granted but location is not, so only location is requested and the
            // callback gets this activity.
            PermissionRequester.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
                AvatarPermissionCallback2(this)
            )
        } else if (!hasReadExternal) {
            showPermissionDenied()
        }
    }

    fun showPermissionDenied() {
        avatarRecyclerView.setGone()
        permissionDeniedLayout.fadeIn()
        // Dropping the adapter makes the next granted check load the media again.
        avatarRecyclerView.adapter = null
        // Opens the system details page for this package so the user can grant access by hand.
        findViewById<TextView>(R.id.requestAlbumPermissionTextView).setClickAction {
            Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
                startActivity(this)
            }
        }
    }

    /**
     * Both child modes share one page name.
     */
    override val pageName: String get() {
        return when (launchMode) {
            LaunchMode.RETURN_AVATAR_OF_CHILD,
            LaunchMode.CHILD -> {
                "选择头像 - 宝宝"
            }
            LaunchMode.USER -> {
                "选择头像 - 用户"
            }
        }
    }

    fun handleBackPress(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only 161 is handled here; a result other than OK leaves the activity open.
            161 -> {
                if (resultCode == RESULT_OK) {
                    when (launchMode) {
                        LaunchMode.RETURN_AVATAR_OF_CHILD -> {
                            val result = Intent()
                            // The avatar bytes go back as they came, and a null data intent gives
                            // a null extra.
                            result.putExtra("res_avatar_bytes", data?.getByteArrayExtra("res_avatar_bytes"))
                            setResult(RESULT_OK, result)
                        }

                        //回传头像Url
                        LaunchMode.CHILD, LaunchMode.USER -> {
                            val result = Intent()
                            // The incoming "res_avatar_url" is returned under the key
                            // "avatar_url".
                            result.putExtra("avatar_url", data?.getStringExtra("res_avatar_url"))
                            setResult(RESULT_OK, result)
                        }
                    }
                    finish()
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_selector)
    }

    override fun onStart() {
        super.onStart()
        setUmengStatusBarStyle(this)
        // Checking in onStart means that returning from the settings page checks permissions
        // again.
        checkPermissionsAndLoad()
    }
}
