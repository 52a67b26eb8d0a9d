/*
 * Single-method callback, doFinish, for signalling that a task has ended.
 */
package com.belvirio.swing_module.system.control.event;

public interface SwingTaskEvent {
    void doFinish();
}
