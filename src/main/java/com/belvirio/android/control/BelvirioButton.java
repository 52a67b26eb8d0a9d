/*
 * A Button subclass whose three constructors only forward to the matching Button constructors, so
 * it can be created from code or from XML layouts.
 */
package com.belvirio.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BelvirioButton extends Button {

	public BelvirioButton(Context context) {
		super(context);
	}
	
	
	
	public BelvirioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public BelvirioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
