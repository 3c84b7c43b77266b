package com.sydalix.camera.cmdengin;

public interface IResponseProcessor {
    /**
     * BaseCommandManager passes a String for message packets and a ByteBuffer otherwise.
     */
    boolean handleResponse(Object respData, Command command);
}
