/*
 * Holds two integer resource identifiers as public constants, each named after its own hex value.
 */
package com.lanrobex.convertpdf;

public final class ResourceIdsAlt {
    public static final int ID_7F0A0001 = 0x7f0a0001;
    public static final int ID_7F0A0000 = 0x7f0a0000;
}
