/*
 * OK button of the new-version dialog: opens the store for this package, records the check time
 * and finishes OfficeChecker.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener
{
	final VersionCheckHandler handler;
	private final String packageName;
	
	UpdateClickListener(VersionCheckHandler handler, String packageName)
	{
		this.handler = handler;
		this.packageName = packageName;
	}
	public void onClick(DialogInterface dialog , int whichButton)
	{
		// versionParts[2] is the download address used if no store app is installed.
		handler.checker.startMarketLaunch(packageName, handler.checker.versionParts[2]);
		UpdateUtil.recordUpdateCheck();
		dialog.dismiss();
		handler.checker.finish();
	}
}
