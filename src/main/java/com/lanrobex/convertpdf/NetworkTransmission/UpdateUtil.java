package com.lanrobex.convertpdf.NetworkTransmission;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Provides utilities for version checking
 *
 */
public class UpdateUtil 
{
	/**
	 * A fixed path inside the app's private data directory.
	 */
	public static final String DATA_DIR = "/data/data/com.lanrobex.convertpdf/";
	public static final String UPDATE_FILE = "update.ini";
	public static final int CHECK_INTERVAL_DAYS = 7;

	public static boolean isUpdateCheckDue()
	{
		boolean result = true;
		// Check the content of an update file. A missing file is created with
		// the current time; otherwise a check is due once CHECK_INTERVAL_DAYS
		// days have passed since the recorded time.
		try
		{
			File check = new File(DATA_DIR + UPDATE_FILE);	
			if (!check.exists())
			{
				// The first run returns true, so a check is due, and the file now holds this time.
				check.createNewFile();
				FileWriter fw = new FileWriter(check);
				BufferedWriter bw = new BufferedWriter(fw);
				Date now = new Date();
				bw.write(now.getTime() + "\n");
				bw.flush();				
				bw.close();
				fw.close();
			}
			else
			{
				FileReader fr = new FileReader(check);
				BufferedReader br = new BufferedReader(fr);
				String lastDate = br.readLine();
				// Holds milliseconds since the epoch; a blank or non-numeric line throws and goes
				// to the catch.
				Date oldDate = new Date(Long.parseLong(lastDate));
				fr.close();
				br.close();
				
				Date now = new Date();
				// 86,400,000 ms, which fits in int arithmetic since it is below 2^31.
				final long dayMillis = 1000 * 60 * 60 * 24;
				long diffMillis = now.getTime() - oldDate.getTime();
				// Counts whole days, rounded down: 6.9 days gives 6, so no check is due yet.
				final long diffDays = diffMillis / dayMillis;

				if (diffDays >= CHECK_INTERVAL_DAYS)
					result = true;
				else
					result = false;
			}
		}
		catch(Exception e)
		{
			Log.e("Exception", "error!");
			// An unreadable record is removed, so that the next start writes a new one.
			new File(DATA_DIR + UPDATE_FILE).delete();
			// A bad record also means no check this time.
			result = false;
		}
		
		
		return result;	
	}
	
	// Returns whether there is an active, connected network.
	public static boolean isInternetConnected(Activity a)
	{
		ConnectivityManager cm = (ConnectivityManager)a.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected())
			return false;
		else
			return true;
		
	}
	
	public static void recordUpdateCheck()
	{
		Date now = new Date();
		File check = new File(DATA_DIR + UPDATE_FILE);
		// The old record is deleted first. If the write fails no file is left, so the next
		// isUpdateCheckDue creates one and reports a check due.
		check.delete();
		try
		{
			check.createNewFile();
			FileWriter fw = new FileWriter(check);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(now.getTime() + "\n");
			bw.flush();
			bw.close();
			fw.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();					
			// Not much we can do at this point, so let the application continue.
		}
	}
}
