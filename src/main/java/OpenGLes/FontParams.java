/*
 * Holds font settings with defaults that fluent setters override: size 24, padding 2, unknown
 * character space, and character ranges kept as parallel start and end lists. The getters are
 * protected, so only this package reads the settings back.
 */
package OpenGLes;

import java.util.ArrayList;

public class FontParams {

    private int 		size;

    private int 		color;
    
    private ArrayList<Integer> 	charStart;
    private ArrayList<Integer> 	charEnd;
    private int 				charUnknown;
    private int 				padX;
    private int 				padY;

    public FontParams() {
        size = 24;
        charStart = new ArrayList<Integer>();
        charEnd = new ArrayList<Integer>();
        // The default range runs from space to tilde; charStart and charEnd append, so added
        // ranges follow it and a start pairs with the end at the same list position.
        charStart.add((int) ' ');
        charEnd.add((int) '~');
        charUnknown = (int) ' ';
        padX = 2;
        padY = 2;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public FontParams size(int s) {
        size = s;
        return this;
    }

    public FontParams charStart(int c) {
        charStart.add(c);
        return this;
    }

    public FontParams charEnd(int c) {
        charEnd.add(c);
        return this;
    }

    public FontParams charUnknown(int c) {
        charUnknown = c;
        return this;
    }

    public FontParams padX(int pad) {
        padX = pad;
        return this;
    }

    public FontParams padY(int pad) {
        padY = pad;
        return this;
    }

    protected int getSize() {
        return size;
    }

    protected ArrayList<Integer> getCharStart() {
        return charStart;
    }

    protected ArrayList<Integer> getCharEnd() {
        return charEnd;
    }

    protected int getCharUnknown() {
        return charUnknown;
    }

    protected int getPadX() {
        return padX;
    }

    protected int getPadY() {
        return padY;
    }

	/**
	 * The constructor does not set this, so color stays 0 until setColor is called.
	 */
	public void setColor(int argb) {
		color = argb;		
	}
	
	protected int getColor() {
		return color;
	}
}
