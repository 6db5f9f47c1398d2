/*
 * Reverses the type order: plain files come before directories, and directories run from Z to A by
 * name. Dotted names come before names without a dot. Among dotted names, a higher extensionOrder
 * index goes first, so extensions missing from the list (index -1) come last. Equal indexes fall
 * back to names from Z to A, with case ignored.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class TypeDescComparator implements Comparator
{
    final FileSorter sorter;

    TypeDescComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
        String name1;
        String name2;
		int cmp=0;
        name1 = file1.getName();
        name2 = file2.getName();

    	
		if (file1.isDirectory() && file2.isDirectory()) {
			
        	// Directory
        	if(name1.compareToIgnoreCase(name2) >0)
        		cmp = -1;
        	else if(name1.compareToIgnoreCase(name2) <0)
        		cmp = 1;
        	else 
        		cmp = 0;

		} else if (file1.isDirectory() && !file2.isDirectory()) {

			//directory - file  
				cmp = 1;

		} else if (!file1.isDirectory() && !file2.isDirectory()) {
			
			// Files

			if(!name1.contains(".") && !name2.contains("."))
			{
				//no extension - sorted in descending order
				if(name1.compareToIgnoreCase(name2) >0)
	        		cmp = -1;
	        	else if(name1.compareToIgnoreCase(name2) <0)
	        		cmp = 1;
	        	else 
	        		cmp = 0;
			}
			else if(!name1.contains(".") && name2.contains("."))
			{
				// A name without a dot goes after any dotted name, so "a.txt" precedes "README".
				cmp = 1;//one without extn - second with extn
			}
			else if(name1.contains(".") && !name2.contains("."))
			{
				cmp = -1;
			}
			else
			{
			 
				 // The extension is the text after the last dot, lowercased, as in the ascending
				 // comparator.
				 String str1 = name1.substring(name1.lastIndexOf(".") + 1, name1.length()).toLowerCase();
                                 String str2 = name2.substring(name2.lastIndexOf(".") + 1, name2.length()).toLowerCase();
			// Consider "x.doc" at index 2 against "y.zzz", which is absent at -1. Since 2 > -1,
			// cmp is -1 and "x.doc" goes first.
			if(sorter.extensionOrder.indexOf(str1) <= sorter.extensionOrder.indexOf(str2))
				{
					//sorted in descending order
				if(sorter.extensionOrder.indexOf(str1) == sorter.extensionOrder.indexOf(str2))
				{
					// This also covers two absent extensions, both at -1, which compare by name in
					// reverse.
					if(name1.compareToIgnoreCase(name2) >0)
		        		cmp = -1;
		        	else if(name1.compareToIgnoreCase(name2) <0)
		        		cmp = 1;
		        	else 
		        		cmp = 0;						
				}
				else
					cmp = 1;		 
				
				}
				else 
					cmp = -1;
			
			}
			
		} else if (!file1.isDirectory() && file2.isDirectory()) {
			
			// A plain file goes before a directory, matching the plain-files-first order above.
			cmp = -1;
			
		}
		return cmp;
    }
    
    public boolean equals(Object obj)
    {
    	return true;
    }
}
