/*
 * Polls the camera's state on a background HandlerThread. startHeartBeat posts a GET_STATE
 * message. Its handler calls getState on the camera and then reposts the message DELAY_TIME ms
 * later, so requests repeat every 500 ms until paused or stopped. Each result is only logged.
 * pauseHeartBeat drops pending messages but keeps the thread. stopHeartBeat also quits the thread,
 * and a later start rebuilds it through initHandlerThread.
 */
package com.sydalix.camera.osc.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.common.util.LogU;

public class Heartbeat {
	private final int MAX_FAIL_COUNT = 15;
	private final int DELAY_TIME = 500;
	private static final int GET_STATE = 100;
	private static final String TAG = Heartbeat.class.getName();
	private ICamera mCamera = null;
	private ICameraEventCallBack mEventCallBack = null;

	private long mCurRequestCount = 0;
	private long mCurSuccessCount = 0;
	private StateItem mCurCameraState = null;
	private HandlerThread mHandlerThread = null;
	private Handler mHandler = null;

	/**
	 * Guards startHeartBeat so repeated calls cannot start a second polling loop; pause and stop
	 * clear it.
	 */
	private boolean mHeartbeatStarted = false;

	public Heartbeat(ICamera camera, ICameraEventCallBack eventCallBack) {
		this.mCamera = camera;
		this.mEventCallBack = eventCallBack;
		initHandlerThread();
	}

	private void destroyHandlerThread() {
		if (mHandlerThread != null) {
			// quitSafely lets messages already due run, but drops delayed ones such as the next
			// GET_STATE.
			mHandlerThread.quitSafely();
			mHandlerThread = null;
		}
		mHandler = null;
	}

	private void eventNotify(int event, Object param) {
		if (mEventCallBack != null) {
			mEventCallBack.eventNotify(event, param);
		}
	}

	private void getCameraState() {
		mCamera.getState(new ICommandCallBack() {
			@Override
			public void onResult(int code, float progress, Object result) {
				LogU.i(TAG, "getCameraState code=" + code + " ,result=" + result);
			}
		});

		// 继续获取状态
		if (mHandler != null) {
			// Reposting here, rather than in the callback, schedules the next poll 500 ms after
			// the request is issued, whether or not the camera has answered.
			mHandler.sendEmptyMessageDelayed(GET_STATE, DELAY_TIME);
		}
	}

	private void initHandlerThread() {
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("use_heart_beat");
			mHandlerThread.start();
			// The handler is bound to the new thread's looper, so getCameraState and the getState
			// call run off the caller's thread.
			mHandler = new Handler(mHandlerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case GET_STATE:
						getCameraState();
						break;
					}
				}
			};
		}
	}

	public void pauseHeartBeat() {
		if (mHandler != null) {
			mHandler.removeMessages(GET_STATE);
		}
		mHeartbeatStarted = false;
	}

	public void startHeartBeat() {
		if (mHeartbeatStarted) {
			return;
		}
		mHeartbeatStarted = true;
		initHandlerThread();
		mCurRequestCount = 0;
		mCurSuccessCount = 0;
		// Clears any leftover GET_STATE so only one poll chain is queued before the immediate
		// first poll is sent.
		if (mHandler.hasMessages(GET_STATE)) {
			mHandler.removeMessages(GET_STATE);
		}
		mHandler.sendEmptyMessage(GET_STATE);
	}

	public void stopHeartBeat() {
		if (mHandler != null) {
			mHandler.removeMessages(GET_STATE);
			// destroyHandlerThread also nulls mHandler, so a later startHeartBeat goes through
			// initHandlerThread and creates a fresh thread.
			destroyHandlerThread();
			mHeartbeatStarted = false;
		}
	}

}
