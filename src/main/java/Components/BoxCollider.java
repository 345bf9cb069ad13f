package Components;

import android.graphics.Rect;

/**
 * Axis-aligned box from (xpos, ypos), y growing downwards. Edges are inclusive: boxes that only
 * touch count as colliding, so a box pushed flush onto another still stands on it.
 */
public class BoxCollider {
    private int xpos;
    private int ypos;
    private int width;
    private int height;

    public void setXpos(int x) {
        xpos = x;
    }

    public void setYpos(int y) {
        ypos = y;
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

    public int getXpos() {
        return xpos;
    }

    public int getYpos() {
        return ypos;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return xpos;
    }

    public int getTop() {
        return ypos;
    }

    public int getRight() {
        return xpos + width;
    }

    public int getBottom() {
        return ypos + height;
    }

    public int getCenterX() {
        return xpos + width / 2;
    }

    public int getCenterY() {
        return ypos + height / 2;
    }

    public Rect getRect() {
        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }

    public boolean isColliding(BoxCollider other) {
        return other.getLeft() <= getRight() && other.getRight() >= getLeft()
                && other.getTop() <= getBottom() && other.getBottom() >= getTop();
    }

    /**
     * The side tests are true when other overlaps this box and reaches past that edge. Near a
     * corner two of them hold at once.
     */
    public boolean topSide(BoxCollider other) {
        return isColliding(other) && other.getTop() < getTop();
    }

    public boolean rightSide(BoxCollider other) {
        return isColliding(other) && other.getRight() > getRight();
    }

    public boolean leftSide(BoxCollider other) {
        return isColliding(other) && other.getLeft() < getLeft();
    }

    public boolean bottomSide(BoxCollider other) {
        return isColliding(other) && other.getBottom() > getBottom();
    }
}
