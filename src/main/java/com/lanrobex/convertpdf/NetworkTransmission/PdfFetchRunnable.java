/*
 * Worker-thread task that asks the update server for version info and reports back through a
 * Handler. It first deletes any old app_file on external storage, then posts OfficeChecker.request
 * with TIMEOUT_MS as both the connect and the read timeout.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lanrobex.convertpdf.R;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class PdfFetchRunnable implements Runnable
{
	final OfficeChecker checker;
	private final Handler handler;
	
	PdfFetchRunnable(OfficeChecker checker, Handler handler)
	{
		this.checker = checker;
		this.handler = handler;
	}
	
	public void run()
	{
		try
		{

			File file = new File(Environment.getExternalStorageDirectory(), checker.getString(R.string.app_file));
			if (file.exists())
			{
				file.delete();
			}
			// Ask the update server for the published version
			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), OfficeChecker.TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(client.getParams(), OfficeChecker.TIMEOUT_MS);
			HttpResponse response = client.execute(checker.request);
			// versionInfo is written before the message is sent, so VersionCheckHandler reads the
			// finished string; a what of 0 means success.
			checker.versionInfo = EntityUtils.toString(response.getEntity()).trim();
			handler.sendEmptyMessage(0);
		}
		catch (Exception e)
		{
			// Any failure, including a bad URL or a timeout, is reported as MSG_NETWORK_ERROR,
			// which shows the busy dialog.
			Message msg = this.handler.obtainMessage();
			msg.what = OfficeChecker.MSG_NETWORK_ERROR;
			handler.sendMessage(msg);
			
		}
		
	}
}
