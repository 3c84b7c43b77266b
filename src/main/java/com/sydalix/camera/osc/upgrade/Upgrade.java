/*
 * Builds the OSC execute commands that start, end or stop a file upload, start a firmware update,
 * query update progress and set the bottom logo. getParameters or getUploadLogoParameters produce
 * an {"options": {...}} map. wrapRequest wraps that map as {"name": ..., "parameters": ...} in a
 * POST to /osc/commands/execute, and each public method attaches a Session with a fixed id.
 * Replies go to a new ExecuteResponseProcessor per command, not to this class. The begin command
 * also sends SESSION_TRANSFER_FILE, the id under which UploadFile later sends the raw file bytes.
 */
package com.sydalix.camera.osc.upgrade;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Upgrade implements IResponseProcessor,SessionID {
	private final short SESSION_UPLOADFILE_BEGIN = 0x6001;
	private final short SESSION_UPLOADFILE_END	 = 0x6002;
	private final short SESSION_UPLOADFILE_STOP  = 0x6003;
	private final short SESSION_UPGRADE_START    = 0x6004;
	
	//开启传输数据的session Id
	private final short SESSION_TRANSFER_FILE    = 0x6005;
	
	//设置底图Logo的session Id
	private final short SESSION_SET_BOTTOM_LOGO_FILE = 0x6006;
	
		
	private final String COMMANDS_UPLOAD = "camera._uploadFile";
	private final String COMMANDS_UPGRADE = "camera._updateFirmware";
	private final String COMMANDS_UPLOAD_LOGO = "camera._setLive360Logo";
	
	private String API = "/osc/commands/execute";
	
	/**
	 * Null arguments are left out of the options map rather than put as null, and action is always
	 * put. For example getParameters("end", null, "123", null) yields {"options": {"action":
	 * "end", "CRC32": "123"}}.
	 */
	private Map<String,Object> getParameters(String action,String fileName,String CRC32,String sessionId){
		Map<String,Object> optionsParam = new HashMap<String, Object>();
		optionsParam.put("action", action);
		if(fileName != null){
			optionsParam.put("fileName", fileName);
		}
		if(CRC32 != null){
			optionsParam.put("CRC32", CRC32);
		}
		if(sessionId != null){
			optionsParam.put("sessionId", sessionId);
		}
		
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("options", optionsParam);
		return parameters;
	}
	
	/**
	 * Unlike getParameters, no action key is added and both keys are put into the map even when a
	 * value is null.
	 */
	private Map<String,Object> getUploadLogoParameters(String subName,String fileName){
		Map<String,Object> optionsParam = new HashMap<String, Object>();
		optionsParam.put("fileName", fileName);
		optionsParam.put("subName", subName);
		
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("options", optionsParam);
		return parameters;
		
	}
	
	private Request wrapRequest(String name,Map<String,Object> parameters){
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("name", name);
		if(parameters != null){
			map.put("parameters", parameters);
		}
		// HashMap keys have no set order, so the field order in the body varies, e.g.
		// {"name":"camera._uploadFile","parameters":{"options":{...}}}.
		JSONObject jsonObject = new JSONObject(map);
		Request request = new Request(API, jsonObject.toString());
		request.setMethod("POST");
		return request;
	}
	
	/**
	 * 获取固件升级进度
	 * @return
	 */
	public Command getUpgradeProgress(){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		Command command = new Command(wrapRequest(COMMANDS_UPGRADE, getParameters("_UpdateProgress", null, null, null)), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		// NEVER_TIME_OUT is set here and on the update, logo and end commands, but not on begin or
		// stop, which keep the Session's default timeout.
		session.setTimeout(Session.NEVER_TIME_OUT);
		command.setSession(session);
		return command;
	}
	
	/**
	 * 固件升级
	 * @param fileName
	 * @return
	 */
	public Command startUpgrade(String fileName){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		Command command = new Command(wrapRequest(COMMANDS_UPGRADE, getParameters("_startUpgrade", fileName, null, null)), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		session.setTimeout(Session.NEVER_TIME_OUT);
		command.setSession(session);
		return command;
	}
	
	/**
	 * 设置底图LOGO
	 * @param icon
	 * @param equiLogo
	 * @return
	 */
	public Command startUploadBottomLogo(String icon,String equiLogo){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		Command command = new Command(wrapRequest(COMMANDS_UPLOAD_LOGO, getUploadLogoParameters(icon, equiLogo)), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		session.setTimeout(Session.NEVER_TIME_OUT);
		command.setSession(session);
		return command;
	}
	
	
	/**
	 * 文件上传开始请求，<br/>action = begin；<br/>parameters文件名
	 * @param fileName
	 * @return
	 */
	public Command startUploadFile(String fileName){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		// The sessionId option is the short 0x6005 written as the decimal string "24581". It is
		// the same id that getTransferFileSessionId hands UploadFile for its file-data session.
		Command command = new Command(wrapRequest(COMMANDS_UPLOAD, getParameters("begin", fileName, null, String.valueOf(SESSION_TRANSFER_FILE))), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_BEGIN, Session.STATE_START_AND_END, Session.TYPE_MSG);
		command.setSession(session);
		return command;
	}
	/**
	 * 终止文件传输，<br/>action = stop
	 * @return
	 */
	public Command stopUploadFile(){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		Command command = new Command(wrapRequest(COMMANDS_UPLOAD, getParameters("stop", null, null, null)), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		command.setSession(session);
		return command;
	}
	/**
	 * 文件传输结束
	 * @param CRC32:文件的CRC32 校验码  
	 * @return
	 */
	public Command uploadFileComplete(String CRC32){
		ExecuteResponseProcessor executeResponseProcessor = new ExecuteResponseProcessor(null);
		// Sends only the checksum string the caller supplies; UploadFile passes the CRC32 of the
		// whole source file as a decimal string.
		Command command = new Command(wrapRequest(COMMANDS_UPLOAD, getParameters("end", null, CRC32, null)), executeResponseProcessor);
		Session session = new Session(SESSION_UPLOADFILE_END, Session.STATE_START_AND_END, Session.TYPE_MSG);
		session.setTimeout(Session.NEVER_TIME_OUT);
		command.setSession(session);
		return command;
	}
	/**
	 * Id for the TYPE_FILE data session, separate from the fixed command session ids above.
	 */
	public short getTransferFileSessionId(){
		return SESSION_TRANSFER_FILE;
	}
	@Override
	public boolean handleResponse(Object response, Command command) {
		return false;
	}
	
}
