/*
 * Builds, without sending, the Command objects for the camera's file operations: listing,
 * deleting, downloading full files, proxy files and thumbnails, stopping downloads and formatting
 * storage. Each method puts a JSON body of the form {"name": command, "parameters": {...}} into a
 * Request for the execute endpoint with the common message header. It then pairs that request with
 * a response processor or receiver and, in every method but downloadFile, a Session carrying an id
 * and usually a timeout. The three download builders that set a session draw their ids from one
 * shared rolling counter, so each call advances it; the other operations reuse fixed ids.
 */
package com.sydalix.camera.osc.file;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.PresetHttpHeader;
import com.sydalix.camera.http.receiver.FileResponseReceiver;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.camera.osc.file.response.DeleteResponse;
import com.sydalix.camera.osc.file.response.DownloadFileResponse;
import com.sydalix.camera.osc.file.response.ListFileResponse;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FileManager implements SessionID {

    private final String TAG = FileManager.class.getSimpleName();

    /**
     * Values callers can pass as the fileType of listFile; that method forwards any string
     * unchecked.
     */
    public static final String FILE_TYPE_ALL = "all";
    public static final String FILE_TYPE_IMAGE = "image";
    public static final String FILE_TYPE_VIDEO = "video";

    private final String API = "/osc/commands/execute";
    /**
     * Fixed session ids, one per non-download operation, and both stop commands share
     * SESSION_FILE_DOWNLOAD_STOP. Download ids are taken from a range starting at
     * SESSION_FILE_DOWNLOAD_START, above these fixed values, so the two kinds never overlap.
     */
    private short SESSION_FILE_LIST = 0x3001;
    private short SESSION_FILE_DOWNLOAD_STOP = 0x3002;
    private short SESSION_FILE_DELETE = 0x3003;
    private short SESSION_FORMAT_STORAGE = 0x3004;
    private short SESSION_FILE_DOWNLOAD_START = 0x3005;
    private short END_DOWNLOAD_SESSION_ID = 0x4000;
    /**
     * Last download session id handed out; getCurSessionId increments it before returning, so the
     * first id issued is 0x3006, not the start value.
     */
    private short mCurDownloadSessionId = SESSION_FILE_DOWNLOAD_START;

    // Download session ids cycle through SESSION_FILE_DOWNLOAD_START..END_DOWNLOAD_SESSION_ID
    private short getCurSessionId() {
        mCurDownloadSessionId++;
        // The wrap check runs after the increment: from 0x4000 the counter becomes 0x4001, passes
        // the test and is reset, so the id returned is 0x3005 and ids stay within 0x3005..0x4000.
        if (mCurDownloadSessionId > END_DOWNLOAD_SESSION_ID) {
            mCurDownloadSessionId = SESSION_FILE_DOWNLOAD_START;
        }
        return mCurDownloadSessionId;
    }

    /**
     * Deletes every file in infos with one request by sending their URLs as the fileUrls array. An
     * empty list sends an empty array, and a null entry throws NullPointerException at getFileUrl.
     * The reply is read through SimpleMsgResponseReceiver and parsed by DeleteResponse inside
     * ExecuteResponseProcessor.
     */
    public Command deleteFile(List<FileEntity> infos) {
        Map<String, Object> deleteMap = new HashMap<>();
        deleteMap.put("name", "camera.delete");
        Map<String, Object> map = new HashMap<>();
        List<String> fileUrls = new ArrayList<>();
        for (FileEntity entity : infos) {
            fileUrls.add(entity.getFileUrl());
        }
        map.put("fileUrls", fileUrls);
        deleteMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(deleteMap);
        Request request = new Request(API, jsonObject.toString());
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        request.setMethod("POST");
        IResponseProcessor processor = new ExecuteResponseProcessor(new DeleteResponse());
        Command command = new Command(request, processor);
        Session session = new Session(SESSION_FILE_DELETE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(60 * 1000);
        command.setSession(session);
        command.setHttpResponseReceiver(new SimpleMsgResponseReceiver(command));
        return command;
    }

    /**
     * Streams the file to path through FileResponseReceiver. Unlike the other builders it passes
     * no response processor and attaches no Session, so no download session id is consumed and no
     * timeout is set here.
     */
    public Command downloadFile(FileEntity info, String path) {
        Map<String, Object> downloadFileMap = new HashMap<>();
        downloadFileMap.put("name", "camera._downloadFile");
        Map<String, Object> map = new HashMap<>();
        map.put("fileUri", info.fileUrl);
        downloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(downloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        Command command = new Command(request, null);
        command.setHttpResponseReceiver(new FileResponseReceiver(command, path));
        return command;
    }

    /**
     * Sends the same request as downloadFile, but the bytes go to DownloadFileResponse, which
     * opens path for writing as soon as it is constructed. Calling this therefore creates or
     * truncates the file before the command is sent. It takes a rolling download id and never
     * times out.
     */
    public Command downloadFileUsb(FileEntity info, String path) {
        Map<String, Object> downloadFileMap = new HashMap<>();
        downloadFileMap.put("name", "camera._downloadFile");
        Map<String, Object> map = new HashMap<>();
        map.put("fileUri", info.fileUrl);
        downloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(downloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        IResponseProcessor processor = new DownloadFileResponse(path, info.size);
        Command command = new Command(request, processor);
        Session session = new Session(getCurSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(Session.NEVER_TIME_OUT);
        command.setSession(session);
        return command;
    }

    /**
     * Requests the proxy file with the given swType; the caller supplies the processor that
     * consumes the data. Like downloadFileUsb it uses a rolling download id and no timeout.
     */
    public Command downloadProxyFile(FileEntity info, IResponseProcessor processor, String swType) {
        Map<String, Object> downloadFileMap = new HashMap<>();
        downloadFileMap.put("name", "camera._downloadProxyFile");
        Map<String, Object> map = new HashMap<>();
        map.put("fileUri", info.fileUrl);
        map.put("swType", swType);
        downloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(downloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        Command command = new Command(request, processor);
        Session session = new Session(getCurSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(Session.NEVER_TIME_OUT);
        command.setSession(session);
        return command;
    }

    /**
     * Fetches a thumbnail at the fixed resolution string "960*1920" into path through
     * DownloadFileResponse, which opens the file at once and measures progress against info.size.
     * Unlike the other rolling-id downloads it times out after 30 * 1000.
     */
    public Command downloadThumbnail(FileEntity info, String path) {
        Map<String, Object> downloadFileMap = new HashMap<>();
        downloadFileMap.put("name", "camera._getThumbnail");
        Map<String, Object> map = new HashMap<>();
        map.put("fileUri", info.fileUrl);
        map.put("resolution", "960*1920");
        downloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(downloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        IResponseProcessor processor = new DownloadFileResponse(path, info.size);
        Command command = new Command(request, processor);
        Session session = new Session(getCurSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(30 * 1000);
        command.setSession(session);
        return command;
    }

    /**
     * Asks the camera to format the storage named by type, sent as deviceType.
     * ExecuteResponseProcessor gets no inner processor here, so no file-level parser handles the
     * reply.
     */
    public Command formatStorage(String type) {
        Map<String, Object> formatStorageMap = new HashMap<>();
        formatStorageMap.put("name", "camera._formatStorage");
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", type);
        formatStorageMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(formatStorageMap);
        Request request = new Request(API, jsonObject.toString());
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        request.setMethod("POST");
        IResponseProcessor processor = new ExecuteResponseProcessor(null);
        Command command = new Command(request, processor);
        Session session = new Session(SESSION_FORMAT_STORAGE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(60 * 1000);
        command.setSession(session);
        return command;
    }

    /**
     * Requests one page of entryCount entries of the given type, beginning at startPosition, with
     * thumbnails capped at 640. ListFileResponse turns the entries into FileEntity objects, and
     * the session has the longest fixed timeout in this class, 120 * 1000.
     */
    public Command listFile(String type, int startPosition, int entryCount) {
        Map<String, Object> listFileMap = new HashMap<>();
        listFileMap.put("name", "camera.listFiles");
        Map<String, Object> map = new HashMap<>();
        map.put("fileType", type);
        map.put("startPosition", startPosition);
        map.put("entryCount", entryCount);
        map.put("maxThumbSize", 640);
        listFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(listFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        request.setMethod("POST");
        IResponseProcessor processor = new ExecuteResponseProcessor(new ListFileResponse());
        Command command = new Command(request, processor);
        command.setHttpResponseReceiver(new SimpleMsgResponseReceiver(command));
        Session session = new Session(SESSION_FILE_LIST, Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(120 * 1000);
        command.setSession(session);
        return command;
    }

    /**
     * Stops a running download. The parameters map stays empty, so the body carries "parameters":
     * {}. No timeout is set, and the session id is shared with stopDownloadProxyFile.
     */
    public Command stopDownload() {
        Map<String, Object> stopDownloadFileMap = new HashMap<>();
        stopDownloadFileMap.put("name", "camera._stopDownloadFile");
        Map<String, Object> map = new HashMap<>();
        stopDownloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(stopDownloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        IResponseProcessor processor = new ExecuteResponseProcessor(null);
        Command command = new Command(request, processor);
        command.setSession(new Session(SESSION_FILE_DOWNLOAD_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG));
        return command;
    }

    /**
     * Proxy counterpart of stopDownload; it differs only in the command name.
     */
    public Command stopDownloadProxyFile() {
        Map<String, Object> stopDownloadFileMap = new HashMap<>();
        stopDownloadFileMap.put("name", "camera._stopDownloadProxyFile");
        Map<String, Object> map = new HashMap<>();
        stopDownloadFileMap.put("parameters", map);
        JSONObject jsonObject = new JSONObject(stopDownloadFileMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("GET");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());
        IResponseProcessor processor = new ExecuteResponseProcessor(null);
        Command command = new Command(request, processor);
        command.setSession(new Session(SESSION_FILE_DOWNLOAD_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG));
        return command;
    }
}
