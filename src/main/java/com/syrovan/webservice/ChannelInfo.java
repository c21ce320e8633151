/*
 * Plain holder for a channel's name, URL and numeric type.
 */
package com.syrovan.webservice;

public final class ChannelInfo {
	public String name;
	public String url;
	public int type;
}
