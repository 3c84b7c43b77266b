/*
 * Posts integer-coded messages on the default EventBus behind one static switch, and defines the
 * two event types carried on it. sendEvent logs and posts a MessageEvent only while the switch is
 * on, and closeEvent and openEvent flip the switch for the whole process.
 */
package com.sydalix.camera.helper;

import com.sydalix.common.util.LogU;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {


    /**
     * Starts on, so events flow until closeEvent is called; it is a plain static field with no
     * locking.
     */
    private  static  boolean isShowEvent=true;
    public static void closeEvent()
    {
        isShowEvent=false;
    }
    public static void openEvent()
    {
        isShowEvent=true;
    }
    public static void sendEvent(int messageCode, String message){

        if(isShowEvent==true){
            // The same log text is written for every event, whatever its code.
            LogU.i("xjj", "切换了模式-sendEvent");
            EventBus.getDefault().post(new MessageEvent(messageCode, message));
        }

    }

 /**
  * Pairs a string tag with an optional payload; the one-argument constructor leaves the payload
  * null, and isEmpty then reports true.
  */
 public static class ObjectEvent {
        public static final String EVENT_STATEITEM = "event_stateitem";

        public final String event;
        public final Object obj;

        public ObjectEvent(String event, Object obj) {
            this.event = event;
            this.obj = obj;
        }

     public ObjectEvent(String event) {
         this.event = event;
         this.obj = null;
     }

        public boolean isEmpty() {
            return obj == null;
        }
    }

    public static class MessageEvent {


        /**
         * Codes run from 100 to 117, and subscribers compare getMessageCode against them.
         */
        public static final int EVENT_CLICK_PHOTO = 100;
        public static final int EVENT_CLICK_VIDEO = 101;
        public static final int EVENT_NO_SSDCARD = 102;
        public static final int EVENT_NO_SDCARD = 103;
        public static final int EVENT_HAS_SSDCARD = 104;
        public static final int EVENT_SSDCARD_HAS_FULL = 105;
        public static final int EVENT_HAS_SDCARD = 106;
        public static final int EVENT_COUNT_TIME = 107;
        public static final int EVENT_DELAY_TIME = 108;
        public static final int EVENT_WIFI_CONNECT = 109;
        public static final int EVENT_WIFI_DISCONNECT = 110;
        public static final int EVENT_BACK_TO_FRONT = 111;
        public static final int EVENT_SHOOTING_FAIL = 112;
        public static final int EVENT_MODE_CHANGE = 113;
        public static final int EVENT_STOP_RENDER = 114;
        public static final int EVENT_START_RENDER = 115;
        public static final int EVENT_PHOTO_CHANGE = 116;
        public static final int EVENT_CHECK_APP_UPDATE =117;
        private final String message;
        /**
         * The constructor always replaces the 100 default with its argument.
         */
        private int msgCode=100;




        public MessageEvent(int messageCode, String message) {
            this.message = message;
            this.msgCode = messageCode;
        }

        public String getMessage() {
            return message;
        }

        public int getMessageCode() {
            return msgCode;
        }


    }
}
