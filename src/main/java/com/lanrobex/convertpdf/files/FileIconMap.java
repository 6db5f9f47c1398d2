/*
 * Maps lowercase file extensions to the drawable shown for them. Word, spreadsheet and
 * presentation formats each share one icon across the old and new extension, and the open and
 * plain text formats share the text icon. Lookups are case-sensitive.
 */
package com.lanrobex.convertpdf.files;

import com.lanrobex.convertpdf.R;

import java.util.WeakHashMap;

public final class FileIconMap extends WeakHashMap<String, Integer> 
{
	public FileIconMap() 
	{
             this.put("doc", R.drawable.ic_file_word);
	     this.put("docx", R.drawable.ic_file_word);
		 
             this.put("xls", R.drawable.ic_file_xcl);
             this.put("xlsx", R.drawable.ic_file_xcl);
		 
             this.put("ppt", R.drawable.ic_file_ppt);
	     this.put("pptx", R.drawable.ic_file_ppt);
		

             this.put("odt", R.drawable.ic_file_text);
             this.put("odp", R.drawable.ic_file_text);
             this.put("ods", R.drawable.ic_file_text);

         	 this.put("sxw", R.drawable.ic_file_text);
	         this.put("txt", R.drawable.ic_file_text);
 	         this.put("rtf", R.drawable.ic_file_text);
        	 this.put("csv", R.drawable.ic_file_text);

		 
	 }
}
