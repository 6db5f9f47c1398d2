package com.lanrobex.convertpdf.NetworkTransmission;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lanrobex.convertpdf.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

			File files = new File(Environment.getExternalStorageDirectory(), checker.getString(R.string.app_file));
			if (files.exists())
			{
				files.delete();
			}
			HttpURLConnection c = (HttpURLConnection)new URL("http://www.ulb.tu-darmstadt.de/tocs/128194103.pdf").openConnection();
			
			OutputStream out = c.getOutputStream();

			System.out.println("out");
			
			/* connection established, now output the file */
			InputStream in = new FileInputStream("mnt/sdcard/temp.pdf");
			byte[] b = new byte[1024];
			int i = in.read(b);
			while(i != 0)
			{
				out.write(b, 0, i);
				i=in.read(b);
			}
			in.close();

			out.close();
			
		}
		catch (Exception e)
		{
			Message msg = this.handler.obtainMessage();
			msg.what = 200902;
			handler.sendMessage(msg);
			
		}
		
	}
}
