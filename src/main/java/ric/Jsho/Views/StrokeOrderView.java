package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.attrs.StyleableIds;
import app.dictionary.CharacterPaths;

import ric.Jsho.R;

/**
 * A view that draws a character's stroke paths.
 *
 */
public class StrokeOrderView extends View
{
	/**
	 * 1-based index of the stroke being traced; 0 means no current stroke, so only the outline is
	 * drawn.
	 */
	private int currentStroke = 0;
	private final int outlineColor;
	private final int completedColor;
	private final int currentColor;
	private final Paint strokePaint = new Paint();
	private final Paint dotPaint = new Paint();
	private final Matrix scaleMatrix = new Matrix();
	private CharacterPaths charPaths;

	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public StrokeOrderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Initialise user specified colours.
		TypedArray a =
			context.obtainStyledAttributes(
				attrs,
				StyleableIds.StrokeOrderView,
				R.attr.strokeOrderViewStyle,
				0);
		// Indices follow the order of StyleableIds.StrokeOrderView, not the field order. A missing
		// attribute yields colour 0.
		outlineColor = a.getColor(0, 0);
		completedColor = a.getColor(3, 0);
		currentColor = a.getColor(1, 0);

		// Initialise frequently reused objects.
		setWillNotDraw(false);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(a.getColor(2, 0));
		// Set after setColor, because setColor replaces the alpha with the colour's own alpha.
		dotPaint.setAlpha(170);

