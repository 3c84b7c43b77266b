/*
 * Bundles one camera request with the objects that handle it: the request and response processor
 * are fixed at construction, while the session, callback and HTTP receiver are attached later
 * through setters. BaseCommandManager frames the request under the session's id and type and keys
 * the pending command by that id. It then hands reply payloads to the processor.
 */
package com.sydalix.camera.cmdengin;

import com.sydalix.camera.base.ICommandCallBack;

public class Command {
    private ICommandCallBack mCommandCallBack;
    private Request mRequest;
    private IResponseProcessor mResponseProcessor;
    private IHttpResponseReceiver mResponseReceiver;
    /**
     * Must be set before the command is queued, because BaseCommandManager reads its id, state and
     * type to frame the packet and register the command.
     */
    private Session mSession;

    public Command(Request request, IResponseProcessor responseProcessor) {
        mRequest = request;
        mResponseProcessor = responseProcessor;
    }

    public ICommandCallBack getCommandCallBack() {
        return mCommandCallBack;
    }

    public Request getRequest() {
        return mRequest;
    }

    public IResponseProcessor getResponseProcessor() {
        return mResponseProcessor;
    }

    public IHttpResponseReceiver getResponseReceiver() {
        return mResponseReceiver;
    }

    public Session getSession() {
        return mSession;
    }

    public void setCommandCallBack(ICommandCallBack commandCallBack) {
        mCommandCallBack = commandCallBack;
    }

    public void setHttpResponseReceiver(IHttpResponseReceiver httpResponseReceiver) {
        mResponseReceiver = httpResponseReceiver;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public String toString() {
        return "Command{" +
                "mRequest=" + mRequest +
                ", mSession=" + mSession +
                ", mResponseReceiver=" + mResponseReceiver +
                ", mResponseProcessor=" + mResponseProcessor +
                ", mCommandCallBack=" + mCommandCallBack +
                '}';
    }
}
