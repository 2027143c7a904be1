/*
 * Checks HacContactMessageThrottle with a 20-tick cooldown: a message is allowed at ticks 0 and 20
 * but not at 19 or 21, release lets the next contact through at once, and a negative cooldown
 * allows every call, even twice on one tick.
 */
package com.example.hac_remaster.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HacContactMessageThrottleTest {
    @Test
    void oneMessagePerCooldownUntilReleased() {
        HacContactMessageThrottle throttle = new HacContactMessageThrottle(20);
        assertTrue(throttle.onContactTick(0));
        assertFalse(throttle.onContactTick(19));
        assertTrue(throttle.onContactTick(20));
        assertFalse(throttle.onContactTick(21));
        throttle.release();
        assertTrue(throttle.onContactTick(22));
        HacContactMessageThrottle unlimited = new HacContactMessageThrottle(-5);
        assertTrue(unlimited.onContactTick(7));
        assertTrue(unlimited.onContactTick(7));
    }
}
