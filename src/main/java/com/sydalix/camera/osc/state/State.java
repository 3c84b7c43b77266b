/*
 * Polls the camera's /osc/state endpoint and keeps one StateItem updated from the replies.
 * getRequestCommand builds a GET command whose reply comes back to handleResponse on this same
 * object. handleResponse decodes the body and merges its "state" object into mStateItem. It raises
 * EVENT_DATA_CHANGE through the callback given to setEventCallBack, then passes the item to the
 * command's own callback. Each command gets a fresh id from a rotating counter.
 */
package com.sydalix.camera.osc.state;

import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.PresetHttpHeader;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.base.KDEvent;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class State implements IResponseProcessor, SessionID {
    private static final String TAG = State.class.getName();

    //The device status and current settings are retrieved by the
    ///osc/state command.
    private final String API = "/osc/state";

    /**
     * Session ids handed out stay within 0x1000..0x1FFF; the END value is exclusive.
     */
    private short START_STATE_GET_SESSION_ID = 0x1000;
    private short END_STATE_GET_SESSION_ID = 0x2000;
    private short mCurSetSessionId = START_STATE_GET_SESSION_ID;

    private StateItem mStateItem = new StateItem();
    private ICameraEventCallBack mCameraEventCallBack = null;

    public State() {

    }
    private void eventNotify(int event,Object msg){
        if(mCameraEventCallBack != null){
            mCameraEventCallBack.eventNotify(event,msg);
        }
    }

    /**
     * Increments before returning, so the first id is 0x1001. After 0x1FFF the next increment
     * reaches 0x2000 and wraps to 0x1000.
     */
    private short getCurSessionId() {
        mCurSetSessionId++;
        if (mCurSetSessionId >= END_STATE_GET_SESSION_ID) {
            mCurSetSessionId = START_STATE_GET_SESSION_ID;
        }
        return mCurSetSessionId;
    }

    private Request getRequest() {
        Request request = new Request(API, "");
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());

        return request;
    }

    /**
     * The command carries this object as its response processor, so its reply is parsed by
     * handleResponse. Call setEventCallBack first if change events are wanted.
     */
    public Command getRequestCommand() {
        Command command = new Command(getRequest(), this);
        command.setHttpResponseReceiver(new SimpleMsgResponseReceiver(command));
        Session session = new Session(getCurSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
        command.setSession(session);
        return command;
    }

    @Override
    public boolean handleResponse(Object response, Command command) {

        // A response that is neither String nor ByteBuffer leaves this null, so nothing is parsed,
        // yet true is still returned.
        String strResponse = null;
        if (response instanceof String) {
            strResponse = (String) response;
        } else if (response instanceof ByteBuffer) {
            //解析数据
            Charset cs = Charset.forName("utf-8");
            ByteBuffer bb = (ByteBuffer) response;
            // Decoding consumes the buffer's remaining bytes and advances its position to the
            // limit.
            CharBuffer cb = cs.decode(bb);
            strResponse = cb.toString();
        }
        LogU.i(TAG, "state is String " + "strResponse:" + strResponse);
        if(strResponse !=null){
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                JSONObject jsonState = jsonObject.optJSONObject("state");
                if(jsonState !=null){
                    mStateItem.parseData(jsonState);
                    // EVENT_DATA_CHANGE is sent only when parseData reports a change, not on every poll.
                    if(mStateItem.isChangeFlag()){
                        eventNotify(KDEvent.EVENT_DATA_CHANGE,"");
                    }
                }
                // The command callback fires even when the reply has no "state" object, and then
                // it gets the unchanged item. A JSONException skips it.
                if(command.getCommandCallBack()!=null){
                    command.getCommandCallBack().onResult(0,0,mStateItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    public StateItem getStateItem() {
        return mStateItem;
    }

    public void setEventCallBack(ICameraEventCallBack mCameraEventCallBack) {
        this.mCameraEventCallBack = mCameraEventCallBack;
    }
}
