/*
 * Binds fragment_album_video through BaseBinding and gives BaseFragment a VideoAlbumViewModel
 * scoped to this fragment.
 */
package com.sydalix.obsidianpro.ui.fragment.album

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.VideoAlbumViewModel
import app.ui.binding.BaseBinding
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.base.BaseFragment

class VideoAlbumFragment : BaseFragment<BaseBinding, VideoAlbumViewModel>() {

    /**
     * This is filled only by createViewModel, and reading it earlier throws.
     */
    private lateinit var mLocalViewModel: VideoAlbumViewModel

    override fun createViewModel(): VideoAlbumViewModel {
        // The same store-scoped lookup is used in every album fragment, so each has one instance
        // that lasts for the fragment's lifetime.
        mLocalViewModel = ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            VideoAlbumViewModel::class.java
        )
        return mLocalViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_album_video
    }

    /**
     * Each album fragment returns a different fixed value here.
     */
    override fun getVariableId(): Int {
        return 10
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
    }
}
