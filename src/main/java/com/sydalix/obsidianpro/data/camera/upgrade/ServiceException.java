/*
 * Checked exception for server-reported failures, carrying the message and an optional numeric
 * code that defaults to 0.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

public class ServiceException extends Exception {
	
	private int code = 0 ;

    public ServiceException(String message) {
        super(message);
    }
    
    public int getCode(){
    	return code ;
    }
    
    public ServiceException(String message, int _code) {
        super(message);
        code = _code ;
    }
    
}
