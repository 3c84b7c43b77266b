/*
 * Shows the album list in a vertical RecyclerView backed by AlbumAdapter, inside
 * fragment_all_blum. BaseFragment gets the view model from createViewModel and the layout from
 * getLayoutId. initViews builds the list before it sets up the listeners, and it reaches the
 * RecyclerView through the RecyclerBaseBinding.
 */
package com.sydalix.obsidianpro.ui.fragment.album

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.viewmodel.AllAlbumViewModel
import app.ui.binding.RecyclerBaseBinding
import com.sydalix.obsidianpro.R
import com.sydalix.obsidianpro.ui.album.adapter.AlbumAdapter
import com.sydalix.obsidianpro.ui.base.BaseFragment

/**
 * 全部相册fragment
 */
class AllAlbumFragment : BaseFragment<RecyclerBaseBinding, AllAlbumViewModel>() {
    /**
     * This is assigned only in createViewModel, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLocalViewModel: AllAlbumViewModel
    
    /**
     * 初始化View
     */
    override fun initViews() {
        // 设置RecyclerView
        setupRecyclerView()
        // 设置监听器
        setupListeners()
    }
    
    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        // Vertical orientation stacks one album row per line, from top to bottom.
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The adapter starts with an empty mutable list, so no rows show until items are added to
        // it.
        val adapter = AlbumAdapter(R.layout.item_album_all, mutableListOf())
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter

        }
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {

    }

    override fun createViewModel(): AllAlbumViewModel {

        // The lookup is keyed on this fragment's own store, so repeated calls return the same
        // instance and it is not shared with the activity or with other fragments.
        // NewInstanceFactory needs a no-argument constructor, which AllAlbumViewModel has.
        mLocalViewModel = ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(
            AllAlbumViewModel::class.java
        )
        return mLocalViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_blum
    }

    /**
     * This fixed value differs from the one returned by each of the other album fragments (7 to
     * 10).
     */
    override fun getVariableId(): Int {
        return 12
    }

    /**
     * This override only forwards to BaseFragment.
     */
    override fun  onDestroyView() {
        super.onDestroyView()
    }
}
