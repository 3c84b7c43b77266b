/*
 * Integer event ids for connected, disconnected and data changed, numbered one to three.
 */
package com.sydalix.camera.base;

//事件id
public class KDEvent {
	public static final int EVENT_CONNECTED = 1; 	//连接成功回调
	public static final int EVENT_DISCONNECT = 2; 	//断开连接
	public static final int EVENT_DATA_CHANGE = 3; 	//数据改变
}
