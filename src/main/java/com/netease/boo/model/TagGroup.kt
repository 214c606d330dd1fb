package com.netease.boo.model

/** One tag of a child with the media carrying it; null media: a tag the server knows that no cached media carries. */
data class TagGroup(val name: String, val medias: List<Media>?)
