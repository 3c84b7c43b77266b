/*
 * Builds the album screen: initData, which BaseActivity runs after binding, fills the pager with a
 * new fragment per album and ties the tab row to it. The view model comes from this activity's
 * ViewModelStore, and BaseActivity sets it on the binding under getVariableId().
 */
package com.sydalix.obsidianpro.ui.kotlinactivity

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.OtherAlbumViewModel
import app.ui.binding.TabBarBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.album.adapter.AlbumPagerAdapter
import com.sydalix.obsidianpro.ui.base.BaseActivity
import com.sydalix.obsidianpro.ui.fragment.album.AllAlbumFragment
import com.sydalix.obsidianpro.ui.fragment.album.LiveAlbumFragment
import com.sydalix.obsidianpro.ui.fragment.album.LoveAlbumFragment
import com.sydalix.obsidianpro.ui.fragment.album.PhotoAlbumFragment
import com.sydalix.obsidianpro.ui.fragment.album.VideoAlbumFragment

/**
 * 相册页面: the five album pages (all, photo, video, live, favourites) in a ViewPager2, one tab each.
 */
class AlbumActivity : BaseActivity<TabBarBinding, OtherAlbumViewModel>() {

    override fun initData() {
        // New fragment instances are created on each onCreate; the adapter receives them in this
        // order.
        val fragments = listOf(
            AllAlbumFragment(), PhotoAlbumFragment(), VideoAlbumFragment(),
            LiveAlbumFragment(), LoveAlbumFragment()
        )
        // Tab titles follow the fragment order.
        val titles = resources.getStringArray(R.array.album_tabs)
        binding.viewPager.adapter = AlbumPagerAdapter(this, fragments)
        // attach creates one tab per adapter page and titles it by position, so album_tabs needs
        // at least five entries or titles[position] throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun createViewModel(): OtherAlbumViewModel {
        // The store hands back the same OtherAlbumViewModel across configuration changes;
        // NewInstanceFactory builds it through its no-argument constructor.
        return ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            OtherAlbumViewModel::class.java
        )
    }

    override fun getVariableId(): Int {
        // BaseActivity passes this id to setVariable with the view model; it must name a variable
        // of activity_album for the binding to take it.
        return 11
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album
    }
}
