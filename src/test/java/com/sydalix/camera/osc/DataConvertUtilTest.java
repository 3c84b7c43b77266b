/*
 * Checks how option values given as strings become the types their keys need, and how PresetTable
 * keeps the jpg setting when a dng format is listed too.
 */
package com.sydalix.camera.osc;

import static org.junit.Assert.assertEquals;

import com.sydalix.camera.adapter.PresetTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataConvertUtilTest {

    @Test
    public void optionValuesTakeTheirKeysTypes() {
        assertEquals(400, DataConvertUtil.convertValueByKey("iso", "400"));
        // "auto" for the lowest ISO limit becomes 0.
        assertEquals(0, DataConvertUtil.convertValueByKey("_isoLowestLimit", "auto"));
        assertEquals(-0.7f, (float) DataConvertUtil.convertValueByKey("exposureCompensation", "-0.7"), 0.0001f);
        // whiteBalance stays a string even though its value is numeric.
        assertEquals("5500", DataConvertUtil.convertValueByKey("whiteBalance", "5500"));

        Map<?, ?> video = (Map<?, ?>) DataConvertUtil.convertValueByKey("fileFormat",
                "{\"type\":\"mp4\",\"width\":3840,\"height\":2160,\"framerate\":29.97}");
        // Inside fileFormat, framerate stays a double while width becomes an int.
        assertEquals(29.97, video.get("framerate"));
        assertEquals(3840, video.get("width"));
        Map<?, ?> photo = (Map<?, ?>) DataConvertUtil.convertValueByKey("fileFormat",
                "{\"type\":\"jpeg\",\"width\":8000,\"height\":6000}");
        assertEquals("jpeg", photo.get("type"));
        assertEquals(6000, photo.get("height"));
        // Only the three given keys are kept; none are added.
        assertEquals(3, photo.size());
    }

    @Test
    public void aDngFormatLeavesTheJpgSetting() throws Exception {
        // The dng entry comes after jpg in the list, and the jpg setting must survive it.
        PresetTable.initFileForMat(new JSONArray("[{\"type\":\"jpg\",\"width\":11520,\"height\":5760},"
                + "{\"type\":\"dng\",\"width\":11520,\"height\":5760}]"));
        assertEquals("jpg", new JSONObject(PresetTable.PHOTO_FORMAT_JPG_INSETTING).getString("type"));
        assertEquals("dng", PresetTable.DNG_JSON.getString("type"));
    }
}
