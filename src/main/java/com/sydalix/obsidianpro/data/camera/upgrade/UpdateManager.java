/*
 * Front for app and firmware update checks. Except getVersionName, which returns the app check's
 * remote name, the public accessors delegate to one NarwalUpgradeConfig. That object is made when
 * the lazily built singleton is created. startCheck runs an app-version check on a shared
 * two-thread pool: it records the installed version code and queries the update endpoint through
 * ApiClient in the background. On the main thread it then marks an update and posts an EventBus
 * event when the server code is higher.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import android.os.AsyncTask;
import android.util.Pair;

import com.sydalix.camera.helper.EventBusHelper;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;

import io.reactivex.Observer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UpdateManager {
    private final static String TAG = "com.sydalix.obsidianpro.data.camera.upgrade.r";

    private static UpdateManager instance;

    /**
     * startCheck sets this before the task runs, and fetchUpdateInfo compares the server's
     * version_code against it.
     */
    private int localAppVersionCode = 0;
    private boolean hasUpdate;
    private String remoteVersionName = "";
    private UpgradeInfoSource updateChecker = null;

    private UpdateManager() {
        initChecker();
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private void initChecker() {
        updateChecker = new NarwalUpgradeConfig();
    }

    public void deleteUpgradeFiles() {
        updateChecker.deleteFiles();
    }

    public String getVersionName() {
        return remoteVersionName;
    }

    public String getDescribe() {
        return updateChecker.getDescribe();
    }

    /**
     * Returns the checker's config path, not the release_uri found by the app check.
     */
    public String getDownloadUrl() {
        return updateChecker.getConfigPath();
    }

    public String getUpgradeFilePath() {
        return updateChecker.getUpgradeFilePath();
    }

    public int getLocalVersion() {
        return updateChecker.getLocalVersionCode();
    }

    public void saveState() {
        updateChecker.saveState();
    }

    public void checkUpdate(Observer<String> observer) {
        updateChecker.checkUpdate(observer);
    }

    /**
     * Shared by every UpdateCheckTask; at most two checks run at once and any further ones queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(2);

    public void startCheck() {
        localAppVersionCode = Util.getAppVersionCode();
        new UpdateCheckTask().executeOnExecutor(executor);
    }

    private class UpdateCheckTask extends AsyncTask<Void, Void, Pair<Boolean, String>> {

        public UpdateCheckTask() {
        }

        @Override protected Pair<Boolean, String> doInBackground(Void... params) {
            try {
                String url = String.format("/app/v1/check/update?title=NarwalApp&language=%s&p=android",
                                           Util.getLanguageCode());
                LogU.i(TAG, "CheckingUpdateTask CheckUrl=" + url);
                // A ServiceException from a non-200 code is caught here and yields null, so
                // onPostExecute does nothing.
                return fetchUpdateInfo(url);
            } catch (Exception e) {
                LogU.i(TAG, "CheckingUpdateTask exception=" + e.toString());
            }
            return null;
        }

        @Override protected void onPostExecute(Pair<Boolean, String> updateInfo) {
            // An update is signalled only when first is true. second is the download URL, which
            // fetchUpdateInfo starts as an empty string and sets from optString.
            if (updateInfo != null && updateInfo.first) {
                if (updateInfo.second != null) {
                    hasUpdate = true;
                    EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_CHECK_APP_UPDATE, null);
                }
            }
        }

        public Pair<Boolean, String> fetchUpdateInfo(String url) throws ServiceException {
            ApiClient apiClient = new ApiClient();
            int serverVersionCode = 0;
            String strDescription;
            String strVersionName;
            String strDownloadUrl = "";
            // A null result, from a transport or parse failure, leaves serverVersionCode at 0, so
            // first is false for any local code of 0 or more.
            JSONObject result = apiClient.get(url, null);
            LogU.i(TAG, "ifUpdate start");
            if (result != null) {

                // optInt gives 0 when version_code is missing, so such a response never reports an
                // update.
                serverVersionCode = result.optInt("version_code");
                strDownloadUrl = result.optString("release_uri");
                strDescription = result.optString("description");
                strVersionName = result.optString("version_name");

                remoteVersionName = strVersionName;

                LogU.i(TAG,
                       "ifUpdate serverVersionCode=" + serverVersionCode + " ,DownloadUrl=" +
                       strDownloadUrl + " ,strDescription=" + strDescription + " ,strVersionName=" +
                       strVersionName);
                LogU.i(TAG, "ifUpdate mLocalAppVersionCode=" + localAppVersionCode);
            }
            // For example, server 42 against local 41 gives (true, url), while equal codes give
            // false.
            return new Pair<>(serverVersionCode > localAppVersionCode, strDownloadUrl);

        }
    }

}
