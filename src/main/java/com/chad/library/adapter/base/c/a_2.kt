package com.chad.library.adapter.base.c

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class a_2 {

    fun a(recyclerView: RecyclerView) {
        throw NullPointerException()
    }

    fun a(viewHolder: BaseViewHolder) {
        throw NullPointerException()
    }

    companion object
}
