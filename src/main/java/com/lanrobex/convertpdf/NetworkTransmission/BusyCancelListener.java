/*
 * When the network-busy dialog is cancelled, dismisses it and finishes the OfficeChecker activity
 * that showed it.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.DialogInterface;

class BusyCancelListener implements DialogInterface.OnCancelListener
{
	final OfficeChecker checker;
	
	BusyCancelListener(OfficeChecker checker)
	{
		this.checker = checker;
	}

	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		checker.finish();
	}
}
