/*
 * Supplies a ViewPager2 with pages from a fixed list of fragments, one page per entry, in list
 * order.
 */
package com.sydalix.obsidianpro.ui.album.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 相册页面适配器
 * 用于ViewPager2显示不同类型的相册页面
 */
class AlbumPagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    /**
     * The page count always equals the list size, so an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Position runs from 0 to fragments.size - 1 and returns that list entry.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
