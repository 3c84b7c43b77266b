/*
 * Loads the camera's settings into LiveData fields for the settings screen and sends changes back
 * to the camera. initParameters empties the three support lists, then updateCameraParameters asks
 * ParameterManager for the parameter list and routes each entry by its option key to a value
 * field, to the date and time parser or to a support list. setDateTime sends a new "dateTimeZone"
 * value, either straight from the picked date or merged with the camera's current value, which it
 * fetches first. IMU calibration and storage formatting share busy, operationType and
 * operationSucceeded, so one observer can follow whichever operation ran last.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import androidx.lifecycle.MutableLiveData;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterManager;
import app.viewmodel.BaseViewModel;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.bean.ItemParameterBean;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.data.camera.connect.model.ConnectionValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backs camera settings: LED switch, camera date and time, ISO and shutter limits with their
 * allowed values, IMU calibration and storage formatting.
 */
public class SettingViewModel extends BaseViewModel {

    /**
     * Tag for each LogU line of this class.
     */
    private static final String TAG = "com.sydalix.obsidianpro.viewmodel.home.k0";

    /**
     * Created with no value, so an observer is not called until the first calibration or format
     * has finished.
     */
    public MutableLiveData<Boolean> operationSucceeded = new MutableLiveData<>();
    /**
     * Also has no initial value; the start of an operation sets it to whether the camera is
     * connected, and the camera's callback sets it back to false.
     */
    public MutableLiveData<Boolean> busy = new MutableLiveData<>();
    public MutableLiveData<Integer> operationType = new MutableLiveData<>(0);
    /**
     * Stays false until a parameter load reports "_ledSwitch".
     */
    public MutableLiveData<Boolean> ledSwitch = new MutableLiveData<>(false);

    /**
     * Both start empty and are filled by parseDateTime from the camera or by setDateTime from the
     * picker.
     */
    public MutableLiveData<String> dateValue = new MutableLiveData<>("");
    public MutableLiveData<String> timeValue = new MutableLiveData<>("");

    /**
     * Raw value strings from the camera, kept exactly as reported.
     */
    public MutableLiveData<String> isoLowest = new MutableLiveData<>("");
    public MutableLiveData<String> isoHighest = new MutableLiveData<>("");
    public MutableLiveData<String> shutterSpeedMax = new MutableLiveData<>("");

    /**
     * Each entry pairs a position in the camera's support list with its text; the lists stay null
     * until ensureLists creates them.
     */
    private List<ConnectionValue> isoLowestSupports;
    private List<ConnectionValue> isoHighestSupports;
    private List<ConnectionValue> shutterSpeedSupports;


    /**
     * Does nothing, so the support lists start null.
     */
    public SettingViewModel() {

    }

    /**
     * The support list getters return null until initParameters has run.
     */
    private void ensureLists() {
        // Each list is created once and reused after that, so a caller holding a list from a
        // getter sees the next load's values in that same instance.
        if (isoLowestSupports == null) {
            isoLowestSupports = new ArrayList<>();
        }
        if (isoHighestSupports == null) {
            isoHighestSupports = new ArrayList<>();
        }
        if (shutterSpeedSupports == null) {
            shutterSpeedSupports = new ArrayList<>();
        }
        // a second load lists the camera's values once, at their own indices
        isoLowestSupports.clear();
        isoHighestSupports.clear();
        shutterSpeedSupports.clear();
    }

    public List<ConnectionValue> getIsoLowestSupports() {
        return isoLowestSupports;
    }

    public List<ConnectionValue> getIsoHighestSupports() {
        return isoHighestSupports;
    }

    public List<ConnectionValue> getShutterSpeedSupports() {
        return shutterSpeedSupports;
    }

    /**
     * ensureLists has to run first because parseSupportList adds to the lists; calling
     * updateCameraParameters on its own skips the clearing and appends the new support values
     * after the old ones.
     */
    public void initParameters() {
        ensureLists();
        updateCameraParameters();
    }

