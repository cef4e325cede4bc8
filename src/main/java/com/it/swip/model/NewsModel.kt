/*
 * Data for one news item, with a mutable isRead flag and a picture list.
 */
package com.it.swip.model

data class NewsModel(
    val storyId: Long,
    val pictures: List<String>,
    val storeIconUrl: String,
    val storeName: String,
    val title: String,
    val description: String,
    var isRead: Boolean,
    val imageHeight: Int
)
