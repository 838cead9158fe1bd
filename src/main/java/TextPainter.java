import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the system font set on the Graphics, in one colour per style: 0 the selected
 * in-game entry, names and page marks, 1 plain light text on dark bars, 2 the highlighted
 * choice, 3 the tip text on the tip boxes.
 */
final class TextPainter {

    private static final int[] COLORS = {0xFF3366, 0xFFFFFF, 0xFFCC00, 0x330033};

    private int color = COLORS[1];

    final void setStyle(int style) {
        this.color = COLORS[style];
    }

    final void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setColor(this.color);
        g.drawString(text, x, y, anchor);
    }
}
