/*
 * Downloads a file over HTTP GET on its own thread and hands it to OfficeDownloader for
 * installation. The body is streamed into app_file on external storage, replacing any old copy,
 * and finishDownload is then called from this thread. Any protocol or I/O failure, including a
 * status other than 200, opens the CreatePDF screen and finishes the downloader.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.content.Intent;
import android.os.Environment;

import com.lanrobex.convertpdf.CreatePDF;
import com.lanrobex.convertpdf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread
{
	final OfficeDownloader downloader;
	private final String url;

	DownloadThread(OfficeDownloader downloader, String url)
	{
		this.downloader =  downloader;
		this.url = url;
	}
		
	public void run()
	{
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(this.url);
		
		HttpResponse response;
		HttpEntity entity;
		try
		{
			response = client.execute(httpGet);
			// An error answer is no apk: it takes the failure path below.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new ClientProtocolException(response.getStatusLine().toString());
			entity = response.getEntity();
			
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			// If the entity has no content stream, nothing is written and neither finishDownload
			// nor the failure path runs, so the progress dialog stays up.
			if (is != null)
			{
				File file = new File(Environment.getExternalStorageDirectory(), downloader.getString(R.string.app_file));
				if (file.exists())
				{
					file.delete();
				}
				fileOutputStream = new FileOutputStream(file);

				// Copies in chunks of at most 1024 bytes; read returns -1 only at the end of the
				// stream.
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1)
				{
					fileOutputStream.write(buf, 0, len);
				}
				fileOutputStream.flush();
				
				is.close();
				fileOutputStream.close();
				// Reached only after both streams are closed, so the installer gets the complete
				// file.
				downloader.finishDownload(file);
			}
			// Do close the stream regardless.
			if (fileOutputStream != null)
			{
				fileOutputStream.close();
			}
		}
		catch (ClientProtocolException e)		
		{
			// Failure path: the CreatePDF screen is opened in place of the downloader.
			final Intent i = new Intent(downloader, CreatePDF.class);
			downloader.startActivity(i);
			downloader.finish();
		}
		catch (IOException e)		
		{
			final Intent i = new Intent(downloader, CreatePDF.class);
			downloader.startActivity(i);
			downloader.finish();
		}
	}
}
