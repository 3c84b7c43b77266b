/*
 * Runs a firmware update in two stages. First UploadFile sends the file to the camera, and when
 * that upload completes, the Upgrade start command is queued with the uploaded file name. Transfer
 * progress and failures and the update result go to the external IUpgradeCallBack. That callback
 * is called without null checks, so it must be non-null.
 */
package com.sydalix.camera.upgrade;

import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.base.IUpgradeCallBack;
import com.sydalix.camera.base.IUploadFileCallBack;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.osc.upgrade.Upgrade;
import com.sydalix.common.util.LogU;

public class UpgradeImpl {
	private static final String TAG = UpgradeImpl.class.getName();

	private IUpgradeCallBack mExternalUpgradeCallBack = null;
	private ICommandManager mCommandManager = null;
	private UploadFile mUploadFile = null;
	private Upgrade    mUpgrade   = null;
	
	public UpgradeImpl(ICommandManager commandManager,
			IUpgradeCallBack externalUpgradeCallBack) {
		mCommandManager = commandManager;
		mExternalUpgradeCallBack = externalUpgradeCallBack;
		
		mUpgrade = new Upgrade();
		// mUploadFileCallBack is set by a field initializer, which runs before the constructor
		// body, so it is already non-null when passed here.
		mUploadFile = new UploadFile(mCommandManager, mUploadFileCallBack);
	}
	
	private IUploadFileCallBack mUploadFileCallBack = new IUploadFileCallBack() {
		
		@Override
		public void uploadProgress(int progress) {
			//传输进度
			mExternalUpgradeCallBack.upgradeProgress(progress);
		}
		
		@Override
		public void uploadFailure(String errorId) {
			//传输失败
			mExternalUpgradeCallBack.transferFailure(errorId);
		}
		
		// transferComplete is reported before the update command is queued. fileName is the bare
		// name the upload sent, not the source path.
		@Override
		public void uploadComplete(String fileName) {
			//传输完成
			mExternalUpgradeCallBack.transferComplete();
			//开始升级
			startUpgrade(fileName);
		}
	};
	
	
	/**
	 * 开始升级
	 */
	private void startUpgrade(String fileName){
		mExternalUpgradeCallBack.upgrading();
		
		//发命令，
		Command command = mUpgrade.startUpgrade(fileName);
		command.setCommandCallBack(new ICommandCallBack() {
			
			@Override
			public void onResult(int resultCode, float percent, Object resultObj) {
				LogU.i(TAG, "startUpgrade code="+resultCode+"  ,result="+resultObj +" ,progress="+percent);
				// Any non-negative code counts as success; the failure path passes an empty reason
				// string.
				if(resultCode >=0){
					mExternalUpgradeCallBack.upgradSuccessed();
				}else{
					mExternalUpgradeCallBack.upgradeFailed("");
				}
			}
		});
		mCommandManager.queueCommand(command);
	}
	
	public boolean isStopUpload(){
		return mUploadFile.isStopUpLoad();
	}
	/**
	 * 
	 * 开始上传
	 * @param srcPath 文件绝对路径
	 */
	public void startUploadFile(String srcPath){
		mUploadFile.startUploadFile(srcPath);
	}
	
	//取消上传
	public void stopUploadFile(){
		mUploadFile.stopUploadFile();
	}

}
