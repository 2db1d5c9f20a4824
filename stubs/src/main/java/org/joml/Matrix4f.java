// Stand-in for JOML's Matrix4f: a 4x4 affine matrix, m[row * 4 + col]; translation in m30()/m31()/m32().
package org.joml;

public class Matrix4f {
    public final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public Matrix4f() {}
    public Matrix4f(Matrix4f o) { System.arraycopy(o.m, 0, m, 0, 16); }

    public float m30() { return m[3]; }
    public float m31() { return m[7]; }
    public float m32() { return m[11]; }

    public Matrix4f translate(float x, float y, float z) {
        return mul(new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    public Matrix4f scale(float x, float y, float z) {
        return mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public Matrix4f rotate(Quaternionf q) { return mul(rotation(q)); }

    public Vector3f transformPosition(Vector3f v) {
        return new Vector3f(m[0] * v.x + m[1] * v.y + m[2] * v.z + m[3], m[4] * v.x + m[5] * v.y + m[6] * v.z + m[7],
                m[8] * v.x + m[9] * v.y + m[10] * v.z + m[11]);
    }

    private Matrix4f mul(float[] r) {
        float[] n = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) n[i * 4 + j] += m[i * 4 + k] * r[k * 4 + j];
        System.arraycopy(n, 0, m, 0, 16);
        return this;
    }

    static float[] rotation(Quaternionf q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        return new float[] {
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1};
    }
}
