/*
 * Thread that calls OfficeChecker.openMarket with a package name and a fallback download address,
 * keeping that work off the caller's thread.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

class MarketLaunchThread extends Thread
{
	final OfficeChecker checker;
	private final String packageName;
	private final String url;
	
	MarketLaunchThread(OfficeChecker checker, String packageName, String url)
	{
		this.checker = checker;
		this.packageName = packageName;
		this.url = url;
	}
	
	public void run()
	{
		checker.openMarket(this.packageName, this.url);
	}
}
