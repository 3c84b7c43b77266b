/*
 * Binds fragment_album_live through BaseLayoutBinding and gives BaseFragment a LiveAlbumViewModel
 * scoped to this fragment.
 */
package com.sydalix.obsidianpro.ui.fragment.album

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.LiveAlbumViewModel
import app.ui.binding.BaseLayoutBinding
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.base.BaseFragment

class LiveAlbumFragment : BaseFragment<BaseLayoutBinding, LiveAlbumViewModel>() {

    /**
     * This is filled only by createViewModel, and reading it earlier throws.
     */
    private lateinit var mLocalViewModel: LiveAlbumViewModel

    override fun createViewModel(): LiveAlbumViewModel {

        // Using this fragment's own store keeps one instance for the fragment's lifetime, across
        // configuration changes.
        mLocalViewModel = ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            LiveAlbumViewModel::class.java
        )
        return mLocalViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_album_live
    }

    /**
     * Each album fragment returns a different fixed value here.
     */
    override fun getVariableId(): Int {
        return 7
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
    }
}
