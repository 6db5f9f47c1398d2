/*
 * Handles the OK button of OfficeChecker's up-to-date dialog by dismissing the dialog and
 * finishing that activity.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class UpToDateClickListener implements DialogInterface.OnClickListener
{
	final OfficeChecker checker;
	
	UpToDateClickListener(OfficeChecker checker)
	{
		this.checker = checker;
	}
	
	public void onClick(DialogInterface dialog , int whichButton)
	{
		dialog.dismiss();
		checker.finish();
	}
}
