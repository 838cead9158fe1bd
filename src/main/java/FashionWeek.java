import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. Builds the menu canvas, the game canvas, the two text drawers and the player's
 * screens once, and repaints the shown canvas from a loop thread, since paint drives the state
 * machines of both canvases.
 */
public class FashionWeek extends MIDlet implements Runnable {

    // GameScreen's state; 0 is the loading bar.
    static int screenState;

    Display display;
    GameScreen gameScreen;
    DressUpCanvas dressUpCanvas;
    TextDialog textDialog;
    TextPainter textPainter;
    NameBox nameBox;
    ScoreForm scoreForm;
    int screenWidth;
    int screenHeight;
    Font font;
    // 0 sound on, 1 off
    int soundState;
    // Kept with the top scores after their '$' mark.
    String extraInfo = "";

    private Thread loop;

    protected void startApp() {
        // After a pause everything is already built.
        if (this.display != null) {
            return;
        }
        this.display = Display.getDisplay(this);
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.textDialog = new TextDialog();
        this.textPainter = new TextPainter();
        screenState = 0;
        this.gameScreen = new GameScreen(this);
        // Both canvases draw their own soft-key labels at the bottom.
        this.gameScreen.setFullScreenMode(true);
        this.display.setCurrent(this.gameScreen);
        this.screenWidth = this.gameScreen.getWidth();
        this.screenHeight = this.gameScreen.getHeight();
        this.dressUpCanvas = new DressUpCanvas(this);
        this.dressUpCanvas.setFullScreenMode(true);
        this.nameBox = new NameBox(this);
        this.scoreForm = new ScoreForm(this);
        this.loop = new Thread(this);
        this.loop.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        this.loop = null;
    }

    public void run() {
        while (this.loop == Thread.currentThread()) {
            Displayable shown = this.display.getCurrent();
            if (shown == this.gameScreen) {
                this.gameScreen.requestRepaint();
            } else if (shown == this.dressUpCanvas) {
                this.dressUpCanvas.repaint();
            } else if (shown == this.scoreForm && this.scoreForm.stage == 1) {
                // The submission waits on the network here, off the UI event thread.
                this.scoreForm.submit();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
