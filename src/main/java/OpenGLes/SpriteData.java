/*
 * Accumulates quads for batched drawing: each shape appends four vertices of three floats with z =
 * 0, six short indices forming two triangles, and four u,v pairs. The getters turn the lists into
 * primitive arrays for upload, and clear empties them for the next batch. setDimensions must come
 * before any call that divides texture pixels by the texture size.
 */
package OpenGLes;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

public class SpriteData {
	private ArrayList<Float> vertices = new ArrayList<Float>();
	private ArrayList<Short> indices = new ArrayList<Short>();
	private ArrayList<Float> textureCoords = new ArrayList<Float>();
	
	private int textureWidth;
	private int textureHeight;
	
	private int argb;
	
	protected SpriteData(int argb) {
		this.argb = argb;
	}
	
	protected void setDimensions(int width, int height) {
		textureWidth = width;
		textureHeight = height;
	}
	
	protected int getARGB() {
		return argb;
	}
	
	/**
	 * These raw adders append without keeping the quad pattern, and the next quad takes its index
	 * base from whatever index was added last.
	 */
	protected void addVertices(float[] vertices) {
		for (int i = 0; i < vertices.length; i++) {
			this.vertices.add(vertices[i]);
		}
	}

	protected void addIndices(short[] indices) {
		for (int i = 0; i < indices.length; i++) {
			this.indices.add(indices[i]);
		}
	}

	protected void addTextureCoords(float[] textureCoords) {
		for (int i = 0; i < textureCoords.length; i++) {
			this.textureCoords.add(textureCoords[i]);
		}
	}
	
	/**
	 * Vertex order is top-left, bottom-left, bottom-right, top-right, matching the texture corner
	 * order below.
	 */
	protected void addSprite(Rect src, Rect dst) {
		vertices.add((float) dst.left);
		vertices.add((float) dst.top);
		vertices.add((float) 0);
		vertices.add((float) dst.left);
		vertices.add((float) dst.bottom);
		vertices.add((float) 0);
		vertices.add((float) dst.right);
		vertices.add((float) dst.bottom);
		vertices.add((float) 0);
		vertices.add((float) dst.right);
		vertices.add((float) dst.top);
		vertices.add((float) 0);
		// The base is the last index of the previous quad, which is its highest vertex: empty
		// gives 0,1,2,0,2,3 and the next quad, with last = 3, gives 4,5,6,4,6,7. Indices are
		// shorts, so they wrap once the vertex count passes 32767.
		short last = -1;
		if (!indices.isEmpty()) {
			last = indices.get(indices.size() - 1);
		}
		indices.add((short) (last + 1));
		indices.add((short) (last + 2));
		indices.add((short) (last + 3));
		indices.add((short) (last + 1));
		indices.add((short) (last + 3));
		indices.add((short) (last + 4));
		
		float[] ttx = {src.left, src.left, src.right, src.right};
		float[] tty = {src.top, src.bottom, src.bottom, src.top};
		
		for (int i = 0; i < 4; i++) {
			// Pixels become normalised coordinates, for example src.left 32 with textureWidth 256
			// gives 0.125; with zero dimensions the float division yields Infinity or NaN.
			textureCoords.add(ttx[i] / textureWidth);
			textureCoords.add(tty[i] / textureHeight);
		}
	}
	
