import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        FashionWeek midlet = Game.startToMenu();
        // up from Start Game wraps to Exit
        Game.press(Game.UP);
        Game.press(Game.FIRE);
        Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
