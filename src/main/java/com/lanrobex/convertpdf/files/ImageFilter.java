package com.lanrobex.convertpdf.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts BMP, GIF, JPEG, JPG, PNG, TIF
 * 
 */
public class ImageFilter implements FilenameFilter
{
		/**
		 * Compared, with case ignored, against the text after the last dot of the name.
		 */
		private String[] extensions = {"bmp","gif","jpeg","jpg","png","tif"};
			
		public boolean accept(File dir, String name) {		

		    boolean flag = false;
			String extension = "";
			File f = new File(dir.getAbsolutePath()+File.separator+name);
			// Directories are never accepted.
			if(f.isDirectory())
				return flag;
			if(name.contains(".")) {		  
				extension = name.substring(name.lastIndexOf(".")+1).toLowerCase();
				for(int i = 0; i < extensions.length; i++)
		    	{
		    		if(extensions[i].equals(extension))
		    			return true;
		    	}
			}
		    return flag;
		}
}
