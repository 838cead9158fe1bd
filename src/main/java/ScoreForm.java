import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The score submission screen. GameScreen fills it and shows it at stage 1; the MIDlet's loop
 * then calls submit, which sends the score and shows whether that worked (stage 2). Its command
 * goes back to the main menu.
 */
final class ScoreForm extends Form implements CommandListener {

    FashionWeek midlet;
    int score;
    int stage;
    int progress;
    String playerName;

    private Command back = new Command("Menu", Command.BACK, 1);

    ScoreForm(FashionWeek parent) {
        super("Fashion Week");
        this.midlet = parent;
        this.setCommandListener(this);
    }

    /** Sends the player's name, e-mail, country and score to the score backend. */
    final void submit() {
        String outcome = "Your score could not be submitted.";
        try {
            HttpConnection connection = (HttpConnection) Connector.open("http://www.games.example/backend/globalhighscore1.asp?game=FashionWeek&name="
                    + GameScreen.urlEncode(this.playerName) + "&email=" + GameScreen.urlEncode(this.midlet.nameBox.playerEmail)
                    + "&country=" + GameScreen.urlEncode(this.midlet.nameBox.playerCountry) + "&score=" + this.score);
            try {
                if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                    outcome = "Your score has been submitted.";
                }
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.append(outcome);
        this.addCommand(this.back);
        this.stage = 2;
    }

    // Back to the main menu, with the form cleared for the next score.
    public void commandAction(Command c, Displayable d) {
        this.deleteAll();
        this.removeCommand(this.back);
        this.stage = 0;
        FashionWeek.screenState = 2;
        this.midlet.display.setCurrent(this.midlet.gameScreen);
    }
}
