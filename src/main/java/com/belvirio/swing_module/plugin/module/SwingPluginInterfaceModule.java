/*
 * Provides a static init method that takes an Android Context and has an empty body.
 */
package com.belvirio.swing_module.plugin.module;

import android.content.Context;

public class SwingPluginInterfaceModule {
	
	public static void init(Context context){
	}
}
