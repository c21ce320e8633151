/*
 * Loggable user operations, each carrying the numeric code sent to the server as logtype.
 */
package com.syrovan.webservice;

public enum OperationLogType {
	LOG_OPEN_VIDEO (1),
	LOG_LISTEN (2),
	LOG_TALK (3),
	LOG_ALARM (4),
	LOG_RECORD (5),
	LOG_CAPTURE (6),
	LOG_PLAYBACK (7),
	LOG_PTZ_CONTROL (8),
	LOG_CONFIG (9);
	
	//日志类型枚举
	public int logType;
	
	private OperationLogType(int logType){
		this.logType = logType;
	}
}
