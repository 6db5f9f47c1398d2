package com.lanrobex.convertpdf.files;

import com.lanrobex.convertpdf.CreatePDF;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @filename ConvertibleFileFilter.java
 * 
 */
public class ConvertibleFileFilter implements FilenameFilter{
	/**
	 * Accepts only non-directories whose text after the last dot is a key of
	 * CreatePDF.fileIconMap. For "a.b.doc" the text tested is "doc".
	 */
	public boolean accept(File dir, String name) {		
	    boolean flag = false;
	    String extension = "";
	    File f = new File(dir.getAbsolutePath()+File.separator+name);
	    
	    if(f.isDirectory())
			return flag;
	    
    	// A name with no dot is rejected.
    	if(name.contains(".")) {
            extension = name.substring(name.lastIndexOf(".")+1);
    		if(CreatePDF.fileIconMap.containsKey(extension))
	            flag = true;
	    }
	    
	    return flag;
	}
}
