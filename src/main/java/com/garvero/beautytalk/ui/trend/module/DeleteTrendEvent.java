/*
 * Carries an int position, fixed at construction, for a deleted trend event.
 */
package com.garvero.beautytalk.ui.trend.module;

public class DeleteTrendEvent {

    public int position;

    public DeleteTrendEvent(int position) {
        this.position = position;
    }
}
