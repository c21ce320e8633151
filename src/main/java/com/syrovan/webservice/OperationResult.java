/*
 * Holds a server reply's code and description; the log worker treats code 0 from login as success.
 */
package com.syrovan.webservice;

public final class OperationResult {
	private int code;
	private String description;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}
}
