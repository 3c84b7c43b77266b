/*
 * Base ViewModel that owns a CompositeDisposable, disposed in onCleared, and a lazily created
 * LiveData of navigator integers. It also provides a helper that sends an option key and value to
 * the connected camera.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.connect.CameraManager;

import com.sydalix.common.util.LogU;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
   private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
   private MutableLiveData<Integer> mNavigator;

   public CompositeDisposable getCompositeDisposable() {
      return this.mCompositeDisposable;
   }

   public MutableLiveData<Integer> getNavigator() {
      if (this.mNavigator == null) {
         this.mNavigator = new MutableLiveData<>();
      }

      return this.mNavigator;
   }

   @Override
   protected void onCleared() {
      this.mCompositeDisposable.dispose();
      super.onCleared();
   }

   public void setOptionValue(String key, String value) {
      // When no camera is connected, the request is dropped without notice. Otherwise the callback
      // only logs the code and result, so the caller gets no outcome back.
      if (CameraManager.getInstance().isCameraConnected()) {
         CameraManager.getInstance().getCamera().setOptionValue(key, value, (code, extra, result) -> {
            LogU.i("setOptionValue ---OptionKey=" + key + " ,value=" + value + " ,code=" + code + " ,result=" + String.valueOf(result));
         });
      }
   }
}
