import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's screens; each test starts and ends on the menu. */
public class MenuTest {

    private static FashionWeek midlet;

    @BeforeClass
    public static void start() {
        midlet = Game.startToMenu();
    }

    /** Moves the menu selection from Start Game to the item and fires it. */
    private static void choose(int item) {
        for (int i = 0; i < item; ++i) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.FIRE);
        Game.frames(2);
    }

    /** Goes back with '#' and moves the selection up to Start Game again. */
    private static void back(int item) {
        Game.press(Game.POUND);
        assertEquals(2, FashionWeek.screenState);
        for (int i = 0; i < item; ++i) {
            Game.press(Game.UP);
        }
    }

    @Test
    public void instructionsHaveTwoPagesTurnedWithUpAndDown() {
        choose(1);
        assertEquals(21, FashionWeek.screenState);
        // page 1 shows the down arrow only
        Game.awaitPixel(0xFFFFFF, 88, 212);
        Game.awaitPixel(0x000000, 88, 207);
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        Game.awaitPixel(0x000000, 88, 212);
        Game.awaitPixel(0xFFFFFF, 88, 207);
        assertEquals(2, midlet.gameScreen.pageIndex);
        Game.press(Game.UP);
        assertEquals(1, midlet.gameScreen.pageIndex);
        back(1);
    }

    @Test
    public void topScoreShowsTheTable() {
        choose(3);
        assertEquals(23, FashionWeek.screenState);
        // the grey frame of the table
        Game.awaitPixel(0x999999, 12, 77);
        back(3);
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
        Game.press(Game.UP);
        Game.press(Game.UP);
    }

    @Test
    public void aboutShowsItsText() {
        choose(5);
        assertEquals(25, FashionWeek.screenState);
        // nine lines at five a page: page one with the down arrow
        Game.awaitPixel(0xFFFFFF, 88, 212);
        back(5);
    }
}
