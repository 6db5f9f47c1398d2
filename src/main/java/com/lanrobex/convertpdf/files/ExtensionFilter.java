package com.lanrobex.convertpdf.files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Accepts files whose extension is in the given list.
 * 
 */
public class ExtensionFilter implements FilenameFilter
{	
	private String[] extensions = null;

    public ExtensionFilter(ArrayList extensions)
    {
	    // Copies the list into a String array. A non-String element makes this throw
	    // ArrayStoreException.
	    this.extensions = Arrays.copyOf(extensions.toArray(), extensions.size(), String[].class);
    }
    
    public void setExtensions(String[] extensions)
    {
        // Stores the caller's array itself, so later changes to that array change what accept
        // matches.
        this.extensions = extensions;
    }

	public boolean accept(File dir, String name) {		

	    boolean flag = false;
	    String extension = "";
	    File f = new File(dir.getAbsolutePath()+File.separator+name);
	    if(f.isDirectory())
			return flag;
	    if(name.contains(".")) {		  
            extension = name.substring(name.lastIndexOf(".")+1);
            // The match is exact and case-sensitive against the text after the last dot.
            for(int i = 0; i < extensions.length; i++)
	    	{
	    		if(extensions[i].equals(extension))
	    			return true;
	    	}
	    }
	    return flag;
	}
	
}
