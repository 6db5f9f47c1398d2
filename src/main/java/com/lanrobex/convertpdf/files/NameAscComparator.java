/*
 * Orders directories before plain files and, within each group, sorts names alphabetically with
 * case ignored. For example, "apple" comes before "Banana", while a case-sensitive compare would
 * put "Banana" first. The sorter passed in is stored but not read by compare.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class NameAscComparator implements Comparator
{
    final FileSorter sorter;

    NameAscComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
        String name1;
        String name2;
	   int cmp = 0;
        name1 = file1.getName();
        name2 = file2.getName();
        if (file1.isDirectory() && file2.isDirectory()) {
        
        // Directory
        if(name1.compareToIgnoreCase(name2) >0)
            cmp = 1;
        else if(name1.compareToIgnoreCase(name2) <0)
            cmp = -1;
        else 
            cmp = 0;
        
        } else if (file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Directory before file
        	cmp = -1;
        	
        } else if (!file1.isDirectory() && !file2.isDirectory()) {
        	
        	// Files
        	if(name1.compareToIgnoreCase(name2) >0)
        		cmp = 1;
        	else if(name1.compareToIgnoreCase(name2) <0)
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
