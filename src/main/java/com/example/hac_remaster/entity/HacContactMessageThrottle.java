/*
 * Limits contact messages: onContactTick passes at most once per cooldownTicks. For example, with
 * cooldown 20 after tick 100 it passes again at 120. release lets the next call through.
 */
package com.example.hac_remaster.entity;

final class HacContactMessageThrottle {
    private final int cooldownTicks;
    private int lastMessageTick = Integer.MIN_VALUE / 4;

    HacContactMessageThrottle(int cooldownTicks) {
        this.cooldownTicks = Math.max(0, cooldownTicks);
    }

    boolean onContactTick(int currentTick) {
        if (currentTick - this.lastMessageTick < this.cooldownTicks) {
            return false;
        }

        this.lastMessageTick = currentTick;
        return true;
    }

    void release() {
        this.lastMessageTick = Integer.MIN_VALUE / 4;
    }
}
