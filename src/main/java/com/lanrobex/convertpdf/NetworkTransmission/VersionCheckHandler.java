/*
 * Runs on the main thread to act on PdfFetchRunnable's result and show OfficeChecker's outcome
 * dialog. Both paths, error and reply, end by dismissing the progress dialog.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.lanrobex.convertpdf.R;

class VersionCheckHandler extends Handler
{
	final OfficeChecker checker;
	private final ProgressDialog progressDialog;
	
	VersionCheckHandler(OfficeChecker checker, ProgressDialog progressDialog)
	{
		this.checker = checker;
		this.progressDialog = progressDialog;
	}
	public void handleMessage(Message msg)
	{
		if (msg.what == OfficeChecker.MSG_NETWORK_ERROR)
		{
			if (!checker.destroyed)
				checker.showDialog(OfficeChecker.DIALOG_BUSY);
		}
		else
		{
			final PackageManager pm = checker.getPackageManager();
			PackageInfo pi;
			try
			{
				pi = pm.getPackageInfo(checker.getPackageName(), 0);
				String currentVersion = pi.versionName;
				String packageName = pi.packageName;
				
				// A reply of three fields joined by ::, such as 2.1, 1 and a download address,
				// gives versionParts[0] as 2.1 and sets killProcess to true.
				checker.versionParts = checker.versionInfo.split(checker.separator);
				// Fewer than three fields falls back to the installed version, which shows the
				// up-to-date dialog. split drops trailing empty strings, so a reply ending in ::
				// with an empty third field also lands here.
				if (checker.versionParts.length < 3)
					checker.versionParts = new String[] { currentVersion, "0", "" };
				String newVersion = checker.versionParts[0];
				boolean killProcess = checker.versionParts[1].equals(checker.autoUpdateFlag);				
				// Any difference from versionName, not only a higher number, counts as a new
				// version.
				if (!newVersion.equals(currentVersion))
				{
					AlertDialog dlg = new AlertDialog.Builder(checker).setTitle(checker.getString(R.string.find_new_version)).setMessage(checker.versionParts[0]).setPositiveButton(R.string.ok, new UpdateClickListener(this, packageName)).setNegativeButton(checker.getString(R.string.cancel), new UpdateDeclineListener(this, killProcess)).create();
					if (!checker.destroyed)
						dlg.show();
				}
				else
				{
					// Up to date: record the check time.
					UpdateUtil.recordUpdateCheck();
					if (!checker.destroyed)
						checker.showDialog(OfficeChecker.DIALOG_UP_TO_DATE);
				}
			}
			catch (PackageManager.NameNotFoundException e)			
			{
				if (!checker.destroyed)
					checker.showDialog(OfficeChecker.DIALOG_UP_TO_DATE);				
			}
		}
		// The progress dialog is dismissed after any outcome, and errors from dismiss are ignored.
		try
		{
			progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}
	}
	
}
