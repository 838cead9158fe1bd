import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadingBarSoundPromptAndIntroLeadToTheMenu() {
        FashionWeek midlet = Game.start("memory");
        assertEquals(0, FashionWeek.screenState);
        // the red bar fills from the left of its frame
        Game.awaitPixel(0xFF0000, midlet.screenWidth / 2 - 59, midlet.screenHeight - 15);
        Game.await("sound prompt", () -> FashionWeek.screenState == 101);
        Game.key(Game.STAR);
        Game.await("intro", () -> FashionWeek.screenState == 1);
        assertEquals(0, midlet.soundState);
        Game.key(Game.FIRE);
        Game.await("main menu", () -> FashionWeek.screenState == 2);
        // the selected item, Start Game, in the selected font
        Game.awaitPixel(0xFFCC00, midlet.screenWidth / 2, 62);
    }
}
