package com.sydalix.camera.cmdengin;

public interface IResponseProcessor {
    /**
     * The second parameter is a Command, not a Session. BaseCommandManager passes a String for
     * message packets and a ByteBuffer otherwise.
     */
    boolean handleResponse(Object respData, Command session);
}
