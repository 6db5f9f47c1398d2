/*
 * Cancel button of the new-version dialog: either ends the whole app process or only finishes
 * OfficeChecker, depending on the flag taken from versionParts[1].
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;
import android.os.Process;

class UpdateDeclineListener implements DialogInterface.OnClickListener
{
	final VersionCheckHandler handler;
	private final boolean killProcess;
	
	UpdateDeclineListener(VersionCheckHandler handler, boolean killProcess)
	{
		this.handler = handler;
		this.killProcess = killProcess;
	}
	public void onClick(DialogInterface dialog , int whichButton)
	{
		// When the flag is set, declining the update kills the process.
		if (killProcess)
		{
			dialog.dismiss();
			Process.killProcess(Process.myPid());
		}
		else
		{
			dialog.dismiss();
			// Otherwise only the checker activity closes and the app carries on.
			handler.checker.finish();
		}
	}
}
