/*
 * Configures UpgradeChecker for this firmware. initPaths sets the title, the firmware and config
 * directories under the storage path, and the file name "update.narwal", then lets the superclass
 * continue. The local version is the integer read from the update text at upgradeFilePath, or 0
 * when reading or parsing fails.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import app.storage.StoragePaths;
import base.framework.app.core.storage.UpdateTxtReader;

import com.sydalix.common.util.LogU;

public class NarwalUpgradeConfig extends UpgradeChecker {

    private static final String logTag = "com.sydalix.obsidianpro.data.camera.upgrade.y";

    private int readLocalVersionCode() {
        try {
            String version = UpdateTxtReader.readVersion(upgradeFilePath);
            return Integer.parseInt(version);
        } catch (Exception e) {
            LogU.i(logTag, "getLocalUpdateVersionCodeByUpdateTxt Exception:" + e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getLocalVersionCode() {
        return readLocalVersionCode();
    }

    @Override
    protected void initPaths() {
        appTitle = "Narwal";
        String storagePath = StoragePaths.getInstance().getPath();
        rootPath = storagePath + "/Upgrade/ObsidianPro/firmware/";
        workDir = storagePath + "/Upgrade/ObsidianPro/config/";
        extraPath = "update.narwal";
        super.initPaths();
    }

    /**
     * "update.narwal" has no format specifiers, so the server version code is ignored and the name
     * is returned unchanged.
     */
    @Override
    protected String getVersionFileName() {
        return String.format(extraPath, getServerVersionCode());
    }
}
