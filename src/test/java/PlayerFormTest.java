/*
 * Drives the start-of-game profile form with simulated key presses. Each test gets a fresh game
 * brought to the menu with "file" storage, opens the form with FIRE and stops the game afterwards.
 * One test checks that OK with an empty field shows an alert and keeps the form up. The other
 * types a profile, picks a country by letter, reaches the dress-up canvas, and restarts to check
 * that the profile comes back from storage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Start Game's name and e-mail form, the player box and the country picker. */
public class PlayerFormTest {

    private FashionWeek midlet;

    @BeforeClass
    public static void storeUnderATemporaryHome() throws Exception {
        // Runs once for the class, so both tests share the same stored profile and whichever runs
        // second sees what the first saved.
        Game.storeUnderATemporaryHome();
    }

    @Before
    public void openTheForm() {
        midlet = Game.startToMenu("file");
        Game.press(Game.FIRE);
        // State 20 is the form; every test starts from here.
        assertEquals(20, FashionWeek.screenState);
    }

    @After
    public void stop() {
        Game.stop();
    }

    @Test
    public void okWithAnEmptyFieldShowsTheAlert() {
        Game.fillIn("Ann");
        Game.press(Game.DOWN);
        // the other test may have stored an e-mail
        Game.fillIn("");
        // Leaving the e-mail field moves focus on, so the following FIRE acts as OK.
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        assertEquals("Please fill in name and e-mail", ((Alert) midlet.display.getCurrent()).getString());
        // The alert covers the display, but the game stays in the form's state.
        assertEquals(20, FashionWeek.screenState);
    }

    @Test
    public void typedProfileAndCountryStartAGameAndAreKeptOverARestart() {
        Game.fillIn("Ann");
        // Typed text reaches the gameScreen fields at once, before OK is pressed.
        assertEquals("Ann", midlet.gameScreen.playerName);
        Game.press(Game.DOWN);
        Game.fillIn("ann@example.org");
        assertEquals("ann@example.org", midlet.gameScreen.playerEmail);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(3, FashionWeek.screenState);
        // left from A wraps to Z, right goes back to A and on to B; down picks the second country
        Game.press(Game.LEFT);
        Game.press(Game.RIGHT);
        Game.press(Game.RIGHT);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        // The game opens only after a while, so the test waits rather than checks once.
        Game.await("the game", () -> midlet.display.getCurrent() == midlet.dressUpCanvas);
        // Accepting either state keeps the check from depending on how far the canvas has already
        // got.
        assertTrue(midlet.dressUpCanvas.state == 100 || midlet.dressUpCanvas.state == 1000);
        assertEquals("Ann", midlet.nameBox.playerName);
        assertEquals("Bangladesh", midlet.nameBox.playerCountry);

        Game.stop();
        // Same storage as before the stop, so the loaded fields prove the profile was saved.
        midlet = Game.startToMenu("file");
        Game.press(Game.FIRE);
        assertEquals("Ann", midlet.gameScreen.playerName);
        assertEquals("ann@example.org", midlet.gameScreen.playerEmail);
        assertEquals("Bangladesh", midlet.nameBox.playerCountry);
    }
}
