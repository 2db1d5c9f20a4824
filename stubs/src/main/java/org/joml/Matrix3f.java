// Stand-in for JOML's Matrix3f: a 3x3 matrix (the normal matrix of a pose), m[row * 3 + col].
package org.joml;

public class Matrix3f {
    public final float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    public Matrix3f() {}
    public Matrix3f(Matrix3f o) { System.arraycopy(o.m, 0, m, 0, 9); }

    public Matrix3f rotate(Quaternionf q) {
        float[] r = Matrix4f.rotation(q), n = new float[9];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++) n[i * 3 + j] += m[i * 3 + k] * r[k * 4 + j];
        System.arraycopy(n, 0, m, 0, 9);
        return this;
    }

    public Vector3f transform(Vector3f v) {
        return new Vector3f(m[0] * v.x + m[1] * v.y + m[2] * v.z, m[3] * v.x + m[4] * v.y + m[5] * v.z, m[6] * v.x + m[7] * v.y + m[8] * v.z);
    }
}
