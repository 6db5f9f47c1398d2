/*
 * Reverses the size order: plain files come first, largest before smallest. Directories follow
 * them, sorted by name from Z to A with case ignored.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class SizeDescComparator implements Comparator
{
    final FileSorter sorter;

    SizeDescComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
		long result;
        // a file compared with a directory keeps this value
        int cmp=-1;
        
        if (file1.isDirectory() && file2.isDirectory()) {
          	
        	// Directory
        	String name1 = file1.getName();
            String name2 = file2.getName();
        	if(name1.compareToIgnoreCase(name2) >0)
        		cmp = -1;
        	else if(name1.compareToIgnoreCase(name2) <0)
        		cmp = 1;
        	else 
        		cmp = 0;
        
        } else if (file1.isDirectory() && !file2.isDirectory()) {
        	
        	cmp = 1;
        	
        } else if (file1.isDirectory() || !file2.isDirectory()) {
        	
        	
        	
        	// Files
        	if(file1.isDirectory() && !file2.isDirectory())
        		cmp = 0;
        	else
        	{
        		// Both files are plain here, because every case where the first is a directory is
        		// handled above. For example, 1200 bytes against 300 gives 900, so cmp is -1 and
        		// the larger file goes first.
        		result = file1.length() - file2.length();
    		    //sorted in descending order
            	if(result >0)
            		cmp = -1;
            	else if(result <0)
            		cmp = 1;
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