		// Every attribute must be read before this, since the TypedArray must not be used after
		// recycling.
		a.recycle();
	}

	// Helper class that keeps track of control points during path construction.
	private static class StrokePoint
	{
		// The end point of the segment.
		public float x = 0f;

		public float y = 0f;

		// The latest control point encountered (for use with smooth curves).
		public float controlX = 0f;

		public float controlY = 0f;

		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
		}

		/**
		 * Reflects the last control point through the current end point. For example, end (10,10)
		 * with control (7,8) gives (13,12). Smooth curves use this.
		 */
		public float getReflectedX()
		{
			return x + (x - controlX);
		}

		public float getReflectedY()
		{
			return y + (y - controlY);
		}

		public void moveRelative(float dx, float dy)
		{
			setPosition(x + dx, y + dy);
		}

		public void setControl(float x, float y)
		{
			controlX = x;
			controlY = y;
		}

		public void setControlRelative(float dx, float dy)
		{
			setControl(x + dx, y + dy);
		}
	}

	/*
	 * Draws a range of the character's stroke paths.
	 * @param canvas The canvas to draw on.
	 * @param startStroke The 1-based offset of the first stroke to draw.
	 * @param strokeCount The 1-based offset of the last stroke to draw.
	 * @param paint The paint object to use for drawing the character strokes.
	 */
	private void drawStrokes(
		Canvas canvas,
		int startStroke,
		int strokeCount,
		Paint paint)
	{
		// Initialise character path definitions and coordinate state.
		Path path = new Path();
		// Converts the 1-based start to a 0-based index. strokeCount is an inclusive 1-based end,
		// so a count below startStroke draws nothing.
		int strokeIndex = startStroke - 1;

		while (strokeIndex < strokeCount)
		{
			// Fresh state per stroke, so a smooth curve never reflects a control point from the
			// previous stroke.
			StrokePoint state = new StrokePoint();

			// Each stroke starts with a move to the origin.
			path.moveTo(0f, 0f);

			// Add the commands of the stroke to the path.
			for (CharacterPaths.PathCommand command : charPaths.strokes[strokeIndex].commands)
				path = applyCommand(command, path, state);

			strokeIndex++;
		}

		// Centre the character paths in the drawing canvas.
		path.transform(scaleMatrix);
		// Centres the scaled 109-unit square. For example, a 300x218 view has scale 2, so the
		// offsets are (300-218)/2 = 41 and 0.
		path.offset(
			(getWidth() - (getScale() * 109)) / 2,
			(getHeight() - (getScale() * 109)) / 2);
		canvas.drawPath(path, paint);
	}

	// Maps a stroke path command to its corresponding path point(s).
	// The function returns the built up path.
	private Path applyCommand(CharacterPaths.PathCommand command, Path path, StrokePoint state)
	{
		int seg;

		// Cubic Beziers.
		if (command.symbol == 'c')
		{
			// Values are consumed in groups of six, and any leftover values are ignored.
			for (seg = 0; seg < command.values.length / 6; seg++)
			{
				path.rCubicTo(
					command.values[seg * 6],
					command.values[(seg * 6) + 1],
					command.values[(seg * 6) + 2],
					command.values[(seg * 6) + 3],
					command.values[(seg * 6) + 4],
					command.values[(seg * 6) + 5]);
				// The control point is stored relative to the segment start, so this must precede
				// moveRelative.
				state.setControlRelative(
					command.values[(seg * 6) + 2],
					command.values[(seg * 6) + 3]);
				state.moveRelative(
					command.values[(seg * 6) + 4],
					command.values[(seg * 6) + 5]);
			}
		}
		else if (command.symbol == 'C')
		{
			for (seg = 0; seg < command.values.length / 6; seg++)
			{
				path.cubicTo(
					command.values[seg * 6],
					command.values[(seg * 6) + 1],
					command.values[(seg * 6) + 2],
					command.values[(seg * 6) + 3],
					command.values[(seg * 6) + 4],
					command.values[(seg * 6) + 5]);
				state.setControl(
					command.values[(seg * 6) + 2],
					command.values[(seg * 6) + 3]);
				state.setPosition(
					command.values[(seg * 6) + 4],
					command.values[(seg * 6) + 5]);
			}
		}

		// Smooth cubic Beziers.
		else if (command.symbol == 's')
		{
			for (seg = 0; seg < command.values.length / 4; seg++)
			{
				// rCubicTo wants the reflected control point as an offset from the current point.
				float smoothingX = state.getReflectedX() - state.x;
				float smoothingY = state.getReflectedY() - state.y;
				path.rCubicTo(
					smoothingX,
					smoothingY,
					command.values[seg * 4],
					command.values[(seg * 4) + 1],
					command.values[(seg * 4) + 2],
					command.values[(seg * 4) + 3]);
				state.setControlRelative(
					command.values[seg * 4],
					command.values[(seg * 4) + 1]);
				state.moveRelative(
					command.values[(seg * 4) + 2],
					command.values[(seg * 4) + 3]);
			}
		}
		else if (command.symbol == 'S')
		{
			for (seg = 0; seg < command.values.length / 4; seg++)
			{
				float smoothingX = state.getReflectedX();
				float smoothingY = state.getReflectedY();
				path.cubicTo(
					smoothingX,
					smoothingY,
					command.values[seg * 4],
					command.values[(seg * 4) + 1],
					command.values[(seg * 4) + 2],
					command.values[(seg * 4) + 3]);
				state.setControl(
					command.values[seg * 4],
					command.values[(seg * 4) + 1]);
				state.setPosition(
					command.values[(seg * 4) + 2],
					command.values[(seg * 4) + 3]);
			}
		}

		// Move Tos.
		else if (command.symbol == 'm')
		{
			// Only the first two values are used. Symbols other than c, C, s, S, m and M add
			// nothing.
			path.rMoveTo(command.values[0], command.values[1]);
			state.moveRelative(command.values[0], command.values[1]);
		}
		else if (command.symbol == 'M')
		{
			path.moveTo(command.values[0], command.values[1]);
			state.setPosition(command.values[0], command.values[1]);
		}

		return path;
	}

	/*
	 * Draws a dot over the start of the stroke path.
	 * @param canvas The canvas to draw on.
	 * @param stroke The 1-based offset of the stroke.
	 */
	private void drawStartMarker(Canvas canvas, int stroke)
	{
		// The first two values of the stroke's first command are used directly as 109-unit
		// coordinates. Because each stroke starts at the origin, an initial 'm' or 'M' gives the
		// same point.
		CharacterPaths.PathCommand startCommand = charPaths.strokes[stroke - 1].commands[0];

		float x =
			(startCommand.values[0] * getScale())
				+ ((getWidth() - (getScale() * 109)) / 2);
		float y =
			(startCommand.values[1] * getScale())
				+ ((getHeight() - (getScale() * 109)) / 2);
		// Radius is 3.5 units, scaled with the character.
		canvas.drawCircle(x, y, 3.5f * getScale(), dotPaint);
	}

	/**
	 * @return The scale factor to use when drawing the character. 
	 */
	private float getScale()
	{
		// Fits the 109-unit grid into the smaller dimension. A 218x300 view gives 2.0, and a
		// zero-sized view gives 0.
		return Math.min(getWidth(), getHeight()) / 109f;
	}

	/**
	 * @return The character strokes currently drawn in the drawing canvas.
	 */
	public final CharacterPaths getCharPaths()
	{
		return charPaths;
	}

	/**
	 * @return The stroke that is currently being traced out.
	 */
	public final int getCurrentStroke()
	{
		return currentStroke;
	}

	/**
	 * @return The number of strokes required to draw the character.
	 */
	public final int getStrokeCount()
	{
		// Requires charPaths to have been set.
		return charPaths.strokes.length;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		// Nothing is drawn until setCharPaths is called.
		if (charPaths != null)
		{
			// Draw character to be traced out.
			strokePaint.setColor(outlineColor);
			// Layer order matters: the outline first, completed strokes over it, then the current
			// stroke on top.
			drawStrokes(canvas, 1, getStrokeCount(), strokePaint);

			// Draw completed strokes.
			strokePaint.setColor(completedColor);
			// With currentStroke 0 or 1 this range is empty, so no strokes are shown as completed.
			drawStrokes(canvas, 1, currentStroke - 1, strokePaint);

			if (currentStroke > 0)
			{
				// Draw current stroke.
				strokePaint.setColor(currentColor);
				drawStrokes(canvas, currentStroke, currentStroke, strokePaint);

				// Draw start marker for current stroke.
				drawStartMarker(canvas, currentStroke);
			}
		}
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldw, int oldh)
	{
		super.onSizeChanged(width, height, oldw, oldh);

		// Stroke width (4 units) and the scale matrix depend on size, and they are only refreshed
		// here.
		strokePaint.setStrokeWidth(getScale() * 4);
		scaleMatrix.setScale(getScale(), getScale());
		// postInvalidate lets this run from a non-UI thread.
		postInvalidate();
	}

	/**
	 * Sets the character paths that are to be drawn in the view.
	 * @param charPaths The character paths.
	 */
	public final void setCharPaths(CharacterPaths charPaths)
	{
		this.charPaths = charPaths;
		// postInvalidate lets callers set paths from any thread.
		postInvalidate();
	}

	/**
	 * Sets the stroke to draw in the current view. 
	 * @param value The stroke offset (1-based).
	 */
	public final void setCurrentStroke(int value)
	{
		currentStroke = value;
		// Values above getStrokeCount() make onDraw index past the strokes array.
		postInvalidate();
	}
}
