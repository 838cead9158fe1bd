import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One whole game, step by step: each step goes on from where the one before left it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayThroughTest {

    private static FashionWeek midlet;
    private static DressUpCanvas game;

    @BeforeClass
    public static void startAGame() {
        midlet = Game.startToMenu();
        game = midlet.dressUpCanvas;
        Game.fillInTheForm();
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        Game.await("the welcome dialog", () -> game.state == 1000);
    }

    private static int[] worn() {
        return game.outfits[game.modelIndex - 1];
    }

    /** In the open wardrobe: slides one item on and waits for the slide to end. */
    private static void slide(int key) {
        Game.press(key);
        Game.await("the slide", () -> Game.intField(game, "swapState") == 0);
    }

    private static void chooseModel() {
        Game.press(Game.FIRE);
        Game.await("the model choice", () -> game.state == 1);
    }

    private static void takeModel() {
        Game.press(Game.FIRE);
        Game.await("the dress-up screen", () -> game.state == 0);
    }

    @Test
    public void step1DialogPagesWithUpAndDownAndFireGoesToTheModelChoice() {
        Game.await("page 1", () -> midlet.gameScreen.pageIndex == 1);
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        Game.press(Game.DOWN);
        // thirteen lines at five a page
        Game.await("the last page, page 3", () -> midlet.gameScreen.pageIndex == 3);
        Game.press(Game.UP);
        assertEquals(2, midlet.gameScreen.pageIndex);
        chooseModel();
    }

    @Test
    public void step2ModelChoiceSlidesToAnotherBodyAndFireTakesIt() {
        assertEquals(0, game.selectedBody);
        Game.press(Game.RIGHT);
        Game.await("the slide", () -> Game.intField(game, "selAnimState") == 0);
        assertEquals(1, game.selectedBody);
        takeModel();
        assertEquals(1, game.bodyTaken[1]);
        // the chosen body's hair is worn from the start
        assertEquals(1, worn()[3]);
    }

    @Test
    public void step3DressingWaitsForTheTipsThenPutsOnAndTakesOffItems() {
        // input waits for the tips
        Game.press(Game.RIGHT);
        assertEquals(0, Game.intField(game, "itemCategory"));
        Game.await("the tips", () -> game.tipPhase == 1);

        // right to the dresses, fire opens the wardrobe, left wraps to the last dress
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        slide(Game.LEFT);
        Game.press(Game.FIRE);
        assertEquals(19, worn()[1]);
        // the dress is drawn on the model
        Game.awaitPixel(0xFF69B4, 40, 125);
        Game.press(Game.FIRE);
        assertEquals(-1, worn()[1]);
        Game.awaitPixel(0xE0B090, 40, 125);
        Game.press(Game.FIRE);

        // '0' closes the wardrobe: left and right change the category again
        Game.press(Game.ZERO);
        Game.press(Game.LEFT);
        Game.press(Game.LEFT);
        Game.press(Game.LEFT);
        assertEquals(8, Game.intField(game, "itemCategory"));
    }

    @Test
    public void step4ClothesThatDoNotGoTogetherTakeEachOtherOff() {
        // skirt (8) then top (9): both worn, over the dress's place
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        Game.press(Game.ZERO);
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertArrayEquals(new int[] {-1, -1, -1, 1, -1, -1, -1, -1, 0, 0}, worn());
        // pants (6) take off the skirt
        Game.press(Game.ZERO);
        Game.press(Game.LEFT);
        Game.press(Game.LEFT);
        Game.press(Game.LEFT);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertArrayEquals(new int[] {-1, -1, -1, 1, -1, -1, 0, -1, -1, 0}, worn());
        // a skirt takes off the pants
        Game.press(Game.ZERO);
        Game.press(Game.RIGHT);
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertArrayEquals(new int[] {-1, -1, -1, 1, -1, -1, -1, -1, 0, 0}, worn());
        // a dress (1, still on the last dress) takes off top, skirt and pants
        for (int i = 0; i < 7; ++i) {
            Game.press(Game.ZERO);
            Game.press(Game.LEFT);
        }
        assertEquals(1, Game.intField(game, "itemCategory"));
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertArrayEquals(new int[] {-1, 19, -1, 1, -1, -1, -1, -1, -1, -1}, worn());
        // a top takes off the dress
        Game.press(Game.ZERO);
        Game.press(Game.LEFT);
        Game.press(Game.LEFT);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertArrayEquals(new int[] {-1, -1, -1, 1, -1, -1, -1, -1, -1, 0}, worn());
        Game.press(Game.ZERO);
    }

    @Test
    public void step5DoneScoresTheModelAndGoesOnToTheNext() {
        Game.press(Game.POUND);
        Game.await("the next dialog", () -> game.state == 1000);
        // hair 1 and top 0 worn: (2 + 1) * 100 / 110
        assertEquals(2, game.scores[0]);
        assertEquals(2, game.modelIndex);
        chooseModel();
        // body 1 is taken, so right skips from 0 to 2
        assertEquals(0, game.selectedBody);
        Game.press(Game.RIGHT);
        Game.await("the slide", () -> Game.intField(game, "selAnimState") == 0);
        assertEquals(2, game.selectedBody);
        takeModel();
        Game.press(Game.POUND);
        for (int model = 3; model <= 5; ++model) {
            final int next = model;
            Game.await("model " + model + "'s dialog", () -> game.state == 1000 && game.modelIndex == next);
            chooseModel();
            if (model == 5) {
                // one body is left: the background where the left arrow was, and left does nothing
                Game.awaitPixel(0xCC3366, midlet.screenWidth / 2 - 55, 180);
                Game.press(Game.LEFT);
                assertEquals(0, Game.intField(game, "selAnimState"));
            }
            takeModel();
            Game.press(Game.POUND);
        }
        Game.await("the closing dialog", () -> game.state == 40);
        // hair only for the others: bodies 2, 0, 3 and 4
        assertArrayEquals(new int[] {2, 2, 0, 3, 4}, game.scores);
    }

    @Test
    public void step6RunwayCountsEachScoreAndEndsOnTheSubmitPrompt() {
        Game.press(Game.FIRE);
        for (int model = 0; model < 5; ++model) {
            final int shown = model;
            Game.await("model " + model + " on the runway", () -> game.state == 3 && Game.intField(game, "runwayIndex") == shown);
            // the right soft key waits for the count
            Game.await("the count", () -> Game.intField(game, "subStep") == 1);
            assertEquals(game.scores[model], Game.intField(game, "digitCounter"));
            Game.press(-7);
        }
        Game.await("the submit prompt", () -> FashionWeek.screenState == 13);
        assertSame(midlet.gameScreen, midlet.display.getCurrent());
        assertEquals(11, game.totalScore);
    }
}
