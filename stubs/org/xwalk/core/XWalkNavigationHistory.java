/*
 * Stand-in for Crosswalk's XWalkNavigationHistory (the engine is served by no registry here):
 * the urls an XWalkView loaded and the current position among them.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own url list and cursor: add drops any forward entries before appending, navigate
 * ignores an out-of-range target, and clear keeps only the current url.
 */
public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD,
        FORWARD
    }

    private final XWalkView view;
    private final List<String> urls = new ArrayList<>();
    private int currentIndex = -1;

    XWalkNavigationHistory(XWalkView view) {
        this.view = view;
    }

    void add(String url) {
        urls.subList(currentIndex + 1, urls.size()).clear();
        urls.add(url);
        currentIndex = urls.size() - 1;
    }

    String getCurrentUrl() {
        return currentIndex < 0 ? null : urls.get(currentIndex);
    }

    public int size() {
        return urls.size();
    }

    public boolean canGoBack() {
        return currentIndex > 0;
    }

    public boolean canGoForward() {
        return currentIndex < urls.size() - 1;
    }

    public void navigate(Direction direction, int steps) {
        int index = direction == Direction.BACKWARD ? currentIndex - steps : currentIndex + steps;
        if (index >= 0 && index < urls.size()) {
            currentIndex = index;
            view.loaded();
        }
    }

    public void clear() {
        String current = getCurrentUrl();
        urls.clear();
        currentIndex = -1;
        if (current != null) {
            add(current);
        }
    }
}
