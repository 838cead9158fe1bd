/*
 * Plays a whole game before each test to reach the submit prompt, state 13, with a total score of
 * 10, then checks each answer. Storage under a temporary home and the score server are set up once
 * for the class. submitted() answers Yes with STAR, waits for the score form's stage 2, reads its
 * text and takes its command back to an empty form and the menu. The Yes test then asks the server
 * for Ann's rank. The failure test points the proxy at a port nobody listens on. The No test
 * checks that the local top score table survives a restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The "Submit your score" prompt after the runway: Yes submits, No keeps the local table. */
public class SubmitTest {

    private FashionWeek midlet;
    private DressUpCanvas game;

    @BeforeClass
    public static void startTheServer() throws Exception {
        Game.storeUnderATemporaryHome();
        ScoreServerProcess.start();
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        ScoreServerProcess.stop();
    }

    @After
    public void stop() {
        Game.stop();
    }

    /** From the form's OK through a whole game, each model in her hair only. */
    @Before
    public void playToTheSubmitPrompt() {
        midlet = Game.startToMenu("file");
        Game.fillInTheForm();
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        game = midlet.dressUpCanvas;
        for (int model = 1; model <= 5; ++model) {
            // A final copy of the loop variable is needed for the lambda.
            final int next = model;
            // Models are numbered 1 to 5 here; each dialog shows in state 1000.
            Game.await("model " + model + "'s dialog", () -> game.state == 1000 && game.modelIndex == next);
            Game.press(Game.FIRE);
            Game.await("the model choice", () -> game.state == 1);
            Game.press(Game.FIRE);
            Game.await("the dress-up screen", () -> game.state == 0 && game.tipPhase == 1);
            // POUND once the tip has reached phase 1 finishes the model without changing her hair.
            Game.press(Game.POUND);
        }
        Game.await("the closing dialog", () -> game.state == 40);
        Game.press(Game.FIRE);
        for (int model = 0; model < 5; ++model) {
            final int shown = model;
            // The runway counts models 0 to 4; each one is skipped with POUND only once its count
            // is at subStep 1.
            Game.await("the count", () -> game.state == 3 && Game.intField(game, "runwayIndex") == shown
                    && Game.intField(game, "subStep") == 1);
            Game.press(Game.POUND);
        }
        Game.await("the submit prompt", () -> FashionWeek.screenState == 13);
        // bodies 0 to 4 in their own hair: 0 + 1 + 2 + 3 + 4
        assertEquals(10, game.totalScore);
    }

    private String formText() {
        StringBuffer text = new StringBuffer();
        // Joins the text of every form item, each read as a StringItem.
        for (int i = 0; i < midlet.scoreForm.size(); ++i) {
            text.append(((StringItem) midlet.scoreForm.get(i)).getText());
        }
        return text.toString();
    }

    /** Waits for the outcome on the form, then takes its command back to the menu. */
    private String submitted() {
        Game.press(Game.STAR);
        assertSame(midlet.scoreForm, midlet.display.getCurrent());
        // Stage 2 is the outcome, reached after the request has either ended or failed.
        Game.await("the outcome", () -> midlet.scoreForm.stage == 2);
        String text = formText();
        Game.command(midlet.scoreForm);
        Game.await("the main menu", () -> midlet.display.getCurrent() == midlet.gameScreen);
        assertEquals(2, FashionWeek.screenState);
        // Leaving the form empties it.
        assertEquals(0, midlet.scoreForm.size());
        return text;
    }

    @Test
    public void yesSubmitsTheScoreForTheGlobalScorecard() throws Exception {
        assertTrue(submitted().endsWith("Your score has been submitted."));
        // No score parameter, so the server only answers with the scorecard; it decodes %40 back
        // to the plain e-mail.
        InputStream in = new URL("http://127.0.0.1:" + ScoreServerProcess.port
                + "/backend/globalhighscore1.asp?game=FashionWeek&name=Ann&email=ann%40example.org").openStream();
        // Rank 1 followed by a single record, with "{2" being that one record plus one.
        assertEquals("your rank is 1~~Ann-1~~{2", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
    }

    @Test
    public void aFailedSubmissionSaysSoAndLeadsBackToTheMenu() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // The socket closes when this block ends, so nothing listens on the port and the
        // submission's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            assertTrue(submitted().endsWith("Your score could not be submitted."));
        } finally {
            // Restores the server's port for the other tests.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void noKeepsTheScoreInTheTopScoreTableOverARestart() {
        // POUND answers No and returns to the menu without a request.
        Game.press(Game.POUND);
        assertEquals(2, FashionWeek.screenState);
        assertEquals(10, midlet.gameScreen.highScores[0]);
        assertEquals("Ann", midlet.gameScreen.highScoreNames[0]);

        Game.stop();
        // Reloading from the same storage shows that the score and name were saved.
        midlet = Game.startToMenu("file");
        assertEquals(10, midlet.gameScreen.highScores[0]);
        assertEquals("Ann", midlet.gameScreen.highScoreNames[0]);
        // Going up from Start Game wraps round to Top Score, whose screen is state 23.
        Game.press(Game.UP);
        Game.press(Game.UP);
        Game.press(Game.UP);
        Game.press(Game.UP);
        Game.press(Game.FIRE);
        assertEquals(23, FashionWeek.screenState);
    }
}
