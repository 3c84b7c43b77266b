/*
 * Binds fragment_album_love through BaseItemBinding and gives BaseFragment a LoveAlbumViewModel
 * scoped to this fragment.
 */
package com.sydalix.obsidianpro.ui.fragment.album

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.LoveAlbumViewModel
import app.ui.binding.BaseItemBinding
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.base.BaseFragment

class LoveAlbumFragment : BaseFragment<BaseItemBinding, LoveAlbumViewModel>() {

    /**
     * This is filled only by createViewModel, and reading it earlier throws.
     */
    private lateinit var mLocalViewModel: LoveAlbumViewModel

    override fun createViewModel(): LoveAlbumViewModel {
        // NewInstanceFactory builds the view model by reflection with no arguments. A second call
        // on the same store returns the cached instance.
        mLocalViewModel = ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            LoveAlbumViewModel::class.java
        )
        return mLocalViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_album_love
    }

    /**
     * Each album fragment returns a different fixed value here.
     */
    override fun getVariableId(): Int {
        return 8
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
    }
}
