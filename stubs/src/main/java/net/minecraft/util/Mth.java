// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    // Maps 0 to start and any positive delta up to 1 onto start+1..end in equal steps.
    public static int lerpDiscrete(float delta, int start, int end) {
        int range = end - start;
        return start + (int) Math.floor(delta * (range - 1)) + (delta > 0.0F ? 1 : 0);
    }
}
