/*
 * Robolectric tests of box collisions, of how ground and a death zone act on a Ball, and of Sprite
 * frame stepping. Helpers build BoxColliders, bare Entities and a 200×50 SolidGround. The
 * collision tests place boxes by hand and read back positions and signal messages. The ball tests
 * loop update and collision calls in a game frame's order.
 */
package Components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Engine.GameCamera;

import Entities.Ball;
import Entities.DeathCollider;
import Entities.SolidGround;

import OpenGLes.SpriteBatcher;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final GameCamera camera = new GameCamera(0, 0, 1000, 1000);

    private static BoxCollider box(int x, int y, int w, int h) {
        BoxCollider b = new BoxCollider();
        b.setXpos(x);
        b.setYpos(y);
        b.setWidth(w);
        b.setHeight(h);
        return b;
    }

    private static Entity entity(int x, int y, int w, int h) {
        Entity e = new Entity();
        e.collider = box(x, y, w, h);
        return e;
    }

    private static SolidGround ground(int x, int y) {
        SolidGround g = new SolidGround(200, 50);
        g.setPosition(x, y);
        g.normal = new Sprite(512, 128, 1, 1, 1);
        return g;
    }

    @Test
    public void touchingEdgesCollideAndAGapDoesNot() {
        // Ground spans y 100 to 150: a 40-high box at y 60 ends exactly at 100, so touching counts
        // as a top collision, while y 59 leaves a one-pixel gap; the last box ends at x -1, one
        // short of the left edge.
        BoxCollider g = box(0, 100, 200, 50);
        assertTrue(g.isColliding(box(50, 60, 40, 40)));
        assertTrue(g.topSide(box(50, 60, 40, 40)));
        assertFalse(g.isColliding(box(50, 59, 40, 40)));
        assertFalse(g.topSide(box(50, 59, 40, 40)));
        assertFalse(g.leftSide(box(-41, 110, 40, 20)));
    }

    @Test
    public void groundPushesOutAcrossTheCrossedEdgeAndACornerLands() {
        SolidGround g = ground(0, 100);
        // This box spans x -20..20 and y 60..120, overlapping the ground by 20 on both axes; it is
        // lifted onto the top at y 100 - 60 = 40 with x unchanged.
        Entity corner = entity(-20, 60, 40, 60);
        g.checkForCollision(corner);
        assertEquals(40, corner.collider.getYpos());
        assertEquals(-20, corner.collider.getXpos());
        assertEquals("CollisionTop", corner.signal.getMessage());

        // Each box overlaps one edge: right is pushed to the right edge at 200, left to -40 so its
        // right side meets 0, below to the underside at 150; side pushes keep y and send no
        // message.
        Entity right = entity(190, 110, 40, 20), left = entity(-30, 110, 40, 20),
                below = entity(50, 140, 40, 20);
        g.checkForCollision(right);
        g.checkForCollision(left);
        g.checkForCollision(below);
        assertEquals(200, right.collider.getXpos());
        assertEquals(-40, left.collider.getXpos());
        assertEquals(150, below.collider.getYpos());
        assertEquals(110, right.collider.getYpos());
        assertEquals("", right.signal.getMessage());
    }

    @Test
    public void ballLandsOnGroundAndReboundsUpward() {
        SolidGround g = ground(0, 500);
        g.physics.velocityX = -1;
        Ball ball = new Ball();
        ball.setSize(50, 100);
        ball.setPosition(100, 300);
        int lowest = 0, rises = 0;
        // Each pass runs in frame order: the ground moves, then collision and groundCheck run only
        // while it is on screen, then the ball moves; a rise is a pass where the ball ends higher
        // than it started.
        for (int i = 0; i < 60; i++) {
            int y = ball.collider.getYpos();
            g.update(camera);
            if (g.shouldDraw) {
                g.checkForCollision(ball);
                ball.groundCheck(g);
            }
            lowest = Math.max(lowest, ball.collider.getBottom());
            ball.update(camera);
            if (ball.collider.getYpos() < y)
                rises++;
        }
        // The ball's bottom never passes the ground top at 500, the ground moved -1 for each of 60
        // updates, and the ball keeps its single life.
        assertEquals(500, lowest);
        assertEquals(-60, g.collider.getXpos());
        assertTrue(rises > 10);
        assertEquals(1, ball.health.lives);
    }

    @Test
    public void ballFallingIntoDeathZoneLosesItsLives() {
        // The ball's bottom starts at 600, 300 above the zone's top at 900: one update does not
        // reach it, but forty more do.
        DeathCollider zone = new DeathCollider(1000, 100);
        zone.setPosition(0, 900);
        Ball ball = new Ball();
        ball.setSize(50, 100);
        ball.setPosition(100, 500);
        zone.checkForCollision(ball);
        ball.update(camera);
        assertEquals(1, ball.health.lives);
        for (int i = 0; i < 40; i++) {
            zone.checkForCollision(ball);
            ball.update(camera);
        }
        assertEquals(0, ball.health.lives);
    }

    /**
     * Replaces the GL renderer with an empty image list; each draw is checked against the test
     * sprite's resource 7 and a 256×128 frame, and only the frame's left edge is kept.
     */
    static class Recorder extends SpriteBatcher {
        final List<Integer> lefts = new ArrayList<Integer>();

        Recorder() {
            super(RuntimeEnvironment.getApplication(), new int[0], null);
        }

        @Override
        public void draw(int resourceId, Rect src, Rect dst, int rotation, int mirror, int argb) {
            assertEquals(7, resourceId);
            assertEquals(256, src.width());
            assertEquals(128, src.height());
            lefts.add(src.left);
        }
    }

    /**
     * A 1024-wide sheet in four 256-wide frames at 10 fps gives 100 ms a frame; t = 400 lands one
     * step past the last frame, where a looping sprite wraps to 0 and a non-looping one holds 768.
     */
    private static Integer[] play(boolean looping) {
        Sprite s = new Sprite(1024, 128, 7, 4, 1);
        s.setLooping(looping);
        s.setFramesPerSecond(10);
        Recorder r = new Recorder();
        for (long t : new long[] {0, 50, 100, 150, 200, 300, 400, 500}) {
            s.update(t);
            s.onDraw(r, new Rect(0, 0, 10, 10), 0, 1);
        }
        return r.lefts.toArray(new Integer[0]);
    }

    @Test
    public void spriteStepsFramesAtItsRateThenWrapsOrHolds() {
        assertArrayEquals(new Integer[] {0, 0, 256, 256, 512, 768, 0, 256}, play(true));
        assertArrayEquals(new Integer[] {0, 0, 256, 256, 512, 768, 768, 768}, play(false));
    }
}
