import javax.microedition.lcdui.Form;

/**
 * The score submission screen. GameScreen fills it and shows it.
 */
final class ScoreForm extends Form {

    FashionWeek midlet;
    int score;
    int stage;
    int progress;
    String playerName;

    ScoreForm(FashionWeek parent) {
        super("Fashion Week");
        this.midlet = parent;
    }
}
