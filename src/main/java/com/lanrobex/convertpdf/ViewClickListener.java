/*
 * Narrows View.OnClickListener to a named type whose only method is the inherited onClick.
 */
package com.lanrobex.convertpdf;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener{

	@Override
	public abstract void onClick(View view);
}
