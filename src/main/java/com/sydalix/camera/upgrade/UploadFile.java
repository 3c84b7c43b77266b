/*
 * Uploads one local file to the camera. A begin command announces the file name, and once it
 * succeeds a background thread reads the file in chunks of at most 1,024,000 bytes and pushes each
 * through transferData on a file-type session. When all bytes are sent, an end command carries the
 * file's CRC32, and its success reports uploadComplete with the file name. stopUploadFile sets the
 * mStopUpload flag that the send loop checks, and queues a stop command. Progress and
 * transfer-failure callbacks run on the worker thread.
 */
package com.sydalix.camera.upgrade;

import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.base.IUploadFileCallBack;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.osc.upgrade.Upgrade;
import com.sydalix.camera.response.Result;
import com.sydalix.common.util.CRCUtil;
import com.sydalix.common.util.FileUtil;
import com.sydalix.common.util.LogU;

import java.io.FileInputStream;

public class UploadFile {
	private static final String TAG = UploadFile.class.getName();

	public ICommandManager mCommandManager = null;

	private IUploadFileCallBack mUploadCallBack = null;
	private String mSrcPath = "";
	private String mFileName = "";
	private Upgrade mUpgradeOSC = null;
	private static final int MAX_SEND_BUFFER = 1000 * 1024;
	private int mDatatotalSize = 0;
	private Session mUploadFileSession = null;
	private int progress = 0;

	private boolean mStopUpload = false;

	public UploadFile(ICommandManager commandManager,
			IUploadFileCallBack uploadCallBack) {
		mCommandManager = commandManager;
		mUploadCallBack = uploadCallBack;
		mUpgradeOSC = new Upgrade();
	}

	public boolean isStopUpLoad() {
		return mStopUpload;
	}

	/**
	 * 
	 * 开始上传
	 * 
	 * @param srcPath
	 *            文件绝对路径
	 */
	public void startUploadFile(String srcPath) {
		mSrcPath = srcPath;
		mFileName = FileUtil.getFileName(srcPath);
		// The flag is cleared here so that an instance stopped earlier can upload again.
		mStopUpload = false;

		Command command = mUpgradeOSC.startUploadFile(mFileName);

		command.setCommandCallBack(new ICommandCallBack() {

			@Override
			public void onResult(int resultCode, float percent, Object resultObj) {
				if (resultCode >= 0) {
					// 开启线程上传数据
					transportFile();
				} else {
					mUploadCallBack.uploadFailure(resultObj + "");
				}
			}
		});

		mCommandManager.queueCommand(command);
	}

	private void transportFile() {
		LogU.i(TAG, "transportFile start");
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The file-data session is created once per instance and reused by later uploads.
				if (mUploadFileSession == null) {
					mUploadFileSession = new Session(
							mUpgradeOSC.getTransferFileSessionId(),
							Session.STATE_UPDATE, Session.TYPE_FILE);
					mUploadFileSession.setTimeout(Session.NEVER_TIME_OUT);
				}

				try {
					LogU.i("transportFile start mSrcPath=" + mSrcPath);
					FileInputStream inputStream = new FileInputStream(mSrcPath);
					byte[] buffer = new byte[MAX_SEND_BUFFER];
					LogU.i("transportFile start inputStream not null="
							+ (inputStream != null));
					// available() is taken as the file size and used as the progress denominator.
					mDatatotalSize = inputStream.available();
					int readCount = 0;
					int currentCount = 0;
					LogU.i("transportFile start mStopUpload=" + mStopUpload);

					// Each chunk is read before the stop flag is checked, so after a stop one more
					// read may happen but that chunk is not sent. An empty file skips the loop and
					// goes straight to the end command.
					while ((currentCount = inputStream.read(buffer)) != -1
							&& !mStopUpload) {
						readCount += currentCount;

						// 最后一块不足缓冲区大小时，只发送实际读取的字节
						if (currentCount < MAX_SEND_BUFFER) {
							byte[] newBuff = new byte[currentCount];
							System.arraycopy(buffer, 0, newBuff, 0,
									currentCount);
							buffer = newBuff;
						}

						// Cumulative percentage: for a 2,560,000-byte file, chunks of 1,024,000,
						// 1,024,000 and 512,000 bytes give 40, 80 and 100.
						progress = (int) (((float) readCount / (float) mDatatotalSize) * 100);
						mUploadCallBack.uploadProgress(progress);
						LogU.i("transportFile start uploadProgress progress="
								+ progress);
						boolean bRet = mCommandManager.transferData(
								mUploadFileSession, buffer);
						LogU.i("transportFile start loading bRet=" + bRet);
						// Setting the flag makes the check after the loop skip the end command.
						if (!bRet) {
							mUploadCallBack.uploadFailure(Result.TRANSPORT_ERROR);
							mStopUpload = true;
							break;
						}
					}
					inputStream.close();

					LogU.i("transportFile stop mStopUpload=" + mStopUpload);
					if (!mStopUpload) {
						LogU.i("transportFile stop uploadFileComplete=");

						uploadFileComplete();
					}

				} catch (Exception e) {
					// An exception, such as a missing file, sets the stop flag and fails the upload.
					LogU.i("transportFile start Exception=" + e.toString());
					mStopUpload = true;
					e.printStackTrace();
					mUploadCallBack.uploadFailure(e.toString());
				}
			}
		}).start();

	}

	/**
	 * 
	 * 取消上传
	 */
	public void stopUploadFile() {
		LogU.i(TAG, "stopUploadFile11");
		mStopUpload = true;

		Command command = mUpgradeOSC.stopUploadFile();
		command.setCommandCallBack(new ICommandCallBack() {

			@Override
			public void onResult(int resultCode, float percent, Object resultObj) {
				LogU.i(TAG, "stopUploadFile code="+resultCode+" ,result="+resultObj);
			}
		});
		mCommandManager.queueCommand(command);
	}

	private void uploadFileComplete() {
		// 计算CRC32传到uploadFileComplete接口中
		String CRC32 = String.valueOf(CRCUtil.CalCRC(mSrcPath));
		Command command = mUpgradeOSC.uploadFileComplete(CRC32);
		command.setCommandCallBack(new ICommandCallBack() {

			@Override
			public void onResult(int resultCode, float percent, Object resultObj) {
				if (resultCode >= 0) {
					mUploadCallBack.uploadComplete(mFileName);
				} else {
					mUploadCallBack.uploadFailure("异常错误");
				}
			}
		});
		mCommandManager.queueCommand(command);
	}

}
