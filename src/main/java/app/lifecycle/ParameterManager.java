/*
 * Fetches the camera's option parameters asynchronously and either caches them or hands them to a
 * caller; it also reads the camera's current state. Both loaders subscribe to the same source on
 * the io scheduler and receive on the main thread. loadParameters stores the list for
 * getParameters, while requestParameters passes it to a callback.
 */
package app.lifecycle;

import app.camera.connect.CameraManager;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.bean.StateItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ParameterManager {
    private static ParameterManager instance;

    private ParameterManager() {
    }

    public static ParameterManager getInstance() {
        if (instance == null) {
            instance = new ParameterManager();
        }
        return instance;
    }

    private Observable<List<ItemParameterBean>> createParameterSource() {
        // The source signals only onNext. When disconnected it emits nothing, and a result is
        // passed on only if the code is non-negative and the result is an ArrayList; it calls
        // neither onComplete nor onError.
        return Observable.create(emitter -> {
            if (CameraManager.getInstance().isCameraConnected()) {
                CameraManager.getInstance().getCamera().getOptionValue((code, extra, result) -> {
                    if (code >= 0 && result != null && result instanceof ArrayList) {
                        emitter.onNext((List<ItemParameterBean>) result);
                    }

                }, PresetTable.aCameraOptionParametersList);
            }
        });
    }

    /**
     * Null until a load delivers a non-empty list; an empty or failed load keeps the previous
     * list.
     */
    private List<ItemParameterBean> parameters = null;

    /**
     * 请求更新，保存缓存
     */
    public void loadParameters() {
        createParameterSource().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ItemParameterBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ItemParameterBean> value) {
                if (value != null && value.size() > 0) {
                    parameters = value;
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    public StateItem getState() {
        if (CameraManager.getInstance().isCameraConnected()) {
            // Passes null as the callback and returns the state that the camera hands back
            // directly.
            return CameraManager.getInstance().getCamera().getState(null);
        }
        return null;
    }

    public boolean isShooting() {
        // Reports false when disconnected, since getState then returns null.
        StateItem myState = getState();
        if (myState != null) {
            return myState.isShooting();
        }
        return false;
    }

    public void requestParameters(ParameterCallback callback) {
        createParameterSource().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ItemParameterBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ItemParameterBean> value) {
                // Empty lists and a null callback are dropped silently, so the caller may never be
                // called.
                if (value != null && value.size() > 0) {
                    if (callback != null) {
                        callback.onParametersLoaded(value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public List<ItemParameterBean> getParameters() {
        return parameters;
    }

    public interface ParameterCallback {
        void onParametersLoaded(List<ItemParameterBean> list);
    }
}
