package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import se.obdator.skoggylib.entity.GameObject;

/**
 * A line of text drawn with a shared BitmapFont in the y-down screen space. position.x is the left
 * edge, centre or right edge by the alignment (of the wrap box when a wrap width is set);
 * position.y is placed at origin.y of the text height, so by default the text is centred on it.
 */
public class Text extends GameObject {

    /**
     * Pixels right and down from the text, in the y-down screen space.
     */
    private static final float shadowOffset = 2f;

    private String text;
    private TextAlign align;
    private float wrap;
    private boolean drawShadow;
    private final GlyphLayout layout;
    private final Color shadowColor;

    public Text(String text, TextAlign align) {
        this.text = text;
        this.align = align;
        this.wrap = 0;
        this.drawShadow = false;
        this.layout = new GlyphLayout();
        this.shadowColor = new Color(0, 0, 0, 1);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setAlign(TextAlign align) {
        this.align = align;
    }

    /**
     * Width in screen pixels at which lines break; 0 draws without wrapping.
     */
    public void setWrap(float width) {
        this.wrap = width;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    /**
     * Sets the shared font's scale to this text's scale and leaves it so. The font is loaded
     * unflipped, so the y scale is negated to draw it upright in the y-down projection.
     */
    public void draw(BitmapFont font, SpriteBatch spriteBatch) {
        // A zero scale (e.g. a pop-in tween at its start) shows nothing, and the font refuses it.
        if (scale.x == 0 || scale.y == 0) {
            return;
        }
        font.getData().setScale(scale.x, -scale.y);

        int halign = Align.left;
        // Share of the wrap width that lies left of position.x: 0 for left, 0.5 for centre, 1 for
        // right. A centred wrap of 200 at x 400 starts its box at 300.
        float alignFactor = 0;
        if (align == TextAlign.center) {
            halign = Align.center;
            alignFactor = 0.5f;
        }
        else if (align == TextAlign.right) {
            halign = Align.right;
            alignFactor = 1f;
        }

        // Without wrapping the target width is 0, so centred and right lines align around x.
        float x = position.x - wrap * alignFactor;

        if (drawShadow) {
            // The shadow takes the text's alpha, so a fading text fades its shadow with it.
            shadowColor.a = color.a;
            // Drawn first so the text lands on top of its shadow; wrap > 0 is what turns wrapping
            // on.
            layout.setText(font, text, shadowColor, wrap, halign, wrap > 0);
            font.draw(spriteBatch, layout, x + shadowOffset, top(font) + shadowOffset);
        }

        // The layout is rebuilt with the text colour, since the shadow pass left it holding the
        // shadow colour.
        layout.setText(font, text, color, wrap, halign, wrap > 0);
        font.draw(spriteBatch, layout, x, top(font));
    }

    /**
     * Top of the text for the current layout. With the negated y scale the layout's height holds
     * a negative cap height, so the height is rebuilt from the absolute parts.
     */
    private float top(BitmapFont font) {
        float capHeight = font.getCapHeight();
        // A cap height of -20 and a layout height of -50 give 20 + 30 = 50.
        float height = Math.abs(capHeight) + Math.abs(layout.height - capHeight);
        // origin.y 0.5 puts position.y at the vertical middle of the text; 0 puts it at the top.
        return position.y - height * origin.y;
    }
}
