/*
 * Sorts an array of files in place by type, name, date or size, each ascending or descending,
 * using this package's comparators. Each comparator is given this sorter so the type comparators
 * can read extensionOrder. sortFiles records the chosen type and array, sorts with a comparator
 * built once per sorter, and returns the same array. getComparator instead builds a fresh
 * comparator on every call, for callers that sort on their own.
 */
package com.lanrobex.convertpdf.files;

import android.util.Log;

import com.lanrobex.convertpdf.CreatePDF;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileSorter
{
	public static final int SORT_BY_TYPE_ASC = 0;
	public static final int SORT_BY_TYPE_DESC = 1;
	public static final int SORT_BY_NAME_ASC = 2;
	public static final int SORT_BY_NAME_DESC = 3;
	public static final int SORT_BY_DATE_ASC = 4;
	public static final int SORT_BY_DATE_DESC = 5;
	public static final int SORT_BY_SIZE_ASC = 6;
    	public static final int SORT_BY_SIZE_DESC = 7;

    private int sortType = SORT_BY_TYPE_ASC;
    private File[] files = null;
    /**
     * Holds a copy of CreatePDF.fileIconMap's keys, taken when the sorter is built. The type
     * comparators rank extensions by their index here, so later changes to that map are not seen.
     */
    List extensionOrder = Arrays.asList(CreatePDF.fileIconMap.keySet().toArray());
    private final Comparator typeAscComparator = new TypeAscComparator(this);
    private final Comparator typeDescComparator = new TypeDescComparator(this);
    private final Comparator nameAscComparator = new NameAscComparator(this);
    private final Comparator nameDescComparator = new NameDescComparator(this);
    private final Comparator dateAscComparator = new DateAscComparator(this);
    private final Comparator dateDescComparator = new DateDescComparator(this);
    private final Comparator sizeAscComparator = new SizeAscComparator(this);
    private final Comparator sizeDescComparator = new SizeDescComparator(this);
	    
    public Comparator getComparator(int comparatorType)
    {
        Log.e("comparatorType", comparatorType +"");
        // This stays null for any type outside 0 to 7, so callers must check it before sorting.
        Comparator comparator = null;
    	   switch (comparatorType)
    	   {
		case SORT_BY_TYPE_ASC:
			comparator = new TypeAscComparator(this);
			break;
		case SORT_BY_TYPE_DESC:
			comparator = new TypeDescComparator(this);
			break;
		case SORT_BY_NAME_ASC:
			comparator = new NameAscComparator(this);
			break;
		case SORT_BY_NAME_DESC:
			comparator = new NameDescComparator(this);
			break;
		case SORT_BY_DATE_ASC:
			comparator = new DateAscComparator(this);
			break;
		case SORT_BY_DATE_DESC:
			comparator = new DateDescComparator(this);
			break;
		case SORT_BY_SIZE_ASC:
			comparator = new SizeAscComparator(this);
			break;
		case SORT_BY_SIZE_DESC:
			comparator = new SizeDescComparator(this);
			break;
		default:
			break;
    	   }
    	return comparator;
    }

    File[] sortFiles(int sortType, File[] files)
    {
        this.sortType = sortType;
        this.files = files;
		
		// An unknown type matches no case, so the array comes back in its original order.
		switch (sortType)
		{
			case SORT_BY_TYPE_ASC:
				Arrays.sort(files, typeAscComparator);
				break;
			case SORT_BY_TYPE_DESC:
				Arrays.sort(files, typeDescComparator);
				break;
			case SORT_BY_NAME_ASC:
				Arrays.sort(files, nameAscComparator);
				break;
			case SORT_BY_NAME_DESC:
				Arrays.sort(files, nameDescComparator);
				break;
			case SORT_BY_DATE_ASC:
				Arrays.sort(files, dateAscComparator);
				break;
			case SORT_BY_DATE_DESC:
				Arrays.sort(files, dateDescComparator);
				break;
			case SORT_BY_SIZE_ASC:
				Arrays.sort(files, sizeAscComparator);
				break;
			case SORT_BY_SIZE_DESC:
				Arrays.sort(files, sizeDescComparator);
				break;
			default:
				break;
		}
		
        // Arrays.sort has reordered the caller's own array, and this returns that same array.
        return files;
    }		

}
