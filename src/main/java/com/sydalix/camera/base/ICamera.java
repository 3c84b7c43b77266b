/*
 * Declares the operations a camera connection offers: connect and disconnect, preview and live
 * streaming, photo, video and time-lapse capture, file listing, download and deletion, storage
 * formatting, option reads and writes, network mode changes and firmware upgrade. Command methods
 * report their outcome through an ICommandCallBack passed with the call, while connect takes an
 * ICameraConnectCallBack and upgradFirmware an IUpgradeCallBack. A few members answer
 * synchronously instead: getInfo, getConfig, getLensParams, getThumbnail and isConnect.
 */
package com.sydalix.camera.base;

import android.graphics.Bitmap;
import android.view.Surface;

import com.sydalix.camera.bean.DeviceInfoItem;
import com.sydalix.camera.bean.StateItem;

import java.util.List;

public interface ICamera {
    void capture(ICommandCallBack cb);

    void captureDng8(ICommandCallBack cb);

    void captureSuperHdr(ICommandCallBack cb);
    
    void changeCameraWifiMode(String mode, ICommandCallBack cb);
    
    void connect(ICameraConnectCallBack cb);
    
    void deleteFile(List<IFile> files, ICommandCallBack cb);
    
    void disConnect();
    
    void downloadFile(IFile file, String filePath, ICommandCallBack cb);
    
    void enterPlaybackNetMode(ICommandCallBack cb);
    
    void enterSTAMode(String wifiName, String wifiPwd, ICommandCallBack cb);

    void formatStorage(String storage, ICommandCallBack cb);
    
    Object getConfig(String key);
    
    IFileInfoConverter getFileInfoConverter();
    
    DeviceInfoItem getInfo();
    
    String getLensParams(int lensIndex, boolean videoMode);
    
    /**
     * Option keys are varargs, so one call can ask for several options and share one callback.
     */
    void getOptionValue(ICommandCallBack cb, String... optionKeys);
    
    /**
     * Returns a StateItem directly and also takes a callback, unlike most members that use only
     * one of the two.
     */
    StateItem getState(ICommandCallBack cb);
    
    /**
     * Returns the Bitmap synchronously, sized by the width and height arguments, without a
     * callback.
     */
    Bitmap getThumbnail(IFile file, int width, int height);
    
    void handShake(ICommandCallBack cb);
    
    boolean isConnect();
    
    boolean isStopUpLoadFirmware();
    
    void listFiles(String fileType, int startPosition, int entryCount, ICommandCallBack cb);
    
    void setBottomLogo(String thumbnailPath, String equiLogoPath, ICommandCallBack cb);
    
    void setEventCallBack(ICameraEventCallBack cb);
    
    /**
     * Raw IFileInfoConverter type, so the element type V is not checked here.
     */
    void setFileInfoConverter(IFileInfoConverter converter);
    
    void setFormatStorage(String storage, String fileSystemType, ICommandCallBack cb);
    
    void setOptionValue(String key, String value, ICommandCallBack cb);
    
    void startImuCalibrate(ICommandCallBack cb);
    
    void startLive(ICommandCallBack cb);
    
    void startPreview(Surface surface, String captureMode, ICommandCallBack cb);
    
    void startRecord(ICommandCallBack cb);
    
    void startTimeLapse(ICommandCallBack cb);
    
    void stopDownloadFile(ICommandCallBack cb);
    
    void stopLive(ICommandCallBack cb);
    
    void stopPreview(ICommandCallBack cb);
    
    void stopRecord(ICommandCallBack cb);
    
    void stopTimeLapse(ICommandCallBack cb);
    
    void stopUpgradeFirmware(ICommandCallBack cb);
    
    void upgradFirmware(String firmwarePath, IUpgradeCallBack cb);
}
