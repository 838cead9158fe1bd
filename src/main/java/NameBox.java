import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The player box: edits the name or the e-mail for GameScreen's form, and keeps the player's
 * profile and the top-score table in a record store.
 */
final class NameBox extends TextBox implements CommandListener {

    private static final String STORE = "FashionWeek";
    // The marks parseScores splits the top-score text by.
    private static final String MARKS = "@/*~^()!#%&";

    private FashionWeek midlet;

    // typed name and e-mail
    String[] inputs = {"", ""};
    String defaultName = "";
    String defaultEmail = "";
    String playerName = "";
    String playerEmail = "";
    String playerCountry = "";

    NameBox(FashionWeek parent) {
        super("", "", 64, TextField.ANY);
        this.midlet = parent;
        this.addCommand(new Command("OK", Command.OK, 1));
        this.setCommandListener(this);
        // Loads the stored profile and top scores, when there are any.
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                this.defaultName = in.readUTF();
                this.defaultEmail = in.readUTF();
                this.playerCountry = in.readUTF();
                this.inputs[0] = this.defaultName;
                this.inputs[1] = this.defaultEmail;
                this.midlet.gameScreen.parseScores(in.readUTF());
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // OK stores the text in the field the form has in focus and goes back to the form.
    public void commandAction(Command c, Displayable d) {
        GameScreen form = this.midlet.gameScreen;
        this.inputs[form.formFocus] = this.getString();
        if (form.formFocus == 0) {
            form.playerName = this.getString();
        } else {
            form.playerEmail = this.getString();
        }
        this.midlet.display.setCurrent(form);
    }

    /**
     * Takes the player from the inputs, puts the six top-score entries in order, highest first,
     * and writes the profile and the scores.
     */
    final void commit() {
        this.playerName = this.inputs[0];
        this.playerEmail = this.inputs[1];
        GameScreen screen = this.midlet.gameScreen;
        for (int i = 0; i < screen.highScores.length; ++i) {
            for (int k = i + 1; k < screen.highScores.length; ++k) {
                if (screen.highScores[k] > screen.highScores[i]) {
                    int score = screen.highScores[i];
                    screen.highScores[i] = screen.highScores[k];
                    screen.highScores[k] = score;
                    String name = screen.highScoreNames[i];
                    screen.highScoreNames[i] = screen.highScoreNames[k];
                    screen.highScoreNames[k] = name;
                }
            }
        }
        StringBuffer scores = new StringBuffer();
        for (int i = 0; i < 6; ++i) {
            scores.append(screen.highScoreNames[i]).append(MARKS.charAt(2 * i)).append(screen.highScores[i]);
            if (i < 5) {
                scores.append(MARKS.charAt(2 * i + 1));
            }
        }
        scores.append('$').append(this.midlet.extraInfo).append(screen.checkDigit);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(this.playerName);
            out.writeUTF(this.playerEmail);
            out.writeUTF(this.playerCountry);
            out.writeUTF(scores.toString());
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
