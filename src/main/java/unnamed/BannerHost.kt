package unnamed

import android.content.Context

/** A screen that shows the activity banners (ActivityRepository.banners): a tapped banner opens its link from there. */
interface BannerHost {
    fun requireContext(): Context
}
