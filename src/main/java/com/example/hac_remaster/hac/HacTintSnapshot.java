/*
 * Groups the grass, foliage and water tint ints; NEUTRAL sets each of them to -1.
 */
package com.example.hac_remaster.hac;

public record HacTintSnapshot(int grass, int foliage, int water) {
    public static final HacTintSnapshot NEUTRAL = new HacTintSnapshot(-1, -1, -1);
}
