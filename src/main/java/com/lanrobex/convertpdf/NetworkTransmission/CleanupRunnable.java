/*
 * Background task that waits five seconds, then deletes the app_file download from external
 * storage and stops the owning service.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.os.Environment;

import com.lanrobex.convertpdf.R;

import java.io.File;

class CleanupRunnable implements Runnable
{
	final OfficeFileService service;
	
	CleanupRunnable(OfficeFileService service)
	{
		this.service = service;
	}
	
	public void run()
	{
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Loops on the service's shared deleted flag, which this loop itself sets, so a failed
		// delete is tried again at once.
		while(!service.deleted)
		{
			//delete the file
			File file = new File(Environment.getExternalStorageDirectory(), service.getString(R.string.app_file));
			if(file.exists())
			{
				service.deleted = file.delete();
				if(service.deleted)	// Stop the service once the file is deleted
					service.stopSelf();
			}
			else
			{
				// Already gone
				service.stopSelf();
				break;
			}
			
		}
	}
}
