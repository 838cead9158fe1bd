/*
 * Draws and runs the menu side of a dress-up game on one MIDP canvas. It covers a loading bar, the
 * intro, a sound prompt, the main menu, a name, e-mail and country form, help, high scores and
 * credits, plus an online browser of other players' designs with voting. paint switches on the
 * shared FashionWeek.screenState; several of its cases only release and reload resources, reset
 * the dress-up canvas or move to another state, so each repaint can advance a transition.
 * keyPressed and handleSelect change that same state and the selection indexes that paint reads.
 * fetchUrl downloads a '~'-separated list that parseEntries splits into static parallel arrays;
 * state 10000 turns the selected pair of entries into half-size part images and state 10001 draws
 * them. Each loading state calls releaseImages first and then loads only what the next screen
 * draws.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One canvas paints and handles keys for every screen, choosing by the shared state
 * FashionWeek.screenState.
 */
public final class FashionCanvas extends Canvas
{
    /**
     * The owning MIDlet: every display switch, text drawing call, sound check, the player data in
     * nameBox and the dress-up canvas state are reached through it.
     */
    private FashionWeek midlet;
    /**
     * Set by parseEntry from the last character of the stored high-score string; that character
     * must be a digit, or parseInt throws and the previous value stays.
     */
    int status;
    /**
     * Recomputed by drawPagedText on every call as the number of pages its lines need; pageIndex
     * is clamped to it.
     */
    private int pageCount;
    /**
     * Used as five in several roles: the models per design (the rows of currentLayout), the stars
     * in a rating, the rows of the vote panel and the lowest scroll position on the GRAPH_SCORE
     * screen.
     */
    private final int STAR_COUNT = 5;
    /**
     * Selected row of the vote panel, from 0 to 4 and clamped by UP and DOWN; it is reset to 0
     * each time the panel opens, and submitVote turns it into a score.
     */
    private int voteLevel;
    
    /**
     * Loaded in the constructor. releaseImages sets these to null, and loadResources restores only
     * the music player and menuBackground, not loadingImage, introImage or soundImage.
     */
    private Image loadingImage;
    private Image introImage;
    /**
     * Set only by loadResources, which the loading states 15, 16, 17, 19, SHOW_VSERV and
     * VDF_MAIN_MENU_VDF call right after releaseImages.
     */
    private Image menuBackground;    
    private Image soundImage;
    
    /**
     * Font strips passed to midlet.textDialog.setFont: selectedFont marks the highlighted
     * main-menu item and normalFont is used for all other text. releaseImages leaves both in
     * place, so text still draws after a reload.
     */
    private Image selectedFont;    
    private Image normalFont;
    /**
     * Star images for ratings, loaded in state 10000 only when entries exist. starHighlight is
     * drawn over starImage through a clip whose width follows the rating.
     */
    private Image starImage;
    private Image starHighlight;
    
    /**
     * Seven images, /pbg/0.png to /pbg/6.png, loaded in state 10000. Indexes 0 to 5 are combined
     * by listMode for the header, and index 6 is the panel behind each shown entry.
     */
    private Image[] backgroundImages;
    /**
     * One-based page for drawPagedText. Key handlers may push it to 0 or past the last page, and
     * the next paint clamps it back into 1..pageCount. handleSelect sets it to 0, which becomes
     * page 1.
     */
    private int pageIndex;
    /**
     * Width in pixels of the red bar in IDLE, and a plain step counter in SPLASH_VDF and
     * EXIT_VSERV. It grows by 5 per paint, so 24 paints take it from 0 to 120, which still fits in
     * a byte (at most 127), and that ends the wait.
     */
    private byte loadProgress;
    
    /**
     * Values of FashionWeek.screenState. handleSelect maps main-menu items 1, 3, 4, 5 and 6 to
     * states 21 to 26 by adding 20, which is why HELP, HIGH_SCORES, POPULAR_OPTIONS and CREDITS
     * carry those numbers. Item 2 toggles sound instead, so 22 is never set that way. Other states
     * (1, 15, 16, 17, 19, 26, 7777, 7778, 10000, 10001, 210) are written as literals.
     */
    private final int IDLE = 0;
    private final int MAIN_OPTIONS = 2;
    private final int COUNTRY_SEL = 3;
    private final int POPULAR_OPTIONS = 24;
    private final int GRAPH_SCORE = 255;
    private final int HIGH_SCORES = 23;
    private final int HELP = 21;
    private final int LISTING = 10;
    private final int SCORE_SUBMISSION = 7;
    private final int NAME_SELECT_ALERT = 9;
    private final int SUBMIT_SCORE_QUERY = 13;
    private final int WAIT_TO_SUBMIT = 11;
    private final int SCORE_FORM_ENTRY = 20;
    private final int CREDITS = 25;
    private final int PAUSE_MENU = 100;
    
    private final int EXIT_VSERV = 88888;
    private final int SHOW_VSERV = 11112;
    
    private final int SPLASH_VDF = 8888;
    private final int CAT_VDF = 101;
    private final int SHOW_POPUP_VDF = 910;
    private final int VDF_DESIGNS_SHOW = 10000;
        
    private final int VDF_DESIGNS = 211;
    private final int VDF_SEND_MESSAGE = 212;
    private final int VDF_CUSTOM_SCORE_FORM = 213;
    private final int VDF_ABOUT = 214;
    private final int VDF_MAIN_MENU_VDF = 9999;

    /**
     * Name and e-mail shown in the form. They are copied from the midlet.nameBox defaults when the
     * IDLE bar completes, must both be non-empty before country selection, and are sent
     * URL-encoded when list mode 2 is fetched.
     */
    String  playerName = "";
    String playerEmail = "";
    
    /**
     * Set by state 15 together with the Continue label. While it is true, painting
     * SCORE_FORM_ENTRY switches the display to the dress-up canvas instead of drawing the form.
     * Choosing Play Again clears it.
     */
    private boolean continueAvailable;
    
    /**
     * Six high-score slots filled by parseEntry. Slots 0 to 4 are listed on the HIGH_SCORES
     * screen; slot 5 receives the total of the game just finished.
     */
    String[] entryNames = {
        "A","B","C","D","E","F"};
    int[] entryScores = {0,0,0,0,0,0};
    
    /**
     * The text of item 0 decides what handleSelect does (Start Game, Continue or Play Again), and
     * the loading states change it. The text of item 2 is the sound toggle and is compared as a
     * string. Items 1, 3, 4 and 5 also serve as screen titles.
     */
    private String[] mainMenuItems = {"Start Game", "Instructions","Sound On","Top Score","Popular Designs","About Examplesoft","Exit"};
    /**
     * Navigated here only by UP and DOWN in PAUSE_MENU, which wrap pauseMenuIndex over these four
     * entries.
     */
    private String[] pauseMenuItems = {"Continue", "New Game", "Main Menu", "Exit"};
    
    /**
     * Rebuilt on each paint of a text screen and handed to drawPagedText.
     */
    String[] messageLines;
    private int mainMenuIndex;
    private int pauseMenuIndex;
    
