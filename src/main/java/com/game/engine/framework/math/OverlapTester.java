/*
 * Tests whether a point lies in an axis-aligned rectangle. For a rectangle at (1, 2) sized 3 by 4,
 * x runs 1 to 4 and y runs 2 to 6, ends included.
 */
package com.game.engine.framework.math;

/** Edges count as inside. */
public class OverlapTester {
    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.lowerLeft.x <= x && r.lowerLeft.x + r.width >= x
                && r.lowerLeft.y <= y && r.lowerLeft.y + r.height >= y;
    }
}
