// Stand-in for Mojang's Axis: makes rotation quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252529_ = a -> new Quaternionf().rotationAxis(a, 1, 0, 0), f_252436_ = a -> new Quaternionf().rotationAxis(a, 0, 1, 0),
            f_252403_ = a -> new Quaternionf().rotationAxis(a, 0, 0, 1);
    Quaternionf m_252961_(float radians);
    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
}