    public void startImuCalibration() {
        // operationType 0 marks calibration and 1 marks formatting, and both share busy and
        // operationSucceeded. operationSucceeded reflects action >= 0 with a non-null result,
        // 100 ms after the callback.
        operationType.setValue(0);
        // busy only while a connected camera calibrates
        boolean connected = CameraManager.getInstance().isCameraConnected();
        // setValue needs the caller on the main thread, while the camera's callback uses
        // postValue, which works from any thread.
        busy.setValue(connected);
        if (connected) {
            // Only action and result decide the outcome; state is not read.
            CameraManager.getInstance().getCamera().startImuCalibrate((action, state, result) -> {
                busy.postValue(false);
                // busy is posted first and the outcome 100 ms later, so observers see busy turn
                // false before operationSucceeded changes.
                ThreadUtils.getMainHandler().postDelayed(() -> {
                    operationSucceeded.postValue(action >= 0 && result != null);
                }, 100);
            });
        }
    }

    /**
     * Keys outside the switch are ignored. Each field is replaced by the latest value in the list,
     * and a key that is missing leaves its field as it was.
     */
    public void updateCameraParameters() {
        ParameterManager.getInstance().requestParameters(parameterList -> {
            String optionKey = "";
            for (ItemParameterBean parameterBean : parameterList) {
                optionKey = parameterBean.getOptionKey();
                // A bean with a null option key makes this String switch throw
                // NullPointerException.
                switch (optionKey) {
                    case "_ledSwitch":
                        LogU.i(TAG, "parameterBean.getValue()=" + parameterBean.getValue());
                        // True only when the value equals PresetTable.aSwitchState[0].
                        ledSwitch.setValue(parameterBean.getValue().equals(PresetTable.aSwitchState[0]));
                        break;
                    case "dateTimeZone":
                        parseDateTime(parameterBean);
                        break;
                    case "_isoLowestLimit":
                        isoLowest.setValue(parameterBean.getValue());
                        break;
                    case "_isoHighestLimit":
                        isoHighest.setValue(parameterBean.getValue());
                        break;
                    case "_shutterSpeedMaxLimit":
                        shutterSpeedMax.setValue(parameterBean.getValue());
                        break;
                    // All three support keys share one parser, which picks the target list from
                    // the key.
                    case "_isoLowestLimitSupport":
                    case "_isoHighestLimitSupport":
                    case "_shutterSpeedMaxLimitSupport":
                        parseSupportList(parameterBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void parseSupportList(ItemParameterBean parameterBean) {
        String[] supportValues;
        supportValues = parameterBean.getSupportList();
        // A null or empty support list adds nothing, so that list stays as ensureLists left it.
        if (supportValues != null && supportValues.length > 0) {
            // i is the position in the camera's support list. ensureLists emptied the lists before
            // this load.
            for (int i = 0; i < supportValues.length; i++) {
                // Example: "_isoLowestLimitSupport" with values {"100", "200"} adds
                // ConnectionValue(0, "100") and ConnectionValue(1, "200") to isoLowestSupports.
                switch (parameterBean.getOptionKey()) {
                    case "_isoLowestLimitSupport":
                        isoLowestSupports.add(new ConnectionValue(i, supportValues[i]));
                        break;
                    case "_isoHighestLimitSupport":
                        isoHighestSupports.add(new ConnectionValue(i, supportValues[i]));
                        break;
                    case "_shutterSpeedMaxLimitSupport":
                        shutterSpeedSupports.add(new ConnectionValue(i, supportValues[i]));
                        break;
                }
            }
        }
    }

    private void parseDateTime(ItemParameterBean parameterBean) {
        String[] parts;
        String date;
        String time;
        String dateTime = parameterBean.getValue();
        // Expects "yyyy:MM:dd HH:mm:ss" followed by a zone suffix. substring(0, 8) keeps HH:mm:ss
        // and drops the suffix. A value with no space, or a time shorter than 8 characters,
        // throws.
        parts = dateTime.split(" ");
        LogU.i(TAG, "this dataTime=" + dateTime);
        // The date part is shown as the camera sends it, colons included.
        date = parts[0];
        time = parts[1];
        // Example: a time part "12:30:45+08:00" becomes "12:30:45".
        time = time.substring(0, 8);
        dateValue.setValue(date);
        timeValue.setValue(time);
        LogU.i(TAG, "this date=" + date + " ,time=" + time);
    }

    /**
     * pickerType 2 sends the picked date and time together. 0 changes the date and keeps the
     * camera's current time, and 1 changes the time and keeps the camera's date. Other values send
     * the full picked value. The zone is always "+00:00", and the one-element arrays let the
     * callback write to them.
     */
    public void setDateTime(Date date, int pickerType) {
        String[] localDate = {""};
        String[] time = {""};
        // The pattern has exactly one space, so splitting at it always gives a date part and a
        // time part.
        final String pickedDateTime = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy:MM:dd HH:mm:ss"));
        if (pickerType == 2) {
            // Sends right away without reading the camera's current value.
            setOptionValue("dateTimeZone", pickedDateTime + "+00:00");
            localDate[0] = pickedDateTime.split(" ")[0];
            time[0] = pickedDateTime.split(" ")[1];
            // The formatted time is already eight characters long, so this keeps it whole.
            time[0] = time[0].substring(0, 8);
            dateValue.setValue(localDate[0]);
            timeValue.setValue(time[0]);
            return;
        }

        // If the list has no "dateTimeZone" entry, nothing is sent and the date and time fields
        // keep their values.
        ParameterManager.getInstance().requestParameters(parameterList -> {
            for (ItemParameterBean parameterBean : parameterList) {
                if (parameterBean.getOptionKey().equals("dateTimeZone")) {
                    // A malformed camera value, with no space or a time shorter than eight
                    // characters, is only logged, and nothing is sent for that entry.
                    try {

                        String[] cameraParts = parameterBean.getValue().split(" ");
                        String cameraDate = cameraParts[0];
                        String cameraTime = cameraParts[1];
                        cameraTime = cameraTime.substring(0, 8);
                        // Holds for any pickerType other than 0 or 1.
                        String optionValue = pickedDateTime + "+00:00";
                        if (pickerType == 0) {
                            localDate[0] = pickedDateTime.split(" ")[0];
                            // Example: with camera time "12:30:45", this sends the picked date
                            // followed by " 12:30:45+00:00".
                            optionValue = localDate[0] + " " + cameraTime + "+00:00";
                            dateValue.setValue(localDate[0]);
                        } else if (pickerType == 1) {
                            time[0] = pickedDateTime.split(" ")[1];
                            time[0] = time[0].substring(0, 8);
                            // The camera's date is kept as sent, and only the picked time replaces
                            // its time.
                            optionValue = cameraDate + " " + time[0] + "+00:00";
                            timeValue.setValue(time[0]);
                        }
                        LogU.i(TAG, "optionValue:" + optionValue);
                        // Sent once for each "dateTimeZone" entry in the list.
                        setOptionValue("dateTimeZone", optionValue);
                    } catch (Exception e) {
                        LogU.i(TAG, "Exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * device and type go to the camera unchanged.
     */
    public void formatStorage(String device, String type) {
        // Same flow as IMU calibration, but with operationType 1.
        operationType.setValue(1);
        boolean connected = CameraManager.getInstance().isCameraConnected();
        busy.setValue(connected);
        if (connected) {
            CameraManager.getInstance().getCamera().setFormatStorage(device, type, (action, state, result) -> {
                busy.postValue(false);
                ThreadUtils.getMainHandler().postDelayed(() -> {
                    operationSucceeded.postValue(action >= 0 && result != null);
                }, 100);
            });
        }
    }
}
