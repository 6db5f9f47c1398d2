/*
 * Handles the OK button of the no-network alert shown by OfficeChecker by dismissing it and
 * finishing that activity.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class DisconnectedClickListener implements DialogInterface.OnClickListener
{
	final OfficeChecker checker;
	
	DisconnectedClickListener(OfficeChecker checker)
	{
		this.checker = checker;
	}
	public void onClick(DialogInterface dialog , int whichButton)
	{
		dialog.dismiss();
		checker.finish();
	}
}
