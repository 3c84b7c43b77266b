package com.sydalix.obsidianpro.ui.dialog;

import android.graphics.Paint;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CameraListBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.ParameterListAdapter;
import com.sydalix.obsidianpro.ui.base.BaseDialog;
import com.sydalix.obsidianpro.viewmodel.home.CameraStateViewModel;
import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;

public class CameraConnectDialog extends BaseDialog<CameraListBinding> {

    private WifiConnectViewModel viewModel = null;

    private CameraStateViewModel toggleViewModel = null;

    private ParameterListAdapter adapter = null;

    /**
     * Starts true so the first onResume() after creation runs release(); each onDestroyView()
     * re-arms it.
     */
    private boolean needsRefresh = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes release() run once per view, not on every onResume().
        if (needsRefresh) {
            needsRefresh = false;
            viewModel.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initViews() {
        // This view model lives in the dialog's own store, so it is separate from the one held by
        // the host activity.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(WifiConnectViewModel.class);
        // Taken from the host activity, so its camera-connected value is shared beyond this
        // dialog.
        toggleViewModel = new ViewModelProvider(requireActivity())
                .get(CameraStateViewModel.class);
        getBinding().setViewModel(viewModel);
        // setFlags replaces every existing paint flag with the underline flag alone.
        getBinding().emptyLayout.messageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The adapter must exist before bindListeners(), which sets its item listener.
        adapter = new ParameterListAdapter(viewModel.createItems());
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        getBinding().cameraList.setLayoutManager(manager);
        getBinding().cameraList.setAdapter(adapter);
        bindListeners();
    }

    public void bindListeners() {
        // Navigator code 102 marks the camera connected and 103 not connected; both then call
        // dismiss. Any other code is ignored.
        viewModel.getNavigator().observe(this, navType -> {
            switch (navType) {
                case 102:
                    toggleViewModel.getCameraConnected().postValue(true);
                    dismissAllowingStateLoss();
                    break;
                case 103:
                    toggleViewModel.getCameraConnected().postValue(false);
                    dismissAllowingStateLoss();
                    break;
                default:
            }
        });
        getBinding().backIcon.setOnClickListener(
                view -> {
                    dismissAllowingStateLoss();
                }
        );
        getBinding().refreshIcon.setOnClickListener(
                view -> {
                    viewModel.release();
                }
        );
        getBinding().emptyLayout.actionButton.setOnClickListener(
                view -> {
                    viewModel.release();
                }
        );
        adapter.setItemListener((view, item) -> {
            viewModel.selectItem(item);
        });
        // Every connect result, true or false, triggers adapter.notifyDataSetChanged().
        viewModel.getConnectResult().observe(this, aBoolean -> {
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_camera_connect;
    }
}
