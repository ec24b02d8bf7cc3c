package box2dLight;

import com.badlogic.gdx.utils.Array;

/**
 * Test access to a RayHandler's lights: the play screen's gravity light, then its hint light, then
 * one light per bullet.
 */
public class Lights {

    /**
     * Sits in the box2dLight package so it can read lightList directly.
     */
    public static Array<Light> of(RayHandler rayHandler) {
        return rayHandler.lightList;
    }
}
