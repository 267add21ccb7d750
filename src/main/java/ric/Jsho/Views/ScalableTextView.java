/*
 * Text view that multiplies its text size and padding by the user's font-size preference once,
 * when it is constructed. Views created before a preference change keep their old scale.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.text.AppPreferences;

import ric.Jsho.R;

public class ScalableTextView extends TextView {
    public ScalableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontScale(context);
    }

    public ScalableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontScale(context);
    }


    /**
     * The preference is stored as a string, and the default "1" means no scaling. For example,
     * "1.5" turns 16px text into 24px and padding of 8 into 12. Scaling is skipped in edit mode.
     */
    private void applyFontScale(Context context) {
        if (!isInEditMode()) {
            SharedPreferences prefs = AppPreferences.getPreferences(context);
            String fontSize = prefs.getString(context.getString(R.string.preference_font_size), "1");

            if (!fontSize.equals("1")) { //Don't do unnecessary work if there's no scaling to apply
                float scale = Float.valueOf(fontSize);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scale);

                // The int casts truncate, so a padding of 5 at scale 1.5 becomes 7, not 8.
                setPadding(
                    (int)(getPaddingLeft() * scale),
                    (int)(getPaddingTop() * scale),
                    (int)(getPaddingRight() * scale),
                    (int)(getPaddingBottom() * scale)
                );
            }
        }
    }
}
