/*
 * Orders directories first, by name with case ignored, then plain files by extension. Names
 * without a dot come before names with one. Two dotted names are ranked by where their lowercased
 * extension sits in the sorter's extensionOrder list, and names decide when the positions match.
 * An extension missing from that list has index -1, so it ranks ahead of every listed one.
 */
package com.lanrobex.convertpdf.files;

import java.io.File;
import java.util.Comparator;

class TypeAscComparator implements Comparator
{
    final FileSorter sorter;

    TypeAscComparator(FileSorter fSort)
    {
        sorter = fSort;
    }

    public int compare(Object firstObj, Object secondObj)
    {
        File file1 = (File)firstObj;
        File file2 = (File)secondObj;
        String name1;
        String name2;
		// a file compared with a directory keeps this value
		int cmp=1;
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

			//directory - file  
				cmp = -1;

		} else if (file1.isDirectory() || !file2.isDirectory()) {
			
			// Files
			if(file1.isDirectory() && !file2.isDirectory())
				cmp = 0;
			else
			{
				
				String str1="";
				// When neither name has a dot, the whole names decide, with case ignored.
				if(!name1.contains(".") && !name2.contains("."))
				{
					if(name1.compareToIgnoreCase(name2) >0)
		        		cmp = 1;
		        	else if(name1.compareToIgnoreCase(name2) <0)
		        		cmp = -1;
		        	else 
		        		cmp = 0;
				}
				else if(!name1.contains(".") && name2.contains("."))
				{
					// A name with no dot goes before any dotted name, so "README" precedes
					// "a.txt".
					cmp = -1;//one without extn - second with extn
				}
				else if(name1.contains(".") && !name2.contains("."))
				{
					cmp = 1;
				}
				else
				{
				 
					 // The extension is the text after the last dot, lowercased.
					 str1 = name1.substring(name1.lastIndexOf(".") + 1, name1.length());
					
					//lowercase for 'str1' & 'str2'
					str1 = str1.toLowerCase();
					String str2 = name2.substring(name2.lastIndexOf(".") + 1, name2.length());
					str2 = str2.toLowerCase();
					
				 // Consider "x.zzz" against "y.doc", with "zzz" absent and "doc" at index 2. The
				 // absent extension gives -1, which is below 2, so cmp is -1 and "x.zzz" goes
				 // first.
				 if(sorter.extensionOrder.indexOf(str1) <= sorter.extensionOrder.indexOf(str2))
				 {
					 // Files
					if(sorter.extensionOrder.indexOf(str1) == sorter.extensionOrder.indexOf(str2))
					{
						// The indexes also match when both extensions are absent (both -1), so
						// "b.zzz" and "a.qqq" fall back to a name compare and "a.qqq" goes first.
						if(name1.compareToIgnoreCase(name2) >0)
			        		cmp = 1;
			        	else if(name1.compareToIgnoreCase(name2) <0)
			        		cmp = -1;
			        	else 
			        		cmp = 0;						
					}
					else
						cmp = -1;		 
				
				}
				else 
					cmp = 1;
				}
			}
			
		}
		return cmp;
    }
    
    public boolean equals(Object obj)
    {
    	return true;
    }
}
