/*
 * Runs every non-gameplay screen of a dress-up game on one MIDP Canvas. paint switches on the
 * shared static FashionWeek.screenState: it draws the loading bar, sound prompt, intro, main menu,
 * name and email form, country picker, text pages and a two-up viewer of downloaded designs, and
 * some states only swap resources and move on. keyPressed and handleSelect turn keys into new
 * states, menu indices and list cursors. Designs flow from loadEntries through parseEntries into
 * static entry arrays; state 10000 then loads the selected pair's part images and 10001 draws them
 * with star ratings. releaseResources and reloadResources bracket each hand-off to the dress-up
 * canvas, whose score and outfit fields this class also resets.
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
 * The branch each paint takes depends only on FashionWeek.screenState, a static that paint,
 * keyPressed, handleSelect and loadEntries all write. A state set during a key press therefore
 * takes effect on the next repaint, and paint itself often sets the state for the frame after.
 */
public final class GameCanvas extends Canvas {

    // =========================
    // Core state
    // =========================

    private FashionWeek midlet;
    /**
     * Set by parseRecord from the final character of a record, which must be a single digit; a
     * record ending in "&57" leaves 7 here.
     */
    int code;
    /**
     * Recomputed by drawPagedText on every call from the line count and lines per page, so it only
     * describes the text screen drawn most recently.
     */
    private int pageCount;
    /**
     * Highlighted row of the vote menu, kept between 0 and 4 by UP and DOWN while voteMode is 1.
     * Row r shows 5 - r stars and submitVote sends 50 - r * 10, so row 2 shows three stars and
     * sends 30.
     */
    private int scrollOffset;

    // =========================
    // Images
    // =========================

    private Image loadingImage;
    private Image introImage;
    private Image menuBackground;
    private Image soundImage;
    /**
     * Bitmap fonts passed to textDialog.setFont; they stay loaded through releaseResources, so
     * menu and page text can still be drawn after any resource swap.
     */
    private Image fontNormal;
    private Image fontHighlight;
    /**
     * In the viewer starImage is drawn as the base row of each rating and starFillImage is drawn
     * over it, clipped to the rating's width. Both are loaded only by state 10000, and only when
     * entries exist.
     */
    private Image starImage;
    private Image starFillImage;

    /**
     * Seven viewer images, /pbg/0.png to /pbg/6.png. Indices 0 to 5 build the three tab-strip
     * layouts chosen by listMode, and index 6 is the frame drawn behind each row of models.
     */
    private Image[] pageBackgrounds;

    // =========================
    // UI state
    // =========================

    private int pageIndex;
    /**
     * A byte counter shared by the loading bar and the two fade states. It rises by 5 per paint
     * and resets at 120, which stays inside a byte's limit of 127.
     */
    private byte fadeProgress;

    /**
     * Copied from nameBox's defaults when the loading bar completes. The form at state 20 requires
     * both to be non-empty before it moves on, and key 7 in the viewer sends both,
     * percent-encoded, in the query for the player's own designs.
     */
    String playerName = "";
    String playerEmail = "";

    /**
     * True once state 15 has put Continue into the menu. While it is true, state 20 skips the form
     * and hands the display straight to the dress-up canvas. Play Again clears it.
     */
    private boolean continueAvailable;
    /**
     * Six slots. Slots 0 to 4 form the ranked table that parseRecord fills and state 23 shows.
     * Slot 5 holds the latest name and score, which the # key on state 13 writes before
     * nameBox.commit.
     */
    String[] recordNames;
    int[] recordScores;

    /**
     * handleSelect branches on the text of item 0 (Start Game, Continue or Play Again) and of item
     * 2 (Sound On or Sound Off). Any other index i opens state i + 20, so Instructions (1) opens
     * 21 and Exit (6) opens 26.
     */
    private String[] mainMenuItems;
    /**
     * Only UP and DOWN in state 100 move through these items; nothing in this class acts on a
     * selection from them.
     */
    private String[] pauseMenuItems;
    /**
     * Rebuilt on each paint of a text screen and handed to drawPagedText, so its contents belong
     * to whichever text screen drew last.
     */
    String[] messageLines;

    /**
     * Both indices wrap at the ends of their menus instead of stopping.
     */
    private int mainMenuIndex;
    private int pauseMenuIndex;

    // =========================
    // Country selection
    // =========================

    int returnScreen;
    /**
     * Parallel to countryList: the letter at index k heads the group countryList[k], and the strip
     * in state 3 is drawn from this array.
     */
    private String[] alphabet;
    /**
     * Each of the 26 groups ends with "other", so every letter, even one with no listed country,
     * offers at least one entry. This is why countryIndex 0 is valid after every letter change.
     */
    private String[][] countryList;
    /**
     * countryLetterIndex wraps over 0 to 25 with LEFT and RIGHT. countryIndex wraps within the
     * current group, and each letter change resets it to 0.
     */
    private int countryLetterIndex;
    private int countryIndex;

    // =========================
    // Score download/network
    // =========================

    private String responseBody;
    private String requestUrl;
    private String voteUrl;

    /**
     * Holds an open connection only while loadEntries runs; the finally block there closes it and
     * sets it to null.
     */
    private HttpConnection connection;
    /**
     * Opened, read for its status code and closed within a single submitVote call.
     */
    private HttpConnection voteConnection;

    // =========================
    // Music
    // =========================

    private Player midiPlayer;
    /**
     * The resource stream the player reads from. releaseResources closes it before the player.
     */
    private InputStream midiStream;

    // =========================
    // Rating / name fields
    // =========================

    private int ratingLevel;
    /**
     * The focused part of the state 20 form: 0 is the name box, 1 the email box and 2 the OK
     * button. UP from 0 wraps to 2 and DOWN from 2 wraps to 0.
     */
    int formFocus;

    // =========================
    // Downloaded entries
    // =========================

    private static String[] entryIds = new String[10];

    private static String[] entryNames = new String[10];

    private static String[] entryCountries = new String[10];

    private static String[] entryEmails = new String[10];

    private static int[] entryRatings = new int[10];

    private static String[] entryRawData = new String[10];

    /**
     * Part ids of each design, flattened as model * 11 + part, so five models of eleven parts need
     * 55 slots; model 2's hat (part 4) sits at index 26.
     */
    private static int[][] entryOutfitIds = new int[10][55];

    // =========================
    // Displayed outfits
    // =========================

    private static int[][] currentOutfitIds =
            new int[5][11];

    /**
     * Like currentOutfitIds, laid out [model][part], where part j reads from folder partFolders[j]
     * and -1 marks an empty slot. These hold the second design of the displayed pair and are
     * copied only when that design exists.
     */
    private static int[][] nextOutfitIds =
            new int[5][11];

    /**
     * Full-size part images for the displayed pair, indexed like the id arrays. Each has a
     * half-size copy in the matching thumbnail array, and the viewer draws only those copies.
     */
    private Image[][] currentPartImages;

    private Image[][] currentPartThumbs;

    private Image[][] nextPartImages;

    private Image[][] nextPartThumbs;

    // =========================
    // List state
    // =========================

    private int entryCount;
    private int selectedEntry;
    /**
     * listMode 0, 1 and 2 are chosen by keys 1, 3 and 7 in the viewer, and each loads a different
     * list. Mode 2's request carries the player's name and email, and voting is not offered in
     * mode 2.
     */
    private int listMode;
    /**
     * 0 while browsing designs; 1 while the five-row vote menu is open, in which case UP, DOWN, *
     * and # act on that menu.
     */
    private int voteMode;

    // =========================
    // Outfit folders
    // =========================

    private String[] partFolders;

