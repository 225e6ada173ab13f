/*
 * Menu contract that filter views implement to show or hide their menu.
 */
package com.melrivex.yjt.customView.filterbar;

public interface ViewBaseAction {
	void showMenu();

	void hideMenu();
}
