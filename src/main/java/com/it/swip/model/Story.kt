/*
 * Story and its nested pages are Serializable, so a whole story can be passed wherever Java
 * serialization is used.
 */
package com.it.swip.model

import java.io.Serializable

data class Story (
    val title: String,
    val previewImageId: Int,
    val pages: List<Page>
): Serializable
{
    data class Page (
        val text1: String,
        val text2: String?,
        val text3: String?,
        val imageId: Int
    ): Serializable
    {
        // These shorthand constructors leave the omitted text fields null.
        constructor(text1: String, imageId: Int): this(text1, null, null, imageId)
        constructor(text1: String, text2: String, imageId: Int): this(text1, text2, null, imageId)
    }
}
