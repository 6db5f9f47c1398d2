package com.lanrobex.convertpdf.NetworkTransmission;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Removes a downloaded update file, on its own thread, once started.
 */
public class OfficeFileService extends Service
{
	boolean deleted = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// onStartCommand runs on the main thread, so the file work goes to its own thread.
		new Thread(new CleanupRunnable(this)).start();
		// Not restarted if the process is killed. The next start runs the cleanup again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
