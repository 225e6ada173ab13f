/*
 * A filler button with a transparent background and no title; it has no context and keeps the base
 * no-op click.
 */
package com.melrivex.yjt.button;

import com.melrivex.yjt.R;

public class BlankButton extends AbstractButton {

	public BlankButton() {
		// 透明背景
		buttonBackground = R.color.transparent;
		// 空标题
		buttonTitle = null;
	}
}
