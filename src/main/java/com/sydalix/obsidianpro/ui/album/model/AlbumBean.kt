/*
 * Value holder for an album title and its file data, both nullable.
 */
package com.sydalix.obsidianpro.ui.album.model

data class AlbumBean(
    val title: String?,
    val albumFileBean: AlbumFileBean?
)
