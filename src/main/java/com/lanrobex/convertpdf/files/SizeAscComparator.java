/*
 * Orders directories first, sorted among themselves by name with case ignored, then plain files by
 * length in bytes, smallest first. Equal sizes return 0.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class SizeAscComparator implements Comparator
{
    final FileSorter sorter;

    SizeAscComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
		long result;
        // a file compared with a directory keeps this value
        int cmp=1;
        
        if (file1.isDirectory() && file2.isDirectory()) {
          	
        	// Directory
        	String name1 = file1.getName();
            String name2 = file2.getName();
        	if(name1.compareToIgnoreCase(name2) >0)
        		cmp = 1;
        	else if(name1.compareToIgnoreCase(name2) <0)
        		cmp = -1;
        	else 
        		cmp = 0;
        
        } else if (file1.isDirectory() && !file2.isDirectory()) {
        	
        	cmp = -1;
        	
        } else if (file1.isDirectory() || !file2.isDirectory()) {
        	
        	
        	
        	// Files
        	if(file1.isDirectory() && !file2.isDirectory())
        		cmp = 0;
        	else
        	{
        		// Both files are plain here, because every case where the first is a directory is
        		// handled above. For example, 300 bytes against 1200 gives -900, so cmp is -1 and
        		// the smaller file goes first.
        		result = file1.length() - file2.length();
    		    //sorted in ascending order
            	if(result >0)
            		cmp = 1;
            	else if(result <0)
            		cmp = -1;
            	else 
            		cmp = 0;
        	}
        	
        } 
        
        
        return cmp;
    }
    
    public boolean equals(Object obj)
    {
    	return true;
    }
    
}
