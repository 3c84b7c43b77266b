/*
 * Binds each AlbumBean to one row of the layout passed in, using BaseQuickAdapter for view holders
 * and list storage. AllAlbumFragment creates it with item_album_all and an empty list.
 */
package com.sydalix.obsidianpro.ui.album.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.album.model.AlbumBean

class AlbumAdapter(layoutId: Int, data: MutableList<AlbumBean>) :
    BaseQuickAdapter<AlbumBean, BaseViewHolder>(layoutId, data) {

    /**
     * BaseQuickAdapter calls this for every row it binds, passing the item at that row's position.
     */
    override fun convert(holder: BaseViewHolder, item: AlbumBean) {
        // The title may be null, because AlbumBean declares it as String?.
        holder.setText(R.id.item_title, item.title)
        val recyclerView = holder.getView<RecyclerView>(R.id.item_recyclerView)
        val layoutManager = GridLayoutManager(context, 4)

        item.albumFileBean?.getFilePaths()?.let {
        }
    }
}
