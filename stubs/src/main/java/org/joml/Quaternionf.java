// Stand-in for JOML's Quaternionf: a rotation quaternion (x, y, z, w).
package org.joml;

public class Quaternionf {
    public float x, y, z, w = 1;
    public Quaternionf rotationAxis(float angle, float ax, float ay, float az) {
        float s = (float) Math.sin(angle / 2);
        x = ax * s; y = ay * s; z = az * s; w = (float) Math.cos(angle / 2);
        return this;
    }
}
