import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main menu's screens; each test starts the game on the menu and ends it. */
public class MenuTest {

    private FashionWeek midlet;

    @Before
    public void start() {
        midlet = Game.startToMenu();
    }

    @After
    public void stop() {
        Game.stop();
    }

    /** Moves the menu selection from Start Game to the item and fires it. */
    private static void choose(int item) {
        for (int i = 0; i < item; ++i) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.FIRE);
    }

    /** Goes back to the menu with '#'. */
    private static void back() {
        Game.press(Game.POUND);
        assertEquals(2, FashionWeek.screenState);
    }

    /** Waits for the paged screen to show the page, which its paint clamps pageIndex to. */
    private void awaitPage(int page, int upArrow, int downArrow) {
        Game.await("page " + page, () -> midlet.gameScreen.pageIndex == page
                && Game.pixel(88, 207) == upArrow && Game.pixel(88, 212) == downArrow);
    }

    @Test
    public void instructionsHaveTwoPagesTurnedWithUpAndDown() {
        choose(1);
        assertEquals(21, FashionWeek.screenState);
        // page 1 shows the down arrow only
        awaitPage(1, 0x000000, 0xFFFFFF);
        // the second DOWN goes past the last page, which the next paint takes back
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        awaitPage(2, 0xFFFFFF, 0x000000);
        Game.press(Game.UP);
        awaitPage(1, 0x000000, 0xFFFFFF);
        back();
    }

    @Test
    public void topScoreShowsTheTable() {
        choose(3);
        assertEquals(23, FashionWeek.screenState);
        // the grey frame of the table
        Game.awaitPixel(0x999999, 12, 77);
        back();
    }

    @Test
    public void soundItemTurnsTheSoundOnAndOff() {
        // the sound prompt was answered No
        assertEquals(1, midlet.soundState);
        choose(2);
        assertEquals(0, midlet.soundState);
        Game.press(Game.FIRE);
        assertEquals(1, midlet.soundState);
        assertEquals(2, FashionWeek.screenState);
    }

    @Test
    public void aboutShowsItsText() {
        choose(5);
        assertEquals(25, FashionWeek.screenState);
        // nine lines at five a page: page one with the down arrow
        awaitPage(1, 0x000000, 0xFFFFFF);
        back();
    }
}
