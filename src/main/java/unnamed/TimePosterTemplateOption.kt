package unnamed

import com.netease.boo.model.server.timeposter.PosterTemplate

/** A template the poster editor offers: the template, the poster's elements drawn in it, and whether it is the one in use. */
class TimePosterTemplateOption(@JvmField val template: PosterTemplate, @JvmField val elements: List<NamedFloatValues>, @JvmField var selected: Boolean)
