/*
 * Unit tests of the ParameterSync and ParameterUtils rules on ParameterGroupBean objects built in
 * the test, with no activity. Each test builds groups with group(), calls a sync or choose method
 * with a group title and a new value, and then reads back the selected value or, through values(),
 * the item list. The groups passed in are changed in place, so later calls in a test see what
 * earlier calls left.
 */
package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.lifecycle.ParameterSync;
import app.lifecycle.ParameterUtils;
import app.model.ItemParameterInfo;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.adapter.PublicParameter;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules that keep the parameter panel's groups consistent with each other and the camera. */
@RunWith(RobolectricTestRunner.class)
public class ParameterSyncTest {

    /**
     * The title goes into both constructor arguments, and items are built from the given values
     * with "video" as the third argument. With no values, an empty array is passed.
     */
    private static ParameterGroupBean group(String title, String current, String... values) {
        ParameterGroupBean group = new ParameterGroupBean(title, title);
        group.setListParameter(ParameterUtils.createItems(group, values, "video"));
        group.setCurrentSelectedValue(current);
        return group;
    }

    /**
     * Reads mParameterInSetting of each item, in list order.
     */
    private static List<String> values(ParameterGroupBean group) {
        List<String> values = new ArrayList<>();
        for (ItemParameterInfo item : group.getListParameter()) {
            values.add(item.mParameterInSetting);
        }
        return values;
    }

    @Test
    public void aFrameRateKeepsTheShuttersItCanReach() {
        ParameterGroupBean fps = group("FPS", "30", PublicParameter.mFPSs);
        ParameterGroupBean shutter = group("_shutterSpeed", "1/30", PresetTable.aShutterInSetting);
        List<String> movedTo = new ArrayList<>();
        // The callback gets the shutter items when the selected shutter has to move, and the test
        // records the first one. At 60 fps the list starts at 1/60, so 1/30 falls out and the
        // callback sees 1/60 first.
        ParameterSync.syncFps("FPS", "60", fps, shutter, items -> movedTo.add(items.get(0).mParameterInSetting));
        assertEquals("60", fps.getCurrentSelectedValue());
        assertEquals("1/60", values(shutter).get(0));
        assertEquals("1/30 is out of reach", Collections.singletonList("1/60"), movedTo);

        movedTo.clear();
        // 1/100 stays inside the 25 fps list, which starts at 1/25, so the callback must not fire.
        shutter.setCurrentSelectedValue("1/100");
        ParameterSync.syncFps("FPS", "25", fps, shutter, items -> movedTo.add(items.get(0).mParameterInSetting));
        assertEquals("1/25", values(shutter).get(0));
        assertTrue("1/100 stays", movedTo.isEmpty());
    }

    @Test
    public void eightKAndRawExcludeEachOther() {
        ParameterGroupBean fps = group("FPS", "60", PublicParameter.mFPSs);
        ParameterGroupBean resolution = group("Resolution", "12K", PublicParameter.mResolutions);
        ParameterGroupBean format = group("fileFormat", "8bit H.265");
        format.setListParameter(ParameterUtils.buildSortedFormats());

        // Given an empty JSON object string, the fps selection drops from 60 to 30.
        ParameterSync.updateFileFormat(fps, format, "{}");
        assertEquals("8K records at 30 at most", "30", fps.getCurrentSelectedValue());
        // 8K narrows fps to five values up to 30 and takes 12bit KDRAW away; going back to 12K
        // restores eight fps values and KDRAW.
        ParameterSync.syncGroups("Resolution", "8K", fps, resolution, format);
        assertEquals(Arrays.asList("23.98", "24", "25", "29.97", "30"), values(fps));
        assertFalse(values(format).contains("12bit KDRAW"));
        ParameterSync.syncGroups("Resolution", "12K", fps, resolution, format);
        assertEquals(8, values(fps).size());
        assertTrue(values(format).contains("12bit KDRAW"));

        // With KDRAW chosen, the resolutions are 12K, 4K and 2K only; going back to H.265 brings
        // 8K back.
        ParameterSync.syncGroups("fileFormat", "12bit KDRAW", fps, resolution, format);
        assertEquals(Arrays.asList("12K", "4K", "2K"), values(resolution));
        ParameterSync.syncGroups("fileFormat", "8bit H.265", fps, resolution, format);
        assertTrue(values(resolution).contains("8K"));
    }

    @Test
    public void hlgTakesTheNarrowColourSpaceAway() {
        ParameterGroupBean csc = group("CSC", "bt.709", PublicParameter.mCscs);
        // HLG leaves only bt.2020, and standard puts bt.709 back after it; the fourth argument is
        // false in both calls.
        ParameterSync.syncPictureStyle("_pictureStyle", "hlg", csc, false);
        assertEquals(Collections.singletonList("bt.2020"), values(csc));
        ParameterSync.syncPictureStyle("_pictureStyle", "standard", csc, false);
        assertEquals(Arrays.asList("bt.2020", "bt.709"), values(csc));
    }

    @Test
    public void aChoiceIsSentAsTheCamerasMatchingFormat() {
        // Each of the last three formats differs from formats[0] in one field: framerate, size or
        // codec type.
        String[] formats = {
                "{\"framerate\":30,\"height\":3840,\"type\":\"hevc\",\"width\":7680}",
                "{\"framerate\":24,\"height\":3840,\"type\":\"hevc\",\"width\":7680}",
                "{\"framerate\":30,\"height\":1920,\"type\":\"hevc\",\"width\":3840}",
                "{\"framerate\":30,\"height\":3840,\"type\":\"prores\",\"width\":7680}"};
        // These groups have no items, only a current selection.
        ParameterGroupBean fps = group("FPS", "30");
        ParameterGroupBean resolution = group("Resolution", "12K");
        ParameterGroupBean format = group("fileFormat", "10bit H.265");
        ParameterGroupBean photo = group("fileFormat", "JPG");
        // Maps formats[0] (7680x3840, hevc, 30) onto the selections 8K, 30 and 8bit H.265.
        ParameterSync.syncVideoSelection(false, formats[0], fps, resolution, format, photo);
        assertEquals(Arrays.asList("8K", "30", "8bit H.265"),
                Arrays.asList(resolution.getCurrentSelectedValue(), fps.getCurrentSelectedValue(), format.getCurrentSelectedValue()));

        // Returns the format string that matches the current selections with one value changed: 24
        // gives formats[1], 4K gives the 3840x1920 entry, and ProRes 422 gives the prores entry.
        assertEquals(formats[1], ParameterUtils.chooseVideoFormatParameters(true, "FPS", "24", formats, fps, resolution, format, photo));
        assertEquals(formats[2], ParameterUtils.chooseVideoFormatParameters(true, "Resolution", "4K", formats, fps, resolution, format, photo));
        assertEquals(formats[3], ParameterUtils.chooseVideoFormatParameters(true, "fileFormat", "ProRes 422", formats, fps, resolution, format, photo));
        // When no format fits, as with 60 fps here, the requested value itself comes back.
        assertEquals("none fits", "60", ParameterUtils.chooseVideoFormatParameters(true, "FPS", "60", formats, fps, resolution, format, photo));
    }
}
