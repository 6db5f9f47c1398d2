/*
 * Orders files so directories come before plain files and, within each group, older last-modified
 * times come before newer ones. Equal times return 0, so Arrays.sort, being stable for objects,
 * keeps such files in their input order.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class DateAscComparator implements Comparator
{
    final FileSorter sorter;

    DateAscComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
    	
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
		long result;
		int cmp=0;
	
        // Only the sign of this difference is used: 2000 against 1500 gives 500, so cmp becomes 1
        // and the first file sorts after the second.
        result = file1.lastModified() - file2.lastModified();
	   
        if (file1.isDirectory() && file2.isDirectory()) {
        	
        	// Directory
        	if(result >0)
        		cmp = 1;
        	else if(result <0)
        		cmp = -1;
        	else 
        		cmp = 0;
        
        } else if (file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Directory before file
        		cmp = -1;
        	
        } else if (!file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Files
        	if(result >0)
        		cmp = 1;
        	else if(result <0)
        		cmp = -1;
        	else 
        		cmp = 0;
        	
        } else if (!file1.isDirectory() && file2.isDirectory()) {
        	
        	// File after directory
        	cmp = 1;
        	
        } 
        
        
    	return cmp;
    }
    
    public boolean equals(Object obj)
    {
    	return true;
    }
}
