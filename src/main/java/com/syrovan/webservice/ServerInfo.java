/*
 * Bean holding descriptive server details, contact fields, version, description, remark and
 * status. All are plain strings, with getters and setters that neither validate nor transform
 * them.
 */
package com.syrovan.webservice;

public final class ServerInfo
{
	private String company;

	private String address;
	
	private String phone;

	private String email;

	/**
	 * The version is stored as the text received; nothing here parses or compares it.
	 */
	private String version;

	private String description;

	private String remark;
	
	/**
	 * Status is free text like the other fields; no set of allowed values is enforced here.
	 */
	private String status;

	public final String getCompany() {
		return company;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

}
