/*
 * Offers setEnabled with an empty body, so any call has no effect.
 */
package com.lanrobex.convertpdf;

final class NoOpToggle {
    public final void setEnabled(boolean enabled) {
    }
}
