/*
 * Stand-in for Crosswalk's XWalkJavascriptResult (the engine is served by no registry here).
 */
package org.xwalk.core;

public interface XWalkJavascriptResult {
    void confirm();

    void cancel();
}
