/*
 * Sends form fields and files to a server as a multipart/form-data POST through HttpURLConnection
 * and reads a PDF address back from the reply. postFiles writes every text field first, then each
 * file part, then the closing boundary, and afterwards scans the response text line by line.
 * postFile is a one-file wrapper around it.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class MultipartPoster{
	
	private static final int HTTP_OK = 200;
	static String mimeType = "multipart/form-data";   
	static String boundaryPrefix= "--";
	/**
	 * Separates the parts of every request body: each part starts with -- plus this value, and the
	 * body ends with -- plus this value plus --.
	 */
	static String boundary = "****************fD4fH3gL0hK7aI6";
	static String lineEnd = "\r\n";

	public static String postFile(String actionUrl, Map params,
			FormFile files)  {

		String resValue = null;
		try {
			resValue = postFiles(actionUrl, params, new FormFile[]{files});
		} catch (Exception e) {
			e.printStackTrace();
			resValue = "error";
		} 
		return resValue;
	}
	


	/**
	 * 上传文件
	 * Returns the first response line ending in ".pdf", or "" on failure.
	 */
	public static String postFiles(String actionUrl, Map params,
			FormFile[] files){
		try {
			Log.e("post","post");

			HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl)
					.openConnection();
			Log.e("conn","new conn");
			// Waits up to 120 seconds to connect, but only 5 seconds between reads of the reply.
			conn.setConnectTimeout(120000);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", mimeType + "; boundary="
					+ boundary);

			// Each map entry becomes one text part: a boundary line, then Content-Disposition with
			// the key as its name, a blank line, the value and CRLF. A null params map throws here
			// and the method returns an empty string.
			StringBuilder sb = new StringBuilder();
			Iterator iter = params.entrySet().iterator();
			while(iter.hasNext())
			{
				sb.append(boundaryPrefix);
				sb.append(boundary).append(lineEnd);
				Map.Entry entry = (Map.Entry) iter.next(); 
				
				sb.append("Content-Disposition: form-data; name=\""+entry.getKey()+"\""+"\r\n"+"\r\n");
				sb.append(entry.getValue());
				sb.append(lineEnd);
			}
			DataOutputStream outStream = new DataOutputStream(conn
					.getOutputStream());

			outStream.write(sb.toString().getBytes());
			InputStream in = null;
			
			for (FormFile file : files) {
				
				
				Log.e("in form","in form");
				StringBuilder sb1 = new StringBuilder();
				sb1.append(boundaryPrefix);
				sb1.append(boundary).append(lineEnd);
				
				// Every file part goes out under the field name inputDocument; the FormFile's own
				// field name is not used.
				sb1.append("Content-Disposition: form-data;name=\"inputDocument\";filename=\""
						+ file.getFileName() + "\"" + "\r\n");
				sb1.append("Content-Type:" + file.getContentType() + lineEnd).append(
						lineEnd);
				Log.e("debug tag is ",sb1.toString());
				outStream.write(sb1.toString().getBytes());
				// A form file built from bytes has no file: its bytes are sent instead.
				in = file.getFile() == null ? null : new FileInputStream(file.getFile());
				Log.e("in",""+in);
				if (in != null) {
					byte[] buffer = new byte[1024];

					int len = 0;
					while ((len = in.read(buffer, 0, 1024)) != -1) {
						outStream.write(buffer, 0, len);
					}
					
					in.close();
				} else {
					outStream.write(file.getBytes(), 0, file.getBytes().length);
				}
				// The CRLF after the content ends the part before the next boundary.
				outStream.write(lineEnd.getBytes());
			}

			Log.e("post","after upload formfile");
			// The final boundary has a trailing -- to mark the end of the body.
			String endLine = boundaryPrefix + boundary + boundaryPrefix
					+ lineEnd;
			outStream.write(endLine.getBytes());
			outStream.flush();
			Log.e("before code","before code");
			// The status code is not compared with HTTP_OK; for an error status,
			// HttpURLConnection.getInputStream throws, which lands in the catch and yields an
			// empty string.
			int code = conn.getResponseCode();
			Log.e("code",""+code);
				BufferedReader in1 = new BufferedReader(
						new    InputStreamReader(conn.getInputStream()));
				String pdfurl = "";
				while((pdfurl = in1.readLine())!=null)
				{
					Log.e("debug is  ",pdfurl);
					if (pdfurl.endsWith(".pdf"))
						break;
				}
				Log.e("pdfurl",pdfurl);
				outStream.close();
				in1.close();
				conn.disconnect();
				return pdfurl;
			
		} catch (Exception e) {
			return "";
		}

	}
}