    /**
     * Written just before the display is handed to another screen (0, 2 or MAIN_OPTIONS); nothing
     * in this class reads it.
     */
    int returnState;    
    /**
     * Row k of countryNames holds the countries that start with alphabet[k], so both arrays need
     * 26 entries in the same order. Letters with no country (W and X) have only "other".
     */
    private String[] alphabet = {
        "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    private String[][] countryNames = {
        {"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
        {"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
        {"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
        {"Denmark","other"},
        {"Ecuador","Egypt","Estonia","Ethiopia","other"},
        {"Finland","France","other"},
        {"Germany","Ghana","Greece","other"},
        {"Hong Kong","Hungary","other"},
        {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
        {"Jamaica","Japan","Jordan","other"},
        {"Kazakhstan","Kenya","Kuwait","other"},
        {"Latvia","Lebanon","Libya","Lithuania","other"},
        {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
        {"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
        {"Oman","other"},
        {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
        {"Qatar","other"},
        {"Romania","Russia","other"},
        {"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
        {"Taiwan","Tanzania","Thailand","Turkey","other"},
        {"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
        {"Venezuela","Vietnam","other"},
        {"other"},
        {"other"},
        {"Yemen","other"},
        {"Zambia","Zimbabwe","other"}
    };
    
    /**
     * Selected letter, 0 to 25, wrapping on LEFT and RIGHT. countryOptionIndex is the name chosen
     * within that letter's row and resets to 0 whenever the letter changes, so it never points
     * past a shorter row.
     */
    private int countryIndex;
    private int countryOptionIndex;
        
    /**
     * Text of the last list download, built one byte at a time in fetchUrl and then handed to
     * parseEntries.
     */
    private String       responseText;
    private String       requestUrl;
    private String       voteUrl;
    /**
     * Opened per request, scoreConnection in fetchUrl and voteConnection in submitVote.
     */
    private HttpConnection scoreConnection;
    private HttpConnection voteConnection;

    /**
     * Title music, created in the constructor and again by loadResources; releaseImages closes and
     * clears both. Every music call is wrapped in try/catch, so a missing or closed player only
     * skips the sound.
     */
    private Player titleMusicPlayer;
    private InputStream titleMusic;
    
    /**
     * Scroll position on GRAPH_SCORE, from 0 to STAR_COUNT. It only decides whether the '{' and
     * '}' marks are drawn. handleSelect resets it to 0.
     */
    private int scrollIndex;    
    /**
     * Focused form element: 0 is the name field, 1 the e-mail field and 2 the OK button. UP and
     * DOWN wrap through the three.
     */
    int formFieldIndex;
    /**
     * Parallel arrays for up to ten downloaded entries, filled by parseEntries; index k of each
     * array belongs to the same entry. They are static, so they outlive any one canvas instance.
     */
    private static String[] entryIds = new String[10];
    private static String[] entryPlayerNames = new String[10];
    private static String[] entryCountries = new String[10];
    private static String[] entryEmails = new String[10];
    private static int[] entryRatings = new int[10];
    private static String[] designData = new String[10];
    /**
     * Fifty-five codes per entry: eleven parts for each of five models, so part j of model i sits
     * at j + i * 11. For example, model 2's hair (part 3) is at 25.
     */
    private static int[][] designCodes = new int[10][55];
    /**
     * Part codes of the top (current) and bottom (next) entry of the shown pair, with one row per
     * model and one column per partNames index. A negative code means no item.
     */
    private static int[][] currentLayout = new int[5][11];
    private static int[][] nextLayout = new int[5][11];
    /**
     * Full-size images loaded from the part folders and the half-size copies made from them; only
     * the scaled copies are drawn. nextLayoutScaled[0][10], the first model's body, also decides
     * whether the bottom panel is painted at all.
     */
    private Image[][] layoutImages = new Image[5][11];
    private Image[][] layoutScaled = new Image[5][11];
    private Image[][] nextLayoutImages = new Image[5][11];
    private Image[][] nextLayoutScaled = new Image[5][11];
    /**
     * Number of entries parsed from the last download, 0 to 10.
     */
    private int entryCount;
    /**
     * Selected entry. Entries are shown two at a time: an even index highlights the top panel and
     * the following odd index the bottom one. State 10000 loads the images for the pair that
     * contains it.
     */
    private int entryIndex;
    /**
     * Which list is shown. Mode 0 is the list fetched by key 1 and from the popular-designs
     * notice, mode 1 the list for key 3, and mode 2 the list for key 7, whose request carries the
     * player's name and e-mail. Voting is not offered in mode 2, and submitVote does not refetch
     * it.
     */
    private int listMode;
    /**
     * 0 while browsing entries, 1 while the vote panel is open.
     */
    private int viewMode;
    /**
     * Resource folder names of the eleven parts. The index is the column in the layout arrays and
     * the first index into dressUpCanvas.item_x and item_y. body, the last entry, is drawn without
     * any offset.
     */
    private String[] partNames = {
        "bag","dress","glasses","hair","hat","necklace","pants","shoes","skirt","top","body"};

    /**
     * Loads both fonts, the loading, intro and sound-prompt images and the title music. If any
     * step fails, the trace is printed and the remaining loads are skipped, so that field and
     * every field after it stay null.
     */
    public FashionCanvas(FashionWeek midlet)
    {
        this.midlet = midlet;
        try
        {
            this.selectedFont = Image.createImage("/font0.png");
            this.normalFont = Image.createImage("/font1.png");
            this.loadingImage = Image.createImage("/loading.png");
            this.introImage = Image.createImage("/intro.png");
            this.soundImage = Image.createImage("/sound.png");
            this.titleMusic = getClass().getResourceAsStream("/intro.mid");
            this.titleMusicPlayer = Manager.createPlayer(this.titleMusic, "audio/midi");
            this.titleMusicPlayer.realize();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Drops every image this canvas holds, closes and clears the title music, then calls
     * System.gc(). The fonts are kept.
     */
    public final void releaseImages()
    {
        loadingImage = null;
        introImage = null;
        menuBackground = null;
        // The player and its stream are closed, not only dropped, since loadResources makes new
        // ones.
        try
        {
            titleMusic.close();
            titleMusicPlayer.close();
        }
        catch (Exception e)
        {
        }
        titleMusic = null;
        titleMusicPlayer = null;
        soundImage = null;
        starImage = null;
        starHighlight = null;
        backgroundImages = null;
        // Clears all four 5x11 layout image grids. A later state 10000 that loads only a top entry
        // therefore leaves no bottom images from the previous pair.
        for (int i = 0; i < layoutImages.length; i++)
        {
            for (int j = 0; j < layoutImages[i].length; j++)
            {
                layoutImages[i][j] = null;
                layoutScaled[i][j] = null;
                nextLayoutImages[i][j] = null;
                nextLayoutScaled[i][j] = null;
            }            
        }
        System.gc();
    }
    
    /**
     * Frees the dress-up canvas images and marks that canvas paused, then recreates the title
     * player and loads menuBackground. Every caller runs releaseImages first, which closed the
     * previous player, so a new one is made here. On failure the remaining loads are skipped and
     * menuBackground may stay null.
     */
    private void loadResources()
    {
        DressUpCanvas dressUp = midlet.dressUpCanvas;
        try
        {
            dressUp.releaseImages();
        }
        catch (Exception e)
        {
            System.out.println("Error in image loading" + e);
        }
        // paused is set to true even when releaseImages() throws.
        dressUp.paused = true;
        try
        {
            this.titleMusic = getClass().getResourceAsStream("/intro.mid");
            this.titleMusicPlayer = Manager.createPlayer(this.titleMusic, "audio/midi");
            this.titleMusicPlayer.realize();
            this.menuBackground = Image.createImage("/menubg.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
    }
    
    /**
     * Paints whatever screen FashionWeek.screenState selects; several states also change that
     * state or the display, so the next repaint shows a different screen.
     */
    public final void paint(Graphics g)
    {
        // midlet.textDialog is bound to g before anything else, because several drawText calls
        // below pass no Graphics.
        midlet.textDialog.bind(g);
        g.setFont(midlet.font);
        // FashionWeek.screenState is the state shared by paint and the key handlers. Some states change it
        // during paint, so repaints drive the transitions.
        switch (FashionWeek.screenState)
        {
            case IDLE:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, midlet.screenWidth, 320);
                g.drawImage(loadingImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER|Graphics.VCENTER);
                // The bar is 120 pixels wide, centred, 20 pixels above the bottom: a white track,
                // a red fill loadProgress pixels wide and a black outline.
                g.setColor(255, 255, 255);
                g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                g.setColor(255, 0, 0);
                g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, loadProgress, 10);
                g.setColor(0, 0, 0);
                g.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
                // The increment comes after the drawing, so the widths drawn are 0, 5, ..., 115.
                // On the paint where the counter reaches 120, the nameBox defaults are copied and
                // the state moves to CAT_VDF, the sound prompt.
                loadProgress = (byte)(loadProgress + 5);
                if (loadProgress >= 120)
                {
                    playerName = midlet.nameBox.defaultName;
                    playerEmail = midlet.nameBox.defaultEmail;
                    loadProgress = 0;
                    FashionWeek.screenState = CAT_VDF;
                }
                break;
            case 1:
                // Music starts only while sound is on (soundState 0). The call repeats on every
                // paint of this screen, and any exception is swallowed.
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(introImage, 0, 0, Graphics.TOP|Graphics.LEFT);
                break;
            case MAIN_OPTIONS:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                // Items stack 20 pixels apart from y 114, and only the item at mainMenuIndex uses
                // selectedFont, so a key handler only has to move the index before the repaint.
                for (int i = 0; i < mainMenuItems.length; i++)
                {
                    if (i != mainMenuIndex)
                    {
                        midlet.textDialog.setFont(normalFont);
                    }
                    else
                    {
                        midlet.textDialog.setFont(selectedFont);
                    }
                    midlet.textDialog.drawText(g, mainMenuItems[i], midlet.screenWidth / 2, 110 + i * 20 + 4, Graphics.HCENTER|Graphics.TOP);
                }
                break;
            case COUNTRY_SEL:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Your Country", midlet.screenWidth / 2, 100, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "<", 31, 130, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, ">", midlet.screenWidth - 10 - 20, 130, Graphics.HCENTER|Graphics.TOP);
                // Show 15 letters at a time, scrolling once the selection passes the last one
                for (int i = 0; i < 15; i++)
                {
                    // Example: countryIndex 20 (U) takes the else branch, so the window starts at
                    // alphabet[6] (G) and slot 14 shows U highlighted. For indexes 0 to 14 the
                    // window is A to O and the highlight moves within it.
                    if (countryIndex < 15)
                    {
                        if (i == countryIndex)
                        {
                            midlet.textPainter.setStyle(2);
                        }
                        else
                        {
                            midlet.textPainter.setStyle(1);
                        }
                        midlet.textPainter.drawText(g, alphabet[i], 18 + i * 10 + 32, 130, Graphics.HCENTER|Graphics.TOP);
                    }
                    else
                    {
                        if (i == 14)
                        {
                            midlet.textPainter.setStyle(2);
                        }
                        else
                        {
                            midlet.textPainter.setStyle(1);
                        }
                        midlet.textPainter.drawText(g, alphabet[i + (countryIndex - 14)], 18 + i * 10 + 32, 130, Graphics.HCENTER|Graphics.TOP);
                    }
                }
                // Countries of the selected letter are listed 12 pixels apart from y 150; the row
                // at countryOptionIndex gets style 2.
                for (int i = 0; i < countryNames[countryIndex].length; i++)
                {
                    if (i == countryOptionIndex)
                    {
                        midlet.textPainter.setStyle(2);
                    }
                    else
                    {
                        midlet.textPainter.setStyle(1);
                    }
                    midlet.textPainter.drawText(g, countryNames[countryIndex][i], midlet.screenWidth / 2, 90 + i * 12 + 60, Graphics.HCENTER|Graphics.TOP);
                }
                break;
            case NAME_SELECT_ALERT:
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                break;
            case SUBMIT_SCORE_QUERY:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                // The * and # hints match the soft-key branches in keyPressed. * sends the score
                // through scoreForm; # stores it locally and returns to the menu.
                messageLines = new String[]{
                    "Submit your design", "for others players", "to view and vote."};
                drawPagedText(messageLines, midlet.screenWidth / 2, 100, 9, 15, normalFont);
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);                
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Yes(*)", 5, midlet.screenHeight + 20 - 15 + 1, Graphics.LEFT|Graphics.TOP);
                midlet.textDialog.drawText("No(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;
            // Loading states 15, 16, 17 and 19 share one pattern: show LOADING, release and reload
            // resources, set main-menu item 0, pick the next state and make gameScreen current.
            // State 15 offers Continue and sets continueAvailable, so the form is skipped later.
            case 15:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                loadResources();
                mainMenuItems[0] = "Continue";
                continueAvailable = true;
                pauseMenuIndex = 0;
                FashionWeek.screenState = MAIN_OPTIONS;
                returnState = 0;
                midlet.display.setCurrent(midlet.gameScreen);
                break;
            // After a finished game, item 0 becomes Play Again and the submit question follows.
            case 16:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                loadResources();
                mainMenuItems[0] = "Play Again";
                FashionWeek.screenState = SUBMIT_SCORE_QUERY;
                returnState = 0;
                midlet.display.setCurrent(midlet.gameScreen);
                break;
            // Fresh start: item 0 reads Start Game again and focus returns to the name field.
            case 17:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                loadResources();
                formFieldIndex = 0;
                mainMenuItems[0] = "Start Game";
                FashionWeek.screenState = SCORE_FORM_ENTRY;
                returnState = 0;
                midlet.display.setCurrent(midlet.gameScreen);
                break;
            // Back to the main menu with item 0 left as it is; # while browsing designs leads
            // here.
            case 19:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                loadResources();
                FashionWeek.screenState = MAIN_OPTIONS;
                midlet.display.setCurrent(midlet.gameScreen);
                break;
            case SCORE_FORM_ENTRY:
                // Once a game can be continued, this state skips the form and returns the display
                // to midlet.dressUpCanvas.
                if (!continueAvailable)
                {
                    if (midlet.soundState == 0)
                    {
                        try
                        {
                            titleMusicPlayer.start();
                        }
                        catch (Exception ee)
                        {
                        }
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                    midlet.textDialog.setFont(normalFont);
                    midlet.textDialog.drawText("Your Name", midlet.screenWidth / 2, 115, Graphics.HCENTER|Graphics.TOP);
                    midlet.textDialog.drawText("Your Email", midlet.screenWidth / 2, 165, Graphics.HCENTER|Graphics.TOP);
                    g.setColor(0, 0, 0);
                    g.fillRect(20, 130, midlet.screenWidth - 40, 12);
                    g.fillRect(20, 180, midlet.screenWidth - 40, 12);
                    g.setColor(255, 255, 255);
                    g.drawRect(20, 130, midlet.screenWidth - 40, 12);
                    g.drawRect(19, 129, midlet.screenWidth - 40 + 2, 14);
                    g.drawRect(20, 180, midlet.screenWidth - 40, 12);
                    g.drawRect(19, 179, midlet.screenWidth - 40 + 2, 14);
                    g.setColor(255, 0, 78);
                    g.fillRect(midlet.screenWidth / 2 - 15, 216, 30, 15);
                    g.setColor(161, 0, 49);
                    g.fillRect(midlet.screenWidth / 2 - 15, 216, 30, 9);
                    g.setColor(255, 255, 255);
                    g.drawRect(midlet.screenWidth / 2 - 15, 216, 30, 15);
                    // Each text is clipped to its field, 3 pixels short of the right edge, so a
                    // long input stays inside the box; the clip is then reset to 320x320.
                    g.setClip(20, 130, midlet.screenWidth - 40 - 3, 12);
                    midlet.textPainter.drawText(g, playerName, 23, 132, Graphics.LEFT|Graphics.TOP);
                    g.setClip(0, 0, 320, 320);
                    g.setClip(20, 180, midlet.screenWidth - 40 - 3, 12);
                    midlet.textPainter.drawText(g, playerEmail, 23, 182, Graphics.LEFT|Graphics.TOP);
                    g.setClip(0, 0, 320, 320);
                    midlet.textDialog.setFont(normalFont);
                    midlet.textDialog.drawText("OK", midlet.screenWidth / 2, 217, Graphics.HCENTER|Graphics.TOP);
                    // A red double outline marks formFieldIndex: 0 the name field, 1 the e-mail
                    // field, 2 the OK button.
                    switch (formFieldIndex)
                    {
                    case 0:
                        g.setColor(255, 0, 0);
                        g.drawRect(20, 130, midlet.screenWidth - 40, 12);
                        g.drawRect(19, 129, midlet.screenWidth - 40 + 2, 14);
                        break;
                    case 1:
                        g.setColor(255, 0, 0);
                        g.drawRect(20, 180, midlet.screenWidth - 40, 12);
                        g.drawRect(19, 179, midlet.screenWidth - 40 + 2, 14);
                        break;
                    case 2:
                        g.setColor(255, 0, 0);
                        g.drawRect(midlet.screenWidth / 2 - 15, 216, 30, 15);
                        g.drawRect(midlet.screenWidth / 2 - 15 - 1, 215, 32, 17);
                        break;
                    }
                }
                else
                {
                    returnState = MAIN_OPTIONS;
                    midlet.display.setCurrent(midlet.dressUpCanvas);
                }
                break;
            case HELP:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText(mainMenuItems[1], midlet.screenWidth / 2, 80, Graphics.HCENTER|Graphics.TOP);
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Back(#)", midlet.screenWidth , midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                // Eleven lines at 13 per page fit on one page, so drawPagedText draws no arrows
                // here.
                messageLines = new String[]{
                    "Dress up the supermodels", "for the Fashion Week.", "Use your sense of", "design to create the", "perfect collection and", "wow the judges. Pick", "the perfect outfits", "and the perfect look", "for all 5 supermodels", "and watch them strut", "the runway."};
                drawPagedText(messageLines, midlet.screenWidth / 2, 110, 13, 15, normalFont);
                break;
            // Paint for top scores
            case HIGH_SCORES:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText(mainMenuItems[3], midlet.screenWidth / 2, 80, Graphics.HCENTER|Graphics.TOP);
                g.setColor(153, 153, 153);
                g.fillRect(15, 105, midlet.screenWidth - 30, 150);
                // Black bands start at y 115, 155 and 195 and grey bands 20 pixels lower, so the
                // five score rows alternate in colour.
                for (int i = 0; i < 3; i++)
                {
                    g.setColor(0, 0, 0);
                    g.fillRect(25, 115 + i * 40, midlet.screenWidth - 50, 20);
                }
                for (int i = 0; i < 3; i++)
                {
                    g.setColor(91, 91, 91);
                    g.fillRect(25, 115 + i * 40 + 20, midlet.screenWidth - 50, 20);
                }
                int y = 139;
                midlet.textPainter.setStyle(1);
                midlet.textPainter.drawText(g, "Rank", 30, 120, Graphics.TOP|Graphics.LEFT);
                midlet.textPainter.drawText(g, "Score", midlet.screenWidth / 2, 120, Graphics.TOP|Graphics.LEFT);
                // entryScores.length - 1 leaves out slot 5, the current game's score; the rows
                // start at y 142 and step down by 20.
                for (int i = 0; i < entryScores.length - 1; i++)
                {
                    midlet.textPainter.drawText(g, "" + (i + 1), 40, y + 3, Graphics.TOP|Graphics.LEFT);
                    midlet.textPainter.drawText(g, "" + entryScores[i], midlet.screenWidth / 2, y + 3, Graphics.TOP|Graphics.LEFT);
                    y += 20;
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Back(#)", midlet.screenWidth, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;
            case POPULAR_OPTIONS:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText(mainMenuItems[4], midlet.screenWidth / 2, 80, Graphics.HCENTER|Graphics.TOP);
                // Six lines at 10 per page make one page. * (Continue) goes through handleSelect
                // and downloads list 0.
                messageLines = new String[]{
                    "Retrieval of", "Popular Designs", "will depend on", "carrier networks", "and handset", "compatibility"};
                drawPagedText(messageLines, midlet.screenWidth / 2, 150, 10, 15, normalFont);
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Continue(*)", 5, midlet.screenHeight + 20 - 15 + 1, Graphics.LEFT|Graphics.TOP);
                midlet.textDialog.drawText("Back(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;
            case CREDITS:
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText(mainMenuItems[5], midlet.screenWidth / 2, 80, Graphics.HCENTER|Graphics.TOP);
                // Nine lines at nine per page make one page, so no arrows are drawn.
                messageLines = new String[]{
                    "Did you know that Fugu","is a fatal delicacy?","Now experience the","same heart pounding","but yet deliciously","prepared menu of games","@ www.examplesoft.example.","What are you waiting","for? Get Hooked!"};
                drawPagedText(messageLines, midlet.screenWidth / 2, 140, 9, 15, normalFont);
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText("Back(#)", midlet.screenWidth, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;
            // Exit item of the main menu (index 6 + 20): it stops the music when sound is on,
            // calls destroyApp and then hands over to VSERV_BCI_CLASS_000.
            case 26:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.stop();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                midlet.destroyApp(false);
                new VSERV_BCI_CLASS_000(midlet).showAtEnd();
                break;
            // Sound prompt shown after loading. * goes through handleSelect to state 1 with sound
            // left on; # sets Sound Off and soundState 1, then state 1.
            case CAT_VDF:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, midlet.screenWidth, 320);
                g.drawImage(soundImage, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER|Graphics.VCENTER);
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textPainter.setStyle(1);
                midlet.textPainter.drawText(g, "Yes(*)", 5, midlet.screenHeight + 20 - 15 + 1, Graphics.LEFT|Graphics.TOP);
                midlet.textPainter.drawText(g, "No(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;
            case GRAPH_SCORE:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.start();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                midlet.textDialog.setFont(normalFont);
                midlet.textDialog.drawText(mainMenuItems[4], midlet.screenWidth / 2, 80, Graphics.HCENTER|Graphics.TOP);
                int graphY;
                // OuterRectangle
                g.setColor(153, 153, 153);
                g.fillRect(15, 105, midlet.screenWidth - 30, 150);
                for (int i = 0; i < 2; i++)
                {
                    // even rectangle
                    g.setColor(0, 0, 0);
                    g.fillRect(25, 110 + i * 40 + 40, midlet.screenWidth - 50, 20);                    
                }
                for (int i = 0; i < 3; ++i)
                {
                    // odd rectangle
                    g.setColor(91, 91, 91);
                    g.fillRect(25, 110 + i * 40 + 20, midlet.screenWidth - 50, 20);
                
                }
                graphY = 134;
                midlet.textPainter.setStyle(1);
                for (int i = 0; i < STAR_COUNT; ++i)
                {                
                     midlet.textPainter.drawText(g, new StringBuffer().append("").append(((StringBuffer)null).toString()).toString(), 30, graphY + 3, Graphics.TOP|Graphics.LEFT);
                     midlet.textPainter.drawText(g, new StringBuffer().append("").append(((StringBuffer)null).toString()).toString(), midlet.screenWidth - 50 - 5, graphY + 3, Graphics.RIGHT|Graphics.TOP);
                     graphY += 20;
                }
                // '{' shows while scrolled down and '}' while scrollIndex is below STAR_COUNT, the
                // same limits UP and DOWN keep.
                if (scrollIndex > 0)
                {
                    midlet.textPainter.drawText(g, "{", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.HCENTER|Graphics.BOTTOM);
                }
                if (scrollIndex < STAR_COUNT)
                {
                    midlet.textPainter.drawText(g, "}", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.HCENTER|Graphics.TOP);
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                midlet.textPainter.setStyle(1);
                midlet.textPainter.drawText(g, "Back(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                break;    
            case SHOW_POPUP_VDF:    
                g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
                break;
            case 7777:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(255,0,0);
                g.fillRect(5,10,midlet.screenWidth-10,60);
                midlet.textPainter.setStyle(1);
                midlet.textPainter.drawText(g, "Thoi gian su dung da het,", midlet.screenWidth / 2, 25, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "de choi tiep hay bam vao", midlet.screenWidth / 2, 35, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "day de gui tin nhan kich,", midlet.screenWidth / 2, 45, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "hoat.", midlet.screenWidth / 2, 55, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "Nhap ma so vao day de tiep", midlet.screenWidth / 2, 115, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "tuc choi", midlet.screenWidth / 2, 125, Graphics.HCENTER|Graphics.TOP);
                midlet.textPainter.drawText(g, "Thoat", midlet.screenWidth / 2, 175, Graphics.HCENTER|Graphics.TOP);
                g.setColor(255, 255, 255);
                g.drawRect(5,10,midlet.screenWidth-10, 60);
                g.drawRect(5,90,midlet.screenWidth-10, 60);
                g.drawRect(5,170,midlet.screenWidth-10, 20);
                break;
            // Starts a new game once the country is chosen. It clears the dress-up canvas's total
            // score, tip timers, every outfit part (to -1), the per-model scores and the taken
            // bodies, then selects model 1, sets that canvas's state to 100 and shows it.
            case 7778:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.stop();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                midlet.dressUpCanvas.totalScore = 0;
                midlet.dressUpCanvas.tipPhase = 0;
                midlet.dressUpCanvas.tipTimer = 0;
                for (int i = 0; i < midlet.dressUpCanvas.outfits.length; i++)
                {
                    for (int j = 0; j < midlet.dressUpCanvas.outfits[i].length; j++)
                    {
                        midlet.dressUpCanvas.outfits[i][j] = -1;
                    }
                }
                for (int i = 0; i < midlet.dressUpCanvas.scores.length; i++)
                {
                    midlet.dressUpCanvas.scores[i] = 0;
                }
                midlet.dressUpCanvas.modelIndex = 1;
                midlet.dressUpCanvas.bodyTaken[0] = 0;
                midlet.dressUpCanvas.bodyTaken[1] = 0;
                midlet.dressUpCanvas.bodyTaken[2] = 0;
                midlet.dressUpCanvas.bodyTaken[3] = 0;
                midlet.dressUpCanvas.bodyTaken[4] = 0;
                midlet.dressUpCanvas.selectedBody = 0;
                midlet.dressUpCanvas.state = 100;
                returnState = MAIN_OPTIONS;
                midlet.display.setCurrent(midlet.dressUpCanvas);
                break;
            // Counts 24 paints like IDLE, then moves to the intro, state 1.
            case SPLASH_VDF:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                g.drawImage(null, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER|Graphics.VCENTER);
                loadProgress = (byte)(loadProgress + 5);
                if (loadProgress >= 120)
                {                    
                    loadProgress = 0;
                    FashionWeek.screenState = 1;
                }
                break;
            // Like state 16, but continues to SHOW_POPUP_VDF, which paints only the menu
            // background.
            case VDF_MAIN_MENU_VDF:
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                loadResources();
                mainMenuItems[0] = "Play Again";
                returnState = 0;
                FashionWeek.screenState = SHOW_POPUP_VDF;
                midlet.display.setCurrent(midlet.gameScreen);
                break;
            // Builds the pair of entries around entryIndex: frees everything, loads the seven
            // backgrounds, copies the pair's codes through partCode, loads each part at half size,
            // then switches to 10001 with the vote panel closed. It runs once per pair; the key
            // handlers return here whenever the selection crosses into another pair.
            case VDF_DESIGNS_SHOW:
                g.setColor(255, 0, 0);
                g.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2 - 15, Graphics.HCENTER|Graphics.TOP);
                releaseImages();
                try
                {
                    backgroundImages = new Image[7];
                    for (int i= 0; i < backgroundImages.length; i++)
                    {
                        backgroundImages[i] = Image.createImage("/pbg/" + i + ".png");
                    }                    
                }
                catch (Exception e)
                {
                    System.out.println("Error in image loading" + e);
                }
                if (entryCount > 0)
                {
                    // The top is the pair's even entry, also when entryIndex is its odd one.
                    int pairTop = entryIndex - entryIndex % 2;
                    // Copy the design codes of the shown entries into the layout arrays
                    for (int i = 0; i < currentLayout.length; i++)
                    {
                        for (int j = 0; j < currentLayout[i].length; j++)
                        {
                            // Part j of model i comes from code j + i * 11 of the top entry.
                            // partCode turns codes that have no offsets into -1, so those parts
                            // are neither loaded nor drawn.
                            currentLayout[i][j] = partCode(j, designCodes[pairTop][j + i * 11]);
                            // The bottom slot is only filled when an entry follows the top one.
                            // With entryCount 3 and entryIndex 2, 2 + 2 = 4 exceeds 3, so only the
                            // top entry is loaded.
                            if (pairTop + 2 <= entryCount)
                            {
                                nextLayout[i][j] = partCode(j, designCodes[pairTop + 1][j + i * 11]);
                            }
                        }
                    }
                    // Load from resources
                    try
                    {
                        for (int i = 0; i < currentLayout.length; i++)
                        {
                            for (int j = 0; j < currentLayout[i].length; j++)
                            {
                                if (currentLayout[i][j] > -1)
                                {
                                    try
                                    {
                                        // The path is the part folder, then the code; for example
                                        // part 3 with code 4 gives /hair/4.png. The half-size copy
                                        // matches the halved offsets used when drawing. A part
                                        // that fails to load is printed and left null, and the
                                        // draw methods skip null images.
                                        layoutImages[i][j] = Image.createImage("/" + partNames[j] + "/" + currentLayout[i][j] + ".png");
                                        layoutScaled[i][j] = DressUpCanvas.resize(layoutImages[i][j], layoutImages[i][j].getWidth() / 2, layoutImages[i][j].getHeight() / 2, true, false);
                                    }
                                    catch (Exception e)
                                    {
                                        System.out.println("Error in image loading" + e);
                                    }
                                }
                                if (pairTop + 2 <= entryCount && nextLayout[i][j] > -1)
                                {
                                    try
                                    {
                                        nextLayoutImages[i][j] = Image.createImage("/" + partNames[j] + "/" + nextLayout[i][j] + ".png");
                                        nextLayoutScaled[i][j] = DressUpCanvas.resize(nextLayoutImages[i][j], nextLayoutImages[i][j].getWidth() / 2, nextLayoutImages[i][j].getHeight() / 2, true, false);
                                    }
                                    catch (Exception e)
                                    {
                                        System.out.println("Error in image loading" + e);
                                    }
                                }                                
                            }                            
                        }
                        // The stars load only when entries exist, which is the same condition
                        // under which 10001 draws them.
                        starImage = Image.createImage("/star1.png");
                        starHighlight = Image.createImage("/star2.png");                        
                    }
                    catch (Exception e)
                    {
                        System.out.println("Error in image loading" + e);
                    }
                }
                viewMode = 0;
                // From here on, 10001 draws from these images on every paint without reloading
                // them.
                FashionWeek.screenState = 10001;
                break;
                
            case 10001:
                
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 320, 320);
                // Each listMode draws three header images at x 113, 50 and 0 in that order, so
                // later images cover earlier ones where they overlap.
                switch (listMode)
                {
                    case 0:
                    g.drawImage(backgroundImages[2], 113, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[1], 50, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[3], 0, 0, Graphics.TOP|Graphics.LEFT);
                    break;
                    case 1:
                    g.drawImage(backgroundImages[2], 113, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[4], 50, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[0], 0, 0, Graphics.TOP|Graphics.LEFT);
                    break;
                    case 2:
                    g.drawImage(backgroundImages[5], 113, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[1], 50, 0, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(backgroundImages[0], 0, 0, Graphics.TOP|Graphics.LEFT);
                    break;
                }
                if (entryCount > 0)
                {
                    g.drawImage(backgroundImages[6], 0, 20, Graphics.TOP|Graphics.LEFT);
                    // The second panel appears only if the bottom entry's first body image loaded.
                    // releaseImages cleared it, so a lone top entry shows a single panel.
                    if (nextLayoutScaled[0][10] != null)
                    {
                        g.drawImage(backgroundImages[6], 0, 20 + (midlet.screenHeight - 40) / 2, Graphics.TOP|Graphics.LEFT);
                    }
                    // Five models across at x = 10 + screenWidth / 5 * i; on a 240-pixel-wide
                    // screen that gives 10, 58, 106, 154 and 202. The star row sits 25 pixels
                    // below the first model's scaled body height.
                    for (int i = 0; i < STAR_COUNT; i++)
                    {
                        drawTopParts(g, 10 + midlet.screenWidth / 5 * i, 30, i);
                        g.drawImage(starImage, 10 + i * starImage.getWidth(), 30 + layoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                        if (nextLayoutScaled[0][10] != null)
                        {
                            drawBottomParts(g, 10 + midlet.screenWidth / 5 * i, 30 + (midlet.screenHeight - 40) / 2, i);
                            g.drawImage(starImage, 10 + i * starImage.getWidth(), 30 + (midlet.screenHeight - 40) / 2 + nextLayoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                        }
                    }                    
                    // Entries are shown in pairs: an even index is the top entry, an odd index the bottom one
                    if (entryIndex == 0 || entryIndex == 2 || entryIndex == 4 || entryIndex == 6  || entryIndex == 8)
                    {
                        midlet.textPainter.setStyle(1);                        
                        midlet.textPainter.drawText(g, "Name:" + entryPlayerNames[entryIndex], 10, 30 + layoutScaled[0][10].getHeight() + 15, Graphics.TOP|Graphics.LEFT);
                        // The clip width shows the rating as a share of five stars: rating * 5 *
                        // starWidth / 50. A rating of 50 fills all five; a rating of 25 with
                        // 11-pixel stars gives 1375 / 50 = 27 pixels, two stars and part of a
                        // third.
                        g.setClip(10, 30 + layoutScaled[0][10].getHeight() + 25, entryRatings[entryIndex] * STAR_COUNT * starImage.getWidth() / 50, starImage.getHeight());
                        for (int i = 0; i < STAR_COUNT; i++)
                        {
                            g.drawImage(starHighlight, 10 + i * starImage.getWidth(), 30 + layoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                        }
                        g.setClip(0, 0, 320, 320);
                        if (nextLayoutScaled[0][10] != null)
                        {
                            midlet.textPainter.drawText(g, "Name:" + entryPlayerNames[entryIndex + 1], 10, 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 15, Graphics.TOP|Graphics.LEFT);
                            g.setClip(10, 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 25, entryRatings[entryIndex + 1] * STAR_COUNT * starImage.getWidth() / 50, starImage.getHeight());                            
                            for (int i = 0; i < STAR_COUNT; i++)
                            {
                                g.drawImage(starHighlight, 10 + i * starImage.getWidth(), 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                            }
                            g.setClip(0, 0, 320, 320);
                        }
                    }
                    else
                    {
                        // entryIndex is the bottom entry here, so the top panel belongs to
                        // entryIndex - 1.
                        midlet.textPainter.setStyle(1);
                        midlet.textPainter.drawText(g, "Name:" + entryPlayerNames[entryIndex - 1], 10, 30 + layoutScaled[0][10].getHeight() + 15, Graphics.TOP|Graphics.LEFT);
                        g.setClip(10, 30 + layoutScaled[0][10].getHeight() + 25, entryRatings[entryIndex - 1] * STAR_COUNT * starImage.getWidth() / 50, starImage.getHeight());
                        for (int i = 0; i < STAR_COUNT; i++)
                        {
                            g.drawImage(starHighlight, 10 + i * starImage.getWidth(), 30 + layoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                        }
                        g.setClip(0, 0, 320, 320);                            
                        if (nextLayoutScaled[0][10] != null)
                        {
                            midlet.textPainter.drawText(g, "Name:" + entryPlayerNames[entryIndex], 10, 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 15, Graphics.TOP|Graphics.LEFT);
                            g.setClip(10, 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 25, entryRatings[entryIndex] * STAR_COUNT * starImage.getWidth() / 50, starImage.getHeight());
                            for (int i = 0; i < STAR_COUNT; i++)
                            {
                                g.drawImage(starHighlight, 10 + i * starImage.getWidth(), 30 + (midlet.screenHeight - 40) / 2 + layoutScaled[0][10].getHeight() + 25, Graphics.TOP|Graphics.LEFT);
                            }
                            g.setClip(0, 0, 320, 320);
                        }
                    }
                    // An orange frame five pixels thick surrounds the panel of the selected entry:
                    // the top panel for even indexes, the bottom one for odd.
                    g.setColor(255, 186, 2);
                    if (entryCount > 0)
                    {
                        if (entryIndex == 0 || entryIndex == 2 || entryIndex == 4 || entryIndex == 6  || entryIndex == 8)
                        {
                            g.drawRect(0, 20, midlet.screenWidth, backgroundImages[6].getHeight());
                            g.drawRect(1, 20 + 1, midlet.screenWidth - 2, backgroundImages[6].getHeight() - 2);
                            g.drawRect(2, 20 + 2, midlet.screenWidth - 4, backgroundImages[6].getHeight() - 4);
                            g.drawRect(3, 20 + 3, midlet.screenWidth - 6, backgroundImages[6].getHeight() - 6);
                            g.drawRect(4, 20 + 4, midlet.screenWidth - 8, backgroundImages[6].getHeight() - 8);
                        }
                        else
                        {
                            g.drawRect(0, 20 + (midlet.screenHeight - 40) / 2, midlet.screenWidth, backgroundImages[6].getHeight());
                            g.drawRect(1, 20 + 1 +(midlet.screenHeight - 40) / 2, midlet.screenWidth - 2, backgroundImages[6].getHeight() - 2);
                            g.drawRect(2, 20 + 2 +(midlet.screenHeight - 40) / 2, midlet.screenWidth - 4, backgroundImages[6].getHeight() - 4);
                            g.drawRect(3, 20 + 3 +(midlet.screenHeight - 40) / 2, midlet.screenWidth - 6, backgroundImages[6].getHeight() - 6);
                            g.drawRect(4, 20 + 4 +(midlet.screenHeight - 40) / 2, midlet.screenWidth - 8, backgroundImages[6].getHeight() - 8);
                        }
                        midlet.textPainter.setStyle(0);
                        // '{' appears when an earlier entry exists and '}' when a later one does,
                        // the same limits UP and DOWN use to move.
                        if (entryIndex > 0)
                        {
                            midlet.textPainter.drawText(g, "{", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.HCENTER|Graphics.BOTTOM);
                        }
                        if (entryIndex + 1 < entryCount)
                        {
                            midlet.textPainter.drawText(g, "}", midlet.screenWidth / 2, midlet.screenHeight - 12, Graphics.HCENTER|Graphics.TOP);
                        }
                    }
                }
                else
                {
                    // Without entries, only the header and this message are drawn above the bottom
                    // bar.
                    midlet.textPainter.setStyle(0);
                    midlet.textPainter.drawText(g, "DO DATA", midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER|Graphics.TOP);
                }
                // Vote panel: five 15-pixel rows in a 60-pixel-wide box above the bottom bar, with
                // row voteLevel filled orange. The rows hold 5, 4, 3, 2 and 1 stars from the top
                // down, matching the 50 - voteLevel * 10 score that submitVote sends.
                if (viewMode == 1)
                {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                    midlet.textDialog.drawText("Back(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                    g.setColor(0, 0, 0);
                    g.fillRect(0, midlet.screenHeight + 20 - 15 * STAR_COUNT, 60, 15 * STAR_COUNT);
                    g.setColor(255, 186, 2);
                    g.fillRect(0, midlet.screenHeight + 20 - 15 * STAR_COUNT + voteLevel * 15, 60, 15);
                    g.setColor(255, 51, 102);
                    g.drawRect(0, midlet.screenHeight + 20 - 15 * STAR_COUNT, 60, 15 * STAR_COUNT);
                    g.drawImage(starHighlight, 3, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 14, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 25, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 36, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 47, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 3, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 15, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 14, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 15, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 25, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 15, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 36, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 15, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 3, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 30, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 14, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 30, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 25, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 30, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 3, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 45, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 14, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 45, Graphics.TOP|Graphics.LEFT);
                    g.drawImage(starHighlight, 3, midlet.screenHeight + 20 - 15 * STAR_COUNT + 2 + 60, Graphics.TOP|Graphics.LEFT);
                }
                else
                {
                    midlet.textDialog.setFont(normalFont);
                    g.setColor(0, 0, 0);
                    g.fillRect(0, midlet.screenHeight + 20 - 15, midlet.screenWidth, 15);
                    // Vote(*) is hidden in list mode 2, where the * key does not open the panel
                    // either.
                    if (listMode != 2)
                    {
                        midlet.textDialog.drawText("Vote(*)", 5, midlet.screenHeight + 20 - 15 + 1, Graphics.LEFT|Graphics.TOP);
                    }
                    midlet.textDialog.drawText("Menu(#)", midlet.screenWidth - 5, midlet.screenHeight + 20 - 15 + 1, Graphics.RIGHT|Graphics.TOP);
                }
                break;
                
                
            // Selecting on the intro screen leads here. On one paint this state stops the music,
            // reloads resources and moves to the main menu (2).
            case SHOW_VSERV:
                if (midlet.soundState == 0)
                {
                    try
                    {
                        titleMusicPlayer.stop();
                    }
                    catch (Exception ee)
                    {
                    }
                }
                loadProgress = 0;
                releaseImages();
                loadResources();
                FashionWeek.screenState = 2;
                break;
            // Counts 24 paints like SPLASH_VDF, then opens the form.
            case EXIT_VSERV:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                g.drawImage(null, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER|Graphics.VCENTER);
                loadProgress = (byte)(loadProgress + 5);
                if (loadProgress >= 120)
                {
                    loadProgress = 0;
                    FashionWeek.screenState = SCORE_FORM_ENTRY;
                }
                break; 
        }
    }
    
    /**
     * Requests a repaint of a fixed 320x320 area; the state changes made inside paint take effect
     * through these repaints.
     */
    public final void refresh()
    {
        repaint(0, 0, 320, 320);
    }
    
    /**
     * Maps the key to a game action first. Keys whose action is none of UP, DOWN, LEFT, RIGHT or
     * FIRE reach default, which compares raw key codes for the two soft keys, * and #, and digits
     * 1, 3 and 7 while designs are browsed.
     */
    public final void keyPressed(int keyCode)
    {
        switch (getGameAction(keyCode))
        {
            case FIRE:
                // FIRE does nothing in states 10, 7, 13 and 11, so the submit question needs * or
                // #. In state 9 it returns to the submit question on gameScreen. Everywhere else
                // it acts as a selection.
                if (FashionWeek.screenState == 10 || FashionWeek.screenState == 7 || FashionWeek.screenState == 13 || FashionWeek.screenState == 11 || FashionWeek.screenState == 9)
                {
                    if (FashionWeek.screenState == 9)
                    {
                        FashionWeek.screenState = 13;
                        midlet.display.setCurrent(midlet.gameScreen);
                    }
                }
                else
                {
                    handleSelect();
                }
                break;
                
            case UP:
                if (FashionWeek.screenState == MAIN_OPTIONS)
                {
                    // Wraps around: from 0 it jumps to the last item, index length - 1.
                    mainMenuIndex = mainMenuIndex <= 0 ? mainMenuIndex + (mainMenuItems.length - 1) : mainMenuIndex - 1;
                }
                else if (FashionWeek.screenState == PAUSE_MENU)
                {
                    pauseMenuIndex = pauseMenuIndex <= 0 ? pauseMenuIndex + (pauseMenuItems.length - 1) : pauseMenuIndex - 1;
                }
                else if (FashionWeek.screenState == SCORE_FORM_ENTRY)
                {
                    if (formFieldIndex > 0)
                    {
                        formFieldIndex--;
                    }
                    else
                    {
                        formFieldIndex = 2;
                    }
                }
                else if (FashionWeek.screenState == COUNTRY_SEL)
                {
                    // Wraps within the selected letter's row, whose length differs from letter to
                    // letter.
                    countryOptionIndex = countryOptionIndex <= 0 ? countryOptionIndex + (countryNames[countryIndex].length - 1) : countryOptionIndex - 1;
                }
                else if (FashionWeek.screenState == GRAPH_SCORE)
                {
                    if (scrollIndex > 0)
                    {
                        scrollIndex--;
                    }
                }
                else if (FashionWeek.screenState == 210 || FashionWeek.screenState == HELP || FashionWeek.screenState == VDF_SEND_MESSAGE || FashionWeek.screenState == VDF_CUSTOM_SCORE_FORM || FashionWeek.screenState == VDF_ABOUT)
                {
                    // Paged screens step pageIndex freely; drawPagedText clamps it on the next
                    // paint.
                    pageIndex--;
                }
                else if (FashionWeek.screenState == 10001)
                {
                    switch (viewMode)
                    {
                        case 0:
                        // From an odd index the move stays inside the loaded pair, so no reload is
                        // needed, and at 0 nothing happens. Example: from 4 the index becomes 3
                        // and state 10000 reloads the pair 2 and 3, with 3 highlighted at the
                        // bottom.
                        switch(entryIndex)
                        {
                            case 0:
                            break;
                            case 1:
                            case 3:
                            case 5:
                            case 7:
                            case 9:
                            entryIndex--;
                            break;
                            case 2:
                            case 4:
                            case 6:
                            case 8:
                            entryIndex--;
                            FashionWeek.screenState = 10000;
                            break;
                        }
                        break;
                        case 1:
                        if (voteLevel > 0)
                        {
                            voteLevel--;
                        }
                        break;
                    }
                }
                break;
                
            case LEFT:
                if (FashionWeek.screenState == COUNTRY_SEL)
                {
                    // From A (0), LEFT goes to Z (25). The option resets to 0 because the new
                    // letter's row may be shorter.
                    countryIndex = countryIndex <= 0 ? countryIndex + (alphabet.length - 1) : countryIndex - 1;
                    countryOptionIndex = 0;
                }
                break;
            case RIGHT:
                if (FashionWeek.screenState == COUNTRY_SEL)
                {
                    countryIndex = countryIndex >= alphabet.length - 1 ? 0 : countryIndex + 1;
                    countryOptionIndex = 0;
                }
                break;
                
            case DOWN:
                if (FashionWeek.screenState == MAIN_OPTIONS)
                {
                    mainMenuIndex = mainMenuIndex >= mainMenuItems.length - 1 ? 0 : mainMenuIndex + 1;
                }
                else if (FashionWeek.screenState == SCORE_FORM_ENTRY)
                {
                    if (formFieldIndex < 2)
                    {
                        formFieldIndex++;
                    }
                    else
                    {
                        formFieldIndex = 0;
                    }
                }
                else if (FashionWeek.screenState == COUNTRY_SEL)
                {
                    countryOptionIndex = countryOptionIndex >= countryNames[countryIndex].length - 1 ? 0 : countryOptionIndex + 1;
                }
                else if (FashionWeek.screenState == PAUSE_MENU)
                {
                    pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1 ? 0 : pauseMenuIndex + 1;
                }
                else if (FashionWeek.screenState == GRAPH_SCORE)
                {
                    if (scrollIndex < STAR_COUNT)
                    {
                        scrollIndex++;
                    }
                }
                else if (FashionWeek.screenState == 210 || FashionWeek.screenState == HELP || FashionWeek.screenState == VDF_SEND_MESSAGE || FashionWeek.screenState == VDF_CUSTOM_SCORE_FORM || FashionWeek.screenState == VDF_ABOUT)
                {
                    pageIndex++;
                }
                else if (FashionWeek.screenState == 10001)
                {
                    switch (viewMode)
                    {
                        case 0:               
                        // Moves only when another entry follows. With entryCount 3, index 1 goes
                        // to 2 and reloads, since 2 starts a new pair, while index 2 stays put
                        // because 2 + 2 = 4 exceeds 3.
                        if (entryIndex + 2 <= entryCount)
                        {                            
                            switch(entryIndex)
                            {
                                case 0:
                                case 2:
                                case 4:
                                case 6:
                                case 8:
                                entryIndex++;
                                break;
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                entryIndex++;
                                FashionWeek.screenState = 10000;
                                break;
                            }
                        }                        
                        break;
                        case 1:
                        // voteLevel stays within the five rows, 0 to 4.
                        if (voteLevel < 4)
                        {
                            voteLevel++;
                        }
                        break;
                    }
                    
                }
                break;
            default:
                // The codes -21, 21, -6 and KEY_STAR are all treated as the left soft key or *.
                if ((keyCode == -21) || (keyCode == KEY_STAR) || (keyCode == 21) || (keyCode == -6))
                {
                    if(FashionWeek.screenState == SUBMIT_SCORE_QUERY)
                    {
                        // Changing the state first matters: the check below then skips
                        // handleSelect for this press. The form receives the total divided by ten
                        // (4370 becomes 437) and the player's name, e-mail and country before it
                        // is shown.
                        FashionWeek.screenState = WAIT_TO_SUBMIT;
                        ScoreForm form = midlet.scoreForm;
                        
                        int score = midlet.dressUpCanvas.totalScore / 10;
                        String name = midlet.nameBox.playerName;
                        
                        form.score = score;
                        form.stage = 1;
                        form.progress = 0;
                        form.playerName = name;
                        form.append("Name: " + name + "\nEmail: " + midlet.nameBox.playerEmail + "\nCountry: " + midlet.nameBox.playerCountry + "\nScore: " + form.score + "\n");
                        form.append("Submitting your score please wait...");
                        midlet.display.setCurrent(midlet.scoreForm);
                    }
            
                    // handleSelect runs for every other state, including 10001. The vote block
                    // below reads the state afterwards, so a press that made handleSelect leave
                    // 10001 does not also act on the vote.
                    if (FashionWeek.screenState != LISTING && FashionWeek.screenState != SCORE_SUBMISSION && FashionWeek.screenState != SUBMIT_SCORE_QUERY && FashionWeek.screenState != WAIT_TO_SUBMIT)
                    {
                        handleSelect();
                    }
                    if (FashionWeek.screenState == 10001)
                    {
                        switch (viewMode)
                        {
                            case 0:
                            // Opening the panel starts on the top row (five stars). The panel
                            // needs at least one entry and is not offered in list mode 2.
                            if (entryIndex >= 0 && entryCount > 0 && listMode != 2)
                            {
                                voteLevel = 0;
                                viewMode = 1;
                            }
                            break;
                            case 1:
                            submitVote();
                            break;
                        }
                    }
                }
        
                if ((keyCode == -22) || (keyCode == KEY_POUND)
                    || (keyCode == 22) || (keyCode == -7))
                {
                    // # backs out of the info screens to the menu; on CAT_VDF it answers No to
                    // sound.
                    if ((FashionWeek.screenState == POPULAR_OPTIONS) || (FashionWeek.screenState == HELP) || (FashionWeek.screenState == HIGH_SCORES) || (FashionWeek.screenState == CREDITS) || FashionWeek.screenState == GRAPH_SCORE)
                    {
                        FashionWeek.screenState = MAIN_OPTIONS;
                    }
                    else if (FashionWeek.screenState == CAT_VDF)
                    {
                        mainMenuItems[2] = "Sound Off";
                        midlet.soundState = 1;
                        FashionWeek.screenState = 1;
                    }
                    else if (FashionWeek.screenState == SUBMIT_SCORE_QUERY)
                    {
                        // Slot 5 always gets the finished total. If it is at least any of slots 0
                        // to 4, it is also written with the player's name into gameScreen's slot
                        // 5, and nameBox.commit() is called. Example: with slots 500, 400, 300,
                        // 200 and 100, a total of 150 qualifies since 150 >= 100, while 50 would
                        // not.
                        entryScores[5] = midlet.dressUpCanvas.totalScore;
                        if (midlet.dressUpCanvas.totalScore >= entryScores[0] || midlet.dressUpCanvas.totalScore >= entryScores[1] || midlet.dressUpCanvas.totalScore >= entryScores[2] || midlet.dressUpCanvas.totalScore >= entryScores[3] || midlet.dressUpCanvas.totalScore >= entryScores[4])
                        {
                            midlet.gameScreen.entryScores[5] = midlet.dressUpCanvas.totalScore;
                            midlet.gameScreen.entryNames[5] = midlet.nameBox.playerName;
                            midlet.nameBox.commit();
                        }
                        FashionWeek.screenState = MAIN_OPTIONS;
                        midlet.display.setCurrent(midlet.gameScreen);
                    }
                    else if (FashionWeek.screenState == 10001)
                    {
                        switch (viewMode)
                        {
                            case 0:
                            // State 19 reloads the menu resources and returns to the main menu.
                            FashionWeek.screenState = 19;
                            break;
                            case 1:
                            viewMode = 0;
                            break;
                        }
                    }
                }
                
                if (FashionWeek.screenState == 10001)
                {
                    // Keys '1', '3' and '7' switch to list modes 0, 1 and 2,
                    // restart at the first entry and fetch that list again.
                    if (keyCode == KEY_NUM1)
                    {
                        listMode = 0;
                        entryIndex = 0;
                        fetchUrl("http://examplesoft.example/fwscore/getscore.asp");
                    }
                    if (keyCode == KEY_NUM3)
                    {
                        listMode = 1;
                        entryIndex = 0;
                        fetchUrl("http://examplesoft.example/fwscore/getnew.asp");
                    }
                    if (keyCode == KEY_NUM7)
                    {
                        listMode = 2;
                        entryIndex = 0;
                        // Name and e-mail pass through GameScreen.urlEncode before they go into
                        // the query.
                        fetchUrl("http://examplesoft.example/fwscore/getall.asp?name=" + GameScreen.urlEncode(playerName) + "&email=" + GameScreen.urlEncode(playerEmail));
                    }                                        
                }
                break;
        }
    }
    
    /**
     * Acts on a selection in the current state, made by FIRE or by the left soft key. It leaves
     * info screens, steps through the startup states, opens or validates the form, stores the
     * country, runs main-menu items, starts the design download or sends a vote. It ends by
     * resetting the scroll and page positions, so the next screen opens at its start.
     */
    private void handleSelect()
    {
        if ((FashionWeek.screenState == HIGH_SCORES) || (FashionWeek.screenState == HELP) || (FashionWeek.screenState == CREDITS)
                || (FashionWeek.screenState == VDF_DESIGNS) || (FashionWeek.screenState == VDF_SEND_MESSAGE) || (FashionWeek.screenState == VDF_CUSTOM_SCORE_FORM) || (FashionWeek.screenState == VDF_ABOUT) || (FashionWeek.screenState == GRAPH_SCORE))
        {
            FashionWeek.screenState = MAIN_OPTIONS;
        }
        else if (FashionWeek.screenState == CAT_VDF)
        {
            // CAT_VDF answered Yes: go to the intro with soundState left as it was.
            FashionWeek.screenState = 1;
        }
        else if (FashionWeek.screenState == 1)
        {
            FashionWeek.screenState = SHOW_VSERV;
        }
        else if (FashionWeek.screenState == SCORE_FORM_ENTRY)
        {
            // Fields 0 and 1 both open the shared nameBox, preloaded with the current text. The OK
            // button requires both texts before moving to country selection and otherwise shows an
            // alert.
            switch (formFieldIndex)
            {
                case 0:
                    midlet.nameBox.setString(playerName);
                    midlet.display.setCurrent(midlet.nameBox);
                    break;
                case 1:
                    midlet.nameBox.setString(playerEmail);
                    midlet.display.setCurrent(midlet.nameBox);
                    break;
                case 2:
                    if (playerName.length() > 0 && playerEmail.length() > 0)
                    {
                        FashionWeek.screenState = COUNTRY_SEL;
                    }
                    else
                    {
                        Alert alert = new Alert("");
                        alert.setString("Please fill in name and e-mail");
                        alert.setType(AlertType.INFO);
                        // The user must dismiss the alert.
                        alert.setTimeout(Alert.FOREVER);
                        midlet.display.setCurrent(alert);
                    }
                    break;
            }
        }
        else if (FashionWeek.screenState == COUNTRY_SEL)
        {
            // Stores the chosen country in nameBox, commits it and moves to 7778, which resets the
            // dress-up game and shows it.
            midlet.nameBox.playerCountry = countryNames[countryIndex][countryOptionIndex];
            midlet.nameBox.commit();
            FashionWeek.screenState = 7778;
        }
        else if (FashionWeek.screenState == MAIN_OPTIONS)
        {
            if (mainMenuIndex > 0)
            {
                if (mainMenuIndex == 2)
                {
                    // The toggle is keyed on the item's current text, so the text and soundState
                    // change together: Sound Off goes with soundState 1 and Sound On with 0.
                    if (mainMenuItems[2].equals("Sound On"))
                    {
                        mainMenuItems[2] = "Sound Off";
                        try
                        {
                            titleMusicPlayer.stop();
                        }
                        catch (Exception ee)
                        {
                        }
                        midlet.soundState = 1;
                    }
                    else if (mainMenuItems[2].equals("Sound Off"))
                    {
                        mainMenuItems[2] = "Sound On";
                        try
                        {
                            titleMusicPlayer.start();
                        }
                        catch (Exception ee)
                        {
                        }
                        midlet.soundState = 0;
                    }
                }
                else
                {
                    // Index 1 gives HELP (21), 3 gives HIGH_SCORES (23), 4 gives POPULAR_OPTIONS
                    // (24), 5 gives CREDITS (25) and 6 gives the exit state 26.
                    FashionWeek.screenState = mainMenuIndex + 20;
                }
            }
            else
            {
                // The text of item 0 picks the action. The three tests are separate ifs, but no
                // branch changes the text, so only one of them fires. Play Again also clears
                // continueAvailable, so the form is drawn rather than skipped.
                if (mainMenuItems[0].equals("Play Again"))
                {
                    continueAvailable = false;
                    formFieldIndex = 0;
                    FashionWeek.screenState = SCORE_FORM_ENTRY;
                    midlet.display.setCurrent(midlet.gameScreen);
                }
                if (mainMenuItems[0].equals("Start Game"))
                {
                    formFieldIndex = 0;
                    FashionWeek.screenState = SCORE_FORM_ENTRY;
                    midlet.display.setCurrent(midlet.gameScreen);
                }
                if (mainMenuItems[0].equals("Continue"))
                {
                    // Music calls run only while midlet.soundState is 0, which the Sound On choice sets and
                    // Sound Off changes to 1.
                    if (midlet.soundState == 0)
                    {
                        try
                        {
                            titleMusicPlayer.stop();
                        }
                        catch (Exception ee)
                        {
                        }
                    }
                    // Continue hands control back to the paused dress-up canvas with its menu
                    // closed.
                    midlet.dressUpCanvas.menuOpen = false;
                    midlet.dressUpCanvas.resume();
                    returnState = 2;
                    midlet.display.setCurrent(midlet.dressUpCanvas);
                }
            }
        }
        else if (FashionWeek.screenState == POPULAR_OPTIONS)
        {
            // Continue on the popular-designs notice downloads list 0. On success fetchUrl moves
            // to state 10000; on failure it returns to the main menu.
            listMode = 0;
            fetchUrl("http://examplesoft.example/fwscore/getscore.asp");
        }
        else if (FashionWeek.screenState == 10001)
        {
            if (viewMode == 1)
            {
                submitVote();
            }
        }
        scrollIndex = 0;
        pageIndex = 0;
    }
    
    // Draws the current page of the given lines and the page arrows
    public final void drawPagedText(String[] lines, int x, int y, int perPage, int lineHeight, Image image)
    {
        // The page count is lines.length / perPage rounded up, so 20 lines at 9 per page give 3
        // pages. pageIndex is then clamped into 1..pageCount and stored back, and that page's
        // lines are drawn lineHeight apart starting at y.
        if (lines.length % perPage == 0)
        {
            pageCount = lines.length / perPage;
        }
        else
        {
            pageCount = lines.length / perPage + 1;
        }
        if (pageIndex < 1)
        {
            pageIndex = 1;
        }
        if (pageIndex > pageCount)
        {
            pageIndex = pageCount;
        }
        midlet.textDialog.setFont(image);
        for (int i = pageIndex * perPage - perPage; i < pageIndex * perPage; i++)
        {
            midlet.textDialog.drawText(lines[i], x, y + (i - pageIndex * perPage + perPage) * lineHeight, Graphics.HCENTER|Graphics.TOP);
            if (i == lines.length - 1)
            {
                i = 100;
            }
        }
        // The first page of several draws only the up arrow, the last page only the down arrow,
        // and middle pages draw both. A single page draws neither.
        if (pageIndex == 1 && pageCount != 1)
        {
            midlet.textDialog.drawUpArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 15);
        }
        else if (pageIndex == pageCount && pageCount != 1)
        {
            midlet.textDialog.drawDownArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 10);
        }
        else if (pageCount > 1)
        {
            midlet.textDialog.drawUpArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 15);
            midlet.textDialog.drawDownArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 10);
        }
    }
    
    /**
     * Draws one model of the top entry at (x, y). The body goes first, then glasses, shoes, pants,
     * skirt, top, dress, necklace, hair, hat and bag, each later part over the earlier ones. Each
     * part is offset by half of the dress-up canvas's item_x and item_y for its code, matching the
     * half-size images, so an offset of 40 becomes 20.
     */
    private void drawTopParts(Graphics g, int x, int y, int index)
    {
        if (layoutScaled[index][10] != null)
        {
            g.drawImage(layoutScaled[index][10], x, y, Graphics.TOP|Graphics.LEFT);
        }
        if (currentLayout[index][2] >= 0)
        {
            if (layoutScaled[index][2] != null)
            {
                g.drawImage(layoutScaled[index][2], x + (midlet.dressUpCanvas.item_x[2][currentLayout[index][2]] / 2), y + (midlet.dressUpCanvas.item_y[2][currentLayout[index][2]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][7] >= 0)
        {
            if (layoutScaled[index][7] != null)
            {
                g.drawImage(layoutScaled[index][7], x + (midlet.dressUpCanvas.item_x[7][currentLayout[index][7]] / 2), y + (midlet.dressUpCanvas.item_y[7][currentLayout[index][7]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][6] >= 0)
        {
            if (layoutScaled[index][6] != null)
            {
                g.drawImage(layoutScaled[index][6], x + (midlet.dressUpCanvas.item_x[6][currentLayout[index][6]] / 2), y + (midlet.dressUpCanvas.item_y[6][currentLayout[index][6]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][8] >= 0)
        {
            if (layoutScaled[index][8] != null)
            {
                g.drawImage(layoutScaled[index][8], x + (midlet.dressUpCanvas.item_x[8][currentLayout[index][8]] / 2), y + (midlet.dressUpCanvas.item_y[8][currentLayout[index][8]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][9] >= 0)
        {
            if (layoutScaled[index][9] != null)
            {
                g.drawImage(layoutScaled[index][9], x + (midlet.dressUpCanvas.item_x[9][currentLayout[index][9]] / 2), y + (midlet.dressUpCanvas.item_y[9][currentLayout[index][9]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][1] >= 0)
        {
            if (layoutScaled[index][1] != null)
            {
                g.drawImage(layoutScaled[index][1], x + (midlet.dressUpCanvas.item_x[1][currentLayout[index][1]] / 2), y + (midlet.dressUpCanvas.item_y[1][currentLayout[index][1]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][5] >= 0)
        {
            if (layoutScaled[index][5] != null)
            {
                g.drawImage(layoutScaled[index][5], x + (midlet.dressUpCanvas.item_x[5][currentLayout[index][5]] / 2), y + (midlet.dressUpCanvas.item_y[5][currentLayout[index][5]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][3] >= 0)
        {
            if (layoutScaled[index][3] != null)
            {
                g.drawImage(layoutScaled[index][3], x + (midlet.dressUpCanvas.item_x[3][currentLayout[index][3]] / 2), y + (midlet.dressUpCanvas.item_y[3][currentLayout[index][3]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][4] >= 0)
        {
            if (layoutScaled[index][4] != null)
            {
                g.drawImage(layoutScaled[index][4], x + (midlet.dressUpCanvas.item_x[4][currentLayout[index][4]] / 2), y + (midlet.dressUpCanvas.item_y[4][currentLayout[index][4]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (currentLayout[index][0] >= 0)
        {
            if (layoutScaled[index][0] != null)
            {
                g.drawImage(layoutScaled[index][0], x + (midlet.dressUpCanvas.item_x[0][currentLayout[index][0]] / 2), y + (midlet.dressUpCanvas.item_y[0][currentLayout[index][0]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
    }
    
    // Returns the design code, or -1 when a clothing part has no offsets for it
    private int partCode(int part, int code)
    {
        // The body (the last part) has no offset lookup, so its code passes through unchanged. For
        // any other part, a code at or past the length of either offset table becomes -1; for
        // example 6 becomes -1 when item_x[part] has 6 entries. Negative codes pass through.
        if (part < partNames.length - 1 && (code >= midlet.dressUpCanvas.item_x[part].length || code >= midlet.dressUpCanvas.item_y[part].length))
        {
            return -1;
        }
        return code;
    }
    
    /**
     * Uses the same drawing order and halved offsets as drawTopParts, for the bottom entry taken
     * from nextLayout and nextLayoutScaled.
     */
    private void drawBottomParts(Graphics g, int x, int y, int index)
    {
        if (nextLayoutScaled[index][10] != null)
        {
            g.drawImage(nextLayoutScaled[index][10], x, y, Graphics.TOP|Graphics.LEFT);
        }
        if (nextLayout[index][2] >= 0)
        {
            if (nextLayoutScaled[index][2] != null)
            {
                g.drawImage(nextLayoutScaled[index][2], x + (midlet.dressUpCanvas.item_x[2][nextLayout[index][2]] / 2), y + (midlet.dressUpCanvas.item_y[2][nextLayout[index][2]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][7] >= 0)
        {
            if (nextLayoutScaled[index][7] != null)
            {
                g.drawImage(nextLayoutScaled[index][7], x + (midlet.dressUpCanvas.item_x[7][nextLayout[index][7]] / 2), y + (midlet.dressUpCanvas.item_y[7][nextLayout[index][7]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][6] >= 0)
        {
            if (nextLayoutScaled[index][6] != null)
            {
                g.drawImage(nextLayoutScaled[index][6], x + (midlet.dressUpCanvas.item_x[6][nextLayout[index][6]] / 2), y + (midlet.dressUpCanvas.item_y[6][nextLayout[index][6]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][8] >= 0)
        {
            if (nextLayoutScaled[index][8] != null)
            {
                g.drawImage(nextLayoutScaled[index][8], x + (midlet.dressUpCanvas.item_x[8][nextLayout[index][8]] / 2), y + (midlet.dressUpCanvas.item_y[8][nextLayout[index][8]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][9] >= 0)
        {
            if (nextLayoutScaled[index][9] != null)
            {
                g.drawImage(nextLayoutScaled[index][9], x + (midlet.dressUpCanvas.item_x[9][nextLayout[index][9]] / 2), y + (midlet.dressUpCanvas.item_y[9][nextLayout[index][9]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][1] >= 0)
        {
            if (nextLayoutScaled[index][1] != null)
            {
                g.drawImage(nextLayoutScaled[index][1], x + (midlet.dressUpCanvas.item_x[1][nextLayout[index][1]] / 2), y + (midlet.dressUpCanvas.item_y[1][nextLayout[index][1]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][5] >= 0)
        {
            if (nextLayoutScaled[index][5] != null)
            {
                g.drawImage(nextLayoutScaled[index][5], x + (midlet.dressUpCanvas.item_x[5][nextLayout[index][5]] / 2), y + (midlet.dressUpCanvas.item_y[5][nextLayout[index][5]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][3] >= 0)
        {
            if (nextLayoutScaled[index][3] != null)
            {
                g.drawImage(nextLayoutScaled[index][3], x + (midlet.dressUpCanvas.item_x[3][nextLayout[index][3]] / 2), y + (midlet.dressUpCanvas.item_y[3][nextLayout[index][3]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][4] >= 0)
        {
            if (nextLayoutScaled[index][4] != null)
            {
                g.drawImage(nextLayoutScaled[index][4], x + (midlet.dressUpCanvas.item_x[4][nextLayout[index][4]] / 2), y + (midlet.dressUpCanvas.item_y[4][nextLayout[index][4]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
        if (nextLayout[index][0] >= 0)
        {
            if (nextLayoutScaled[index][0] != null)
            {
                g.drawImage(nextLayoutScaled[index][0], x + (midlet.dressUpCanvas.item_x[0][nextLayout[index][0]] / 2), y + (midlet.dressUpCanvas.item_y[0][nextLayout[index][0]] / 2), Graphics.TOP|Graphics.LEFT);
            }
        }
    }
    
    // Parses the stored high-score string of six name/score pairs separated by marker characters
    final void parseEntry(String string)
    {
        try
        {            
            // Expected layout: name@score/name*score~name^score(name)score!name#score%name&score,
            // optionally followed by $ and extra text, then one status digit. Each marker is found
            // by its first occurrence, so a name that contains any marker shifts the split.
            entryNames[0] = string.substring(0, string.indexOf('@'));
            entryScores[0] = Integer.parseInt(string.substring(string.indexOf('@') + 1,string.indexOf('/')));
            entryNames[1] = string.substring(string.indexOf('/') + 1 , string.indexOf('*'));
            entryScores[1] = Integer.parseInt(string.substring(string.indexOf('*') + 1,string.indexOf('~')));
            entryNames[2] = string.substring(string.indexOf('~') + 1 , string.indexOf('^'));
            entryScores[2] = Integer.parseInt(string.substring(string.indexOf('^') + 1,string.indexOf('(')));
            entryNames[3] = string.substring(string.indexOf('(') + 1, string.indexOf(')'));
            entryScores[3] = Integer.parseInt(string.substring(string.indexOf(')') + 1,string.indexOf('!')));
            entryNames[4] = string.substring(string.indexOf('!') + 1 , string.indexOf('#'));
            entryScores[4] = Integer.parseInt(string.substring(string.indexOf('#') + 1,string.indexOf('%')));
            entryNames[5] = string.substring(string.indexOf('%') + 1 , string.indexOf('&'));
            // With a $, slot 5's score ends at the $, and midlet.extraInfo takes the text between
            // the $ and the final character.
            if(string.indexOf("$") != -1)
            {
                entryScores[5] = Integer.parseInt(string.substring(string.indexOf('&') + 1,string.indexOf('$')));
                midlet.extraInfo = string.substring(string.indexOf('$') + 1,string.length() - 1);
            }
            else
            {
                entryScores[5] = Integer.parseInt(string.substring(string.indexOf('&') + 1,string.length()));
            }
            // The last character is read on its own as status.
            status = Integer.parseInt(string.substring(string.length() - 1));
        }
        catch (Exception exception)
        {
            // A malformed string stops at the first failing field. Fields parsed before it keep
            // their new values and the rest keep their old ones.
            exception.printStackTrace();
        }
    }
    
    /**
     * Sends the vote for the selected entry and waits for the response code. It then resets the
     * selection to 0 and downloads list 0 or 1 again, which returns to state 10000. Exceptions
     * from the vote request are ignored.
     */
    private void submitVote()
    {
        try
        {
            // The vote level maps to a score as 50 - level * 10, so level 0 (the top row, five
            // stars) sends 50 and level 4 (the bottom row, one star) sends 10.
            voteUrl = "http://examplesoft.example/fwscore/dovote.asp?id=" + entryIds[entryIndex] + "&score=" + (50 - voteLevel * 10);
            voteConnection = (HttpConnection) Connector.open(voteUrl);
            voteConnection.getResponseCode();
            voteConnection.close();
            entryIndex = 0;
            switch (listMode)
            {
                case 0:
                    fetchUrl("http://examplesoft.example/fwscore/getscore.asp");
                    break;
                case 1:
                    fetchUrl("http://examplesoft.example/fwscore/getnew.asp");
                    break;
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Downloads url and reads the whole body one byte at a time into responseText, casting each
     * byte to a char. It then parses the entries and sets state 10000 with entryIndex 0, so the
     * next paint builds the images. Any failure returns to the main menu (2). The finally block
     * closes the connection and calls System.gc().
     */
    private void fetchUrl(String url)
    {
        try
        {
            int ch;            
            responseText = "";
            requestUrl = url;
            scoreConnection = (HttpConnection) Connector.open(requestUrl);            
            InputStream is = scoreConnection.openInputStream();            
            scoreConnection.getLength();
            scoreConnection.getResponseCode();            
            while ((ch = is.read()) != -1)
            {                 
                responseText += (char) ch;
            }                
            is.close();
            parseEntries(responseText);
            entryIndex = 0;
            FashionWeek.screenState = 10000;
        }
        catch (Exception e)
        {
            FashionWeek.screenState = 2;
            e.printStackTrace();
        }
        finally
        {
            try
            {
                scoreConnection.close();
                scoreConnection = null;
                System.gc();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }        
    }
    
    // Each entry is "id,name,country,email,rating,code|code|...~"
    private void parseEntries(String data)
    {
        // Stops after ten entries or when no '~' remains, and entryCount ends as the number of
        // entries read. Example: "7,A_B,Sri_Lanka,e,30,1|2|~" gives id 7, name "A B", country "Sri
        // Lanka", rating 30 and codes 1 and 2. Underscores become spaces only in the name and the
        // country.
        int i = 0;
        for (entryCount = 0; entryCount < entryIds.length && data.indexOf('~') != -1; entryCount++)
        {
            entryIds[entryCount] = data.substring(0, data.indexOf(","));
            data = data.substring(data.indexOf(',') + 1);
            entryPlayerNames[entryCount] = data.substring(0, data.indexOf(",")).replace('_', ' ');
            data = data.substring(data.indexOf(',') + 1);
            entryCountries[entryCount] = data.substring(0, data.indexOf(",")).replace('_', ' ');
            data = data.substring(data.indexOf(',') + 1);
            entryEmails[entryCount] = data.substring(0, data.indexOf(","));
            data = data.substring(data.indexOf(',') + 1);
            entryRatings[entryCount] = Integer.parseInt(data.substring(0, data.indexOf(",")));
            data = data.substring(data.indexOf(',') + 1);
            // designData keeps the rest of the entry up to and including its '~'. Each code is
            // read up to the next '|', so a value must be followed by '|' to count, and at most 55
            // codes are taken.
            designData[entryCount] = data.substring(0, data.indexOf("~") + 1);
            i = 0;
            while (i < designCodes[entryCount].length && designData[entryCount].indexOf('|') != -1)
            {
                designCodes[entryCount][i] = Integer.parseInt(designData[entryCount].substring(0,designData[entryCount].indexOf("|")));
                designData[entryCount] = designData[entryCount].substring(designData[entryCount].indexOf('|') + 1);
                i++;
            }
            // Moves past this entry's '~' to the start of the next entry.
            data = data.substring(data.indexOf('~') + 1);
        }

    }
}
