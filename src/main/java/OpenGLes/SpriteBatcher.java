/*
 * Collects sprite and text quads into batches keyed by texture and ARGB colour while a frame is
 * being built, then draws each batch and empties it. onSurfaceCreated uploads each image, or a
 * generated atlas for each registered font, and records its pixel size, which batches need to map
 * source rects into the texture. onDrawFrame waits out the frame-rate cap, lets the drawer queue
 * quads through draw, drawText and drawPadding, and then flushes them. A font must be registered
 * with setFontParams before the surface is created, or it is decoded as a plain drawable and
 * drawText finds no glyphs for it.
 */
package OpenGLes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.quaririo.obrilix.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that batches quads per texture and colour and draws them with OpenGL ES 1.0. Each frame
 * the textures are drawn in the order of the ids given to the constructor, then the padding.
 */
public class SpriteBatcher implements GLSurfaceView.Renderer {
	private static final int WHITE = 0xFFFFFFFF;

	private Context context;
	/**
	 * Index i of textures, widths, heights and batches all refer to resourceIds[i].
	 */
	private int[] resourceIds;
	private Drawer drawer;
	/**
	 * Maps a resource id to its index; if an id is repeated, the later index wins.
	 */
	private HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();
	/**
	 * One map per texture from ARGB colour to batch; LinkedHashMap keeps colours in first-use
	 * order, which is the order they are drawn within that texture.
	 */
	private ArrayList<LinkedHashMap<Integer, SpriteData>> batches = new ArrayList<LinkedHashMap<Integer, SpriteData>>();
	private HashMap<Integer, FontParams> fontParams = new HashMap<Integer, FontParams>();
	/** Per font id, the texture cell of each char: its width is the char's advance plus padX on both sides. */
	private HashMap<Integer, HashMap<Integer, Rect>> glyphs = new HashMap<Integer, HashMap<Integer, Rect>>();
	/**
	 * GL texture names and bitmap sizes, filled when the surface is created.
	 */
	private int[] textures;
	private int[] widths;
	private int[] heights;
	/**
	 * The side bars have a batch of their own so they can be drawn over everything else.
	 */
	private SpriteData padding = new SpriteData(WHITE);
	private int paddingPosition;
	/**
	 * Minimum milliseconds between frames; until setMaxFPS runs it is zero, so frames are never
	 * delayed.
	 */
	private long frameMillis;
	private long lastFrame;

	public SpriteBatcher(Context context, int[] resourceIds, Drawer drawer) {
		this.context = context;
		this.resourceIds = resourceIds;
		this.drawer = drawer;
		textures = new int[resourceIds.length];
		widths = new int[resourceIds.length];
		heights = new int[resourceIds.length];
		for (int i = 0; i < resourceIds.length; i++) {
			positions.put(resourceIds[i], i);
			batches.add(new LinkedHashMap<Integer, SpriteData>());
		}
	}

	public void setFontParams(int fontId, FontParams params) {
		fontParams.put(fontId, params);
	}

	public void setMaxFPS(int fps) {
		// Integer division: 60 fps gives 16 ms, so the cap sits slightly above 60, and an fps of
		// zero throws ArithmeticException.
		frameMillis = 1000 / fps;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0, 0, 0, 1);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Names are generated on every surface creation, so a recreated surface uploads all images
		// again.
		gl.glGenTextures(textures.length, textures, 0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, the bitmap keeps its file's pixel size and is not rescaled for screen
		// density, so src rects match the image.
		options.inScaled = false;
		for (int i = 0; i < textures.length; i++) {
			Bitmap bitmap = fontParams.containsKey(resourceIds[i]) ? fontBitmap(resourceIds[i])
					: BitmapFactory.decodeResource(context.getResources(), resourceIds[i], options);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			widths[i] = bitmap.getWidth();
			heights[i] = bitmap.getHeight();
			// The pixels are now held by GL, so the bitmap can be freed straight away.
			bitmap.recycle();
			// Batches created before this point were sized from zero widths and heights, so they
			// are given the real size here.
			for (SpriteData batch : batches.get(i).values()) {
				batch.setDimensions(widths[i], heights[i]);
			}
		}
		// R.drawable.padding must be one of resourceIds, or unboxing the null lookup throws.
		paddingPosition = positions.get(R.drawable.padding);
		padding.setDimensions(widths[paddingPosition], heights[paddingPosition]);
	}

