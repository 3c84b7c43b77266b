package app.model.store;

import androidx.lifecycle.MutableLiveData;

import com.sydalix.obsidianpro.ui.bean.ModeOption;

/**
 * Preview screen state shared by CameraHomeViewModel, the preview screen and its panels.
 * Panel actions follow the bottom-bar sources: 0 shoot-mode panel, 1 none, 2 parameter panel,
 * 3 lens panel toggle. Output modes are the view modes of CameraHomeViewModel.switchMode.
 */
public class StateStore {
    private final MutableLiveData<String> captureMode = new MutableLiveData<>("video");
    private final MutableLiveData<Integer> outputMode = new MutableLiveData<>(4);
    private final MutableLiveData<String> status = new MutableLiveData<>();
    private final MutableLiveData<String> result = new MutableLiveData<>();
    private final MutableLiveData<ModeOption> message = new MutableLiveData<>();
    private final MutableLiveData<Integer> panelIndex = new MutableLiveData<>();
    private final MutableLiveData<Integer> openPanel = new MutableLiveData<>(1);
    private final MutableLiveData<Boolean> panelVisible = new MutableLiveData<>(false);

    public void setCaptureMode(String mode) {
        captureMode.setValue(mode);
    }

    public MutableLiveData<String> getCaptureMode() {
        return captureMode;
    }

    public MutableLiveData<Integer> getOutputMode() {
        return outputMode;
    }

    /**
     * Labels of notices whose mode switch has finished.
     */
    public MutableLiveData<String> getStatus() {
        return status;
    }

    /**
     * Progress of a mode switch: the mode key first, then "success" or "failure".
     */
    public MutableLiveData<String> getResult() {
        return result;
    }

    public MutableLiveData<ModeOption> getMessage() {
        return message;
    }

    public MutableLiveData<Integer> getPanelIndex() {
        return panelIndex;
    }

    /**
     * The panel shown: 0, 1 (none) or 2. Its button is drawn selected.
     */
    public MutableLiveData<Integer> getTakePictureLive() {
        return openPanel;
    }

    public MutableLiveData<Boolean> getTakePictureVisibility() {
        return panelVisible;
    }

    /**
     * Source 0 opens the shoot-mode panel and 2 the parameter panel; the same source again closes
     * it. The shutter (1) closes any panel, and 3 toggles the lens panel, leaving the others as
     * they are. Runs on the main thread, from clicks.
     */
    public void sendShutterAction(int source) {
        if (source == 3) {
            panelIndex.setValue(3);
            return;
        }
        int index = (source == 1 || openPanel.getValue() == source) ? 1 : source;
        openPanel.setValue(index);
        panelVisible.setValue(index != 1);
        panelIndex.setValue(index);
    }
}
