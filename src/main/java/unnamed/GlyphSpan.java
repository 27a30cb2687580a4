/*
 * Draws one glyph from a CharacterSetTable in place of text. getSize scales the glyph's stored
 * height to the paint's line height and records the scaled width. draw uses that width for any
 * background and renders the glyph's two chars in the table's typeface. getSize must run before
 * draw, because width starts at -1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {

	public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
	public final CharacterSetTable rasterizer;
	public TextPaint cachedPaint;
	public short width = -1;
	public float scale = 1.0F;

	public GlyphSpan(CharacterSetTable rasterizer) {
		LyricsUiUtils.checkNotNull(rasterizer, "rasterizer cannot be null");
		this.rasterizer = rasterizer;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		TextPaint textPaint = null;
		Paint drawPaint;
		if (text instanceof Spanned) {
			CharacterStyle[] spans = ((Spanned)text).getSpans(start, end, CharacterStyle.class);
			// When other character styles cover the range, they are applied to a reused copy of
			// the incoming paint, so the incoming paint itself is not changed by them.
			if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
				textPaint = this.cachedPaint;
				if (textPaint == null) {
					textPaint = new TextPaint();
					this.cachedPaint = textPaint;
				}

				textPaint.set(paint);

				for (int index = 0; index < spans.length; ++index) {
					spans[index].updateDrawState(textPaint);
				}
			} else if (paint instanceof TextPaint) {
				textPaint = (TextPaint)paint;
			}
		} else if (paint instanceof TextPaint) {
			textPaint = (TextPaint)paint;
		}

		drawPaint = textPaint;
		// A set background colour is painted as a filled rectangle across the glyph's width, and
		// the paint's colour and style are restored afterwards.
		if (textPaint != null && textPaint.bgColor != 0) {
			float right = (float)this.width + x;
			int color = drawPaint.getColor();
			Paint.Style style = drawPaint.getStyle();
			drawPaint.setColor(textPaint.bgColor);
			drawPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(x, (float)top, right, (float)bottom, drawPaint);
			drawPaint.setStyle(style);
			drawPaint.setColor(color);
		}

		GlyphSupport.get();
		if (drawPaint == null) {
			drawPaint = paint;
		}

		CharacterSetTable rasterizer = this.rasterizer;
		GlyphRepository glyphTable = rasterizer.table;
		Typeface glyphTypeface = (Typeface)glyphTable.typeface;
		Typeface typeface = drawPaint.getTypeface();
		drawPaint.setTypeface(glyphTypeface);
		// Each glyph takes two chars in the table's array, so entry index starts at index * 2; the
		// earlier typeface is put back afterwards.
		canvas.drawText((char[])glyphTable.chars, rasterizer.index * 2, 2, x, (float)y, drawPaint);
		drawPaint.setTypeface(typeface);
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint.FontMetricsInt metrics = this.fontMetrics;
		paint.getFontMetricsInt(metrics);
		// Example: ascent -40 and descent 10 give a line height of 50. A stored height of 100 then
		// gives scale 0.5, and a stored width of 80 gives width 40.
		float lineHeight = (float)Math.abs(metrics.descent - metrics.ascent);
		CharacterSetTable table = this.rasterizer;
		BufferCursor item = table.getItem();
		// An offset of 0 means the field is absent, and its value is taken as 0.
		int offset = item.offsetOf(14);
		short height;
		if (offset != 0) {
			height = ((ByteBuffer) item.buffer).getShort(offset + item.position);
		} else {
			height = 0;
		}

		this.scale = lineHeight / (float) height;
		item = table.getItem();
		offset = item.offsetOf(14);
		if (offset != 0) {
			((ByteBuffer) item.buffer).getShort(offset + item.position);
		}
		item = table.getItem();
		offset = item.offsetOf(12);
		short glyphWidth;
		if (offset != 0) {
			offset += item.position;
			glyphWidth = ((ByteBuffer) item.buffer).getShort(offset);
		} else {
			glyphWidth = 0;
		}

		this.width = (short)((int)(glyphWidth * this.scale));
		if (fm != null) {
			fm.ascent = metrics.ascent;
			fm.descent = metrics.descent;
			fm.top = metrics.top;
			fm.bottom = metrics.bottom;
		}

		return this.width;
	}
}
