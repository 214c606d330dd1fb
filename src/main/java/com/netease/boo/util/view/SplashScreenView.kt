package com.netease.boo.util.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.netease.qin.R
import unnamed.SplashAnimatorListener
import unnamed.SplashAnimatorListener2
import java.io.File

/**
 * The startup cover: a photo of the user's child, with the child's name and age when it was taken,
 * shown full screen over the launcher. The photo fades in, stays a moment, and the cover then goes
 * away and hands on (SplashAnimatorListener); without a photo to show it hands on at once.
 */
class SplashScreenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** What to show: the photo's file, the child's name, the age text and the photo's size and face region. */
    class DisplayConfig(
        val file: File,
        val childName: String,
        val ageText: String,
        val width: Int,
        val height: Int,
        val faceRegion: List<List<Int>>?
    )

    class Binding(@JvmField val splashImage: ImageView, @JvmField val childNameTextView: TextView, @JvmField val ageTextView: TextView)

    @JvmField
    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_splash_screen, this, true)
        binding = Binding(findViewById(R.id.splashImage)!!, findViewById(R.id.splashChildNameTextView)!!, findViewById(R.id.splashAgeTextView)!!)
    }

    /**
     * Shows [config] over [window]; [onStart] runs as the photo appears, [onFinished] once the
     * cover is gone (if the screen is still in front).
     */
    fun showSplash(window: Window, config: DisplayConfig?, onStart: (() -> Unit)?, onFinished: (() -> Unit)?) {
        val bitmap = config?.let { BitmapFactory.decodeFile(it.file.path) }
        if (config == null || bitmap == null) {
            visibility = View.GONE
            onFinished?.invoke()
            return
        }
        visibility = View.VISIBLE
        binding.splashImage.setImageBitmap(bitmap)
        binding.childNameTextView.text = config.childName
        binding.ageTextView.text = config.ageText
        val systemUiVisibility = window.decorView.systemUiVisibility
        val fadeIn = ObjectAnimator.ofFloat(binding.splashImage, View.ALPHA, 0f, 1f).setDuration(FADE_IN_MILLIS)
        fadeIn.addListener(SplashAnimatorListener2(window, this, onStart, systemUiVisibility))
        val stay = ValueAnimator.ofFloat(0f, 1f).setDuration(SHOW_MILLIS)
        AnimatorSet().apply {
            playSequentially(fadeIn, stay)
            addListener(SplashAnimatorListener(window, systemUiVisibility, this@SplashScreenView, onFinished))
            start()
        }
    }

    companion object {
        const val FADE_IN_MILLIS = 600L
        const val SHOW_MILLIS = 2000L
    }
}
