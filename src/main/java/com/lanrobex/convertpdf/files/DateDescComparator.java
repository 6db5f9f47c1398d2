/*
 * Reverses the date order: plain files come before directories and, within each group, newer
 * last-modified times come first. Equal times return 0, so Arrays.sort keeps such files in input
 * order.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class DateDescComparator implements Comparator
{
    final FileSorter sorter;

    DateDescComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
    	
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
		long result;
		int cmp=0;
	
        // The sign is flipped below: 2000 against 1500 gives 500, so cmp becomes -1 and the newer
        // first file sorts ahead of the older one.
        result = file1.lastModified() - file2.lastModified();
	   
        if (file1.isDirectory() && file2.isDirectory()) {
        	
        	// Directory
        	if(result >0)
        		cmp = -1;
        	else if(result <0)
        		cmp = 1;
        	else 
        		cmp = 0;
        
        } else if (file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Directory after file
        		cmp = 1;
        	
        } else if (!file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Files
        	if(result >0)
        		cmp = -1;
        	else if(result <0)
        		cmp = 1;
        	else 
        		cmp = 0;
        	
        } else if (!file1.isDirectory() && file2.isDirectory()) {
        	
        	// File before directory
        	cmp = -1;
        	
        } 
        
        
    	return cmp;
        

    }
    
    public boolean equals(Object obj)
    {
    	return true;
    }
}
