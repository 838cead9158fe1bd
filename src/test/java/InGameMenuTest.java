import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The menu on the dress-up screen, opened with '*' (the left soft key). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InGameMenuTest {

    private static FashionWeek midlet;
    private static DressUpCanvas game;

    @BeforeClass
    public static void startAGame() {
        midlet = Game.startToMenu();
        game = midlet.dressUpCanvas;
        Game.fillInTheForm();
        Game.press(Game.FIRE);
        dressTheFirstModel();
        // dress 0 on, then the hanger slid on to dress 1 (blue in the tests) without wearing it
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        Game.press(Game.RIGHT);
        Game.await("the slide", () -> Game.intField(game, "swapState") == 0);
        Game.press(Game.ZERO);
    }

    /** From the country picker to the first model's dress-up screen, after the tips. */
    private static void dressTheFirstModel() {
        Game.press(Game.FIRE);
        Game.await("the welcome dialog", () -> game.state == 1000);
        Game.press(Game.FIRE);
        Game.await("the model choice", () -> game.state == 1);
        Game.press(Game.FIRE);
        Game.await("the tips", () -> game.state == 0 && game.tipPhase == 1);
    }

    /** Opens the menu and fires the entry that many steps down from Continue. */
    private static void choose(int entry) {
        Game.press(Game.STAR);
        assertTrue(game.menuOpen);
        for (int i = 0; i < entry; ++i) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.FIRE);
    }

    @Test
    public void step1ContinueClosesTheMenu() {
        choose(0);
        assertFalse(game.menuOpen);
        assertEquals(0, game.state);
    }

    @Test
    public void step2SoundFlipsTheSoundFlag() {
        // the sound prompt was answered No
        assertEquals(1, midlet.soundState);
        choose(2);
        assertEquals(0, midlet.soundState);
        Game.press(Game.FIRE);
        assertEquals(1, midlet.soundState);
        Game.press(Game.FIRE);
        assertEquals(0, midlet.soundState);
        Game.press(Game.UP);
        Game.press(Game.UP);
        Game.press(Game.FIRE);
        assertFalse(game.menuOpen);
    }

    @Test
    public void step3MainMenuOffersContinueWhichBringsTheGameBack() {
        choose(3);
        Game.await("the main menu", () -> FashionWeek.screenState == 2 && midlet.display.getCurrent() == midlet.gameScreen);
        String[] items = (String[]) Game.field(midlet.gameScreen, "mainMenuItems");
        assertEquals("Continue", items[0]);
        // the sound was turned on in the game
        assertEquals("Sound On", items[2]);
        Game.press(Game.FIRE);
        Game.await("the game", () -> midlet.display.getCurrent() == game);
        assertFalse(game.menuOpen);
        assertEquals(0, game.state);
        assertArrayEquals(new int[] {-1, 0, -1, 0, -1, -1, -1, -1, -1, -1}, game.outfits[0]);
        // the worn dress 0 is drawn again, not the one on the hanger
        Game.awaitPixel(0xFF69B4, 20, 125);
    }

    @Test
    public void step4NewGameGoesToThePlayerForm() {
        choose(1);
        Game.await("the player form", () -> FashionWeek.screenState == 20);
        // its OK button is drawn, so the game was not continued
        Game.awaitPixel(0xFF004E, 88, 178);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals(0, midlet.gameScreen.formFocus);
    }

    @Test
    public void step5ExitEndsTheMidlet() {
        Game.press(Game.UP);
        Game.press(Game.FIRE);
        assertEquals(3, FashionWeek.screenState);
        dressTheFirstModel();
        Game.press(Game.STAR);
        // up from Continue wraps to Exit
        Game.press(Game.UP);
        Game.key(Game.FIRE);
        Game.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