    /**
     * Builds the fixed menus and lookup tables, then loads the fonts, splash images and intro
     * music from the JAR. All loads share one try block, so the first resource that fails skips
     * every load after it and leaves those fields null.
     */
    public GameCanvas(FashionWeek parent) {

        // Placeholder names and zero scores that show in the table until parseRecord fills the
        // slots.
        recordNames =
                new String[] {

                        "A","B","C","D","E","F"
                };

        recordScores =
                new int[] { 0,0,0,0,0,0 };

        mainMenuItems =
                new String[] {

                        "Start Game",
                        "Instructions",
                        "Sound On",
                        "Top Score",
                        "Popular Designs",
                        "About Pebblesoft",
                        "Exit"
                };

        pauseMenuItems =
                new String[] {

                        "Continue",
                        "New Game",
                        "Main Menu",
                        "Exit"
                };

        // Its index order matches countryList, which the letter strip and the LEFT and RIGHT wrap
        // at 25 rely on.
        alphabet =
                new String[] {

                        "A","B","C","D","E","F","G",
                        "H","I","J","K","L","M","N",
                        "O","P","Q","R","S","T","U",
                        "V","W","X","Y","Z"
                };

        // Every part array has the same [5][11] shape as the id arrays: one row per model and one
        // column per part folder.
        currentPartImages =
                new Image[5][11];

        currentPartThumbs =
                new Image[5][11];

        nextPartImages =
                new Image[5][11];

        nextPartThumbs =
                new Image[5][11];

        // Column j of every outfit array loads from /partFolders[j]/<id>.png; id 3 in column 4
        // loads /hat/3.png. Column 10, body, is the base layer, and its thumbnail height sets the
        // vertical layout of the viewer.
        partFolders =
                new String[] {

                        "bag",
                        "dress",
                        "glasses",
                        "hair",
                        "hat",
                        "necklace",
                        "pants",
                        "shoes",
                        "skirt",
                        "top",
                        "body"
                };

        String[] tabNames =
                new String[] {

                        "Top5",
                        "Last5",
                        "My Design"
                };

        countryList =
                new String[][] {

                        new String[] {

                                "Algeria",
                                "Argentina",
                                "Armenia",
                                "Australia",
                                "Austria",
                                "Azerbaijan",
                                "other"
                        },

                        new String[] {

                                "Bahrain",
                                "Bangladesh",
                                "Belgium",
                                "Bolivia",
                                "Bosnia",
                                "Botswana",
                                "Brazil",
                                "Brunei",
                                "Bulgaria",
                                "other"
                        },

                        new String[] {

                                "Cambodia",
                                "Canada",
                                "Chile",
                                "China",
                                "Colombia",
                                "Croatia",
                                "Cuba",
                                "Cyprus",
                                "Czech Republic",
                                "other"
                        },

                        new String[] {

                                "Denmark",
                                "other"
                        },

                        new String[] {

                                "Ecuador",
                                "Egypt",
                                "Estonia",
                                "Ethiopia",
                                "other"
                        },

                        new String[] {

                                "Finland",
                                "France",
                                "other"
                        },

                        new String[] {

                                "Germany",
                                "Ghana",
                                "Greece",
                                "other"
                        },

                        new String[] {

                                "Hong Kong",
                                "Hungary",
                                "other"
                        },

                        new String[] {

                                "India",
                                "Indonesia",
                                "Iran",
                                "Ireland",
                                "Israel",
                                "Italy",
                                "other"
                        },

                        new String[] {

                                "Jamaica",
                                "Japan",
                                "Jordan",
                                "other"
                        },

                        new String[] {

                                "Kazakhstan",
                                "Kenya",
                                "Kuwait",
                                "other"
                        },

                        new String[] {

                                "Latvia",
                                "Lebanon",
                                "Libya",
                                "Lithuania",
                                "other"
                        },

                        new String[] {

                                "Macao",
                                "Macedonia",
                                "Malaysia",
                                "Mauritius",
                                "Mexico",
                                "Morocco",
                                "other"
                        },

                        new String[] {

                                "Namibia",
                                "Nepal",
                                "Netherlands",
                                "New Zealand",
                                "Nigeria",
                                "Norway",
                                "other"
                        },

                        new String[] {

                                "Oman",
                                "other"
                        },

                        new String[] {

                                "Pakistan",
                                "Paraguay",
                                "Peru",
                                "Philippines",
                                "Poland",
                                "Portugal",
                                "other"
                        },

                        new String[] {

                                "Qatar",
                                "other"
                        },

                        new String[] {

                                "Romania",
                                "Russia",
                                "other"
                        },

                        new String[] {

                                "Saudi Arabia",
                                "Serbia",
                                "Singapore",
                                "Slovakia",
                                "Slovenia",
                                "South Africa",
                                "Spain",
                                "Sri Lanka",
                                "Sweden",
                                "Switzerland",
                                "Syria",
                                "other"
                        },

                        new String[] {

                                "Taiwan",
                                "Tanzania",
                                "Thailand",
                                "Turkey",
                                "other"
                        },

                        new String[] {

                                "Uganda",
                                "Ukraine",
                                "United Arab Emirates",
                                "United Kingdom",
                                "United States",
                                "Uruguay",
                                "other"
                        },

                        new String[] {

                                "Venezuela",
                                "Vietnam",
                                "other"
                        },

                        new String[] {

                                "other"
                        },

                        new String[] {

                                "other"
                        },

                        new String[] {

                                "Yemen",
                                "other"
                        },

                        new String[] {

                                "Zambia",
                                "Zimbabwe",
                                "other"
                        }
                };

        midlet = parent;

        try {

            fontNormal =
                    Image.createImage("/font0.png");

            fontHighlight =
                    Image.createImage("/font1.png");

            loadingImage =
                    Image.createImage("/loading.png");

            introImage =
                    Image.createImage("/intro.png");

            soundImage =
                    Image.createImage("/sound.png");

            // The stream is kept in a field so that releaseResources can close it along with the
            // player.
            midiStream =
                    getClass()
                            .getResourceAsStream(
                                    "/intro.mid");

            midiPlayer =
                    Manager.createPlayer(
                            midiStream,
                            "audio/midi"
                    );

            // Realizing at load time means the first start() call during a paint has less work to
            // do.
            midiPlayer.realize();

        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }

    /**
     * Drops every image this canvas holds except the two fonts, closes the music, clears all four
     * part arrays, then asks for a collection. It runs before each state change that loads other
     * images, so only the fonts survive and text drawing keeps working.
     */
    public final void releaseResources() {

        loadingImage = null;
        introImage = null;
        menuBackground = null;

        // the player and its stream are closed, not only dropped, since reloadResources makes
        // new ones
        try {
            midiStream.close();
            midiPlayer.close();
        } catch (Exception e) {
        }

        midiStream = null;
        midiPlayer = null;

        soundImage = null;

        starImage = null;
        starFillImage = null;

        pageBackgrounds = null;

        // All four part arrays share the [5][11] shape, so the bounds of currentPartImages serve
        // for every one of them.
        for (int i = 0;
             i < currentPartImages.length;
             i++) {

            for (int j = 0;
                 j < currentPartImages[i].length;
                 j++) {

                currentPartImages[i][j] = null;
                currentPartThumbs[i][j] = null;

                nextPartImages[i][j] = null;
                nextPartThumbs[i][j] = null;
            }
        }

        // Only a hint to the VM. It comes after every reference has been dropped so that the
        // released images can be reclaimed.
        System.gc();
    }

    /**
     * Undoes only part of releaseResources. It asks the dress-up canvas to drop its images, marks
     * it paused, and rebuilds the music player and the menu background. The intro, loading, sound,
     * star and page images stay null; state 10000 loads its own.
     */
    private void reloadResources() {

        DressUpCanvas dressUp =
                midlet.dressUpCanvas;

        try {

            // A failure here is only printed, and the code carries on to set paused and reload the
            // music.
            dressUp.releaseImages();

        } catch (Exception exception) {

            System.out.println(
                    "Error in image loading" + exception
            );
        }

        // Set outside the try, so the dress-up canvas is marked paused even when releaseImages
        // threw.
        dressUp.paused = true;

        try {

            midiStream =
                    getClass()
                            .getResourceAsStream(
                                    "/intro.mid"
                            );

            midiPlayer =
                    Manager.createPlayer(
                            midiStream,
                            "audio/midi"
                    );

            midiPlayer.realize();

            menuBackground =
                    Image.createImage(
                            "/menubg.png"
                    );

        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }

    /**
     * Draws one frame for the current screenState. In several states it also carries out the
     * transition: the loading states release and reload resources and pick the next state or
     * display, 10000 loads viewer images, and 26 ends the MIDlet. A state with no case here draws
     * nothing.
     */
    public final void paint(Graphics g) {

        // Called before anything else because many textDialog.drawText calls below take no
        // Graphics argument.
        midlet.textDialog.bind(g);

        g.setFont(midlet.font);

        switch (FashionWeek.screenState) {

            // Loading screen: a centred splash above a progress bar, with fadeProgress as the
            // bar's width.
            case 0:

                g.setColor(255,255,255);

                g.fillRect(
                        0,
                        0,
                        midlet.screenWidth,
                        320
                );

                // Anchor 3 is HCENTER | VCENTER, so the image is centred on the middle of the
                // screen.
                g.drawImage(
                        loadingImage,
                        midlet.screenWidth / 2,
                        midlet.screenHeight / 2,
                        3
                );

                g.setColor(255,255,255);

                // A 120-pixel track centred horizontally, 20 px above screenHeight. The red fill
                // drawn next is fadeProgress pixels wide, so it fills the track exactly when
                // fadeProgress reaches 120.
                g.fillRect(
                        midlet.screenWidth / 2 - 60,
                        midlet.screenHeight - 20,
                        120,
                        10
                );

                g.setColor(255,0,0);

                g.fillRect(
                        midlet.screenWidth / 2 - 60,
                        midlet.screenHeight - 20,
                        fadeProgress,
                        10
                );

                g.setColor(0,0,0);

                g.drawRect(
                        midlet.screenWidth / 2 - 60,
                        midlet.screenHeight - 20,
                        120,
                        10
                );

                // At 5 per paint the bar completes after 24 paints.
                fadeProgress += 5;

                if (fadeProgress >= 120) {

                    // Seeds the form fields from nameBox's defaults once, before the player ever
                    // sees the form.
                    playerName =
                            midlet.nameBox.defaultName;

                    playerEmail =
                            midlet.nameBox.defaultEmail;

                    fadeProgress = 0;

                    // Hands over to the sound prompt at state 101.
                    FashionWeek.screenState = 101;
                }

                break;

            case 1:
{
    // soundState 0 means sound is on. start() is called on every paint of this screen, and the
    // empty catch ignores any failure, including a null player.
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            introImage,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    return;
}

            case 2:
{
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    // Main menu: the background, then one row per item.
    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    // The selected row is drawn with fontNormal and every other row with fontHighlight. Rows sit
    // 20 px apart starting at y 114, so item 6, Exit, lands at y 234.
    for (int i = 0; i < mainMenuItems.length; i++) {

        if (i != mainMenuIndex) {

            midlet.textDialog.setFont(
                    fontHighlight
            );

        } else {

            midlet.textDialog.setFont(
                    fontNormal
            );
        }

        midlet.textDialog.drawText(
                g,
                mainMenuItems[i],
                midlet.screenWidth / 2,
                110 + i * 20 + 4,
                Graphics.TOP | Graphics.HCENTER
        );
    }

    return;
}
            case 3:
{
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    // Country picker: a title, a 15-letter strip between < and > markers, and the current letter's
    // countries below it.
    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            "Your Country",
            midlet.screenWidth / 2,
            100,
            Graphics.TOP | Graphics.HCENTER
    );

    // The < and > markers sit at x 31 and screenWidth - 30, on either side of the letter strip,
    // which runs from x 50 to x 190.
    midlet.textPainter.drawText(
            g,
            "<",
            31,
            130,
            Graphics.TOP | Graphics.HCENTER
    );

    midlet.textPainter.drawText(
            g,
            ">",
            midlet.screenWidth - 10 - 20,
            130,
            Graphics.TOP | Graphics.HCENTER
    );

    // The strip always shows 15 letters at x = 50 + i * 10. For letters A to O it shows A..O with
    // the chosen one highlighted; past O it scrolls.
    for (int i = 0; i < 15; i++) {

        if (countryLetterIndex < 15) {

            if (i == countryLetterIndex) {

                midlet.textPainter.setStyle(
                        2
                );

            } else {

                midlet.textPainter.setStyle(
                        1
                );
            }

            midlet.textPainter.drawText(
                    g,
                    alphabet[i],
                    18 + i * 10 + 32,
                    130,
                    Graphics.TOP | Graphics.HCENTER
            );

        } else {

            // Past O the chosen letter stays in the last slot: with countryLetterIndex 20 (U) the
            // strip shows alphabet[6..20], G to U, with U highlighted in slot 14.
            if (i == 14) {

                midlet.textPainter.setStyle(
                        2
                );

            } else {

                midlet.textPainter.setStyle(
                        1
                );
            }

            midlet.textPainter.drawText(
                    g,
                    alphabet[
                            i +
                            (countryLetterIndex - 14)
                            ],
                    18 + i * 10 + 32,
                    130,
                    Graphics.TOP | Graphics.HCENTER
            );
        }
    }

    // Countries are listed 12 px apart starting at y 150. S has twelve entries, so its last one,
    // "other", lands at y 282.
    for (int i = 0;
         i < countryList[countryLetterIndex].length;
         i++) {

        if (i == countryIndex) {

            midlet.textPainter.setStyle(
                    2
            );

        } else {

            midlet.textPainter.setStyle(
                    1
            );
        }

        midlet.textPainter.drawText(
                g,
                countryList[countryLetterIndex][i],
                midlet.screenWidth / 2,
                90 + i * 12 + 60,
                Graphics.TOP | Graphics.HCENTER
        );
    }

    return;
}
            case 9:
{
    // Shows only the background. FIRE in this state moves on to the submit prompt at state 13.
    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    return;
}

            case 13:
{
    // Submit prompt: the page is cleared to black first, then the background and the three-line
    // message are drawn.
    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            0,
            midlet.screenWidth,
            midlet.screenHeight
    );

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    messageLines = new String[] {
            "Submit your design",
            "for others players",
            "to view and vote."
    };

    // Three lines at nine per page give a single page, so drawPagedText draws no arrows here.
    drawPagedText(
            messageLines,
            midlet.screenWidth / 2,
            100,
            9,
            15,
            fontHighlight
    );

    g.setColor(0, 0, 0);

    // The soft-key bar used by many screens covers y from screenHeight + 5 to screenHeight + 20,
    // with labels 1 px below its top.
    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    // Yes(*) is handled by the left-soft branch of keyPressed, which opens the score form. No(#)
    // stores the score locally and returns to the menu.
    midlet.textDialog.drawText(
            "Yes(*)",
            5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.drawText(
            "No(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 15:
{

    // Draws a notice, swaps resources, then sets the menu up to resume a game in progress.
    g.setColor(255, 255, 255);

    g.drawString(
            "LOADING...",
            midlet.screenWidth / 2,
            midlet.screenHeight / 2 - 15,
            Graphics.TOP | Graphics.HCENTER
    );

    // Release runs before reload, so the old player and stream are closed before reloadResources
    // creates new ones.
    releaseResources();

    reloadResources();

    // The menu now offers Continue, and continueAvailable makes state 20 resume the game instead
    // of showing the form.
    mainMenuItems[0] = "Continue";

    continueAvailable = true;

    pauseMenuIndex = 0;

    FashionWeek.screenState = 2;

    returnScreen = 0;

    // Brings gameScreen to the front so that the next paint runs state 2 there.
    midlet.display.setCurrent(
            midlet.gameScreen
    );

    return;
}


// The same swap as state 15, except it ends on the submit prompt with the menu's first item
// reading Play Again.
case 16:
{

    g.setColor(255, 255, 255);

    g.drawString(
            "LOADING...",
            midlet.screenWidth / 2,
            midlet.screenHeight / 2 - 15,
            Graphics.TOP | Graphics.HCENTER
    );

    releaseResources();

    reloadResources();

    mainMenuItems[0] = "Play Again";

    FashionWeek.screenState = 13;

    returnScreen = 0;

    midlet.display.setCurrent(
            midlet.gameScreen
    );

    return;
}


case 17:
{

    g.setColor(255, 255, 255);

    g.drawString(
            "LOADING...",
            midlet.screenWidth / 2,
            midlet.screenHeight / 2 - 15,
            Graphics.TOP | Graphics.HCENTER
    );

    releaseResources();

    reloadResources();

    // Focus goes back to the name box, so the form opens in its first field.
    formFocus = 0;

    mainMenuItems[0] = "Start Game";

    FashionWeek.screenState = 20;

    returnScreen = 0;

    midlet.display.setCurrent(
            midlet.gameScreen
    );

    return;
}


// Entered from the design viewer with #. State 10000 released the menu background and music, and
// this reload brings them back before the menu at state 2 draws.
case 19:
{

    g.setColor(255, 255, 255);

    g.drawString(
            "LOADING...",
            midlet.screenWidth / 2,
            midlet.screenHeight / 2 - 15,
            Graphics.TOP | Graphics.HCENTER
    );

    releaseResources();

    reloadResources();

    FashionWeek.screenState = 2;

    midlet.display.setCurrent(
            midlet.gameScreen
    );

    return;
}


case 20:
{

    // The form is drawn only while no game is waiting to resume. Otherwise this state just hands
    // the display to the dress-up canvas.
    if (!continueAvailable) {

        if (midlet.soundState == 0) {

            try {
                midiPlayer.start();
            } catch (Exception e) {
            }
        }

        g.drawImage(
                menuBackground,
                0,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        midlet.textDialog.setFont(
                fontHighlight
        );

        midlet.textDialog.drawText(
                "Your Name",
                midlet.screenWidth / 2,
                115,
                Graphics.TOP | Graphics.HCENTER
        );

        midlet.textDialog.drawText(
                "Your Email",
                midlet.screenWidth / 2,
                165,
                Graphics.TOP | Graphics.HCENTER
        );

        g.setColor(0, 0, 0);

        // The name box sits at y 130 and the email box at y 180, each 12 px high. Each gets a
        // white frame, then a second frame 1 px further out.
        g.fillRect(
                20,
                130,
                midlet.screenWidth - 40,
                12
        );

        g.fillRect(
                20,
                180,
                midlet.screenWidth - 40,
                12
        );

        g.setColor(255, 255, 255);

        g.drawRect(
                20,
                130,
                midlet.screenWidth - 40,
                12
        );

        g.drawRect(
                19,
                129,
                midlet.screenWidth - 40 + 2,
                14
        );

        g.drawRect(
                20,
                180,
                midlet.screenWidth - 40,
                12
        );

        g.drawRect(
                19,
                179,
                midlet.screenWidth - 40 + 2,
                14
        );

        // The OK button is 30×15 at y 216; its top 9 px are drawn again in a darker red.
        g.setColor(255, 0, 78);

        g.fillRect(
                midlet.screenWidth / 2 - 15,
                216,
                30,
                15
        );

        g.setColor(161, 0, 49);

        g.fillRect(
                midlet.screenWidth / 2 - 15,
                216,
                30,
                9
        );

        g.setColor(255, 255, 255);

        g.drawRect(
                midlet.screenWidth / 2 - 15,
                216,
                30,
                15
        );

        // The clip is the box minus 3 px on the right, so long text is cut at the box edge. The
        // clip is reset to the full 320×320 area before the next field.
        g.setClip(
                20,
                130,
                midlet.screenWidth - 40 - 3,
                12
        );

        midlet.textPainter.drawText(
                g,
                playerName,
                23,
                132,
                Graphics.TOP | Graphics.LEFT
        );

        g.setClip(0, 0, 320, 320);

        g.setClip(
                20,
                180,
                midlet.screenWidth - 40 - 3,
                12
        );

        midlet.textPainter.drawText(
                g,
                playerEmail,
                23,
                182,
                Graphics.TOP | Graphics.LEFT
        );

        g.setClip(0, 0, 320, 320);

        midlet.textDialog.setFont(
                fontHighlight
        );

        midlet.textDialog.drawText(
                "OK",
                midlet.screenWidth / 2,
                217,
                Graphics.TOP | Graphics.HCENTER
        );

        // Redraws the frames of the focused element in red over the white ones. The OK button gets
        // a frame 1 px larger on each side.
        switch (formFocus) {

            case 0:

                g.setColor(255, 0, 0);

                g.drawRect(
                        20,
                        130,
                        midlet.screenWidth - 40,
                        12
                );

                g.drawRect(
                        19,
                        129,
                        midlet.screenWidth - 40 + 2,
                        14
                );

                break;

            case 1:

                g.setColor(255, 0, 0);

                g.drawRect(
                        20,
                        180,
                        midlet.screenWidth - 40,
                        12
                );

                g.drawRect(
                        19,
                        179,
                        midlet.screenWidth - 40 + 2,
                        14
                );

                break;

            case 2:

                g.setColor(255, 0, 0);

                g.drawRect(
                        midlet.screenWidth / 2 - 15,
                        216,
                        30,
                        15
                );

                g.drawRect(
                        midlet.screenWidth / 2 - 15 - 1,
                        215,
                        32,
                        17
                );

                break;
        }

        return;
    }

    // A game is in progress, so the display goes straight back to the dress-up canvas.
    returnScreen = 2;

    midlet.display.setCurrent(
            midlet.dressUpCanvas
    );

    return;
}


case 21:
{

    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    // The title is taken from mainMenuItems[1], so it always matches the menu entry that opened
    // this screen.
    midlet.textDialog.drawText(
            mainMenuItems[1],
            midlet.screenWidth / 2,
            80,
            Graphics.TOP | Graphics.HCENTER
    );

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            "Back(#)",
            midlet.screenWidth,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    messageLines = new String[] {

            "Dress up the supermodels",
            "for the Fashion Week.",
            "Use your sense of",
            "design to create the",
            "perfect collection and",
            "wow the judges. Pick",
            "the perfect outfits",
            "and the perfect look",
            "for all 5 supermodels",
            "and watch them strut",
            "the runway."
    };

    // Eleven lines at thirteen per page fit on one page, so UP and DOWN change pageIndex without
    // any visible effect.
    drawPagedText(
            messageLines,
            midlet.screenWidth / 2,
            110,
            13,
            15,
            fontHighlight
    );

    return;
}


case 23:
{
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            mainMenuItems[3],
            midlet.screenWidth / 2,
            80,
            Graphics.TOP | Graphics.HCENTER
    );

    // Score table: a grey panel with alternating 20 px bands.
    g.setColor(153, 153, 153);

    g.fillRect(
            15,
            105,
            midlet.screenWidth - 30,
            150
    );

    // Black bands at y 115, 155 and 195; the grey bands drawn next at y 135, 175 and 215 fill the
    // gaps, giving six stripes from y 115 to 235.
    for (int i = 0; i < 3; i++) {

        g.setColor(0, 0, 0);

        g.fillRect(
                25,
                115 + i * 40,
                midlet.screenWidth - 50,
                20
        );
    }

    for (int i = 0; i < 3; i++) {

        g.setColor(91, 91, 91);

        g.fillRect(
                25,
                115 + i * 40 + 20,
                midlet.screenWidth - 50,
                20
        );
    }

    int y = 139;

    midlet.textPainter.setStyle(1);

    midlet.textPainter.drawText(
            g,
            "Rank",
            30,
            120,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textPainter.drawText(
            g,
            "Score",
            midlet.screenWidth / 2,
            120,
            Graphics.TOP | Graphics.LEFT
    );

    // The loop stops at length - 1, so only ranks 1 to 5 show and slot 5, the latest score, is
    // left out. Rows are drawn at y 142, 162, 182, 202 and 222.
    for (int i = 0; i < recordScores.length - 1; i++) {

        midlet.textPainter.drawText(
                g,
                "" + (i + 1),
                40,
                y + 3,
                Graphics.TOP | Graphics.LEFT
        );

        midlet.textPainter.drawText(
                g,
                "" + recordScores[i],
                midlet.screenWidth / 2,
                y + 3,
                Graphics.TOP | Graphics.LEFT
        );

        y += 20;
    }

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            "Back(#)",
            midlet.screenWidth,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 24:
{
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            mainMenuItems[4],
            midlet.screenWidth / 2,
            80,
            Graphics.TOP | Graphics.HCENTER
    );

    messageLines = new String[] {
            "Retrieval of",
            "Popular Designs",
            "will depend on",
            "carrier networks",
            "and handset",
            "compatibility"
    };

    drawPagedText(
            messageLines,
            midlet.screenWidth / 2,
            150,
            10,
            15,
            fontHighlight
    );

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    // Continue(*) goes through handleSelect, which downloads the ranked list for the viewer.
    // Back(#) returns to the menu.
    midlet.textDialog.drawText(
            "Continue(*)",
            5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.drawText(
            "Back(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 25:
{

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            mainMenuItems[5],
            midlet.screenWidth / 2,
            80,
            Graphics.TOP | Graphics.HCENTER
    );

    messageLines = new String[] {

            "Did you know that Fugu",
            "is a fatal delicacy?",
            "Now experience the",
            "same heart pounding",
            "but yet deliciously",
            "prepared menu of games",
            "@ www.pebblesoft.example.",
            "What are you waiting",
            "for? Get Hooked!"
    };

    // Nine lines at nine per page give exactly one page.
    drawPagedText(
            messageLines,
            midlet.screenWidth / 2,
            140,
            9,
            15,
            fontHighlight
    );

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            "Back(#)",
            midlet.screenWidth,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 26:
{

    // Stops the music only if it was on, then ends the MIDlet; the return means nothing more is
    // drawn.
    if (midlet.soundState == 0) {

        try {
            midiPlayer.stop();
        } catch (Exception e) {
        }
    }

    midlet.destroyApp(false);

    midlet.notifyDestroyed();

    return;
}


case 101:
{

    // Sound prompt. * reaches handleSelect, which goes to the intro with sound still on. # sets
    // Sound Off and soundState 1 before the intro.
    g.setColor(255, 255, 255);

    g.fillRect(
            0,
            0,
            midlet.screenWidth,
            320
    );

    g.drawImage(
            soundImage,
            midlet.screenWidth / 2,
            midlet.screenHeight / 2,
            3
    );

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textPainter.setStyle(1);

    midlet.textPainter.drawText(
            g,
            "Yes(*)",
            5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textPainter.drawText(
            g,
            "No(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 255:
{
    if (midlet.soundState == 0) {

        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    midlet.textDialog.setFont(
            fontHighlight
    );

    midlet.textDialog.drawText(
            mainMenuItems[4],
            midlet.screenWidth / 2,
            80,
            Graphics.TOP | Graphics.HCENTER
    );

    g.setColor(153, 153, 153);

    g.fillRect(
            15,
            105,
            midlet.screenWidth - 30,
            150
    );

    // Two black bands at y 150 and 190 with grey bands at y 130, 170 and 210 around them.
    for (int i = 0; i < 2; i++) {

        g.setColor(0, 0, 0);

        g.fillRect(
                25,
                110 + i * 40 + 40,
                midlet.screenWidth - 50,
                20
        );
    }

    for (int i = 0; i < 3; i++) {

        g.setColor(91, 91, 91);

        g.fillRect(
                25,
                110 + i * 40 + 20,
                midlet.screenWidth - 50,
                20
        );
    }

    int y = 134;
    int rowIndex = 0;

    midlet.textPainter.setStyle(1);

    int row = 0;
    int col = 0;

    for (int i = 0; i < 5; i++) {

        midlet.textPainter.drawText(
                g,
                "" + ((StringBuffer) null).toString(),
                30,
                y + 3,
                Graphics.TOP | Graphics.LEFT
        );

        midlet.textPainter.drawText(
                g,
                "" + ((StringBuffer) null).toString(),
                midlet.screenWidth - 50 - 5,
                y + 3,
                Graphics.TOP | Graphics.RIGHT
        );

        y += 20;
    }

    // { is drawn above and } below the same point, showing whether ratingLevel can still go down
    // or up: at 0 only } shows, at 5 only {.
    if (ratingLevel > 0) {

        midlet.textPainter.drawText(
                g,
                "{",
                midlet.screenWidth / 2,
                midlet.screenHeight - 12,
                Graphics.BOTTOM | Graphics.HCENTER
        );
    }

    if (ratingLevel < 5) {

        midlet.textPainter.drawText(
                g,
                "}",
                midlet.screenWidth / 2,
                midlet.screenHeight - 12,
                Graphics.TOP | Graphics.HCENTER
        );
    }

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textPainter.setStyle(1);

    midlet.textPainter.drawText(
            g,
            "Back(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    return;
}


case 910:
{
    g.drawImage(
            menuBackground,
            0,
            0,
            Graphics.TOP | Graphics.LEFT
    );

    return;
}

    case 7777:
{
        // Draws fixed lines of text inside three outlined boxes at y 10, 90 and 170; anchor 17 is
        // TOP | HCENTER. No code in this class sets or leaves this state.
        g.setColor(0,0,0);
        g.fillRect(0,0,240,320);

        g.setColor(255,0,0);
        g.fillRect(5,10,midlet.screenWidth - 10,60);

        midlet.textPainter.setStyle(1);
        midlet.textPainter.drawText(g,"Thoi gian su dung da het,",midlet.screenWidth/2,25,17);
        midlet.textPainter.drawText(g,"de choi tiep hay bam vao",midlet.screenWidth/2,35,17);
        midlet.textPainter.drawText(g,"day de gui tin nhan kich,",midlet.screenWidth/2,45,17);
        midlet.textPainter.drawText(g,"hoat.",midlet.screenWidth/2,55,17);
        midlet.textPainter.drawText(g,"Nhap ma so vao day de tiep",midlet.screenWidth/2,115,17);
        midlet.textPainter.drawText(g,"tuc choi",midlet.screenWidth/2,125,17);
        midlet.textPainter.drawText(g,"Thoat",midlet.screenWidth/2,175,17);

        g.setColor(255,255,255);
        g.drawRect(5,10,midlet.screenWidth - 10,60);
        g.drawRect(5,90,midlet.screenWidth - 10,60);
        g.drawRect(5,170,midlet.screenWidth - 10,20);
        return;
}

case 7778:
{
    // Starts a fresh game. It stops the music, clears everything the dress-up canvas keeps for a
    // run, and hands the display over to it.
    if(midlet.soundState == 0) {
        try {
            midiPlayer.stop();
        } catch(Exception exception) { }
    }

    g.setColor(255,255,255);
    g.drawString("LOADING...",midlet.screenWidth/2,midlet.screenHeight/2 - 15,Graphics.TOP | Graphics.HCENTER);

    midlet.dressUpCanvas.totalScore = 0;
    midlet.dressUpCanvas.tipPhase = 0;
    midlet.dressUpCanvas.tipTimer = 0;

    // -1 marks an empty part slot, which the later checks rely on: > -1 when part images are
    // loaded and >= 0 when outfits are drawn.
    for(int i = 0; i < midlet.dressUpCanvas.outfits.length; i++) {
        for(int j = 0; j < midlet.dressUpCanvas.outfits[i].length; j++) {
            midlet.dressUpCanvas.outfits[i][j] = -1;
        }
    }

    for(int i = 0; i < midlet.dressUpCanvas.scores.length; i++) {
        midlet.dressUpCanvas.scores[i] = 0;
    }

    // Begins at model 1, with all five body slots set free and no body selected.
    midlet.dressUpCanvas.modelIndex = 1;

    midlet.dressUpCanvas.bodyTaken[0] = 0;
    midlet.dressUpCanvas.bodyTaken[1] = 0;
    midlet.dressUpCanvas.bodyTaken[2] = 0;
    midlet.dressUpCanvas.bodyTaken[3] = 0;
    midlet.dressUpCanvas.bodyTaken[4] = 0;

    midlet.dressUpCanvas.selectedBody = 0;
    // The dress-up canvas starts from its state 100 once it is shown.
    midlet.dressUpCanvas.state = 100;

    returnScreen = 2;
    midlet.display.setCurrent(midlet.dressUpCanvas);
    return;
}

        case 8888:

g.setColor(255, 255, 255);

g.fillRect(
        0,
        0,
        midlet.screenWidth,
        midlet.screenHeight
);

g.drawImage(
        null,
        midlet.screenWidth / 2,
        midlet.screenHeight / 2,
        Graphics.VCENTER | Graphics.HCENTER
);

// The same 24-paint counter as the loading bar, after which the intro at state 1 begins.
fadeProgress += 5;

if (fadeProgress >= 120) {

    fadeProgress = 0;

    FashionWeek.screenState = 1;
}

return;
        case 9999:

g.setColor(255, 255, 255);

g.drawString(
        "LOADING...",
        midlet.screenWidth / 2,
        midlet.screenHeight / 2 - 15,
        Graphics.TOP | Graphics.HCENTER
);

releaseResources();

reloadResources();

// Like state 16, but it ends on state 910, which draws only the background.
mainMenuItems[0] = "Play Again";

returnScreen = 0;

FashionWeek.screenState = 910;

midlet.display.setCurrent(
        midlet.gameScreen
);

return;
        // Loader for the design viewer. It frees everything, loads the page images and the images
        // for the selected pair, then switches to 10001 for drawing. The menu background and music
        // stay released until state 19 or 11112 reloads them.
        case 10000:

g.setColor(255, 0, 0);

g.drawString(
        "LOADING...",
        midlet.screenWidth / 2,
        midlet.screenHeight / 2 - 15,
        Graphics.TOP | Graphics.HCENTER
);

releaseResources();

try {

    // Any failure here is only printed, and the loop stops at that index; the page images after it
    // stay null.
    pageBackgrounds = new Image[7];

    for (int i = 0; i < pageBackgrounds.length; i++) {

        pageBackgrounds[i] =
                Image.createImage(
                        "/pbg/" + i + ".png"
                );
    }

} catch (Exception e) {

    System.out.println(
            "Error in image loading" + e
    );
}

if (entryCount > 0) {

    // the top is the pair's even entry, also when selectedEntry is its odd one
    int pairTop = selectedEntry - selectedEntry % 2;

    // each entry holds 5 models with 11 part ids apiece
    for (int i = 0; i < currentOutfitIds.length; i++) {

        for (int j = 0;
             j < currentOutfitIds[i].length;
             j++) {

            currentOutfitIds[i][j] =
                    entryOutfitIds[pairTop][j + i * 11];

            // The second design is copied only when it exists. With entryCount 5 and pairTop 4, 6
            // > 5, so nextOutfitIds keeps old ids; the same test guards the image load below, and
            // the lower half stays empty.
            if (pairTop + 2 <= entryCount) {

                nextOutfitIds[i][j] =
                        entryOutfitIds[pairTop + 1][j + i * 11];
            }
        }
    }

    try {

        for (int i = 0; i < currentOutfitIds.length; i++) {

            for (int j = 0;
                 j < currentOutfitIds[i].length;
                 j++) {

                // Each part that is present is loaded from its folder and also kept at half size.
                // Offsets from the dress-up canvas are halved to match when the part is drawn.
                if (currentOutfitIds[i][j] > -1) {

                    try {

                        currentPartImages[i][j] =
                                Image.createImage(
                                        "/" +
                                        partFolders[j] +
                                        "/" +
                                        currentOutfitIds[i][j] +
                                        ".png"
                                );

                        currentPartThumbs[i][j] =
                                DressUpCanvas.resize(
                                        currentPartImages[i][j],
                                        currentPartImages[i][j].getWidth() / 2,
                                        currentPartImages[i][j].getHeight() / 2,
                                        true,
                                        false
                                );

                    } catch (Exception e) {

                        // A part that fails to load is only printed. Its thumbnail stays null, and
                        // drawOutfit skips null thumbnails.
                        System.out.println(
                                "Error in image loading" + e
                        );
                    }
                }

                if (
                        pairTop + 2 <= entryCount
                        && nextOutfitIds[i][j] > -1
                ) {

                    try {

                        nextPartImages[i][j] =
                                Image.createImage(
                                        "/" +
                                        partFolders[j] +
                                        "/" +
                                        nextOutfitIds[i][j] +
                                        ".png"
                                );

                        nextPartThumbs[i][j] =
                                DressUpCanvas.resize(
                                        nextPartImages[i][j],
                                        nextPartImages[i][j].getWidth() / 2,
                                        nextPartImages[i][j].getHeight() / 2,
                                        true,
                                        false
                                );

                    } catch (Exception e) {

                        System.out.println(
                                "Error in image loading" + e
                        );
                    }
                }
            }
        }

        // The stars are loaded here because this is the only path into 10001 that has entries to
        // rate.
        starImage =
                Image.createImage("/star1.png");

        starFillImage =
                Image.createImage("/star2.png");

    } catch (Exception e) {

        System.out.println(
                "Error in image loading" + e
        );
    }
}

// The viewer always opens in browsing mode with the vote menu closed.
voteMode = 0;

FashionWeek.screenState = 10001;

return;
        case 10001:

g.setColor(255, 255, 255);

g.fillRect(0, 0, 320, 320);

// Each listMode stacks three strip images at x 113, 50 and 0, drawing the leftmost last so it
// overlaps the others. Mode 0 uses images 2, 1 and 3; mode 1 uses 2, 4 and 0; mode 2 uses 5, 1 and
// 0.
switch (listMode) {

    case 0:

        g.drawImage(
                pageBackgrounds[2],
                113,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[1],
                50,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[3],
                0,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        break;

    case 1:

        g.drawImage(
                pageBackgrounds[2],
                113,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[4],
                50,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[0],
                0,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        break;

    case 2:

        g.drawImage(
                pageBackgrounds[5],
                113,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[1],
                50,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        g.drawImage(
                pageBackgrounds[0],
                0,
                0,
                Graphics.TOP | Graphics.LEFT
        );

        break;
}

if (entryCount > 0) {

    // The upper design's frame sits at y 20. The lower one sits halfway down the 40 px-shorter
    // area, so with screenHeight 300 it is at y 150.
    g.drawImage(
            pageBackgrounds[6],
            0,
            20,
            Graphics.TOP | Graphics.LEFT
    );

    // A null body thumbnail for the second design means the pair has only one design, so the whole
    // lower half is skipped.
    if (nextPartThumbs[0][10] != null) {

        g.drawImage(
                pageBackgrounds[6],
                0,
                20 + (midlet.screenHeight - 40) / 2,
                Graphics.TOP | Graphics.LEFT
        );
    }

    // The five models are spaced a fifth of the width apart; with screenWidth 240 they sit at x
    // 10, 58, 106, 154 and 202.
    for (int i = 0; i < 5; i++) {

        drawOutfit(
                g,
                10 + midlet.screenWidth / 5 * i,
                30,
                i
        );

        // The base star row sits 25 px below the bottom of the body thumbnail, and each star is
        // one starImage width to the right of the last.
        g.drawImage(
                starImage,
                10 + i * starImage.getWidth(),
                30 + currentPartThumbs[0][10].getHeight() + 25,
                Graphics.TOP | Graphics.LEFT
        );

        if (nextPartThumbs[0][10] != null) {

            drawNextOutfit(
                    g,
                    10 + midlet.screenWidth / 5 * i,
                    30 + (midlet.screenHeight - 40) / 2,
                    i
            );

            g.drawImage(
                    starImage,
                    10 + i * starImage.getWidth(),
                    30
                            + (midlet.screenHeight - 40) / 2
                            + nextPartThumbs[0][10].getHeight()
                            + 25,
                    Graphics.TOP | Graphics.LEFT
            );
        }
    }

    // An odd selectedEntry means the lower design is selected, so the pair is entries
    // selectedEntry - 1 and selectedEntry. Only 0 to 8 are tested because there are at most ten
    // entries.
    if (
            selectedEntry != 0
            && selectedEntry != 2
            && selectedEntry != 4
            && selectedEntry != 6
            && selectedEntry != 8
    ) {

        midlet.textPainter.setStyle(1);

        midlet.textPainter.drawText(
                g,
                "Name:" + entryNames[selectedEntry - 1],
                10,
                30 + currentPartThumbs[0][10].getHeight() + 15,
                Graphics.TOP | Graphics.LEFT
        );

        // The clip shows rating / 50 of the five-star width, multiplying before dividing to keep
        // precision. Rating 35 with 12 px stars gives 35*5*12/50 = 42 px, or three and a half
        // stars; rating 50 fills all 60 px.
        g.setClip(
                10,
                30 + currentPartThumbs[0][10].getHeight() + 25,
                entryRatings[selectedEntry - 1]
                        * 5
                        * starImage.getWidth()
                        / 50,
                starImage.getHeight()
        );

        for (int i = 0; i < 5; i++) {

            g.drawImage(
                    starFillImage,
                    10 + i * starImage.getWidth(),
                    30 + currentPartThumbs[0][10].getHeight() + 25,
                    Graphics.TOP | Graphics.LEFT
            );
        }

        // The clip is reset to the full area so that later drawing is not cut off.
        g.setClip(0, 0, 320, 320);

        if (nextPartThumbs[0][10] != null) {

            midlet.textPainter.drawText(
                    g,
                    "Name:" + entryNames[selectedEntry],
                    10,
                    30
                            + (midlet.screenHeight - 40) / 2
                            + currentPartThumbs[0][10].getHeight()
                            + 15,
                    Graphics.TOP | Graphics.LEFT
            );

            // The lower row's position uses the first design's body height as well, so both rows
            // sit at the same offset within their halves.
            g.setClip(
                    10,
                    30
                            + (midlet.screenHeight - 40) / 2
                            + currentPartThumbs[0][10].getHeight()
                            + 25,
                    entryRatings[selectedEntry]
                            * 5
                            * starImage.getWidth()
                            / 50,
                    starImage.getHeight()
            );

            for (int i = 0; i < 5; i++) {

                g.drawImage(
                        starFillImage,
                        10 + i * starImage.getWidth(),
                        30
                                + (midlet.screenHeight - 40) / 2
                                + currentPartThumbs[0][10].getHeight()
                                + 25,
                        Graphics.TOP | Graphics.LEFT
                );
            }

            g.setClip(0, 0, 320, 320);
        }

    } else {

        // An even selectedEntry means the upper design is selected and the lower one is
        // selectedEntry + 1.
        midlet.textPainter.setStyle(1);

        midlet.textPainter.drawText(
                g,
                "Name:" + entryNames[selectedEntry],
                10,
                30 + currentPartThumbs[0][10].getHeight() + 15,
                Graphics.TOP | Graphics.LEFT
        );

        g.setClip(
                10,
                30 + currentPartThumbs[0][10].getHeight() + 25,
                entryRatings[selectedEntry]
                        * 5
                        * starImage.getWidth()
                        / 50,
                starImage.getHeight()
        );

        for (int i = 0; i < 5; i++) {

            g.drawImage(
                    starFillImage,
                    10 + i * starImage.getWidth(),
                    30 + currentPartThumbs[0][10].getHeight() + 25,
                    Graphics.TOP | Graphics.LEFT
            );
        }

        g.setClip(0, 0, 320, 320);

        if (nextPartThumbs[0][10] != null) {

            midlet.textPainter.drawText(
                    g,
                    "Name:" + entryNames[selectedEntry + 1],
                    10,
                    30
                            + (midlet.screenHeight - 40) / 2
                            + currentPartThumbs[0][10].getHeight()
                            + 15,
                    Graphics.TOP | Graphics.LEFT
            );

            g.setClip(
                    10,
                    30
                            + (midlet.screenHeight - 40) / 2
                            + currentPartThumbs[0][10].getHeight()
                            + 25,
                    entryRatings[selectedEntry + 1]
                            * 5
                            * starImage.getWidth()
                            / 50,
                    starImage.getHeight()
            );

            for (int i = 0; i < 5; i++) {

                g.drawImage(
                        starFillImage,
                        10 + i * starImage.getWidth(),
                        30
                                + (midlet.screenHeight - 40) / 2
                                + currentPartThumbs[0][10].getHeight()
                                + 25,
                        Graphics.TOP | Graphics.LEFT
                );
            }

            g.setClip(0, 0, 320, 320);
        }
    }

    g.setColor(255, 186, 2);

    if (entryCount > 0) {

        // The selected half gets a five-pixel border drawn as five rectangles, each 1 px further
        // in, around the frame image's height.
        if (
                selectedEntry != 0
                && selectedEntry != 2
                && selectedEntry != 4
                && selectedEntry != 6
                && selectedEntry != 8
        ) {

            g.drawRect(
                    0,
                    20 + (midlet.screenHeight - 40) / 2,
                    midlet.screenWidth,
                    pageBackgrounds[6].getHeight()
            );

            g.drawRect(
                    1,
                    21 + (midlet.screenHeight - 40) / 2,
                    midlet.screenWidth - 2,
                    pageBackgrounds[6].getHeight() - 2
            );

            g.drawRect(
                    2,
                    22 + (midlet.screenHeight - 40) / 2,
                    midlet.screenWidth - 4,
                    pageBackgrounds[6].getHeight() - 4
            );

            g.drawRect(
                    3,
                    23 + (midlet.screenHeight - 40) / 2,
                    midlet.screenWidth - 6,
                    pageBackgrounds[6].getHeight() - 6
            );

            g.drawRect(
                    4,
                    24 + (midlet.screenHeight - 40) / 2,
                    midlet.screenWidth - 8,
                    pageBackgrounds[6].getHeight() - 8
            );

        } else {

            g.drawRect(
                    0,
                    20,
                    midlet.screenWidth,
                    pageBackgrounds[6].getHeight()
            );

            g.drawRect(
                    1,
                    21,
                    midlet.screenWidth - 2,
                    pageBackgrounds[6].getHeight() - 2
            );

            g.drawRect(
                    2,
                    22,
                    midlet.screenWidth - 4,
                    pageBackgrounds[6].getHeight() - 4
            );

            g.drawRect(
                    3,
                    23,
                    midlet.screenWidth - 6,
                    pageBackgrounds[6].getHeight() - 6
            );

            g.drawRect(
                    4,
                    24,
                    midlet.screenWidth - 8,
                    pageBackgrounds[6].getHeight() - 8
            );
        }

        midlet.textPainter.setStyle(0);

        // { shows when an earlier entry exists and } when a later one does. With 5 entries and
        // selectedEntry 4 only { shows.
        if (selectedEntry > 0) {

            midlet.textPainter.drawText(
                    g,
                    "{",
                    midlet.screenWidth / 2,
                    midlet.screenHeight - 12,
                    Graphics.BOTTOM | Graphics.HCENTER
            );
        }

        if (selectedEntry + 1 < entryCount) {

            midlet.textPainter.drawText(
                    g,
                    "}",
                    midlet.screenWidth / 2,
                    midlet.screenHeight - 12,
                    Graphics.TOP | Graphics.HCENTER
            );
        }
    }

} else {

    midlet.textPainter.setStyle(0);

    // Drawn when the download produced no entries, instead of any frames or stars.
    midlet.textPainter.drawText(
            g,
            "DO DATA",
            midlet.screenWidth / 2,
            midlet.screenHeight / 2,
            Graphics.TOP | Graphics.HCENTER
    );
}

if (voteMode == 1) {

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    midlet.textDialog.drawText(
            "Back(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );

    // vote menu: rows of 5 to 1 stars, highlighted row is the pick
    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 75,
            60,
            75
    );

    g.setColor(255, 186, 2);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 75 + scrollOffset * 15,
            60,
            15
    );

    g.setColor(255, 51, 102);

    g.drawRect(
            0,
            midlet.screenHeight + 20 - 75,
            60,
            75
    );

    // Star rows are 11 px apart in x. Row 0 has five stars and each row below has one fewer, so
    // the row index matches scrollOffset and the vote of 50 - 10 * row.
    g.drawImage(
            starFillImage,
            3,
            midlet.screenHeight + 20 - 75 + 2,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            14,
            midlet.screenHeight + 20 - 75 + 2,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            25,
            midlet.screenHeight + 20 - 75 + 2,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            36,
            midlet.screenHeight + 20 - 75 + 2,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            47,
            midlet.screenHeight + 20 - 75 + 2,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            3,
            midlet.screenHeight + 20 - 75 + 2 + 15,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            14,
            midlet.screenHeight + 20 - 75 + 2 + 15,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            25,
            midlet.screenHeight + 20 - 75 + 2 + 15,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            36,
            midlet.screenHeight + 20 - 75 + 2 + 15,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            3,
            midlet.screenHeight + 20 - 75 + 2 + 30,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            14,
            midlet.screenHeight + 20 - 75 + 2 + 30,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            25,
            midlet.screenHeight + 20 - 75 + 2 + 30,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            3,
            midlet.screenHeight + 20 - 75 + 2 + 45,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            14,
            midlet.screenHeight + 20 - 75 + 2 + 45,
            Graphics.TOP | Graphics.LEFT
    );

    g.drawImage(
            starFillImage,
            3,
            midlet.screenHeight + 20 - 75 + 2 + 60,
            Graphics.TOP | Graphics.LEFT
    );

} else {

    midlet.textDialog.setFont(
            fontHighlight
    );

    g.setColor(0, 0, 0);

    g.fillRect(
            0,
            midlet.screenHeight + 20 - 15,
            midlet.screenWidth,
            15
    );

    // Vote(*) is left out in listMode 2, matching keyPressed, which will not open the vote menu in
    // that mode.
    if (listMode != 2) {

        midlet.textDialog.drawText(
                "Vote(*)",
                5,
                midlet.screenHeight + 20 - 15 + 1,
                Graphics.TOP | Graphics.LEFT
        );
    }

    midlet.textDialog.drawText(
            "Menu(#)",
            midlet.screenWidth - 5,
            midlet.screenHeight + 20 - 15 + 1,
            Graphics.TOP | Graphics.RIGHT
    );
}

return;
        case 11112:
{
    // Leaving the intro: stops the music, resets the fade counter, swaps resources so the menu
    // background exists, then shows the menu.
    if (midlet.soundState == 0) {

        try {
            midiPlayer.stop();
        } catch (Exception e) {
        }
    }

    fadeProgress = 0;

    releaseResources();
    reloadResources();

    FashionWeek.screenState = 2;

    return;
}

        case 88888:

g.setColor(255, 255, 255);

g.fillRect(
        0,
        0,
        midlet.screenWidth,
        midlet.screenHeight
);

g.drawImage(
        null,
        midlet.screenWidth / 2,
        midlet.screenHeight / 2,
        Graphics.VCENTER | Graphics.HCENTER
);

// The same 24-paint counter as the loading bar, ending at the name and email form.
fadeProgress += 5;

if (fadeProgress >= 120) {

    fadeProgress = 0;

    FashionWeek.screenState = 20;
}

return;
    }
}

    /**
     * Always repaints a fixed 320×320 region, the same area the clip resets in paint use.
     */
    public final void requestRepaint() {

        repaint(0, 0, 320, 320);
    }


    /**
     * Game actions (UP, DOWN, LEFT, RIGHT, FIRE) are matched first via getGameAction, and each
     * branch tests the current state in turn. Every other key falls to default, which checks raw
     * codes for the two soft keys, * and #, and, in the viewer, the digits that pick a list.
     */
    public final void keyPressed(int key) {
        switch(getGameAction(key)) {
            case UP:
                if(FashionWeek.screenState == 2) {
                    // At 0 it wraps to the last item: 0 + (7 - 1) gives 6, Exit.
                    mainMenuIndex = mainMenuIndex <= 0?mainMenuIndex + (mainMenuItems.length - 1):mainMenuIndex - 1;
                    return;
                }

                if(FashionWeek.screenState == 100) {
                    pauseMenuIndex = pauseMenuIndex <= 0?pauseMenuIndex + (pauseMenuItems.length - 1):pauseMenuIndex - 1;
                    return;
                }

                if(FashionWeek.screenState == 20) {
                    if(formFocus > 0) {
                        --formFocus;
                        return;
                    }
                    formFocus = 2;
                    return;
                }

                if(FashionWeek.screenState == 3) {
                    countryIndex = countryIndex <= 0?countryIndex + (countryList[countryLetterIndex].length - 1):countryIndex - 1;
                    return;
                }

                // Stops at 0 instead of wrapping; the break then leaves the switch with nothing
                // else done.
                if(FashionWeek.screenState == 255) {
                    if(ratingLevel > 0) {
                        --ratingLevel;
                        return;
                    }
                    break;
                }

                // In states 21, 210 and 212 to 214 UP skips this block and moves pageIndex back a
                // page below; drawPagedText clamps the index on the next paint.
                if(FashionWeek.screenState != 210 && FashionWeek.screenState != 21 && FashionWeek.screenState != 212 && FashionWeek.screenState != 213 && FashionWeek.screenState != 214) {
                    if(FashionWeek.screenState == 10001) {
                        switch(voteMode) {
                            case 0:
                                // An odd entry steps up within the same pair with no reload. An
                                // even entry from 2 to 8 steps to the odd entry of the previous
                                // pair and goes through 10000 to load it; 4 becomes 3 with pairTop
                                // 2. Entry 0 does nothing.
                                switch(selectedEntry) {
                                    case 1:
                                    case 3:
                                    case 5:
                                    case 7:
                                    case 9:
                                        --selectedEntry;
                                        return;
                                    case 2:
                                    case 4:
                                    case 6:
                                    case 8:
                                        --selectedEntry;
                                        FashionWeek.screenState = 10000;
                                        return;
                                    default:
                                        return;
                                }
                            case 1:
                                if(scrollOffset > 0) {
                                    --scrollOffset;
                                }
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    break;
                }

                --pageIndex;
                return;
            case LEFT:
                if(FashionWeek.screenState == 3) {
                    // Wraps from A to Z and back. countryIndex resets because the groups differ in
                    // length: D has only two entries.
                    countryLetterIndex = countryLetterIndex <= 0?countryLetterIndex + 25:countryLetterIndex - 1;
                    countryIndex = 0;
                    return;
                }

                // LEFT and RIGHT are swallowed in the viewer.
                if(FashionWeek.screenState == 10001) {
                    return;
                }

                break;
            case RIGHT:
                if(FashionWeek.screenState == 3) {
                    countryLetterIndex = countryLetterIndex >= 25?0:countryLetterIndex + 1;
                    countryIndex = 0;
                    return;
                }

                if(FashionWeek.screenState == 10001) {
                    return;
                }
                break;
            case DOWN:
                if(FashionWeek.screenState == 2) {
                    // At the last item it wraps back to 0.
                    mainMenuIndex = mainMenuIndex >= mainMenuItems.length - 1?0:mainMenuIndex + 1;
                    return;
                }

                if(FashionWeek.screenState == 20) {
                    if(formFocus < 2) {
                        ++formFocus;
                        return;
                    }
                    formFocus = 0;
                    return;
                }

                if(FashionWeek.screenState == 3) {
                    countryIndex = countryIndex >= countryList[countryLetterIndex].length - 1?0:countryIndex + 1;
                    return;
                }

                if(FashionWeek.screenState == 100) {
                    pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1?0:pauseMenuIndex + 1;
                    return;
                }

                if(FashionWeek.screenState == 255) {
                    if(ratingLevel < 5) {
                        ++ratingLevel;
                        return;
                    }
                    break;
                }

                if(FashionWeek.screenState != 210 && FashionWeek.screenState != 21 && FashionWeek.screenState != 212 && FashionWeek.screenState != 213 && FashionWeek.screenState != 214) {
                    if(FashionWeek.screenState == 10001) {
                        switch(voteMode) {
                            case 0:
                                // Moves only while a later entry exists. With entryCount 5, from 3
                                // (3 + 2 <= 5) it goes to 4 and reloads; from 4 it stays, since 6
                                // > 5.
                                if(selectedEntry + 2 <= entryCount) {
                                    switch(selectedEntry) {
                                        case 0:
                                        case 2:
                                        case 4:
                                        case 6:
                                        case 8:
                                            ++selectedEntry;
                                            break;
                                        case 1:
                                        case 3:
                                        case 5:
                                        case 7:
                                            ++selectedEntry;
                                            FashionWeek.screenState = 10000;
                                            return;
                                        default:
                                            return;
                                    }
                                }
                                break;

                            case 1:
                                if(scrollOffset < 4) {
                                    ++scrollOffset;
                                }
                                break;

                            default:
                                break;
                        }
                        return;
                    }
                    break;
                }

                ++pageIndex;
                return;
            case FIRE:
                // States 7, 10, 11 and 13 ignore FIRE, so the submit prompt needs * or #. State 9
                // uses FIRE to reach that prompt.
                if(FashionWeek.screenState != 10 && FashionWeek.screenState != 7 && FashionWeek.screenState != 13 && FashionWeek.screenState != 11 && FashionWeek.screenState != 9) {
                    handleSelect();
                    return;
                }

                if(FashionWeek.screenState == 9) {
                    FashionWeek.screenState = 13;
                    midlet.display.setCurrent(midlet.gameScreen);
                    return;
                }
                break;
            default:
                // left soft key or '*'
                if(key == -21 || key == KEY_STAR || key == 21 || key == -6) {
                    // * on the submit prompt fills the score form and shows it. Moving to state 11
                    // first keeps the handleSelect call below from running for the same key press.
                    if(FashionWeek.screenState == 13) {
                        FashionWeek.screenState = 11;
                        ScoreForm form = midlet.scoreForm;
                        // The submitted score is a tenth of the game total, using integer
                        // division, so 437 becomes 43.
                        int scoreValue = midlet.dressUpCanvas.totalScore / 10;
                        String name = midlet.nameBox.playerName;
                        form.score = scoreValue;
                        form.stage = 1;
                        form.progress = 0;
                        form.playerName = name;
                        form.append("Name: " + name + "\nEmail: " + midlet.nameBox.playerEmail + "\nCountry: " + midlet.nameBox.playerCountry + "\nScore: " + form.score + "\n");
                        form.append("Submitting your score please wait...");
                        midlet.display.setCurrent(midlet.scoreForm);
                    }

                    if(FashionWeek.screenState != 10 && FashionWeek.screenState != 7 && FashionWeek.screenState != 13 && FashionWeek.screenState != 11) {
                        handleSelect();
                    }

                    // After a vote that went through, loadEntries has already left 10001, so this
                    // block is skipped.
                    if(FashionWeek.screenState == 10001) {
                        switch(voteMode) {
                            case 0:
                                // The vote menu opens only when there are entries and the list is
                                // not the player's own; it always starts on the five-star row.
                                if(selectedEntry >= 0 && entryCount > 0 && listMode != 2) {
                                    scrollOffset = 0;
                                    voteMode = 1;
                                }
                                break;
                            case 1:
                                submitVote();
                                break;
                            default:
                                break;
                        }
                    }
                }

                // right soft key or '#'
                if(key == -22 || key == KEY_POUND || key == 22 || key == -7) {
                    // On the text screens # goes back to the menu. Otherwise it depends on the
                    // state: the sound prompt, the submit prompt and the viewer each handle it.
                    if(FashionWeek.screenState != 24 && FashionWeek.screenState != 21 && FashionWeek.screenState != 23 && FashionWeek.screenState != 25 && FashionWeek.screenState != 255) {
                        if(FashionWeek.screenState == 101) {
                            mainMenuItems[2] = "Sound Off";
                            midlet.soundState = 1;
                            FashionWeek.screenState = 1;
                        } else if(FashionWeek.screenState == 13) {
                            // The score goes into slot 5 in any case. The name is stored and
                            // committed only if the score ties or beats one of the top five: with
                            // 90, 80, 70, 60, 50 and a total of 55, 55 >= 50 commits.
                            recordScores[5] = midlet.dressUpCanvas.totalScore;
                            if(midlet.dressUpCanvas.totalScore >= recordScores[0] || midlet.dressUpCanvas.totalScore >= recordScores[1] || midlet.dressUpCanvas.totalScore >= recordScores[2] || midlet.dressUpCanvas.totalScore >= recordScores[3] || midlet.dressUpCanvas.totalScore >= recordScores[4]) {
                                midlet.gameScreen.recordScores[5] = midlet.dressUpCanvas.totalScore;
                                midlet.gameScreen.recordNames[5] = midlet.nameBox.playerName;
                                midlet.nameBox.commit();
                            }

                            FashionWeek.screenState = 2;
                            midlet.display.setCurrent(midlet.gameScreen);
                        } else if(FashionWeek.screenState == 10001) {
                            switch(voteMode) {
                                case 0:
                                    // State 19 reloads the menu resources that state 10000
                                    // released, then shows the menu.
                                    FashionWeek.screenState = 19;
                                    break;
                                case 1:
                                    voteMode = 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        FashionWeek.screenState = 2;
                    }
                }

                if(FashionWeek.screenState == 10001) {
                    // Key codes are compared with digit chars, which are the MIDP KEY_NUM codes:
                    // '1' is 49, KEY_NUM1. Each digit sets the list type and first entry, then
                    // downloads the list.
                    if(key == '1') {
                        listMode = 0;
                        selectedEntry = 0;
                        loadEntries("http://gamescores.example/fwscore/getscore.asp");
                    }

                    if(key == '3') {
                        listMode = 1;
                        selectedEntry = 0;
                        loadEntries("http://gamescores.example/fwscore/getnew.asp");
                    }

                    if(key == '7') {
                        listMode = 2;
                        selectedEntry = 0;
                        loadEntries("http://gamescores.example/fwscore/getall.asp?name=" + encodeParam(playerName) + "&email=" + encodeParam(playerEmail));
                    }
                }
                break;
        }
    }

    // percent-encodes a value for use in a query string
    private static String encodeParam(String value) {
        StringBuffer encoded = new StringBuffer();
        byte[] bytes;
        try {
            // UTF-8 keeps non-ASCII names intact. If the platform lacks it, the default encoding
            // is used instead.
            bytes = value.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = value.getBytes();
        }
        for(int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255, so 0xC3 reads as 195 and not -61.
            int ch = bytes[i] & 0xFF;
            // Letters, digits and - _ . pass through; every other byte, including space and ~, is
            // escaped.
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || ch == '-' || ch == '_' || ch == '.') {
                encoded.append((char) ch);
            } else {
                encoded.append('%');
                // The high and low nibbles pick uppercase hex digits: space (32) gives 2 and 0, so
                // "%20", and é in UTF-8 (C3 A9) gives "%C3%A9".
                encoded.append("0123456789ABCDEF".charAt(ch >> 4));
                encoded.append("0123456789ABCDEF".charAt(ch & 15));
            }
        }
        return encoded.toString();
    }
        

    /**
     * Acts on the confirm key (FIRE or the left soft key) for the current screen. It moves to a
     * new state, opens a text box or alert, or starts a download or vote. Whatever path runs, it
     * finishes by resetting ratingLevel and pageIndex.
     */
    private void handleSelect() {
       
        // The text and score screens (21, 23, 25, 211 to 214, 255) all return to the menu on
        // confirm.
        if(FashionWeek.screenState != 23 && FashionWeek.screenState != 21 && FashionWeek.screenState != 25 && FashionWeek.screenState != 211 && FashionWeek.screenState != 212 && FashionWeek.screenState != 213 && FashionWeek.screenState != 214 && FashionWeek.screenState != 255) {
            if(FashionWeek.screenState == 101) {
                FashionWeek.screenState = 1;
            } else if(FashionWeek.screenState == 1) {
                // From the intro, confirm goes to 11112, which swaps in the menu resources before
                // the menu shows.
                FashionWeek.screenState = 11112;
            } else if(FashionWeek.screenState == 20) {
                switch(formFocus) {
                    
                    // Both text fields use the same nameBox. Focus 0 preloads it with the name and
                    // focus 1 with the email.
                    case 0:
                        midlet.nameBox.setString(playerName);
                        midlet.display.setCurrent(midlet.nameBox);
                        break;
                    case 1:
                        midlet.nameBox.setString(playerEmail);
                        midlet.display.setCurrent(midlet.nameBox);
                        break;
                    case 2:
                        // OK moves on to the country picker only when both fields are non-empty.
                        // Otherwise an alert stays up until the player dismisses it.
                        if(playerName.length() > 0 && playerEmail.length() > 0) {
                            FashionWeek.screenState = 3;
                        } else {
                            Alert alert = new Alert("");
                            alert.setString("Please fill in name and e-mail");
                            alert.setType(AlertType.INFO);
                            alert.setTimeout(Alert.FOREVER);
                            midlet.display.setCurrent(alert);
                        }
                    
                
                }
            } else if(FashionWeek.screenState == 3) {
                // Stores the chosen country, commits nameBox, then 7778 resets the dress-up canvas
                // for a new game.
                midlet.nameBox.playerCountry = countryList[countryLetterIndex][countryIndex];
                midlet.nameBox.commit();
                FashionWeek.screenState = 7778;
            } else if(FashionWeek.screenState == 2) {
                if(mainMenuIndex > 0) {
                    if(mainMenuIndex == 2) {
                        // Toggles on the label text. Turning sound off stops the player at once;
                        // turning it on starts it again, and soundState follows.
                        if(mainMenuItems[2].equals("Sound On")) {
                            mainMenuItems[2] = "Sound Off";

                            try {
                                midiPlayer.stop();
                            } catch (Exception e) {
                            }

                            midlet.soundState = 1;
                        } else if(mainMenuItems[2].equals("Sound Off")) {
                            mainMenuItems[2] = "Sound On";

                            try {
                                midiPlayer.start();
                            } catch (Exception e) {
                            }

                            midlet.soundState = 0;
                        }
                    } else {
                        // Opens the screen whose state is the index plus 20: 1→21 Instructions,
                        // 3→23 Top Score, 4→24 Popular Designs, 5→25 About, 6→26 Exit.
                        FashionWeek.screenState = mainMenuIndex + 20;
                    }
                } else {
                    // The three labels are distinct, so at most one of these blocks runs. Play
                    // Again also clears continueAvailable so that the form is shown.
                    if(mainMenuItems[0].equals("Play Again")) {
                        continueAvailable = false;
                        formFocus = 0;
                        FashionWeek.screenState = 20;
                        midlet.display.setCurrent(midlet.gameScreen);
                    }

                    if(mainMenuItems[0].equals("Start Game")) {
                        formFocus = 0;
                        FashionWeek.screenState = 20;
                        midlet.display.setCurrent(midlet.gameScreen);
                    }

                    // Resuming stops the menu music and unpauses the dress-up canvas before
                    // showing it again.
                    if(mainMenuItems[0].equals("Continue")) {
                        if(midlet.soundState == 0) {
                            try {
                                midiPlayer.stop();
                            } catch (Exception e) {
                            }
                        }

                        midlet.dressUpCanvas.paused = false;
                        midlet.dressUpCanvas.resume();
                        returnScreen = 2;
                        midlet.display.setCurrent(midlet.dressUpCanvas);
                    }
                }
            } else if(FashionWeek.screenState == 24) {
                // Confirm on the Popular Designs notice downloads the ranked list into the viewer.
                listMode = 0;
                loadEntries("http://gamescores.example/fwscore/getscore.asp");
            } else if(FashionWeek.screenState == 10001 && voteMode == 1) {
                submitVote();
            }
        } else {
            FashionWeek.screenState = 2;
        }

        // Every confirm resets these, so the next rating screen starts at 0 and the next text
        // screen starts on page 1 after clamping.
        ratingLevel = 0;
        pageIndex = 0;
    }

    /**
     * Shows one page of lines centred at x, each lineHeight apart from y, using pageIndex as a
     * 1-based page number. It adds markers when there are several pages. Each call recomputes
     * pageCount and clamps pageIndex, so keys can push pageIndex anywhere and the next paint
     * corrects it.
     */
    public final void drawPagedText(String[] lines, int x, int y, int linesPerPage, int lineHeight, Image font) {
        
        // Rounds up: 11 lines at 4 per page give 3 pages, and 8 lines at 4 give exactly 2.
        if(lines.length % linesPerPage == 0) {
            pageCount = lines.length / linesPerPage;
        } else {
            pageCount = lines.length / linesPerPage + 1;
        }

     
        // Clamps to the first page first, then the last, so handleSelect's reset to 0 shows page
        // 1.
        if(pageIndex < 1) {
            pageIndex = 1;
        }

        if(pageIndex > pageCount) {
            pageIndex = pageCount;
        }

        midlet.textDialog.setFont(font);

        for(int i = pageIndex * linesPerPage - linesPerPage; i < pageIndex * linesPerPage; ++i) {
            midlet.textDialog.drawText(lines[i], x, y + (i - pageIndex * linesPerPage + linesPerPage) * lineHeight, 17);
            // stop after the last line
            if(i == lines.length - 1) {
                i = 100;
            }
        }

        // On the first of several pages only drawUpArrow is drawn, on the last only drawDownArrow,
        // and both between them; a single page gets neither.
        if(pageIndex == 1 && pageCount != 1) {
            midlet.textDialog.drawUpArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 15);
        } else if(pageIndex == pageCount && pageCount != 1) {
            midlet.textDialog.drawDownArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 10);
        } else if(pageCount > 1) {
            midlet.textDialog.drawUpArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 15);
            midlet.textDialog.drawDownArrow(midlet.screenWidth / 2 - 4, midlet.screenHeight - 10);
        }
    }


    /**
     * Draws model index of the current design from its half-size thumbnails, starting with the
     * body. Later layers cover earlier ones in this order: glasses, shoes, pants, skirt, top,
     * dress, necklace, hair, hat, bag.
     */
    private void drawOutfit(Graphics graphics, int x, int y, int index) {
        
        // The body is drawn at (x, 30) with anchor 20, which is TOP | LEFT.
        if(currentPartThumbs[index][10] != null) {
            graphics.drawImage(currentPartThumbs[index][10], x, 30, 20);
        }
        
        if(currentOutfitIds[index][2] >= 0 && currentPartThumbs[index][2] != null) {
            // The dress-up canvas's offsets for this part id are halved to match the half-size
            // thumbnails: an item_x of 40 moves the part 20 px right.
            graphics.drawImage(currentPartThumbs[index][2], x + midlet.dressUpCanvas.item_x[2][currentOutfitIds[index][2]] / 2, 30 + midlet.dressUpCanvas.item_y[2][currentOutfitIds[index][2]] / 2, 20);
        }

        if(currentOutfitIds[index][7] >= 0 && currentPartThumbs[index][7] != null) {
            graphics.drawImage(currentPartThumbs[index][7], x + midlet.dressUpCanvas.item_x[7][currentOutfitIds[index][7]] / 2, 30 + midlet.dressUpCanvas.item_y[7][currentOutfitIds[index][7]] / 2, 20);
        }

        if(currentOutfitIds[index][6] >= 0 && currentPartThumbs[index][6] != null) {
            graphics.drawImage(currentPartThumbs[index][6], x + midlet.dressUpCanvas.item_x[6][currentOutfitIds[index][6]] / 2, 30 + midlet.dressUpCanvas.item_y[6][currentOutfitIds[index][6]] / 2, 20);
        }

        if(currentOutfitIds[index][8] >= 0 && currentPartThumbs[index][8] != null) {
            graphics.drawImage(currentPartThumbs[index][8], x + midlet.dressUpCanvas.item_x[8][currentOutfitIds[index][8]] / 2, 30 + midlet.dressUpCanvas.item_y[8][currentOutfitIds[index][8]] / 2, 20);
        }

        if(currentOutfitIds[index][9] >= 0 && currentPartThumbs[index][9] != null) {
            graphics.drawImage(currentPartThumbs[index][9], x + midlet.dressUpCanvas.item_x[9][currentOutfitIds[index][9]] / 2, 30 + midlet.dressUpCanvas.item_y[9][currentOutfitIds[index][9]] / 2, 20);
        }

        if(currentOutfitIds[index][1] >= 0 && currentPartThumbs[index][1] != null) {
            graphics.drawImage(currentPartThumbs[index][1], x + midlet.dressUpCanvas.item_x[1][currentOutfitIds[index][1]] / 2, 30 + midlet.dressUpCanvas.item_y[1][currentOutfitIds[index][1]] / 2, 20);
        }

        if(currentOutfitIds[index][5] >= 0 && currentPartThumbs[index][5] != null) {
            graphics.drawImage(currentPartThumbs[index][5], x + midlet.dressUpCanvas.item_x[5][currentOutfitIds[index][5]] / 2, 30 + midlet.dressUpCanvas.item_y[5][currentOutfitIds[index][5]] / 2, 20);
        }

        if(currentOutfitIds[index][3] >= 0 && currentPartThumbs[index][3] != null) {
            graphics.drawImage(currentPartThumbs[index][3], x + midlet.dressUpCanvas.item_x[3][currentOutfitIds[index][3]] / 2, 30 + midlet.dressUpCanvas.item_y[3][currentOutfitIds[index][3]] / 2, 20);
        }

        if(currentOutfitIds[index][4] >= 0 && currentPartThumbs[index][4] != null) {
            graphics.drawImage(currentPartThumbs[index][4], x + midlet.dressUpCanvas.item_x[4][currentOutfitIds[index][4]] / 2, 30 + midlet.dressUpCanvas.item_y[4][currentOutfitIds[index][4]] / 2, 20);
        }

        if(currentOutfitIds[index][0] >= 0 && currentPartThumbs[index][0] != null) {
            graphics.drawImage(currentPartThumbs[index][0], x + midlet.dressUpCanvas.item_x[0][currentOutfitIds[index][0]] / 2, 30 + midlet.dressUpCanvas.item_y[0][currentOutfitIds[index][0]] / 2, 20);
        }

    }

    /**
     * Same layering as drawOutfit, for the pair's second design, placed at the given y for the
     * lower half.
     */
    private void drawNextOutfit(Graphics graphics, int x, int y, int index) {
       
        if(nextPartThumbs[index][10] != null) {
            graphics.drawImage(nextPartThumbs[index][10], x, y, 20);
        }
       
        if(nextOutfitIds[index][2] >= 0 && nextPartThumbs[index][2] != null) {
            graphics.drawImage(nextPartThumbs[index][2], x + midlet.dressUpCanvas.item_x[2][nextOutfitIds[index][2]] / 2, y + midlet.dressUpCanvas.item_y[2][nextOutfitIds[index][2]] / 2, 20);
        }

        if(nextOutfitIds[index][7] >= 0 && nextPartThumbs[index][7] != null) {
            graphics.drawImage(nextPartThumbs[index][7], x + midlet.dressUpCanvas.item_x[7][nextOutfitIds[index][7]] / 2, y + midlet.dressUpCanvas.item_y[7][nextOutfitIds[index][7]] / 2, 20);
        }

        if(nextOutfitIds[index][6] >= 0 && nextPartThumbs[index][6] != null) {
            graphics.drawImage(nextPartThumbs[index][6], x + midlet.dressUpCanvas.item_x[6][nextOutfitIds[index][6]] / 2, y + midlet.dressUpCanvas.item_y[6][nextOutfitIds[index][6]] / 2, 20);
        }

        if(nextOutfitIds[index][8] >= 0 && nextPartThumbs[index][8] != null) {
            graphics.drawImage(nextPartThumbs[index][8], x + midlet.dressUpCanvas.item_x[8][nextOutfitIds[index][8]] / 2, y + midlet.dressUpCanvas.item_y[8][nextOutfitIds[index][8]] / 2, 20);
        }

        if(nextOutfitIds[index][9] >= 0 && nextPartThumbs[index][9] != null) {
            graphics.drawImage(nextPartThumbs[index][9], x + midlet.dressUpCanvas.item_x[9][nextOutfitIds[index][9]] / 2, y + midlet.dressUpCanvas.item_y[9][nextOutfitIds[index][9]] / 2, 20);
        }

        if(nextOutfitIds[index][1] >= 0 && nextPartThumbs[index][1] != null) {
            graphics.drawImage(nextPartThumbs[index][1], x + midlet.dressUpCanvas.item_x[1][nextOutfitIds[index][1]] / 2, y + midlet.dressUpCanvas.item_y[1][nextOutfitIds[index][1]] / 2, 20);
        }

        if(nextOutfitIds[index][5] >= 0 && nextPartThumbs[index][5] != null) {
            graphics.drawImage(nextPartThumbs[index][5], x + midlet.dressUpCanvas.item_x[5][nextOutfitIds[index][5]] / 2, y + midlet.dressUpCanvas.item_y[5][nextOutfitIds[index][5]] / 2, 20);
        }

        if(nextOutfitIds[index][3] >= 0 && nextPartThumbs[index][3] != null) {
            graphics.drawImage(nextPartThumbs[index][3], x + midlet.dressUpCanvas.item_x[3][nextOutfitIds[index][3]] / 2, y + midlet.dressUpCanvas.item_y[3][nextOutfitIds[index][3]] / 2, 20);
        }

        if(nextOutfitIds[index][4] >= 0 && nextPartThumbs[index][4] != null) {
            graphics.drawImage(nextPartThumbs[index][4], x + midlet.dressUpCanvas.item_x[4][nextOutfitIds[index][4]] / 2, y + midlet.dressUpCanvas.item_y[4][nextOutfitIds[index][4]] / 2, 20);
        }

        if(nextOutfitIds[index][0] >= 0 && nextPartThumbs[index][0] != null) {
            graphics.drawImage(nextPartThumbs[index][0], x + midlet.dressUpCanvas.item_x[0][nextOutfitIds[index][0]] / 2, y + midlet.dressUpCanvas.item_y[0][nextOutfitIds[index][0]] / 2, 20);
        }

    }

    // record layout: name@score/name*score~name^score(name)score!name#score%name&score[$extraInfo]
    final void parseRecord(String record) {
    	try {
    		// Each field is located by the first occurrence of its delimiter, so names must not
    		// contain any of @ / * ~ ^ ( ) ! # % & $.
    		recordNames[0] = record.substring(0, record.indexOf('@'));
    		recordScores[0] = Integer.parseInt(record.substring(record.indexOf('@') + 1, record.indexOf('/')));
    		recordNames[1] = record.substring(record.indexOf('/') + 1, record.indexOf('*'));
    		recordScores[1] = Integer.parseInt(record.substring(record.indexOf('*') + 1, record.indexOf('~')));
    		recordNames[2] = record.substring(record.indexOf('~') + 1, record.indexOf('^'));
    		recordScores[2] = Integer.parseInt(record.substring(record.indexOf('^') + 1, record.indexOf('(')));
    		recordNames[3] = record.substring(record.indexOf('(') + 1, record.indexOf(')'));
    		recordScores[3] = Integer.parseInt(record.substring(record.indexOf(')') + 1, record.indexOf('!')));
    		recordNames[4] = record.substring(record.indexOf('!') + 1, record.indexOf('#'));
    		recordScores[4] = Integer.parseInt(record.substring(record.indexOf('#') + 1, record.indexOf('%')));
    		recordNames[5] = record.substring(record.indexOf('%') + 1, record.indexOf('&'));
    		// With $, slot 5's score ends at $ and extraInfo runs up to the last character:
    		// "…&12$abc4" gives 12, "abc" and code 4. Without $, the score runs to the end,
    		// including that final digit.
    		if(record.indexOf("$") != -1) {
    			recordScores[5] = Integer.parseInt(record.substring(record.indexOf('&') + 1, record.indexOf('$')));
    			midlet.extraInfo = record.substring(record.indexOf('$') + 1, record.length() - 1);
            } else {
            	recordScores[5] = Integer.parseInt(record.substring(record.indexOf('&') + 1, record.length()));
            }

    		// The last character is read as the code whether or not a $ section is present.
    		code = Integer.parseInt(record.substring(record.length() - 1));
    	} catch (Exception e) {
    		// Any missing delimiter or bad number stops parsing here. Fields assigned before the
    		// failure keep their new values and later ones keep their old values.
    		e.printStackTrace();
    	}

    }

    /**
     * Sends the highlighted star value for the selected entry, then reloads the current list,
     * which leaves voteMode through state 10000. Any failure returns quietly, leaving the viewer
     * in voteMode 1.
     */
    private void submitVote() 
{
    
        try {
            // The score follows the highlighted row: scrollOffset 0 sends 50 and 4 sends 10.
            voteUrl = "http://gamescores.example/fwscore/dovote.asp?id="
                    + entryIds[selectedEntry]
                    + "&score="
                    + (50 - scrollOffset * 10);

            voteConnection = (HttpConnection) Connector.open(voteUrl);
            // Reading the response code makes the request go out and waits for the reply; the body
            // is not read.
            voteConnection.getResponseCode();
            voteConnection.close();

            selectedEntry = 0;
            int voteTabIndex = listMode;

            // Only lists 0 and 1 are reloaded, because voting cannot start in list 2.
            switch (voteTabIndex) {

                case 0:
                    loadEntries("http://gamescores.example/fwscore/getscore.asp");
                    return;

                case 1:
                    loadEntries("http://gamescores.example/fwscore/getnew.asp");
                    return;
            }

        } catch (Exception voteException) {
            return;
        }
    }
    /**
     * Downloads a design list, parses it and sends the next paint to 10000 to load the images.
     * This runs on the key-event call that triggered it, so input waits until the reply arrives.
     * On any failure the menu, state 2, is shown instead.
     */
    private void loadEntries(String url) {
        try {
            responseBody = "";
            requestUrl = url;

            connection = (HttpConnection) Connector.open(requestUrl);

            // The body is read to the end of the stream; the length and response code are fetched
            // but not used.
            InputStream in = connection.openInputStream();
            connection.getLength();
            connection.getResponseCode();
            int ch;
            StringBuffer responseBuffer = new StringBuffer();

            // Each byte becomes one char with the same value, so the format's delimiters survive,
            // but multi-byte text is not decoded.
            while ((ch = in.read()) != -1) {
                responseBuffer.append((char) ch);
            }
            in.close();

            responseBody = responseBuffer.toString();

            parseEntries(responseBody);

            selectedEntry = 0;
            // Paint at 10000 loads the images for entries 0 and 1 and then moves on to 10001.
            FashionWeek.screenState = 10000;

        } catch (Exception exception) {
            FashionWeek.screenState = 2;
            exception.printStackTrace();

        } finally {
            try {
                // Runs on success and on failure alike. A close that throws, for example when open
                // itself failed and connection is null, is only printed.
                connection.close();
                connection = null;
                System.gc();

            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
        }
    }
    // entries: id,name,country,email,rating,part|part|...~
    private void parseEntries(String data) {
        // Counts only complete entries. If a field fails to parse, the exception ends the loop and
        // entryCount keeps the number finished so far.
        entryCount = 0;

        // At most ten entries are read, matching the static arrays; anything after the tenth ~ is
        // ignored.
        while (data.indexOf('~') != -1 && entryCount < entryIds.length) {
            entryIds[entryCount] = data.substring(0, data.indexOf(","));

            data = data.substring(data.indexOf(',') + 1);
            // Underscores become spaces in names and countries, so "Hong_Kong" shows as "Hong
            // Kong".
            entryNames[entryCount] = data.substring(0, data.indexOf(","))
                    .replace('_', ' ');

            data = data.substring(data.indexOf(',') + 1);
            entryCountries[entryCount] = data.substring(0, data.indexOf(","))
                    .replace('_', ' ');

            data = data.substring(data.indexOf(',') + 1);
            entryEmails[entryCount] = data.substring(0, data.indexOf(","));

            data = data.substring(data.indexOf(',') + 1);
            entryRatings[entryCount] = Integer.parseInt(
                    data.substring(0, data.indexOf(","))
            );

            data = data.substring(data.indexOf(',') + 1);
            // Keeps the parts field through its ~, so for "4|-1|2|~" the loop below reads 4, -1
            // and 2 and leaves "~".
            entryRawData[entryCount] =
                    data.substring(0, data.indexOf("~") + 1);

            for (int i = 0;
                 entryRawData[entryCount].indexOf('|') != -1;
                 i++) {

                // Part ids beyond 55 are still stepped past but not stored, and slots after the
                // last stored id keep values from an earlier entry.
                if (i < entryOutfitIds[entryCount].length) {

                    entryOutfitIds[entryCount][i] =
                            Integer.parseInt(
                                    entryRawData[entryCount].substring(
                                            0,
                                            entryRawData[entryCount].indexOf("|")
                                    )
                            );
                }

                entryRawData[entryCount] =
                        entryRawData[entryCount].substring(
                                entryRawData[entryCount].indexOf('|') + 1
                        );
            }

            // Drops the parsed entry, including its ~, so the next pass starts at the following
            // entry's id.
            data = data.substring(data.indexOf('~') + 1);
            entryCount++;
        }
    }
}
