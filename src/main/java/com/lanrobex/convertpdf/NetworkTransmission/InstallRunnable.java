/*
 * Wraps OfficeDownloader.installApk in a Runnable so finishDownload can start the installer for
 * the downloaded file on a new thread.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import java.io.File;

class InstallRunnable implements Runnable
{
	final OfficeDownloader downloader;
	private final File file;
	
	InstallRunnable(OfficeDownloader downloader, File file)
	{
		this.downloader = downloader;
		this.file = file;
	}

	public void run()
	{
		downloader.installApk(this.file);
	}
}
