/*
 * Holds an int array, a scale, a rotation and a mode and compares them by content, so equal
 * layouts match as hash keys.
 */
package userx;

import java.util.Arrays;

public class LayoutKey {
    public int[] values;
    public float scale;
    public int rotation;
    public int mode;

    public LayoutKey(int[] values, float scale, int rotation, int mode) {
        // The array is kept by reference, so changing its contents while the key sits in a hash
        // map changes its hash.
        this.values = values;
        this.scale = scale;
        this.rotation = rotation;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LayoutKey.class != o.getClass()) return false;

        LayoutKey layoutKey = (LayoutKey) o;

        if (Float.compare(layoutKey.scale, scale) != 0) return false;
        if (rotation != layoutKey.rotation) return false;
        if (mode != layoutKey.mode) return false;
        return Arrays.equals(values, layoutKey.values);

    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(values);
        // -0.0f compares equal to +0.0f here and hashes to 0, while equals still tells them apart,
        // which only adds a hash collision.
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        result = 31 * result + rotation;
        result = 31 * result + mode;
        return result;
    }
}
