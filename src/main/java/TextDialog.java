import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text with a bitmap font: the font image is one row of equal cells for ASCII 32 to 126.
 * Each canvas sets graphics at the start of its paint.
 */
final class TextDialog {

    public Graphics graphics;

    private Image font;
    private int cellWidth;

    final void setFont(Image fontImage) {
        this.font = fontImage;
        this.cellWidth = fontImage.getWidth() / 95;
    }

    /**
     * Anchor works horizontally: HCENTER and RIGHT place the text's middle or end at x; the top is
     * always at y. Characters outside the font are skipped but keep their place.
     */
    final void drawText(String text, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= text.length() * this.cellWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= text.length() * this.cellWidth;
        }
        for (int i = 0; i < text.length(); ++i) {
            int cell = text.charAt(i) - 32;
            if (cell >= 0 && cell < 95) {
                this.graphics.drawRegion(this.font, cell * this.cellWidth, 0, this.cellWidth, this.font.getHeight(),
                        Sprite.TRANS_NONE, x + i * this.cellWidth, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // small white arrows, 9 px wide, with their top left corner at x, y
    final void drawUpArrow(int x, int y) {
        this.graphics.setColor(255, 255, 255);
        this.graphics.fillTriangle(x + 4, y, x, y + 4, x + 8, y + 4);
    }

    final void drawDownArrow(int x, int y) {
        this.graphics.setColor(255, 255, 255);
        this.graphics.fillTriangle(x, y, x + 8, y, x + 4, y + 4);
    }
}
