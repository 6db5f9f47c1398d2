/*
 * Activity that checks a server for a newer app version and guides the user through updating.
 * onCreate shows a progress dialog and, if a network is connected, starts PdfFetchRunnable on a
 * worker thread. That thread fills versionInfo and posts to VersionCheckHandler, which splits it
 * into versionParts and shows the update, up-to-date or busy dialog. Every dialog's listeners
 * finish this activity, and the destroyed flag lets the handler skip showing dialogs once the
 * activity is gone.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lanrobex.convertpdf.R;

import org.apache.http.client.methods.HttpPost;

public class OfficeChecker extends Activity {
	/**
	 * Used by PdfFetchRunnable as both the connect timeout and the socket timeout, in
	 * milliseconds.
	 */
	public static int TIMEOUT_MS = 3000;

	/** Separates the fields of the version info string */
	final String separator = "::";
	/**
	 * When versionParts[1] equals this value, declining the update kills the process.
	 */
	final String autoUpdateFlag = "1";

	String versionInfo = "";
	String[] versionParts = null;
	/** The version request that PdfFetchRunnable sends */
	HttpPost request = null;

	static final int DIALOG_UP_TO_DATE = 200900;
	static final int DIALOG_BUSY = 200901;
	
	static final int MSG_NETWORK_ERROR = 200902;
	
	/** We use this flag to keep from displaying a dialog to an activity which has already been destroyed */
	boolean destroyed = false;
	
	final void startMarketLaunch(String packageName, String url)
	{
		Thread t = new MarketLaunchThread(this, packageName, url);
		t.start();
	}

	final void openMarket(String packageName, String url)
	{
		try
		{
			// Opens the store search for the package; when no activity can handle a market URI, it
			// falls back to OfficeDownloader, passing the address under the url key that activity
			// reads.
			final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName));
			startActivity(intent);
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
			// If the user doesn't have the market installed, we'll try to
			// download the apk file directly.
			final Intent intent = new Intent(this, OfficeDownloader.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		catch (Exception e)
		{
			// Any other failure is ignored.
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.destroyed = false;

		String url = getString(R.string.validate_url);
		request = new HttpPost(url);
		
		// The last two arguments make the dialog indeterminate and cancelable; it is dismissed by
		// VersionCheckHandler or just below.
		ProgressDialog dlg = ProgressDialog.show(this, getString(R.string.check_update), getString(R.string.checking_update), true, true);

		if (!UpdateUtil.isInternetConnected(this))
		{
			System.out.println("!UpdateUtil.isInternetConnected");
			try
			{
				dlg.dismiss();
			}
			catch (Exception e)
			{
			}
			
			new AlertDialog.Builder(this).setTitle(getString(R.string.network_disconnected)).setMessage(getString(R.string.notify_check_wifi)).setPositiveButton(R.string.ok, new DisconnectedClickListener(this)).setOnCancelListener(new DisconnectedCancelListener(this)).show();  
			// Without a network no request thread is started, and the alert's listeners finish the
			// activity.
			return;
		}
	
		// Run the network check on a background thread; failures are reported to the handler.
		final Handler h = new VersionCheckHandler(this, dlg);
		Thread t = new Thread(
			new PdfFetchRunnable(this, h)
			
		);

		t.start();			
		
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dlg = null;		
		// Both dialogs are built through the managed-dialog API when VersionCheckHandler calls
		// showDialog; any other id goes to the superclass.
		switch(id)
		{
			case DIALOG_UP_TO_DATE:
				dlg = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.up_to_date))
					.setPositiveButton(getString(R.string.ok), new UpToDateClickListener(this)).setOnCancelListener(new UpToDateCancelListener(this))
					.create();
				break;
			case DIALOG_BUSY:
				dlg = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.network_busy))
					.setPositiveButton(getString(R.string.ok), new BusyClickListener(this))
					.setOnCancelListener(new BusyCancelListener(this)).create();
			break;
		default:
			dlg = super.onCreateDialog(id);
		}
		return dlg;
	}

	@Override
	protected void onDestroy()
	{
		this.destroyed = true;
		
		super.onDestroy();
	}
	
}
