/*
 * Feeds StateItem JSON state reports and checks the parsed fields together with the EventBus
 * message codes it posts. The test object registers on the default EventBus before each test and
 * unregisters after, and its subscriber records each MessageEvent's code in arrival order. Each
 * test compares the recorded codes against a fixed sequence.
 */
package com.sydalix.camera.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydalix.camera.helper.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateItemTest {
    /**
     * The subscriber uses the default posting thread mode, so the codes are already here when
     * parseData returns.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusHelper.MessageEvent event) {
        events.add(event.getMessageCode());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sizes use 1024 per GB as the asserts read them: 512 * 1024 shows as "512GB" and 2 * 1024 *
     * 1024 as "2.0TB".
     */
    private static JSONObject state(int ssdTotal, int ssdFree, int sdTotal, int sdFree, int remain) throws Exception {
        return new JSONObject("{\"batteryLevel\":0.87,\"_isShooting\":true,\"_captureMode\":\"image\","
                + "\"_shootingRemain\":" + remain + ",\"_cameraMemery\":{\"ssd\":{\"total\":" + ssdTotal
                + ",\"free\":" + ssdFree + "},\"sd\":{\"total\":" + sdTotal + ",\"free\":" + sdFree + "}}}");
    }

    @Test
    public void parsesTheCamerasState() throws Exception {
        StateItem item = new StateItem();
        item.parseData(state(512 * 1024, 256 * 1024, 64 * 1024, 200, 120));
        assertEquals(87, item.getMainPowerValue());
        assertTrue(item.isShooting());
        assertEquals("image", item.getCaptureMode());
        assertEquals(120, item.getPhotoRemainingCount());
        assertEquals("256GB/512GB", item.getSsdMemory());
        assertTrue(item.isHasSSDCard());
        assertTrue(item.isHasSDCard());
        assertTrue("200 free is full", item.isSdHasFull());
        assertFalse(item.isSsdHasFull());
        assertTrue(item.isChangeFlag());
        // The first report posts these three codes, in this order.
        assertEquals("countdown, ssd in, sd in", List.of(108, 104, 106), events);

        item.parseData(state(512 * 1024, 256 * 1024, 64 * 1024, 200, 120));
        // Parsing an identical report a second time clears the change flag.
        assertFalse("the same report changes nothing", item.isChangeFlag());
    }

    @Test
    public void cardsRemovedAndSsdFullSendTheirEvents() throws Exception {
        StateItem item = new StateItem();
        item.parseData(state(2 * 1024 * 1024, 1024 * 1024, 64 * 1024, 5000, 0));
        assertEquals("1.0TB/2.0TB", item.getSsdMemory());
        // Clearing the list leaves only the events caused by the report with both cards gone.
        events.clear();
        item.parseData(state(0, 0, 0, 0, 0));
        assertFalse(item.isHasSSDCard());
        assertFalse(item.isHasSDCard());
        assertTrue(item.isSsdHasFull());
        // Removing both cards and reporting a full SSD posts these three codes, in this order.
        assertEquals(List.of(102, 103, 105), events);
    }
}
