/*
 * Scans a code through ScannerView and reads the "S:" and "P:" fields, as found in Wi-Fi QR codes,
 * into a SettingBean. The decode callback parses the text, then vibrates, shows the value and
 * clears the scanner tip. connectAp passes the bean to WifiConnectViewModel, whose navigator
 * finishes with RESULT_CANCELED for 102 or RESULT_OK for 103. Closing by button or back returns
 * RESULT_OK.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ScannerBinding;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.sydalix.common.util.PermissionUtil;
import com.sydalix.common.util.ThreadPoolManager;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.SettingBean;
import com.sydalix.obsidianpro.ui.base.BaseActivity;
import com.sydalix.obsidianpro.viewmodel.home.WifiConnectViewModel;
import com.mylhyl.zxing.scanner.ScanResultCallback;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScanActivity extends BaseActivity<ScannerBinding, WifiConnectViewModel> implements ScanResultCallback {

    /**
     * Null until a code is decoded, and replaced on each new decode.
     */
    private SettingBean scanResult = null;
    private Vibrator vibrator = null;
    private WifiConnectViewModel scanViewModel = null;
    private ScannerOptions.Builder optionsBuilder = null;

    /**
     * Splits on ';' and checks each piece's prefix, ignoring other pieces. For example,
     * "S:home;P:pw" calls setValue("home") and reset("pw").
     */
    private SettingBean parseScanContent(String content) {
        SettingBean bean = new SettingBean();
        String[] items = content.split(";");
        if (items != null) {
            for (String item : items) {
                if (item != null) {
                    if (item.startsWith("S:")) {
                        bean.setValue(item.substring(2));
                    } else if (item.startsWith("P:")) {
                        bean.reset(item.substring(2));
                    }
                }
            }
        }
        return bean;
    }

    private void handleScanResult(String text) {
        if (text != null) {
            scanResult = parseScanContent(text);
            if (scanResult != null) {
                // Shows the str_add_wifi format filled with the parsed value, then reapplies the
                // options with an empty tip.
                vibrate();
                getBinding().tvResult.setVisibility(View.VISIBLE);

                getBinding().tvResult.setText(String.format(Util.getStringById(R.string.str_add_wifi), scanResult.getValue()));
                ScannerView scannerView = getBinding().scannerView;
                // The shared builder still holds the colors and frame size set in initData, so
                // only the tip text changes.
                optionsBuilder.setTipText("");
                scannerView.setScannerOptions(optionsBuilder.build());
            }
        }
    }

    private void observeNavigation() {
        scanViewModel.getNavigator().observe(this, navType -> {
            // Codes other than 102 and 103 are ignored.
            switch (navType) {
                case 102: {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                }
                case 103: {
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                }
            }
        });
    }

    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        }
        // The Vibrator is looked up once and cached; the 20 ms vibration runs on a pool thread.
        ThreadPoolManager.executeTaskInThread(() -> vibrator.vibrate(20));
    }

    public void cancelScan(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves as Close does: Main takes RESULT_CANCELED for a connected camera.
        cancelScan(null);
    }

    public void connectAp(View view) {
        // Passes the last parsed bean, which is null if nothing has been decoded yet.
        scanViewModel.selectItem(scanResult);
    }

    @Override
    public void initData() {
        PermissionUtil.requestCameraPermissions(this);
        // The builder is kept in a field so handleScanResult can rebuild the options from it.
        optionsBuilder = new ScannerOptions.Builder();
        optionsBuilder.setFrameCornerColor(Util.getColorById(R.color.scan_corner_color));
        optionsBuilder.setLaserLineColor(Util.getColorById(R.color.scan_corner_color));
        optionsBuilder.setFrameSize(200, 200);

        getBinding().scannerView.setOnScannerCompletionListener(this);
        getBinding().scannerView.setScannerOptions(optionsBuilder.build());

        observeNavigation();
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The scanner view is paused before the activity's own onPause and resumed before its
        // onResume.
        getBinding().scannerView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getBinding().scannerView.onResume();
        super.onResume();
    }

    @Override
    public WifiConnectViewModel createViewModel() {
        // The instance is also kept in scanViewModel for connectAp and the navigator observer.
        scanViewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(WifiConnectViewModel.class);
        return scanViewModel;
    }

    @Override
    public void onDecodeResult(Result result, ParsedResult parsedResult, Bitmap barcode) {
        // Null results are ignored, and only the decoded text is used; the parsed result and
        // bitmap are not read.
        if (result != null) {
            handleScanResult(result.getText());
        }
    }
}
