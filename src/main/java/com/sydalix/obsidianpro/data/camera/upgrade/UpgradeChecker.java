/*
 * Base for firmware upgrade checks. Subclasses name the version file, and this class queries the
 * update endpoint, keeps the server's version, description and name, and manages state files under
 * workDir and rootPath. checkUpdate reads the local version code, then sends the request on the
 * RxJava IO scheduler. It emits the release URI only when the server version is above both the
 * local version and the stored camera_last_version. saveState writes the version file name to
 * Config.txt and the server version to Upgrade.txt. getConfigPath reads Config.txt back to build a
 * path under rootPath.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import app.storage.StorageUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class UpgradeChecker implements UpgradeInfoSource {
    private final static String TAG = "com.sydalix.obsidianpro.data.camera.upgrade.q";
    protected static String workDir ;
    protected static String rootPath ;
    protected String appTitle ;
    protected String configFilePath = null ;
    protected String upgradeFilePath = null ;
    protected String extraPath = null ;
    
    /**
     * Updated by each successful check; saveState writes it to Upgrade.txt.
     */
    private int mServerVersionCode = 0 ;
    private String describe = "" ;
    private String versionName = "" ;
    /**
     * Copied from getLocalVersionCode at each checkUpdate and sent as version_code in the query.
     */
    private int mLocalUpdateVersionCode = 0;

    abstract protected String getVersionFileName() ;

    /**
     * initPaths runs from this constructor, so a subclass override runs before that subclass's own
     * field initializers.
     */
    public UpgradeChecker(){
        appTitle = null;
        initPaths();
    }

    public  int getServerVersionCode(){
        return mServerVersionCode;
    }

    @Override
    public  String getConfigPath(){
        // Joins rootPath with the contents of Config.txt, which saveState fills with the version
        // file name.
        return rootPath + StorageUtils.readFile(configFilePath);
    }

    @Override
    public String getUpgradeFilePath() {
        return rootPath + getVersionFileName() ;
    }

    private static Executor executor = Executors.newFixedThreadPool(2);

    private Observable<String> checkUpdateObservable(){
        return Observable.create(emitter -> {
            // If appTitle is still null, %s formats it as the text null in the query.
            String url = String.format("/app/v1/check/update?title=%s&version_code=%d&language=%s&app_version=%d", appTitle, mLocalUpdateVersionCode, Util.getLanguageCode(), Util.getAppVersionNumber());
            LogU.d(TAG," CheckingUpdateTask" + url);
            ApiClient apiClient = new ApiClient();
            JSONObject result = null;
            try {
                result = apiClient.get(url, null);
                int serverVersionCode = 0;
                String downloadUrl = "";
                if (result != null) {
                    serverVersionCode = result.optInt("version_code");
                    downloadUrl = result.optString("release_uri");
                    String strDescription = result.optString("description");
                    String strVersionName = result.optString("version_name");
                    mServerVersionCode = serverVersionCode;
                    describe = strDescription;
                    versionName = strVersionName;
                    // The description is also stored in preferences, so getDescribe on an instance
                    // whose field is still empty can return it.
                    SPUtils.getInstance().put("upgrade_info_describe",describe);
                }


                LogU.d(TAG," serverVersionCode=" + serverVersionCode + "  " + ",mLocalUpdateVersionCode=" + mLocalUpdateVersionCode + " " +
                    ",SPUtils.getInstance().getInt(PublicParameter.CAMERA_LAST_VERSION,0)=" +
                    SPUtils.getInstance().getInt("camera_last_version",0));
                // Defaults to -1 here, unlike the 0 in the log above, so a missing preference
                // blocks any emission.
                int cameraLastVersion = SPUtils.getInstance().getInt("camera_last_version",-1);

                // For example, local 5, last 6 and server 7 emit the URL; server 6 does not, and a
                // missing camera_last_version emits nothing.
                if (cameraLastVersion != -1 && serverVersionCode > mLocalUpdateVersionCode && serverVersionCode > cameraLastVersion) {
                    emitter.onNext(downloadUrl);
                }

                // Completes even when nothing was emitted, so "no update" reaches the observer as
                // onComplete alone.
                emitter.onComplete();
            } catch (ServiceException e) {
                // A non-200 code field reaches the observer as onError with the server's messages
                // text.
                emitter.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Override public void checkUpdate(Observer<String> observer) {
        mLocalUpdateVersionCode = getLocalVersionCode();

        LogU.i("tag110","mLocalUpdateVersionCode=" + mLocalUpdateVersionCode);
        // subscribeOn moves the request to an IO thread; with no observeOn, the observer's
        // callbacks run there too.
        checkUpdateObservable().subscribeOn(Schedulers.io())
            .subscribe(observer);
    }

    @Override
    public void deleteFiles() {
        FileUtils.delete(configFilePath) ;
        FileUtils.delete(upgradeFilePath);
        FileUtils.delete(rootPath) ;
    }

    @Override
    public void saveState() {
        StorageUtils.writeFile(configFilePath, getVersionFileName()) ;
        StorageUtils.writeFile(upgradeFilePath, String.valueOf(mServerVersionCode)) ;
        StorageUtils.copyFile(rootPath, StorageUtils.readFile(configFilePath)) ;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getDescribe(){
        // An empty in-memory description, as before any check on this instance, falls back to the
        // stored one.
        if(StringUtils.isEmpty(describe)){
            return SPUtils.getInstance().getString("upgrade_info_describe");
        }
        return describe;
    }

    protected void initPaths() {
        // No separator is added, so workDir must end with a path separator for these files to land
        // inside it.
        configFilePath = workDir + "Config.txt" ;
        upgradeFilePath = workDir + "Upgrade.txt" ;
        StorageUtils.ensureDir(workDir) ;
        StorageUtils.ensureDir(rootPath) ;
    }

}
