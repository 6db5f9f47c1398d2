/*
 * Converts one document to PDF on a worker thread. run() posts the source file as a multipart form
 * to the URL in the convert_url string, takes the first reply line ending in ".pdf" as a download
 * link, saves that PDF beside the source under a free name, and sends the old and new paths to the
 * handler. setSourceFile must be called before start(), since run() and sendResult read
 * sourceFile. cancel() may come from another thread: it interrupts the worker, closes what it can
 * and reports at once. Handled failures mostly show a toast and still report through sendResult,
 * which sends at most once.
 */
package com.lanrobex.convertpdf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadThread extends Thread{
    /**
     * Each part opens with "--", the boundary and CRLF, and the body ends with "--", the boundary,
     * "--" and CRLF; the Content-Type header names the same boundary, so it must not occur inside
     * any part.
     */
    static String contentType = "multipart/form-data";
    static String boundaryPrefix = "--";
    static String boundary = "****************fD4fH3gL0hK7aI6";

    static String lineEnd = "\r\n";
	
    public static boolean stopped = false;
    // cancel() runs on another thread, so it reads these as run() sets them.
    volatile HttpURLConnection connection = null;
    Context context;
    volatile OutputStream outputStream = null;
    volatile InputStream inputStream = null;
    BufferedReader reader = null;
    HttpClient httpClient = null;
    private File sourceFile = null;
    /**
     * Volatile because sendResult may read it on the thread that calls cancel().
     */
    private volatile File resultFile = null;
    private boolean resultSent = false;
    private Handler handler;
    
    public UploadThread(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }
	
    /**
     * Sends the old path and the new path; the new path is null when no result file was produced
     * or the conversion was cancelled. Only the first call sends, as run() and cancel() may both
     * get here. sourceFile must already be set.
     */
    private synchronized void sendResult()
    {
    	if(resultSent)
    		return;
    	resultSent = true;
    	Bundle bundle = new Bundle();
    	String newfilepath = null;
    	if(resultFile != null && !isInterrupted())
    	{
    		newfilepath = resultFile.getAbsolutePath();
    	}
    	bundle.putString("newfilepath", newfilepath);
    	bundle.putString("oldfilepath", sourceFile.getAbsolutePath());
    	Message msg = new Message();
    	msg.setData(bundle);
    	handler.sendMessage(msg);
    }
	
    /**
     * Interrupts run(), so that it keeps no PDF, then closes whatever has been opened; a null
     * stream raises NullPointerException, which cuts the remaining closes short without stopping
     * the result message.
     */
    public void cancel()
    {   
        interrupt();
        try
        {
            connection.disconnect();
            outputStream.flush();
            inputStream.close();
            outputStream.close();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        catch(NullPointerException npe)
        {
        }
        // Reporting here lets the handler hear of the cancel at once; when run() later reaches its
        // own sendResult, that call sends nothing.
        sendResult();
    }
    
    public void setSourceFile(File file)
    {
    	this.sourceFile = file;
    }
    
    @Override
    public void run()
    {
        // The text fields go first, in whatever order the HashMap iterates.
        Map<String, String> textparams = new HashMap<String, String>();
	// Each form part is named by its entry's key.
	textparams.put("name", "inputDocument");
	textparams.put("fileName", sourceFile.getName());
	
	com.lanrobex.convertpdf.NetworkTransmission.FormFile file = null;
	try{
		// An OutOfMemoryError while building the form file ends the run before any connection is
		// opened; the part is labelled application/msword.
		file = new com.lanrobex.convertpdf.NetworkTransmission.FormFile(sourceFile.getName(), sourceFile, "inputDocument", "application/msword");
	} 
	catch(OutOfMemoryError oe)
	{
		System.gc();
		// This worker thread needs a Looper before a Toast can be shown; quitting it then lets
		// the thread end.
		Looper.prepare();
		sendResult();
		Toast.makeText(context, R.string.error_upload_sizetoolarge, Toast.LENGTH_SHORT).show();
		Looper.myLooper().quit();
		return;
	}
        String requestUrl= context.getResources().getString(R.string.convert_url);
    	
        URL url = null;
        try 
        {
        	url = new URL(requestUrl);
        } 
        catch (MalformedURLException e1) 
        {
            e1.printStackTrace();
        }
        try 
        {
        	// If the URL was malformed, url is null and this throws NullPointerException, which is
        	// handled by reporting the result only.
        	connection = (HttpURLConnection)url.openConnection();
        	// Connect and read each wait up to 120000 ms, two minutes; a timeout is a
        	// SocketTimeoutException and lands in the IOException branch.
        	connection.setConnectTimeout(120000);
			connection.setRequestMethod("POST"); 
			connection.setReadTimeout(120000);

			connection.setDoInput(true); 
			connection.setDoOutput(true); 
	        connection.setUseCaches(false); 
	
	        connection.setRequestProperty("Connection", "Keep-Alive"); 
	        connection.setRequestProperty("Charset", "UTF-8"); 
	        connection.setRequestProperty("Content-Type", contentType + "; boundary=" + boundary); 
			// Chunked mode sends the body in 1024-byte chunks without a Content-Length, so the
			// body need not be measured first; it has to be set before the output stream is
			// opened.
			connection.setChunkedStreamingMode(1024);
			StringBuilder sb = new StringBuilder();    
	        
			// Each field becomes --boundary CRLF, its Content-Disposition line, a blank line, the
			// value and CRLF; for report.doc the fileName part ends in "report.doc" and CRLF.
			for(Map.Entry<String, String> entry : textparams.entrySet())
			{   
          
				sb.append(boundaryPrefix);    
				sb.append(boundary);    
				sb.append(lineEnd);    
				sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");    
				sb.append(entry.getValue());    
				sb.append(lineEnd);
			}
			outputStream = new DataOutputStream(connection.getOutputStream()); 
			
			// getBytes() uses the platform default charset, UTF-8 on Android, matching the Charset
			// header.
			outputStream.write(sb.toString().getBytes());

			StringBuilder content = new StringBuilder();
			content.append(boundaryPrefix);
			content.append(boundary);
			content.append(lineEnd);
			content.append("Content-Disposition: form-data;" + "name=\"" + "inputDocument" + "\";" + "filename=\"" + file.getFileName() + "\""
					+ "\r\n");
			// The header block ends in two CRLFs, so the raw file bytes follow a blank line as
			// multipart requires.
			content.append("Content-Type:" + file.getContentType() + lineEnd
					+ lineEnd);
			outputStream.write(content.toString().getBytes());
			
			if ((inputStream = new FileInputStream(file.getFile())) != null)
			{   
				byte tmp[] = new byte[1024]; 
				int len = 0; 
				// Streams the file 1 KB at a time rather than holding it all in memory. After a
				// break the closing boundary is still written and the reply still read.
				while ((len = inputStream.read(tmp, 0, 1024)) != -1) 
				{
	                // isInterrupted() keeps the flag, so the download below sees it too.
	                if(isInterrupted())
	                	break;
					outputStream.write(tmp, 0, len); 
				}
				inputStream.close(); 
			}
			else
			{
				outputStream.write(file.getBytes(), 0, file.getBytes().length);  
			}
			outputStream.write(lineEnd.getBytes());  
			
			// Closing delimiter, -- boundary -- CRLF, telling the server that no parts follow.
			byte[] endData = (boundaryPrefix + boundary
					+ boundaryPrefix + lineEnd).getBytes();  
			outputStream.write(endData);  
			outputStream.flush(); 
			outputStream.close();
          
			// Waits for the status line; the code is not looked at, but an error status makes
			// getInputStream throw, which one of the catches below handles.
			connection.getResponseCode();
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String fileurl = null;
			String line = null;
			// Only the first line ending in .pdf is used as the link; a reply without such a line
			// leaves fileurl null.
			while ((line = reader.readLine()) != null) 
			{
				if(line.endsWith(".pdf"))
				{
					fileurl = line;
					break;
				}
			}
	        reader.close();
	        connection.disconnect();
	        httpClient = new DefaultHttpClient();
              
	        if(fileurl == null) 
	        {
	        	// cancel() runs on this same thread, so the worker interrupts itself and reports;
	        	// with no result file the new path is null.
	        	cancel();
	        	return;
	        }
	        else
	        {
	        	HttpGet httpGet = new HttpGet(fileurl);
	        	HttpResponse resp = httpClient.execute(httpGet);
	        	HttpEntity entity = resp.getEntity();
	        	inputStream = entity.getContent();
	        }

	        if(inputStream != null)
	        {							
	        	String filepath = sourceFile.getAbsolutePath();
	        	// The PDF takes the source path with everything from its last dot replaced:
	        	// /sdcard/a.doc gives /sdcard/a.pdf, then a(1).pdf, a(2).pdf while the earlier
	        	// names exist.
	        	String head = filepath.substring(0, filepath.lastIndexOf("."));
	        	resultFile = new File(head + ".pdf");
	        	int countResultFile = 0;
	        	while(resultFile.exists())
	        	{
	        		countResultFile++;
	        		resultFile = new File(head + "(" + countResultFile + ")" + ".pdf");
	        	}
	        	// The target is created only here, so failures before this point leave nothing on
	        	// disk.
	        	outputStream = new FileOutputStream(resultFile);
	        	byte[] buffer = new byte[1024];
	        	int length = 0;
	        	while ((length = inputStream.read(buffer)) != -1) 
	        	{
	                if(isInterrupted())
	                	break;
	        		outputStream.write(buffer, 0, length);
	        	}
	        	outputStream.flush();
	        	inputStream.close();
	        	outputStream.close();
	        	// A cancelled download leaves no partly written PDF behind.
	        	if(isInterrupted())
	        		resultFile.delete();
	        	sendResult();
	        }
        }
		catch (FileNotFoundException fnfe)
		{
			// Reached when the source cannot be opened, the PDF cannot be created or the server
			// answers with an error status; flush and close each get their own try so one failure
			// cannot skip the other.
			try 
			{
				if(outputStream != null) 
				{
					outputStream.flush();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				if(outputStream != null) 
				{
					outputStream.close();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			if(connection != null)
			{
				connection.disconnect();
			}
			System.gc();
			Looper.prepare();
			Toast.makeText(context, R.string.error_generic_failure, Toast.LENGTH_SHORT).show();
			sendResult();
			Looper.myLooper().quit();
		}
		catch (IOException ioe) {
			// Timeouts, dropped connections, error statuses and write failures land here, with the
			// same cleanup as above.
			try 
			{
				if(outputStream != null) 
				{
					outputStream.flush();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				if(outputStream != null) 
				{
					outputStream.close();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			if(connection != null)
			{
				connection.disconnect();
			}
			System.gc();
			// A download cut short leaves no partly written PDF behind, and reports none.
			if(resultFile != null)
			{
				resultFile.delete();
				resultFile = null;
			}
			Looper.prepare();
			Toast.makeText(context, R.string.io_exception, Toast.LENGTH_SHORT).show();
			sendResult();
			Looper.myLooper().quit();
		}
		catch(NullPointerException npe)
		{
			// Reports with no toast and without closing any stream.
			sendResult();
		}
		catch(OutOfMemoryError oe)
		{
			try 
			{
				if(outputStream != null) 
				{
					outputStream.flush();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				if(outputStream != null) 
				{
					outputStream.close();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			if(connection != null)
			{
				connection.disconnect();
			}
			System.gc();
			Looper.prepare();
			sendResult();
			Toast.makeText(context, R.string.error_upload_sizetoolarge, Toast.LENGTH_SHORT).show();
			Looper.myLooper().quit();
		}
    }
}
