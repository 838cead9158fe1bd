import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        FashionWeek midlet = Game.startToMenu();
        // up from Start Game wraps to Exit
        Game.press(Game.UP);
        // The exit may end the event thread before a press could see its key handled.
        Game.key(Game.FIRE);
        Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
