package com.bravevan.footballblackmini;

import com.game.engine.framework.DynamicGameObject;

/**
 * Two 0.3-wide bars at position.x: the bottom one spans y 1.2 to 1.2 + bottomHeight, the top one
 * 8 - topHeight to 8. keeperHeight and candidateHeight are heights the game keeps here.
 */
public class Keeper extends DynamicGameObject {
    float keeperHeight, candidateHeight;
    float topHeight, bottomHeight;
    int contact;

    public Keeper(float x, float startHeight, float third) {
        super(x, 4.6f, 0.3f, 6.8f);
        keeperHeight = startHeight;
    }

    public void reset(float x, float bottom, float top) {
        position.x = x;
        moveTo(bottom, top);
        contact = 0;
    }

    public void moveTo(float bottom, float top) {
        bottomHeight = bottom;
        topHeight = top;
    }

    public void update(float deltaTime) {
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    /**
     * Ball box (centre x, y, size w, h) against the bars: 0 no touch, 1 the top bar's face, 3 the
     * bottom bar's face, 2 a graze of a bar's gap-side edge by a ball centred in the gap. The result
     * is kept in contact, and while contact is set nothing more is reported.
     */
    public int collide(float x, float y, float w, float h) {
        if (contact != 0 || x + w / 2 < position.x - 0.15f || x - w / 2 > position.x + 0.15f) return 0;
        float gapBottom = 1.2f + bottomHeight, gapTop = 8 - topHeight;
        if (topHeight > 0 && y + h / 2 > gapTop) contact = y < gapTop ? 2 : 1;
        else if (bottomHeight > 0 && y - h / 2 < gapBottom) contact = y > gapBottom ? 2 : 3;
        return contact;
    }
}
