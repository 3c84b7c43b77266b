/*
 * Capture-mode panel where three buttons send capture commands 0, 1 and 2 to a fragment-scoped
 * PhotoModeViewModel and a list selects a shoot mode by position. createViewModel gives that view
 * model the activity-shared capture-mode, result and shooting-state LiveData from
 * CameraHomeViewModel, and initViews then builds the list adapter and binds listeners. A
 * stopRender flag blocks the first two commands; EventBus render messages set it, and it is
 * cleared on resume.
 */
package com.sydalix.obsidianpro.ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ShootModeBinding;

import com.sydalix.camera.helper.EventBusHelper;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.ShootModeAdapter;
import com.sydalix.obsidianpro.ui.base.BaseFragment;
import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;
import com.sydalix.obsidianpro.viewmodel.home.PhotoModeViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName ShootModeFragment
 */
public class ShootModeFragment extends BaseFragment<ShootModeBinding, PhotoModeViewModel> {

    private PhotoModeViewModel viewModel = null;
    private ShootModeAdapter adapter = null;
    private CameraHomeViewModel sharedViewModel;

    //根据eventbus的消息，来决定能否发送切换拍摄模式的命令
    private boolean stopRender = false;

    /**
     * Only the start-render and stop-render codes change the flag; any other message code leaves
     * it as it is.
     */
    private void updateStopRender(int messageCode) {
        if (messageCode == EventBusHelper.MessageEvent.EVENT_START_RENDER) {
            stopRender = false;
        } else if (messageCode == EventBusHelper.MessageEvent.EVENT_STOP_RENDER) {
            stopRender = true;
        }
    }

    private void bindListeners() {
        viewModel.getNavigator().observe(this, integer -> {
            // The list is refreshed only when the navigator emits 100 and the adapter already
            // exists.
            if (integer == 100 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });


        getBinding().btnModeFirst.setOnClickListener(view -> {
            LogU.i("v1 !mStopRender=" + !stopRender + " ,not video=" + !sharedViewModel.getStateStore().getCaptureMode().getValue().equals("video"));
            // The capture-mode LiveData must hold a non-null value here, or the equals call
            // throws.
            if (!sharedViewModel.getStateStore().getCaptureMode().getValue().equals("video") && !stopRender) {
                viewModel.onCaptureClick(0);
            }
        });

        getBinding().btnModeSecond.setOnClickListener(view -> {
            LogU.i("v2 !mStopRender=" + !stopRender + " ,not photo=" + !sharedViewModel.getStateStore().getCaptureMode().getValue().equals("image"));
            // Mirrors the first button, with "image" as the blocking capture mode.
            if (!sharedViewModel.getStateStore().getCaptureMode().getValue().equals("image") && !stopRender) {
                viewModel.onCaptureClick(1);
            }
        });

        getBinding().btnModeThird.setOnClickListener(view -> {
            // Command 2 has no capture-mode or render check.
            viewModel.onCaptureClick(2);
        });

        getBinding().shootModeList.setOnItemClickListener((adapterView, view, position, id) -> {
            viewModel.selectShootMode(position);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters only if registered, matching the guarded registration in onCreate(), so
        // each register has exactly one unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on resume re-enables the first two buttons even if the last event
        // received was a stop-render message.
        stopRender = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps render events arriving while the fragment is paused, until
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {
        // Relies on viewModel, which createViewModel assigns, so getShootModes has a source.
        adapter = new ShootModeAdapter(requireContext(), viewModel.getShootModes());
        getBinding().shootModeList.setAdapter(adapter);
        bindListeners();
    }

    /**
     * Main-thread delivery means stopRender is written on the same thread where the click
     * listeners read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventBusHelper.MessageEvent messageEvent) {
        updateStopRender(messageEvent.getMessageCode());
    }

    @Override
    public PhotoModeViewModel createViewModel() {
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(PhotoModeViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CameraHomeViewModel.class);
        // Hands the activity-scoped LiveData objects to the view model, so its reads and writes of
        // capture mode, result and shooting state go to the shared store.
        viewModel.setShootModeLiveData(sharedViewModel.getStateStore().getCaptureMode());
        viewModel.setStatusLiveData(sharedViewModel.getStateStore().getResult());
        viewModel.setCaptureStateLiveData(sharedViewModel.getShootingState());
        return viewModel;
    }

    @Override
    public int getVariableId() {
        return 27;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoot_mode;
    }
}