	protected void addSprite(Rect src, Rect dst, int orientation, int mirrorDirection) {
		double cosAngle = Math.cos(orientation / 180.0 * Math.PI);
		double sineAngle = Math.sin(orientation / 180.0 * Math.PI);
		
		// Integer division happens before the float conversion, so a width of 5 gives a half width
		// of 2.
		float halfWidth = (dst.right - dst.left) / 2;
		// This is negative when top is above bottom, yet adding it to dst.bottom still reaches the
		// vertical centre: top 0 and bottom 10 give -5 and a centre of 5.
		float halfHeight = (dst.top - dst.bottom) / 2;
		
		float[] vX = {
				-halfWidth,
				-halfWidth,
				halfWidth,
				halfWidth
		};
		float[] vY = {
				halfHeight,
				-halfHeight,
				-halfHeight,
				halfHeight
		};
		float vx = 0, vy = 0;
		
		// Each corner is rotated by orientation degrees about the origin, then moved to the
		// rectangle centre.
		for (int i = 0; i < 4; i++) {
			vx = (float) (vX[i] * cosAngle - vY[i] * sineAngle);
			vy = (float) (vX[i] * sineAngle + vY[i] * cosAngle);
			vx += dst.left + halfWidth;
			vy += dst.bottom + halfHeight;
			vertices.add(vx);
			vertices.add(vy);
			vertices.add((float) 0);
		}
		
		short last = -1;
		if (!indices.isEmpty()) {
			last = indices.get(indices.size() - 1);
		}
		indices.add((short) (last + 1));
		indices.add((short) (last + 2));
		indices.add((short) (last + 3));
		indices.add((short) (last + 1));
		indices.add((short) (last + 3));
		indices.add((short) (last + 4));

		// a non-positive direction mirrors the texture horizontally
		float[] ttx = new float[4];
		if(mirrorDirection > 0) {
			ttx[0] = src.left;
			ttx[1] = src.left;
			ttx[2] = src.right;
			ttx[3] = src.right;
		} else {
			ttx[0] = src.right;
			ttx[1] = src.right;
			ttx[2] = src.left;
			ttx[3] = src.left;
		}
		float[] tty = {src.top, src.bottom, src.bottom, src.top};

		for (int i = 0; i < 4; i++) {
			textureCoords.add(ttx[i] / textureWidth);
			textureCoords.add(tty[i] / textureHeight);
		}
	}
	
	/**
	 * hotspot holds corner offsets from (x, y); they are scaled, rotated by orientation degrees
	 * about (x, y), then moved there. For example, hotspot.left -8 with scaleWidth 2 and
	 * orientation 0 puts the left edge at x - 16.
	 */
	protected void addSprite(Rect src, int x, int y, Rect hotspot, int orientation, float scaleWidth, float scaleHeight) {
		double cosAngle = Math.cos(orientation / 180.0 * Math.PI);
		double sineAngle = Math.sin(orientation / 180.0 * Math.PI);
		
		float[] vX = {
				hotspot.left,
				hotspot.left,
				hotspot.right,
				hotspot.right
		};
		float[] vY = {
				hotspot.top,
				hotspot.bottom,
				hotspot.bottom,
				hotspot.top
		};
		float vx = 0, vy = 0;
		
		for (int i = 0; i < 4; i++) {
			float scaledX = vX[i] * scaleWidth;
			float scaledY = vY[i] * scaleHeight;
			vx = (float) (scaledX * cosAngle - scaledY * sineAngle);
			vy = (float) (scaledX * sineAngle + scaledY * cosAngle);
			vx += x;
			vy += y;
			vertices.add(vx);
			vertices.add(vy);
			vertices.add((float) 0);
		}
		
		short last = -1;
		if (!indices.isEmpty()) {
			last = indices.get(indices.size() - 1);
		}
		indices.add((short) (last + 1));
		indices.add((short) (last + 2));
		indices.add((short) (last + 3));
		indices.add((short) (last + 1));
		indices.add((short) (last + 3));
		indices.add((short) (last + 4));

		// half-texel inset to avoid sampling neighbouring sprites
		float[] ttx = {src.left + 0.5f, src.left + 0.5f, src.right - 0.5f, src.right - 0.5f};
		float[] tty = {src.top + 0.5f, src.bottom - 0.5f, src.bottom - 0.5f, src.top + 0.5f};

		for (int i = 0; i < 4; i++) {
			textureCoords.add(ttx[i] / textureWidth);
			textureCoords.add(tty[i] / textureHeight);
		}
	}
	
