/*
 * For the main theme and the dark theme, resolves each view's style attribute to its style
 * resource and reads the matching StyleableIds array through it. A missing attribute or a wrong
 * index then shows up as a null drawable or as a zero colour, size or resource id. Each pair holds
 * a main theme and its matching stroke-order dialog theme.
 */
package app.attrs;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ric.Jsho.R;

/** The numbered attributes that the views read arrive from every theme. */
@RunWith(RobolectricTestRunner.class)
public class StyleableIdsTest {
    /**
     * Resolves the theme attribute to the style resource it names, following references; an unset
     * attribute leaves resourceId at 0.
     */
    private static int style(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    @Test
    public void themesSetArrowsColoursSizesAndDialogIcons() {
        for (int[] themes : new int[][] { { R.style.Theme_Main, R.style.Theme_Main_Light_StrokeOrderDialog },
                { R.style.Theme_Main_Dark, R.style.Theme_Main_Dark_StrokeOrderDialog } }) {
            // A fresh theme for each pair keeps styles applied in the first pass out of the
            // second.
            Resources.Theme theme = RuntimeEnvironment.getApplication().getResources().newTheme();
            theme.applyStyle(themes[0], true);
            TypedArray arrows = theme.obtainStyledAttributes(style(theme, R.attr.arrowImageViewStyle), StyleableIds.ArrowImageView);
            // Only these indexes of ArrowImageView must hold drawables; 0 and 2 are not checked.
            for (int index : new int[] { 1, 3, 4, 5 }) assertNotNull(arrows.getDrawable(index));
            TypedArray strokes = theme.obtainStyledAttributes(style(theme, R.attr.strokeOrderViewStyle), StyleableIds.StrokeOrderView);
            for (int index = 0; index < 4; index++) assertNotEquals(0, strokes.getColor(index, 0));
            assertNotEquals(0, theme.obtainStyledAttributes(style(theme, R.attr.radicalGridView), StyleableIds.RadicalGridView).getDimensionPixelSize(0, 0));
            assertNotEquals(0, theme.obtainStyledAttributes(style(theme, R.attr.radicalTextViewStyle), StyleableIds.RadicalTextView).getDimensionPixelSize(0, 0));
            // The dialog style is read directly rather than through an attribute, and its first
            // five entries must name resources.
            TypedArray dialog = theme.obtainStyledAttributes(themes[1], StyleableIds.StrokeOrderDialog);
            for (int index = 0; index < 5; index++) assertNotEquals(0, dialog.getResourceId(index, 0));
        }
    }
}
