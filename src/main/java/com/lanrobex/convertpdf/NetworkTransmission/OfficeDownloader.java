/*
 * Full-screen activity that downloads an apk from the url extra and launches the system installer
 * on it. onCreate shows a progress dialog and starts DownloadThread. That thread calls
 * finishDownload, which closes the dialog and runs installApk on another thread.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.lanrobex.convertpdf.R;

import java.io.File;

public class OfficeDownloader extends Activity
{
	
	private ProgressDialog progressDialog = null;
	
	void finishDownload(File file)
	{
		
		// Called from the download thread, after onCreate has set up the dialog.
		this.progressDialog.dismiss();

		new Thread(
			new InstallRunnable(this, file)
		).start();
		
	}
	
	private void downloadFile(String url)
	{
		Thread t = new DownloadThread(this, url);
		t.start();
		
	}
	
	final void installApk(File file)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Views the file as an apk through the package-archive MIME type, in a new task.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
		}
		catch (Exception e)
		{
			// Failure to start the installer is ignored.
		}		
		
	}
	
	@Override    
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Requires the launching intent to carry extras with a url string, as openMarket supplies.
		Bundle b = this.getIntent().getExtras();
		String url = b.getString("url");

		System.err.println(url);
		this.progressDialog = ProgressDialog.show(this, getString(R.string.downloading), "", true, true);
		this.downloadFile(url);
		
	}	
	
}
