/*
 * Sets the camera's bottom logo in three chained steps: upload the thumbnail, upload the
 * equirectangular image, then queue the set-logo command naming both files. Each upload uses its
 * own UploadFile, and each step starts only from the previous step's uploadComplete. A failed
 * upload reports STATU_CODE_ERROR with the error id to the caller's callback and ends the chain.
 * The final command's result goes straight to that callback.
 */
package com.sydalix.camera.upgrade;

import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.base.IUploadFileCallBack;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.osc.upgrade.Upgrade;
import com.sydalix.common.util.FileUtil;
import com.sydalix.camera.response.Result;

public class UploadBottomLogo {

	private ICommandCallBack mCommandCallBack = null;
	private String mThumbnailPath = null;
	private String mEquiLogoPath  = null;
	private ICommandManager mCommandManager = null;
	
	public UploadBottomLogo(ICommandManager commandManager,ICommandCallBack commandCallBack) {
		mCommandManager = commandManager;
		mCommandCallBack = commandCallBack;
	}
	/**
	 * 
	 * 开始上传
	 * @param thumbnailPath 生成的底图LOGO图片绝对路径
	 * @param equiLogoPath equi-retangular格式底图图片绝对路径

	 */
	public void startUploadLogo(String thumbnailPath, String equiLogoPath){
		// Both paths are kept in fields because the later steps run from callbacks and need them.
		mThumbnailPath = thumbnailPath;
		mEquiLogoPath = equiLogoPath;
		
		//上传缩略图
		uploadThumbnail();
	}
	
	private void uploadThumbnail(){
		UploadFile uploadFile = new UploadFile(mCommandManager, new IUploadFileCallBack() {
			@Override
			public void uploadProgress(int progress) {
				
			}
			
			@Override
			public void uploadFailure(String errorId) {
				if (mCommandCallBack != null) {
					mCommandCallBack.onResult(Result.STATU_CODE_ERROR, 0, errorId);
				}
			}
			
			@Override
			public void uploadComplete(String fileName) {
				//上传equi文件
				uploadEquiFile();
			}
		});
		
		uploadFile.startUploadFile(mThumbnailPath);
	}
	
	private void uploadEquiFile(){
		UploadFile uploadFile = new UploadFile(mCommandManager, new IUploadFileCallBack() {
			@Override
			public void uploadProgress(int progress) {
				
			}
			
			@Override
			public void uploadFailure(String errorId) {
				if (mCommandCallBack != null) {
					mCommandCallBack.onResult(Result.STATU_CODE_ERROR, 0, errorId);
				}
			}
			
			@Override
			public void uploadComplete(String fileName) {
				//设置底图LOGO
				startSetBottomLogo();
			}
		});

		uploadFile.startUploadFile(mEquiLogoPath);
	}
	
	private void startSetBottomLogo(){
		// Only file names are sent, matching the names UploadFile gave the camera in its begin
		// commands. The thumbnail name goes in as icon (the subName option) and the equi name as
		// fileName.
		Upgrade upgrade = new Upgrade();
		//获取icon文件名
		String icon = FileUtil.getFileName(mThumbnailPath);
		//获取equi底图文件名
		String equiLogo = FileUtil.getFileName(mEquiLogoPath);
		Command command = upgrade.startUploadBottomLogo(icon, equiLogo);
		command.setCommandCallBack(mCommandCallBack);
		mCommandManager.queueCommand(command);
	}
	
	
}
