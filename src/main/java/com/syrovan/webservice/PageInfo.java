/*
 * Plain holder for a titled, dated page with paging and in/out counts.
 */
package com.syrovan.webservice;

public final class PageInfo {
	public String title;
	public int pageIndex;
	public int pageSize;
	public String date;
	public int inCount;
	public int outCount;
}
