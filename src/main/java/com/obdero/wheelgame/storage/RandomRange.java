package com.obdero.wheelgame.storage;

import java.util.Random;

/** Random draws for the prizes. */
public class RandomRange {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int next(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
