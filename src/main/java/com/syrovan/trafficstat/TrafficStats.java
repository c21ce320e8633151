/*
 * Plain holder of two byte totals, filled in by TrafficStatsLoader.load.
 */
package com.syrovan.trafficstat;

/**
 * The bytes this app sent and received over a period.
 */
public final class TrafficStats
{
	public long sentBytes;

	public long receivedBytes;
}
