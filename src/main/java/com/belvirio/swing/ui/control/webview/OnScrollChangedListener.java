/*
 * Receives a view's new scroll offsets l and t, then its previous offsets oldl and oldt.
 */
package com.belvirio.swing.ui.control.webview;

import android.view.View;

public interface OnScrollChangedListener {
	void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
