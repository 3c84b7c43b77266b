package app.ui.clickguard;

import android.os.SystemClock;
import android.view.View;

import java.util.Arrays;

public class MultiClickHelper {

    public static void setOnMultiClickListener(View view, OnMultiClickListener listener) {
        //  多久内连续点击了几次 (each view counts its own clicks)
        long[] mHits = new long[3];
        view.setOnClickListener(v -> {
            //每当点击事件发生时，都使用数组中所有元素都左移一位
            //第一个元素用后一个元素覆盖
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

            //SystemClock.uptimeMillis() 为系统开机到现在的时间（毫秒）
            //将其放入到最后一个元素位置上
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();

            //  mHits[0]为最早一次点击的时间
            //  判断点击时间是否属于多点击范畴内
            if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                // the next multi-click needs three new clicks
                Arrays.fill(mHits, 0);
                if(listener!=null)listener.onMultiClick();
            }
        });
    }

    public interface OnMultiClickListener {
        void onMultiClick();
    }
}
