/*
 * Contract for an upgrade source: update checks reported to an Rx Observer, file paths,
 * description, versions, state saving and file deletion.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

public interface UpgradeInfoSource {
    void checkUpdate(io.reactivex.Observer<String> emitter);

    String getConfigPath();

    String getUpgradeFilePath();

    String getDescribe();

    String getVersionName();

    int getLocalVersionCode();

    void saveState();

    void deleteFiles();
}
