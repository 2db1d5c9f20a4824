// Stand-in for JOML's Matrix4f: a 4x4 affine matrix, m[row * 4 + col].
package org.joml;

public class Matrix4f {
    /**
     * Public row-major array; JOML uses fields m00 to m33.
     */
    public final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public Matrix4f() {}
    public Matrix4f(Matrix4f o) { System.arraycopy(o.m, 0, m, 0, 16); }
    public Matrix4f translate(float x, float y, float z) { return mul(1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1); }
    public Matrix4f scale(float x, float y, float z) { return mul(x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1); }
    public Matrix4f rotate(Quaternionf q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        return mul(1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0, 2 * (x * y + z * w), 1 - 2 * (x * x + z * z),
                2 * (y * z - x * w), 0, 2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0, 0, 0, 0, 1);
    }
    /**
     * Returns a new array; JOML's versions write into a Vector3f.
     */
    public float[] transformPosition(float x, float y, float z) {
        return new float[] {m[0] * x + m[1] * y + m[2] * z + m[3], m[4] * x + m[5] * y + m[6] * z + m[7], m[8] * x + m[9] * y + m[10] * z + m[11]};
    }
    private Matrix4f mul(float... r) {
        float[] n = new float[16];
        for (int i = 0; i < 16; i++) for (int k = 0; k < 4; k++) n[i] += m[i / 4 * 4 + k] * r[k * 4 + i % 4];
        System.arraycopy(n, 0, m, 0, 16);
        return this;
    }
}
