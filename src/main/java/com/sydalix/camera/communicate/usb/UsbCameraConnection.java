/*
 * Finds the camera among attached USB devices by vendor and product ID, gets permission, claims
 * its command interface and runs a UsbClient over the resulting connection. The constructor
 * registers a broadcast receiver for attach, detach and permission results. An attach or a granted
 * permission leads to connectDevice; a detach of the current device leads to disconnectDevice.
 * enableCameraInterface first tears down any previous connection and client, so at most one
 * connection is held. An availability callback hears each outcome, and unregisterReceiver drops
 * the receiver.
 */
package com.sydalix.camera.communicate.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.sydalix.camera.communicate.base.ICameraConnection;
import com.sydalix.camera.communicate.base.IClient;

import java.util.HashMap;
import java.util.Iterator;

public class UsbCameraConnection implements ICameraConnection{
  private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
  private static final int KANDAO_CAMERA_VENDOR_ID = 0x12d1;
  private static final int PRODUCT_UNICORN_ID = 0x4323;
  /**
   * Broadcast of ACTION_USB_PERMISSION, built in registerReceiver, that the system sends back with
   * the user's answer.
   */
  PendingIntent mPermissionIntent;
  private UsbManager mManager;
  private UsbDevice mDevice;
  private UsbInterface mInterface;
  private UsbDeviceConnection mDeviceConnection;
  private Context mContext;
  private final String TAG = "UsbCameraConnection";
  private boolean mConnected = false;
  private UsbClient mUsbClient = null;
  private IAvailabilityCallback mAvailabilityCallback = null;

  public UsbCameraConnection(Context context) {
    mManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
    mContext = context;
	registerReceiver();
  }

  BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Log.d(TAG, "mUsbReceiver " + action);
      if (ACTION_USB_PERMISSION.equals(action)) {
        synchronized (this) {
          UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

          // A denial only logs; nothing retries until another attach or connect call.
          if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                  false)) {
            if (device != null) {
              Log.d(TAG, "permission for device " + device);
              connectDevice();
            }
          }
          else {
            Log.d(TAG, "permission denied for device " + device);
          }
        }
      }
      else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
        connectDevice();
      }
      else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
        UsbDevice usbDevice = intent
                .getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // The detached device is compared by name, so removing some other USB device leaves this
        // connection open.
        String devName = usbDevice.getDeviceName();
        // UsbDevice.equals also matches a device name string
        if (mDevice != null && mDevice.equals(devName)) {
          disconnectDevice();
          Log.d(TAG, "Camera interface removed");
        }
      }
    }
  };

  private boolean enableCameraInterface(UsbDevice usbDevice,
                                        UsbInterface intf) {
    // Tears down any current interface, connection and client, then opens and claims intf when
    // permission is held. Passing nulls, as disconnectDevice does, only tears down, since
    // requestDevicePermission then sees a null device and does nothing.
    Log.d(TAG, " usbDevice " + usbDevice + " intf " + intf);
    if (mDeviceConnection != null) {
      if (mInterface != null) {
        mDeviceConnection.releaseInterface(mInterface);
        mInterface = null;
      }
      mDeviceConnection.close();
      mDeviceConnection = null;
      // The client built on the old connection is stopped with it, so that connectDevice or
      // getCommandClient builds a new one on the next.
      if (mUsbClient != null) {
        mUsbClient.stop();
        mUsbClient = null;
      }
    }

    if (usbDevice != null && intf != null && mManager.hasPermission(usbDevice)) {
      UsbDeviceConnection deviceConnection = mManager
              .openDevice(usbDevice);
      if (deviceConnection != null) {
        Log.d(TAG, "Open Camera Device succeeded!");
        // claimInterface with force true lets Android detach a kernel driver bound to the
        // interface, and setInterface then selects its alternate setting. If either fails, the new
        // connection is closed and false is returned.
        if (deviceConnection.claimInterface(intf, true) && deviceConnection.setInterface(intf)) {
          Log.d(TAG, "Claim interface succeeded!");
          mDeviceConnection = deviceConnection;
          mInterface = intf;
          return true;
        }
        else {
          Log.w(TAG, "Claim interface failed!");
          deviceConnection.close();
        }
      }
      else {
        Log.d(TAG, "Open Camera device failed!");
      }
    }
    else {
      requestDevicePermission(usbDevice);
    }

    return false;
  }

  /**
   * Returns the first interface, by index, whose class, subclass and alternate setting all match,
   * or null if none does.
   */
  private UsbInterface findCameraInterface(UsbDevice usbDevice) {
    int numIntf = usbDevice.getInterfaceCount();
    for (int i = 0; i < numIntf; i++) {
      UsbInterface intf = usbDevice.getInterface(i);
      if (intf.getInterfaceClass() == 0xff) {
        if (intf.getInterfaceSubclass() == 0xf0) {
          Log.d(TAG, "Found camera interface " + intf);
          int alterSet = intf.getAlternateSetting();

          if (alterSet == 1) {
            return intf;
          }
        }
      }
    }
    return null;
  }

  private boolean requestDevicePermission(UsbDevice device) {
    if (device != null) {
      if (!mManager.hasPermission(device)) {
        mManager.requestPermission(device, mPermissionIntent);
      }
      // True whenever a device is given, whether or not a request was sent.
      return true;
    }
    else {
      return false;
    }
  }

  public void connectDevice() {
    mDevice = findUnicornCameraDevice(mManager);
    if (mDevice == null) {
      Log.w(TAG, "Can't find camera device!");
      return;
    }

    // Without permission the system prompt is shown and this returns. A grant comes back as
    // ACTION_USB_PERMISSION, and the receiver calls connectDevice again.
    if (!mManager.hasPermission(mDevice)) {
      mManager.requestPermission(mDevice, mPermissionIntent);
      return;
    }

    mInterface = findCameraInterface(mDevice);
    if (mInterface == null) {
      Log.w(TAG, "Can't find the camera interface!");
      return;
    }

    if (enableCameraInterface(mDevice, mInterface)) {
      Log.d(TAG,"\u8bbe\u5907\u8fde\u63a5\u6210\u529f");
      // When an earlier connection existed, enableCameraInterface has already stopped and cleared
      // its client, so this builds one on the newly claimed connection.
      if (mUsbClient == null) {
        mUsbClient = new UsbClient(mDeviceConnection, mInterface);
        mUsbClient.start();
      }
      if (mAvailabilityCallback != null) {
        mAvailabilityCallback.onCameraAvailable();
      }

    }
    else{
      if (mAvailabilityCallback != null) {
        mAvailabilityCallback.onCameraUnavailable();
      }
    }

    // Reached after any attempt that got as far as enabling, whether or not it succeeded, so a
    // later disconnectDevice still tears down.
    mConnected = true;
  }

  public void disconnectDevice() {
    // Does nothing unless connectDevice reached the enabling step. Otherwise it releases the
    // interface, closes the connection and reports the camera unavailable.
    if (!mConnected) {
      return;
    }
    enableCameraInterface(null, null);
    mConnected = false;
    if (mAvailabilityCallback != null) {
      mAvailabilityCallback.onCameraUnavailable();
    }
    Log.d(TAG,"\u8bbe\u5907\u65ad\u5f00");
  }

  /**
   * Walks the system's device list and returns the first device whose vendor and product IDs both
   * match, or null.
   */
  public UsbDevice findUnicornCameraDevice(UsbManager usbManager) {
    UsbDevice usbDevice = null;
    if (usbManager != null) {
      HashMap<String, UsbDevice> devlist = usbManager.getDeviceList();
      Iterator<UsbDevice> deviceIter = devlist.values().iterator();

      while (deviceIter.hasNext()) {
        usbDevice = deviceIter.next();
        if (usbDevice != null) {
          if (usbDevice.getVendorId() == KANDAO_CAMERA_VENDOR_ID
                  && usbDevice.getProductId() == PRODUCT_UNICORN_ID) {
            return usbDevice;
          }
        }
      }
    }
    return null;

  }

  @Override
  public IClient getCommandClient() {
    // Can still return null when no camera is attached, permission is pending, or the interface
    // can't be claimed.
    if ( mUsbClient == null) {
      connectDevice();
      Log.d(TAG," mDeviceConnection " +  mDeviceConnection + " mInterface " + mInterface);
    }
    return mUsbClient;
  }

  public boolean isConnectd() {
    return mConnected;
  }
  public void registerReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    filter.addAction(ACTION_USB_PERMISSION);
    mContext.registerReceiver(mUsbReceiver, filter);

    mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
            ACTION_USB_PERMISSION), 0);
  }

  public void setAvailabilityCallback(IAvailabilityCallback callback) {
    mAvailabilityCallback = callback;
  }

  /**
   * Pairs with the registration the constructor makes; until this runs, the receiver stays
   * registered with the context.
   */
  public void unregisterReceiver() {
    mContext.unregisterReceiver(mUsbReceiver);
  }

  public interface IAvailabilityCallback {
    void onCameraAvailable();
    void onCameraUnavailable();
  }
}
