/*
 * Polls the connected camera for its state every two seconds on a background executor and passes
 * each non-null result to a listener. start schedules one task and ignores repeat calls. stop
 * cancels that task and clears the field, after which start may schedule again.
 */
package app.camera.state;

import app.camera.connect.CameraManager;
import com.sydalix.camera.bean.StateItem;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class StatePoller {
    private static final int FREQUENCY_MS = 2000;
    private StateFetchTask pollTask;

    public void start(StateListener listener) {
        if (pollTask == null) {
            pollTask = new StateFetchTask(listener);
            ThreadUtils.executeBySingleAtFixRate(pollTask, FREQUENCY_MS, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        if (pollTask != null) {
            ThreadUtils.cancel(pollTask);
            pollTask = null;
        }
    }

    public interface StateListener {
        void onStateUpdate(StateItem state);
    }

    private static final class StateFetchTask extends ThreadUtils.SimpleTask<StateItem> {
        private final StateListener listener;

        public StateFetchTask(StateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(StateItem state) {
            if (null != state && null != listener) {
                listener.onStateUpdate(state);
            }
        }

        /**
         * Returns null when no camera is connected; onSuccess drops that null, so the listener
         * only hears about states actually read from the camera.
         */
        @Override
        public StateItem doInBackground() {
            StateItem state = null;
            if (CameraManager.getInstance().isCameraConnected()) {
                state = CameraManager.getInstance().getCamera().getState(null);
            }
            return state;
        }
    }
}
