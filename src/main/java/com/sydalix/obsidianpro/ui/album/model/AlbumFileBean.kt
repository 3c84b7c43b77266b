/*
 * File type that AlbumBean references and that AlbumAdapter asks for paths.
 */
package com.sydalix.obsidianpro.ui.album.model

class AlbumFileBean {

    fun getFilePaths(): List<String> {
        throw NullPointerException()
    }
}
