package com.melrivex.yjt.menu;

import com.melrivex.yjt.R;

/**
 * Menu item to be displayed as empty placeholder
 */
public class BlankMenuItem extends MenuItem {

	/**
	 * Built without a Context, so contextRef stays null and onClick does nothing.
	 */
	public BlankMenuItem() {
		iconRes = R.color.transparent;
		titleRes = null;
	}
	
}
