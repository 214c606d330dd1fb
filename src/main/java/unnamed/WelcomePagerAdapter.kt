/*
 * Each page's ImageView is also its key: instantiateItem adds it to the container and returns it,
 * isViewFromObject matches a view to its key by identity, and destroyItem removes it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/** The pages of the first-use guide: one full-screen picture per drawable id, in list order. */
class WelcomePagerAdapter(private val pictures: List<Int>) : PagerAdapter() {

    override fun getCount(): Int = pictures.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        // CENTER_CROP fills the whole page and crops a picture whose aspect differs from the
        // screen's, so no bars show.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(pictures[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
