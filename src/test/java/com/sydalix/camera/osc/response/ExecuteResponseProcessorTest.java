/*
 * Feeds JSON replies to ExecuteResponseProcessor one at a time and records each callback it makes.
 * The checks cover how the state field becomes a code, a progress and a result. command builds a
 * fresh command whose callback appends to calls. reply clears calls first and returns the first
 * callback, or null if there was none.
 */
package com.sydalix.camera.osc.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExecuteResponseProcessorTest {

    /** code, progress, result of each callback. */
    private final List<Object[]> calls = new ArrayList<>();

    private Command command() {
        Command cmd = new Command(new Request("/osc/commands/execute", "{}"), null);
        cmd.setCommandCallBack((code, progress, result) -> calls.add(new Object[]{code, progress, result}));
        return cmd;
    }

    private Object[] reply(ExecuteResponseProcessor processor, String json) {
        calls.clear();
        processor.handleResponse(ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8)), command());
        // null means the processor made no callback, as happens when a sub-processor takes the
        // result.
        return calls.isEmpty() ? null : calls.get(0);
    }

    @Test
    public void statesMapToCodes() throws Exception {
        ExecuteResponseProcessor processor = new ExecuteResponseProcessor(null);

        Object[] done = reply(processor, "{\"name\":\"camera.setOptions\",\"state\":\"done\",\"results\":{\"options\":{\"iso\":400}}}");
        assertEquals(0, done[0]);
        // The result is the options object taken from inside results, with iso at its top level.
        assertEquals(400, ((JSONObject) done[2]).getInt("iso"));

        Object[] doneEmpty = reply(processor, "{\"state\":\"done\"}");
        assertEquals(0, doneEmpty[0]);
        // done without results gives a null result and still code 0.
        assertNull(doneEmpty[2]);

        Object[] progress = reply(processor, "{\"state\":\"inProgress\",\"progress\":{\"completion\":0.25}}");
        assertEquals(0, progress[0]);
        // inProgress passes completion on as progress, with code 0.
        assertEquals(0.25f, (float) progress[1], 0.0001f);

        // Text that isn't JSON gets -100, the same code as cameraBusy.
        assertEquals("an unparseable reply fails its command", -100, reply(processor, "not json")[0]);
    }

    @Test
    public void errorsMapToTheirCodes() {
        ExecuteResponseProcessor processor = new ExecuteResponseProcessor(null);
        // Each error code string paired with the int code it must map to; the error's message
        // becomes the result.
        String[][] cases = {
                {"unknownCommand", "-1"}, {"disabledCommand", "-2"}, {"missingParameter", "-3"},
                {"invalidParameterName", "-5"}, {"invalidParameterValue", "-6"}, {"cameraBusy", "-100"}};
        for (String[] c : cases) {
            Object[] error = reply(processor, "{\"state\":\"error\",\"error\":{\"code\":\"" + c[0] + "\",\"message\":\"m\"}}");
            assertEquals(c[0], Integer.parseInt(c[1]), error[0]);
            assertEquals("m", error[2]);
        }
        // With no state and no error object, the reply falls back to -100 with an empty message.
        Object[] noErrorObject = reply(processor, "{\"name\":\"camera.takePicture\"}");
        assertEquals(-100, noErrorObject[0]);
        assertEquals("", noErrorObject[2]);
    }

    @Test
    public void doneResultsGoToTheSubProcessor() throws Exception {
        List<Object> handed = new ArrayList<>();
        // With a sub-processor, a done result goes to it as a JSONObject instead of to the
        // callback.
        ExecuteResponseProcessor processor = new ExecuteResponseProcessor((obj, cmd) -> handed.add(obj));
        assertNull(reply(processor, "{\"state\":\"done\",\"results\":{\"entries\":[]}}"));
        assertEquals(1, handed.size());
        assertEquals(0, ((JSONObject) handed.get(0)).getJSONArray("entries").length());
    }
}
