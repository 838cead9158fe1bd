/*
 * Checks the global scorecard screen against the score server process, which the class starts once
 * and seeds with three entries. Each test starts at the menu with Ann's profile in the player box,
 * then opens the scorecard with four DOWNs, FIRE and STAR. It waits until the screen's rankNames
 * field is set and reads its records back through reflection. One test checks order, rank, drawing
 * and scroll limits. The other points the proxy at a socket that never answers, to show that keys
 * still work during the fetch and that the scorecard comes out empty.
 */
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Main menu > Global Scorecard > Continue(*), against the score backend's stand-in. */
public class ScorecardTest {

    private FashionWeek midlet;

    @BeforeClass
    public static void startTheServer() throws Exception {
        // Also sets the proxy properties, so the game's requests reach this server.
        ScoreServerProcess.start();
        // Seeded out of order; the server inserts best-first, so it returns Ann 120, Bob 95, Cid
        // 60.
        submit("Bob", "bob@example.org", 95);
        submit("Ann", "ann@example.org", 120);
        submit("Cid", "cid@example.org", 60);
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        ScoreServerProcess.stop();
    }

    @Before
    public void start() {
        midlet = Game.startToMenu();
        // the profile the player box would have loaded
        midlet.nameBox.inputs[0] = "Ann";
        midlet.nameBox.inputs[1] = "ann@example.org";
    }

    @After
    public void stop() {
        Game.stop();
    }

    private static void submit(String name, String email, int score) throws Exception {
        // Goes straight to the server's port, and the values are sent unencoded because none need
        // escaping.
        new URL("http://127.0.0.1:" + ScoreServerProcess.port + "/backend/globalhighscore1.asp?game=FashionWeek&name="
                + name + "&email=" + email + "&country=Peru&score=" + score).openStream().close();
    }

    /** Continue(*) starts the fetch; the scorecard's records are set once it has ended. */
    private static void openScorecard() {
        for (int i = 0; i < 4; ++i) {
            Game.press(Game.DOWN);
        }
        // State 24 follows this FIRE; STAR then starts the fetch.
        Game.press(Game.FIRE);
        assertEquals(24, FashionWeek.screenState);
        Game.press(Game.STAR);
    }

    private void awaitTheScorecard() {
        // rankNames stays null until the fetch has ended, whether or not it got a reply.
        Game.await("the scorecard", () -> Game.field(midlet.gameScreen, "rankNames") != null);
        // 255 is the state once the table is up.
        assertEquals(255, FashionWeek.screenState);
    }

    private static void backToTheMenu() {
        Game.press(Game.POUND);
        assertEquals(2, FashionWeek.screenState);
    }

    private String record(String field, int index) {
        return ((StringBuffer[]) Game.field(midlet.gameScreen, field))[index].toString();
    }

    @Test
    public void scorecardListsTheBestFirstWithTheAskersRankAndScrolls() {
        openScorecard();
        awaitTheScorecard();
        assertEquals("YOUR RANK IS 1", Game.field(midlet.gameScreen, "rankText"));
        // The first record is at index 1.
        assertEquals("Ann", record("rankNames", 1));
        assertEquals("120", record("rankEntries", 1));
        assertEquals("Bob", record("rankNames", 2));
        assertEquals("95", record("rankEntries", 2));
        assertEquals("Cid", record("rankNames", 3));
        assertEquals("60", record("rankEntries", 3));
        // the table and the bar were drawn
        Game.awaitPixel(0x999999, 12, 77);
        Game.awaitPixel(0x000000, 1, midlet.screenHeight - 5);
        for (int i = 0; i < 7; ++i) {
            Game.press(Game.DOWN);
        }
        // Seven DOWN presses leave scrollIndex at 5, so scrolling stops there; one UP then gives
        // 4.
        assertEquals(5, Game.intField(midlet.gameScreen, "scrollIndex"));
        Game.press(Game.UP);
        assertEquals(4, Game.intField(midlet.gameScreen, "scrollIndex"));
        backToTheMenu();
    }

    @Test
    public void whileTheFetchWaitsKeysAreHandledAndWithNoReplyTheScorecardIsEmpty() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket silent = new ServerSocket(0)) {
            // Keeps accept from blocking the test forever if the game never connects.
            silent.setSoTimeout(20000);
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            openScorecard();
            // the request has come and gets no reply, yet the screen handles keys
            Socket asking = silent.accept();
            Game.press(Game.DOWN);
            assertEquals(24, FashionWeek.screenState);
            // Closing both sockets ends the request without a reply, which lets the fetch finish.
            silent.close();
            asking.close();
            awaitTheScorecard();
            // With no reply, the records are empty strings and not null.
            assertEquals("", record("rankEntries", 1));
            Game.awaitPixel(0x999999, 12, 77);
            backToTheMenu();
            // up from Global Scorecard to Top Score
            Game.press(Game.UP);
            Game.press(Game.FIRE);
            assertEquals(23, FashionWeek.screenState);
        } finally {
            // Restores the server's port so later tests reach it again.
            System.setProperty("http.proxyPort", port);
        }
    }
}
