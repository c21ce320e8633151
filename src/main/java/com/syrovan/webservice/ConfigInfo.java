/*
 * Key/value configuration entry whose enabled flag stays false until a caller sets it.
 */
package com.syrovan.webservice;

public final class ConfigInfo
{
	public String key;
	public String value;
	public boolean enabled;

	public ConfigInfo()
	{
		this.enabled = false;
	}
}
