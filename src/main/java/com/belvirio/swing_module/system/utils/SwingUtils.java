/*
 * Two static helpers: one copies a JSONObject's top-level keys into a HashMap. The other walks a
 * view tree depth-first, dropping backgrounds, listeners and image drawables so the views stop
 * holding them.
 */
package com.belvirio.swing_module.system.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwingUtils {

    /**
     * Maps each key of the object to its value as JSONObject.get returns it.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException {
        // Only one level is copied: nested objects and arrays stay as JSONObject and JSONArray,
        // and a JSON null arrives as JSONObject.NULL rather than Java null.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.get(key));
        }
        return map;
    }

    /**
     * Unbinds the drawables and listeners of a view tree.
     */
    public static void recursiveRecycle(View root) {
        // Null children end the recursion quietly.
        if (root == null) {
            return;
        }
        root.setBackground(null);
        root.setOnTouchListener(null);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        }
        // AdapterView throws when setOnClickListener is called on it, so its click listener is
        // left as is.
        if (!(root instanceof AdapterView)) {
            root.setOnClickListener(null);
        }
        // Clearing the drawable stops the view from holding its bitmap.
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }
}
