/*
 * Event pairing an author id with the new follow state; the constructor sets both fields together.
 */
package com.garvero.beautytalk.module.event;

/**
 * The current user followed (isFollow true) or unfollowed the author customerId from a trend.
 */
public class FollowTrendEvent {

    public String customerId;
    public boolean isFollow;

    public FollowTrendEvent(String customerId, boolean isFollow) {
        this.customerId = customerId;
        this.isFollow = isFollow;
    }
}
