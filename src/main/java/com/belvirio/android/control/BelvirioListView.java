/*
 * A ListView subclass whose three constructors only forward to the matching ListView constructors,
 * so it can be created from code or from XML layouts.
 */
package com.belvirio.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BelvirioListView extends ListView {

	public BelvirioListView(Context context) {
		super(context);
	}
	public BelvirioListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BelvirioListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
