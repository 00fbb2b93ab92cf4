/*
 * Holds four float scale values assigned once in a static initializer; they are public and
 * non-final, so other code may reassign them.
 */
package com.galvidor.loban;

public final class ScaleConstants {
    public static float widthDp;
    public static float heightDp;
    public static float densityRatio;
    public static float inverseDensityRatio;

    static {
        widthDp = 92.0F;
        heightDp = 233.68F;
        densityRatio = 0.2826087F;
        inverseDensityRatio = 0.01389854F;
    }
}