	protected void drawLine(Rect src, int startX, int startY, int endX, int endY, int lineWidth) {
		// The corners are pushed half the line width across the line, truncated to whole pixels: a
		// horizontal line of width 4 gives corners at startY - 2 and startY + 2 at each end.
		double angle = Math.atan2(endY - startY, endX - startX);
		
		int sineThicknessOffset = (int) ((Math.sin(angle) * lineWidth) / 2);
		int cosineThicknessOffset = (int) ((Math.cos(angle) * lineWidth) / 2);
		
		vertices.add((float) (startX + sineThicknessOffset));
		vertices.add((float) (startY - cosineThicknessOffset));
		vertices.add((float) 0);
		vertices.add((float) (startX - sineThicknessOffset));
		vertices.add((float) (startY + cosineThicknessOffset));
		vertices.add((float) 0);
		vertices.add((float) (endX - sineThicknessOffset));
		vertices.add((float) (endY + cosineThicknessOffset));
		vertices.add((float) 0);
		vertices.add((float) (endX + sineThicknessOffset));
		vertices.add((float) (endY - cosineThicknessOffset));
		vertices.add((float) 0);
		
		short last = -1;
		if (!indices.isEmpty()) {
			last = indices.get(indices.size() - 1);
		}
		
		indices.add((short) (last + 1));
		indices.add((short) (last + 2));
		indices.add((short) (last + 3));
		indices.add((short) (last + 1));
		indices.add((short) (last + 3));
		indices.add((short) (last + 4));
		
		// The length is truncated to an int, and a zero-width src makes the division below
		// Infinity or NaN.
		int lineLength = (int) Math.sqrt(
				(endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
		int textureLength = src.right - src.left;
		// number of times the texture repeats along the line
		float nWrap = (float) lineLength / textureLength;
		
		float ttx[] = {0, 0, nWrap, nWrap};
		float tty[] = {src.top, src.bottom, src.bottom, src.top};
		
		for (int i = 0; i < 4; i++) {
			textureCoords.add(ttx[i]);
			textureCoords.add(tty[i] / textureHeight);
		}
	}
	
	/**
	 * The quad is placed at src itself; x and y only shift the texture, and every call writes a
	 * debug log line.
	 */
	public void drawTile(Rect src, int x, int y, float scale) {
		vertices.add((float) src.left);
		vertices.add((float) src.top);
		vertices.add((float) 0);
		vertices.add((float) src.left);
		vertices.add((float) src.bottom);
		vertices.add((float) 0);
		vertices.add((float) src.right);
		vertices.add((float) src.bottom);
		vertices.add((float) 0);
		vertices.add((float) src.right);
		vertices.add((float) src.top);
		vertices.add((float) 0);
		short last = -1;
		if (!indices.isEmpty()) {
			last = indices.get(indices.size() - 1);
		}
		indices.add((short) (last + 1));
		indices.add((short) (last + 2));
		indices.add((short) (last + 3));
		indices.add((short) (last + 1));
		indices.add((short) (last + 3));
		indices.add((short) (last + 4));
		
		int rectWidth = src.right - src.left;
		int rectHeight = src.bottom - src.top;
		
		// texture repeats across the rect, shifted by the given pixel offset
		float u = (float) rectWidth / textureWidth / scale;
		float v = (float) rectHeight / textureHeight / scale;
		float offsetU = (float) x / textureWidth;
		float offsetV = (float) y / textureHeight;
		
		Log.d("SpriteBatcher", "offsetU = " + offsetU);
		
		float[] ttx = {offsetU, offsetU, u + offsetU, u + offsetU};
		float[] tty = {offsetV, v + offsetV, v + offsetV, offsetV};
		
		for (int i = 0; i < 4; i++) {
			textureCoords.add(ttx[i]);
			textureCoords.add(tty[i]);
		}
	}
	
	/**
	 * Argb and dimensions survive, and the next quad starts again at index 0.
	 */
	protected void clear() {
		vertices.clear();
		indices.clear();
		textureCoords.clear();
	}
	
	/**
	 * Each call builds a new array, and an empty list gives null rather than an empty array, so
	 * callers must handle null before any quad is added.
	 */
	protected float[] getVertices() {
		return convertToPrimitive(vertices.toArray(new Float[vertices.size()]));
	}

	protected short[] getIndices() {
		return convertToPrimitive(indices.toArray(new Short[indices.size()]));
	}

	protected float[] getTextureCoords() {
		return convertToPrimitive(textureCoords.toArray(new Float[textureCoords.size()]));
	}

	private float[] convertToPrimitive(Float[] objects) {
		float[] primitive = null;
		if (objects != null && objects.length != 0) {
			primitive = new float[objects.length];
			for (int i = 0; i < objects.length; i++){
				primitive[i] = objects[i];
			}
		}
		return primitive;
	}

	private short[] convertToPrimitive(Short[] objects) {
		short[] primitive = null;
		if (objects != null && objects.length != 0) {
			primitive = new short[objects.length];
			for (int i = 0; i < objects.length; i++){
				primitive[i] = objects[i];
			}
		}
		return primitive;
	}
}
