/*
 * Keeps the shared starting sort type, set to type descending.
 */
package com.lanrobex.convertpdf.files;

/**
 * @filename SortDefaults.java
 * 
 */
public abstract class SortDefaults {

     public static int defaultSortType = FileSorter.SORT_BY_TYPE_DESC;
}
