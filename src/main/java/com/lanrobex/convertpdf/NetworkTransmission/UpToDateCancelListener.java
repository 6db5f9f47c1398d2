/*
 * When the up-to-date dialog is cancelled, dismisses it and finishes the OfficeChecker activity
 * that showed it.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class UpToDateCancelListener implements DialogInterface.OnCancelListener
{
	final OfficeChecker checker;
	
	UpToDateCancelListener(OfficeChecker checker)
	{
		this.checker = checker;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		checker.finish();
	}
}
