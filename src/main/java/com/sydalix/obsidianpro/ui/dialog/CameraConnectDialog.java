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
     * Starts true so the first X() after creation runs release(); each U() re-arms it.
     */
    private boolean needsRefresh = true;

    @Override
    public void U() {
        super.U();
        needsRefresh = true;
    }

    @Override
    public void X() {
        super.X();
        // The flag makes release() run once per U()/X() pair, not on every X().
        if (needsRefresh) {
            needsRefresh = false;
            viewModel.release();
        }
    }

    @Override
    public void Y() {
        super.Y();
    }

    @Override
    public void initViews() {
        // This view model lives in the dialog's own store, so it is separate from the one held by
        // the owner b() returns.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(WifiConnectViewModel.class);
        // Taken from the owner b() returns, so its camera-connected value is shared beyond this
        // dialog.
        toggleViewModel = new ViewModelProvider(b())
                .get(CameraStateViewModel.class);
        getBinding().setViewModel(viewModel);
        // setFlags replaces every existing paint flag with the underline flag alone.
        getBinding().emptyLayout.refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The adapter must exist before captureBlurBackground(), which sets its item listener.
        adapter = new ParameterListAdapter(viewModel.createItems());
        LinearLayoutManager manager = new LinearLayoutManager(i());
        manager.k(RecyclerView.VERTICAL);
        getBinding().cameraList.setLayoutManager(manager);
        getBinding().cameraList.setAdapter(adapter);
        captureBlurBackground();
    }

    public void captureBlurBackground() {
        // Navigator code 102 marks the camera connected and 103 not connected; both then call
        // o0(). Any other code is ignored.
        viewModel.getNavigator().a(this, integer -> {
            int navType = integer;
            switch (navType) {
                case 102:
                    toggleViewModel.getCameraConnected().a(true);
                    o0();
                    break;
                case 103:
                    toggleViewModel.getCameraConnected().a(false);
                    o0();
                    break;
                default:
            }
        });
        getBinding().ivBack.setOnClickListener(
                view -> {
                    o0();
                }
        );
        getBinding().ivRefresh.setOnClickListener(
                view -> {
                    viewModel.release();
                }
        );
        getBinding().emptyLayout.refreshButton.setOnClickListener(
                view -> {
                    viewModel.release();
                }
        );
        adapter.setItemListener((view, item) -> {
            viewModel.selectItem(item);
        });
        // Every connect result, true or false, triggers adapter.e().
        viewModel.getConnectResult().a(this, aBoolean -> {
            adapter.e();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_camera_connect;
    }
}
