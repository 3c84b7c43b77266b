/*
 * Binds fragment_album_photo through BaseContentBinding and gives BaseFragment a
 * PhotoAlbumViewModel scoped to this fragment.
 */
package com.sydalix.obsidianpro.ui.fragment.album

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.PhotoAlbumViewModel
import app.ui.binding.BaseContentBinding
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.base.BaseFragment

class PhotoAlbumFragment : BaseFragment<BaseContentBinding, PhotoAlbumViewModel>() {

    /**
     * This is filled only by createViewModel, and reading it earlier throws.
     */
    private lateinit var mLocalViewModel: PhotoAlbumViewModel

    override fun createViewModel(): PhotoAlbumViewModel {
        // Scoping the lookup to this fragment's store means the instance is kept across
        // configuration changes and is not shared with sibling fragments.
        mLocalViewModel = ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            PhotoAlbumViewModel::class.java
        )
        return mLocalViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_album_photo
    }

    /**
     * Each album fragment returns a different fixed value here.
     */
    override fun getVariableId(): Int {
        return 9
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
    }
}