	/**
	 * Renders the font's chars in rows of cells on the smallest square power-of-two bitmap that
	 * holds them.
	 */
	private Bitmap fontBitmap(int fontId) {
		FontParams params = fontParams.get(fontId);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(fontId)));
		paint.setTextSize(params.getSize());
		paint.setColor(params.getColor());
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int padX = params.getPadX();
		// Each cell spans ascent to descent, with padY added above and below.
		int cellHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * params.getPadY();
		ArrayList<Integer> chars = new ArrayList<Integer>();
		// Each range from charStart[r] to charEnd[r] is inclusive, and charUnknown is always added
		// last.
		for (int r = 0; r < params.getCharStart().size(); r++) {
			for (int c = params.getCharStart().get(r); c <= params.getCharEnd().get(r); c++) {
				chars.add(c);
			}
		}
		chars.add(params.getCharUnknown());
		HashMap<Integer, Rect> cells = new HashMap<Integer, Rect>();
		// side starts at 64 because the loop doubles it before the first attempt, so the smallest
		// atlas is 128.
		int side = 64, x, y;
		// Cells are laid out left to right, wrapping to a new row when the next cell would pass
		// the right edge; if the last row overflows the bottom, side doubles and the layout starts
		// over. Example: cellHeight 40 with the last row at y 100 gives 140 > 128, so side becomes
		// 256.
		do {
			side *= 2;
			x = 0;
			y = 0;
			for (int c : chars) {
				int width = (int) Math.ceil(paint.measureText(String.valueOf((char) c))) + 2 * padX;
				if (x + width > side) {
					x = 0;
					y += cellHeight;
				}
				// If a char is listed twice, only its last cell is kept.
				cells.put(c, new Rect(x, y, x + width, y + cellHeight));
				x += width;
			}
		} while (y + cellHeight > side);
		Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (Map.Entry<Integer, Rect> cell : cells.entrySet()) {
			// The ascent is negative, so subtracting it places the baseline that far below the
			// cell top plus padY.
			canvas.drawText(String.valueOf((char) (int) cell.getKey()), cell.getValue().left + padX,
					cell.getValue().top + params.getPadY() - metrics.ascent, paint);
		}
		glyphs.put(fontId, cells);
		return bitmap;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// screen pixels, y down
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Sleeps for whatever remains of frameMillis since the last frame started; an interrupt
		// just ends the wait early.
		long wait = lastFrame + frameMillis - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
		// Taken after the sleep, so the next wait is measured from the start of this frame.
		lastFrame = System.currentTimeMillis();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The drawer queues this frame's quads here; the loops below then draw them texture by
		// texture, and the padding last.
		drawer.onDrawFrame(gl, this);
		for (int i = 0; i < textures.length; i++) {
			for (SpriteData batch : batches.get(i).values()) {
				render(gl, textures[i], batch);
			}
		}
		render(gl, textures[paddingPosition], padding);
	}

	/** Draws the batch's quads with its texture and colour, then empties it. */
	private void render(GL10 gl, int texture, SpriteData batch) {
		short[] indices = batch.getIndices();
		// A batch with no indices is skipped and left as it is.
		if (indices == null)
			return;
		int argb = batch.getARGB();
		float alpha = Color.alpha(argb) / 255f;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// The colour is premultiplied to match the blend function, so 0x80FF0000 becomes about
		// (0.5, 0, 0, 0.5).
		gl.glColor4f(Color.red(argb) / 255f * alpha, Color.green(argb) / 255f * alpha, Color.blue(argb) / 255f * alpha, alpha);
		// Three floats per vertex and two per texture coordinate, copied into new direct buffers
		// on every call.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer(batch.getVertices()));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer(batch.getTextureCoords()));
		ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(indices).position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		batch.clear();
	}

	private static FloatBuffer buffer(float[] values) {
		// GL reads only direct buffers in native byte order; each float takes 4 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/**
	 * A batch is created the first time a colour is used with a texture; an unknown resourceId
	 * throws when the null index is unboxed.
	 */
	private SpriteData batch(int resourceId, int argb) {
		int i = positions.get(resourceId);
		SpriteData batch = batches.get(i).get(argb);
		if (batch == null) {
			batch = new SpriteData(argb);
			batch.setDimensions(widths[i], heights[i]);
			batches.get(i).put(argb, batch);
		}
		return batch;
	}

	public void draw(int resourceId, Rect src, Rect dst) {
		batch(resourceId, WHITE).addSprite(src, dst);
	}

	/**
	 * Each distinct argb gets its own batch, so every extra colour on one texture costs one more
	 * draw call.
	 */
	public void draw(int resourceId, Rect src, Rect dst, int rotation, int mirror, int argb) {
		batch(resourceId, argb).addSprite(src, dst, rotation, mirror);
	}

	/** Draws the text centred on x, its top at y. Chars outside the font's ranges use charUnknown. */
	public void drawText(int fontId, String text, int x, int y, float scale) {
		FontParams params = fontParams.get(fontId);
		HashMap<Integer, Rect> cells = glyphs.get(fontId);
		int padX = params.getPadX(), padY = params.getPadY();
		ArrayList<Rect> srcs = new ArrayList<Rect>();
		float width = 0;
		for (char c : text.toCharArray()) {
			Rect src = cells.containsKey((int) c) ? cells.get((int) c) : cells.get(params.getCharUnknown());
			srcs.add(src);
			// The advance is the cell width minus padX on both sides, times scale; for example, a
			// 30-wide cell with padX 2 and scale 2 advances 52.
			width += (src.width() - 2 * padX) * scale;
		}
		SpriteData batch = batch(fontId, WHITE);
		// Starting half the total advance to the left of x centres the line.
		float penX = x - width / 2;
		for (Rect src : srcs) {
			// The destination rect starts at (-padX, -padY) relative to the pen, so the glyph's
			// own pixels begin at the pen while its padding overlaps its neighbours.
			batch.addSprite(src, Math.round(penX), y, new Rect(-padX, -padY, src.width() - padX, src.height() - padY), 0, scale, scale);
			penX += (src.width() - 2 * padX) * scale;
		}
	}

	/** The padding image over both side bars, drawn after everything else in the frame. */
	public void drawPadding(Rect src, Rect left, Rect right) {
		padding.addSprite(src, left);
		padding.addSprite(src, right);
	}
}
