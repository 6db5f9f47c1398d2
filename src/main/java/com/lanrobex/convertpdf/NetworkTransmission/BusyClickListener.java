/*
 * Handles the OK button of the dialog OfficeChecker shows after a failed version request by
 * dismissing it and finishing the activity.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class BusyClickListener implements DialogInterface.OnClickListener
{
	final OfficeChecker checker;
	
	BusyClickListener(OfficeChecker checker)
	{
		this.checker = checker;
	}

	public void onClick(DialogInterface dialog , int whichButton)
	{
		dialog.dismiss();
		checker.finish();
	}
}
