package com.chad.library.adapter.base.c

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class b_2 {

    fun a() {
        throw NullPointerException()
    }

    fun a(i: Int) {
        throw NullPointerException()
    }

     fun a(baseViewHolder: BaseViewHolder) {
        throw NullPointerException()
    }

    fun b(): LoadMoreStatus {
        throw NullPointerException()
    }

    fun c(): com.chad.library.adapter.base.loadmore.BaseLoadMoreView {
        throw NullPointerException()
    }

     fun d(): Boolean {
        throw NullPointerException()
    }

    fun e() {
        throw NullPointerException()
    }
}
