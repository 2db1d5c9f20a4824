// Stand-in for JOML's Matrix3f: a normal matrix, unused here.
package org.joml;

public class Matrix3f {
}
