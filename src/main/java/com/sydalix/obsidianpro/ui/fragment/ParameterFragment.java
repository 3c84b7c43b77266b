/*
 * Camera parameter panel where a radio group picks a parameter group and two tabs, Av and M, pick
 * the exposure mode; both choices go to a fragment-scoped ParameterViewModel. createViewModel runs
 * first and wires in the activity-scoped CameraHomeViewModel. Its camera-params LiveData receives
 * the preview action-bar state, which this panel recomputes whenever the view model raises its
 * update event. initViews then sets up the list, binds listeners, initialises the view model and
 * adds the tabs, and render flags are forwarded to the shared view model.
 */
package com.sydalix.obsidianpro.ui.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ParameterFragmentBinding;
import app.model.PreviewState;

import com.google.android.material.tabs.TabLayout;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.base.BaseFragment;
import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;
import com.sydalix.obsidianpro.viewmodel.home.ParameterViewModel;

/**
 * @ClassName ParameterFragment
 */
public class ParameterFragment extends BaseFragment<ParameterFragmentBinding, ParameterViewModel> {

    private ParameterViewModel viewModel = null;
    private static final String TAG = ParameterFragment.class.getName();
    private TabLayout.Tab avTab, manualTab;
    /**
     * Starts as "M" and is overwritten with the selected tab's text, either "Av" or "M"; it feeds
     * getCurrentPreviewActionBarState.
     */
    private String currentMode = "M";
    private CameraHomeViewModel sharedViewModel;
    private MutableLiveData<PreviewState> actionBarStateLiveData;
    private PreviewState actionBarState;

    private void bindListeners() {
        getBinding().radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Any checked id other than the two listed falls back to GROUP_WB.
            int parameterGroup = ParameterViewModel.GROUP_WB;
            switch (checkedId) {
                case R.id.rb_exposure:
                    parameterGroup = ParameterViewModel.GROUP_EXPOSURE;
                    break;
                case R.id.rb_video_parameter:
                    parameterGroup = ParameterViewModel.GROUP_VIDEO_SETTING;
                    break;
                default:
            }
            viewModel.setSelectedParameterGroup(parameterGroup);
        });

        viewModel.getNavigator().observe(this, navType -> {
            if (navType == ParameterViewModel.EVENT_SWITCH_ADAPTER) {
                getBinding().recyclerView.setAdapter(viewModel.getAdapter());
            }
        });

        viewModel.getUpdateActionBarEvent().observe(this, aBoolean -> {
            if (aBoolean) {
                // Rebuilds the single actionBarState object taken in createViewModel for the
                // current mode and publishes the result to the shared LiveData.
                actionBarStateLiveData.setValue(viewModel.getCurrentPreviewActionBarState(actionBarState, currentMode));
            }
        });

        viewModel.getRender().observe(this, aBoolean -> sharedViewModel.getRenderEnabled().setValue(aBoolean));

        // "0" selects avTab and "1" selects manualTab. Any other value is only logged.
        viewModel.getTabSelect().observe(this, s -> {
            LogU.i(TAG, "select=" + s);
            if (s.equals("0")) {
                avTab.select();
            } else if (s.equals("1")) {
                manualTab.select();
            }
        });

        // Runs after the radio-group listener is attached, so the click can set the initial
        // parameter group through it; if the first button is already checked, no change event
        // fires.
        getBinding().radioButtonFirst.performClick();

        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentMode is set before the update event below, because setValue on the main
                // thread delivers synchronously to an active observer, which reads currentMode to
                // rebuild the action-bar state.
                currentMode = tab.getText().toString();
                int exposeMode = (Integer) tab.getTag();
                LogU.i(TAG, "iExposeMode=" + exposeMode + "mAuto=" + currentMode + " ,mAuto.equals(TAB1_CONTENT)=" + currentMode.equals("Av"));
                viewModel.setExposeMode(exposeMode);
                viewModel.getUpdateActionBarEvent().setValue(true);
                viewModel.switchAutoMode(currentMode.equals("Av"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rendering is re-enabled every time the panel pauses.
        viewModel.setRenderEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogU.i(TAG, "onResume");
        // Camera parameters are reloaded on every resume.
        viewModel.updateCameraParameters();
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        getBinding().recyclerView.setItemViewCacheSize(15);
        bindListeners();
        viewModel.init(requireContext());

        avTab = getBinding().tabLayout.newTab();
        manualTab = getBinding().tabLayout.newTab();
        avTab.setText("Av");
        avTab.setTag(ParameterViewModel.EXPOSE_AUTO);

        manualTab.setText("M");
        manualTab.setTag(ParameterViewModel.EXPOSE_MANUAL);

        // Tabs are added unselected, so adding them triggers no onTabSelected; a tab is selected
        // only by the user or the tab-select observer.
        getBinding().tabLayout.addTab(avTab, false);
        getBinding().tabLayout.addTab(manualTab, false);
    }

    @Override
    public ParameterViewModel createViewModel() {
        // The fragment's own store gives this panel a private ParameterViewModel, while the
        // activity-scoped provider shares CameraHomeViewModel with other screens.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(ParameterViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CameraHomeViewModel.class);
        actionBarStateLiveData = sharedViewModel.getCameraParamsLive();
        // The camera-params LiveData must already hold a value; it is reset and re-published with
        // the state for the initial mode "M".
        actionBarState = actionBarStateLiveData.getValue();
        actionBarState.reset();
        actionBarStateLiveData.setValue(viewModel.getCurrentPreviewActionBarState(actionBarState, currentMode));
        return viewModel;
    }

    @Override
    public int getVariableId() {
        return 29;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parameter;
    }
}
