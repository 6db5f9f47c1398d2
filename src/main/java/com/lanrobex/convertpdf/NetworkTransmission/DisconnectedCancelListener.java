/*
 * When the no-network alert is cancelled, dismisses it and finishes the OfficeChecker activity
 * that showed it.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class DisconnectedCancelListener implements DialogInterface.OnCancelListener
{
	final OfficeChecker checker;
	
	DisconnectedCancelListener(OfficeChecker checker)
	{
		this.checker = checker;
	}
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		checker.finish();
	}
}
