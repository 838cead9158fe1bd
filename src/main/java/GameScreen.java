/*
 * Draws and drives the front end on one canvas, where the static FashionWeek.screenState picks
 * what paint shows: a loading bar, a sound prompt, the intro, the main menu, a name and e-mail
 * form, a country picker, text pages and score screens. keyPressed and handleFire change
 * screenState and the menu, page, scroll and focus indices that the next paint reads. Some paint
 * cases advance screenState themselves, so each repaint can move one step. Transitional states
 * reload the music and menu background and hand the display to or from the dress-up canvas.
 * Ranking and score replies are fetched over HTTP and parsed here.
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

// Menu and front-end screens, drawn on a user defined Canvas.
public final class GameScreen extends Canvas {

    /**
     * Parent application. The screens read its display, sound flag, screen size, dress-up canvas,
     * name box, score form and the two text drawers textDialog and textPainter through it.
     */
    private FashionWeek midlet;

    /**
     * Set by parseScores from the last character of the score string, read as one decimal digit.
     */
    int checkDigit;

    /**
     * Page total, recomputed by drawPagedText and drawPagedMenu on each draw from the line count,
     * so it matches the array last drawn.
     */
    private int pageCount;

    private Image loadingImage;
    private Image introImage;

    private Image menuBgImage;
    private Image soundImage;
    private Image fontSelected;
    private Image fontNormal;
    /**
     * One-based page shown by the paged screens. Up and Down change it on screens 21, 25 and 212
     * to 214, and handleFire sets it to 0. drawPagedText clamps it into 1..pageCount before use,
     * so 0 or an overshoot shows the first or last page.
     */
    public int pageIndex;

    /**
     * Counts frames on the loading bar and splash screens. Each such paint adds 5 and the step
     * ends at 120, after 24 paints, which stays within the byte range.
     */
    private byte loadProgress;
    /**
     * Shown in the form and filled from the name box defaults when loading ends. handleFire hands
     * the field to the name box for editing and requires both fields non-empty before the country
     * step.
     */
    String playerName = "";
    String playerEmail = "";
    /**
     * Set when state 15 returns with a game to resume, and cleared by state 17 and by choosing
     * Play Again. While it is set, state 20 skips the form and goes back to the dress-up canvas.
     */
    private boolean continueAvailable;
    /**
     * Six slots. The first five form the top-score table, and slot 5 receives the latest game's
     * name when the player declines to submit.
     */
    String[] highScoreNames;
    /**
     * Scores matching highScoreNames by index. Screen 23 shows only the first five, and slot 5
     * takes the latest total when the player declines to submit.
     */
    int[] highScores;
    /**
     * Label 0 moves between Start Game, Play Again and Continue, and handleFire picks its action
     * by comparing that text, so the exact strings matter. Other indices map to screens by adding
     * 20: Instructions 1 gives 21, Top Score 3 gives 23, Global Scorecard 4 gives 24, About 5
     * gives 25 and Exit 6 gives 26.
     */
    private String[] mainMenuItems;
    /**
     * Only its length is used here, to wrap pauseMenuIndex while screenState is 100.
     */
    private String[] pauseMenuItems;
    /**
     * Replaced with the page text on each paint of a text screen, then handed to drawPagedText.
     */
    String[] messageLines;
    private int mainMenuIndex;
    private int pauseMenuIndex;
    /**
     * Set to 2 when the display is handed to the dress-up canvas, and back to 0 by the reload
     * states 9999 and 15 to 19. Screen 23 draws only while it is 0.
     */
    int returnTarget;

    /**
     * Letter labels for the picker. Index i names countries row i.
     */
    private String[] alphabet;
    /**
     * Twenty-six rows, one per letter from A to Z, each ending in "other". The rows for W and X
     * hold only "other". The Left and Right wrap at 25 depends on this row count.
     */
    private String[][] countries;
    /**
     * Selected letter row, 0 to 25, wrapped by Left and Right.
     */
    private int countryIndex;
    /**
     * Selected country within the current row. It is reset to 0 whenever the row changes, since
     * the new row may be shorter.
     */
    private int countryListIndex;

    /**
     * Record count that parseResponse reads from the reply. It sizes scoreRecords and scoreLabels.
     */
    private int scoreCount;

    /**
     * Score text for each ranking record, held in eleven buffers made by fetchRankings. The fill
     * index starts at 1, so buffer 0 stays empty and buffer k lines up with record k of rankNames.
     */
    private StringBuffer[] rankEntries;
    // the scorecard's records: the rank, then the names that go with rankEntries
    private StringBuffer[] rankNames;
    /**
     * Uppercased first record of the ranking reply when that record begins with the rank phrase,
     * else null.
     */
    private String rankText;

    /**
     * Records from parseResponse after escapes made of a backslash, the letter u and four hex
     * digits are turned into characters.
     */
    private String[] scoreLabels;
    /**
     * Raw record text from parseResponse, one entry for each piece before a "~~".
     */
    private String[] scoreRecords;

    /**
     * Name sent with the score and ranking requests, taken from input 0 of the name box, or empty
     * when that input is null.
     */
    private String playerNameParam;
    /**
     * E-mail sent with the requests, taken from input 1 of the name box, or empty when that input
     * is null.
     */
    private String playerEmailParam;
    /**
     * Reply body built by submitScore. parseResponse cuts records off its front, so after parsing
     * it holds only the unconsumed tail.
     */
    private String responseText;
    private String requestUrl;
    /**
     * Connection opened by submitScore, then closed and cleared in its finally block.
     */
    private HttpConnection connection;
    /**
     * Intro MIDI player. loadResources recreates it after releaseResources closes it, and paint
     * starts it on most screens while soundState is 0.
     */
    private Player music;
    /**
     * Stream the player reads from. It is closed together with the player.
     */
    private InputStream musicStream;

    /**
     * Scroll offset of the global scorecard, 0 to 5. Screen 255 shows records scrollIndex+1 to
     * scrollIndex+5, so the highest is 10, the last of the eleven rank entries.
     */
    private int scrollIndex;
    /**
     * Focused part of the form: 0 is the name, 1 the e-mail and 2 the OK button. Up and Down wrap
     * it within 0..2.
     */
    int formFocus;

    /**
     * Builds the fixed menu, letter and country tables and loads the fonts, images and intro
     * music. The menu background is left for loadResources.
     */
    public GameScreen(FashionWeek parent) {

        super();
        // Initial names. parseScores and a declined submission overwrite them.
        this.highScoreNames = new String[]{
            "A", "B", "C", "D", "E", "F"
        };
        this.highScores = new int[]{
            0, 0, 0, 0, 0, 0
        };
        this.mainMenuItems = new String[]{
            "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Examplesoft", "Exit"
        };
        this.pauseMenuItems = new String[]{
            "Continue", "New Game", "Main Menu", "Exit"
        };
        this.alphabet = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
        };

        midlet = parent;
        this.countries = new String[][]{
            new String[]{
                "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"
            },
            new String[]{
                "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"
            },
            new String[]{
                "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"
            },
            new String[]{
                "Denmark", "other"
            },
            new String[]{
                "Ecuador", "Egypt", "Estonia", "Ethiopia", "other"
            },
            new String[]{
                "Finland", "France", "other"
            },
            new String[]{
                "Germany", "Ghana", "Greece", "other"
            },
            new String[]{
                "Hong Kong", "Hungary", "other"
            },
            new String[]{
                "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"
            },
            new String[]{
                "Jamaica", "Japan", "Jordan", "other"
            },
            new String[]{
                "Kazakhstan", "Kenya", "Kuwait", "other"
            },
            new String[]{
                "Latvia", "Lebanon", "Libya", "Lithuania", "other"
            },
            new String[]{
                "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"
            },
            new String[]{
                "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"
            },
            new String[]{
                "Oman", "other"
            },
            new String[]{
                "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"
            },
            new String[]{
                "Qatar", "other"
            },
            new String[]{
                "Romania", "Russia", "other"
            },
            new String[]{
                "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"
            },
            new String[]{
                "Taiwan", "Tanzania", "Thailand", "Turkey", "other"
            },
            new String[]{
                "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"
            },
            new String[]{
                "Venezuela", "Vietnam", "other"
            },
            new String[]{
                "other"
            },
            new String[]{
                "other"
            },
            new String[]{
                "Yemen", "other"
            },
            new String[]{
                "Zambia", "Zimbabwe", "other"
            }
        };

        // One try covers every load, so a failure stops at that step, leaves the later fields null
        // and is only printed.
        try {
            //font resources loading up
            this.fontSelected = Image.createImage("/font0.png");
            this.fontNormal = Image.createImage("/font1.png");
            this.loadingImage = Image.createImage("/loading.png");
            this.introImage = Image.createImage("/intro.png");
            this.soundImage = Image.createImage("/sound.png");
            this.musicStream = this.getClass().getResourceAsStream("/intro.mid");

            // Realizing here moves the player to REALIZED before any screen calls start.
            this.music = Manager.createPlayer(this.musicStream, "audio/midi");
            this.music.realize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops references, closing the music player, and asks for collection. loadResources brings
     * back only the music and the menu background.
     */
    public final void releaseResources() {
        this.loadingImage = null;
        this.introImage = null;
        this.menuBgImage = null;
        // The player and its stream are closed, not only dropped, since loadResources makes new
        // ones.
        try {
            this.musicStream.close();
            this.music.close();
        } catch (Exception exception) {
            // either was never made
        }
        this.musicStream = null;
        this.music = null;
        this.soundImage = null;
        // Requests a collection so the dropped images and player can be reclaimed.
        System.gc();
    }

    /**
     * Prepares the menu side after a game: it frees the dress-up images, pauses that canvas, syncs
     * the sound label, and creates a fresh intro player and menu background. Callers run
     * releaseResources first so the old player is closed before this one replaces it.
     */
    private void loadResources() {
        DressUpCanvas dressUp = this.midlet.dressUpCanvas;

        // free the dress-up images
        try {
            // A failure while freeing the dress-up images is printed, and loading carries on.
            dressUp.releaseImages();
        } catch (Exception err) {
            System.out.println("Error in image loading" + err);
        }
        // Marks the dress-up canvas paused while the menu side owns the display.
        dressUp.paused = true;
        // The label follows the sound flag, which the in-game menu may have changed.
        this.mainMenuItems[2] = this.midlet.soundState == 0 ? "Sound On" : "Sound Off";
        try {
            this.musicStream = this.getClass().getResourceAsStream("/intro.mid");
            this.music = Manager.createPlayer(this.musicStream, "audio/midi");
            this.music.realize();
            // The menu background is loaded only here, so the menu screens need this call before
            // they draw.
            this.menuBgImage = Image.createImage("/menubg.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the 320 by 320 area, draws the screen for screenState and ends by filling the strip
     * below it. Cases that change screenState draw nothing more this frame, and the next repaint
     * draws the new state.
     */
    public final void paint(Graphics g) {
        // textDialog draws through the Graphics stored here, so this must be set before any of its
        // drawText calls in this frame.
        this.midlet.textDialog.graphics = g;

        // set the appropriate font type in g
        g.setFont(midlet.font);

        // set the graphics color to (R,G,B) => Black 
        g.setColor(0, 0, 0);

        // clear a 320x320 area
        g.fillRect(0, 0, 320, 320);

        switch (FashionWeek.screenState) {
            // Loading screen. The image is centered with anchor 3, which is HCENTER plus VCENTER.
            case 0: {
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, 320);
                g.drawImage(this.loadingImage, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, 3);
                g.setColor(255, 255, 255);
                g.fillRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, 120, 10);
                g.setColor(255, 0, 0);
                // The bar fills loadProgress pixels inside a 120-pixel frame.
                g.fillRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, this.loadProgress, 10);
                g.setColor(0, 0, 0);
                g.drawRect(this.midlet.screenWidth / 2 - 60, this.midlet.screenHeight - 20, 120, 10);
                // Adding 5 promotes to int, so the cast back to byte is required.
                this.loadProgress = (byte) (this.loadProgress + 5);
                if (this.loadProgress >= 120) {
                    // Once the bar is full, the form fields take the name box defaults and the
                    // sound prompt follows.
                    this.playerName = this.midlet.nameBox.defaultName;
                    this.playerEmail = this.midlet.nameBox.defaultEmail;
                    this.loadProgress = 0;
                    FashionWeek.screenState = 101;
                    break;
                }
                break;
            }
            //GAME intro
            case 1: {
                // Player.start returns at once on a player that is already started, so calling it
                // on each paint keeps the music going without restarting it.
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }

                // Anchor 20 is TOP plus LEFT, so the image is drawn from the top-left corner.
                g.drawImage(this.introImage, 0, 0, 20);
                break;
            }
            //GAME  options menu	
            case 2: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                g.drawImage(this.menuBgImage, 0, 0, 20);

                // draw each menu item, highlighting the selected one
                int item = 0;
                while (item < this.mainMenuItems.length) {
                    if (item != this.mainMenuIndex) {
                        this.midlet.textDialog.setFont(this.fontNormal);
                    } else {
                        this.midlet.textDialog.setFont(this.fontSelected);
                    }

                    this.midlet.textDialog.drawText(
                            this.mainMenuItems[item],
                            this.midlet.screenWidth / 2,
                            60 + item * 20,
                            17);
                    ++item;
                }
                break;
            }
            //Country selection
            case 3: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }

                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText("Your Country", this.midlet.screenWidth / 2, 60, 17);
                this.midlet.textPainter.drawText(g, "<", 10, 75, 17);
                this.midlet.textPainter.drawText(g, ">", this.midlet.screenWidth - 10, 75, 17);

                // The strip holds 15 of the 26 letters. For countryIndex below 15 it shows A to O
                // with the selected letter marked. Otherwise the window slides so the selection
                // sits in the last slot: countryIndex 20 draws alphabet[6] to alphabet[20], that
                // is G to U.
                int letter = 0;
                while (letter < 15) {
                    if (this.countryIndex < 15) {
                        if (letter == this.countryIndex) {
                            this.midlet.textPainter.setStyle(2);
                        } else {
                            this.midlet.textPainter.setStyle(1);
                        }

                        // Letters are 10 pixels apart, starting at x 18.
                        this.midlet.textPainter.drawText(g, this.alphabet[letter], 18 + letter * 10, 75, 17);
                    } else {
                        if (letter == 14) {
                            this.midlet.textPainter.setStyle(2);
                        } else {
                            this.midlet.textPainter.setStyle(1);
                        }
                        this.midlet.textPainter.drawText(g, this.alphabet[letter + (this.countryIndex - 14)], 18 + letter * 10, 75, 17);
                    }
                    ++letter;
                }
                // Rows with five entries or fewer are listed whole, 11 pixels apart from y 100.
                if (this.countries[this.countryIndex].length <= 5) {
                    int row = 0;
                    while (row < this.countries[this.countryIndex].length) {
                        if (row == this.countryListIndex) {
                            this.midlet.textPainter.setStyle(2);
                        } else {
                            this.midlet.textPainter.setStyle(1);
                        }
                        this.midlet.textPainter.drawText(
                                g,
                                this.countries[this.countryIndex][row],
                                this.midlet.screenWidth / 2,
                                100 + row * 11,
                                17);
                        ++row;
                    }
                } else {

                // paging

                    int row = 0;

                    // Longer rows show five entries. Until the selection passes index 4, the first
                    // five entries show. After that the window ends at the selection: index 8
                    // shows entries 4 to 8, with entry 8 marked in the last slot.
                    while (row < 5) {
                        if (this.countryListIndex < 5) {
                            if (row == this.countryListIndex) {
                                this.midlet.textPainter.setStyle(2);
                            } else {
                                this.midlet.textPainter.setStyle(1);
                            }
                            this.midlet.textPainter.drawText(
                                    g,
                                    this.countries[this.countryIndex][row],
                                    this.midlet.screenWidth / 2,
                                    100 + row * 11,
                                    17);
                        } else {
                            if (row == 4) {
                                this.midlet.textPainter.setStyle(2);
                            } else {
                                this.midlet.textPainter.setStyle(1);
                            }
                            this.midlet.textPainter.drawText(
                                    g,
                                    this.countries[this.countryIndex][row + (this.countryListIndex - 4)],
                                    this.midlet.screenWidth / 2,
                                    100 + row * 11,
                                    17);
                        }
                        ++row;
                    }
                }

                // Arrow glyphs above and below the list.
                this.midlet.textPainter.setStyle(2);
                this.midlet.textPainter.drawText(g, "}", this.midlet.screenWidth / 2, 160, 17);
                this.midlet.textPainter.drawText(g, "{", this.midlet.screenWidth / 2, 90, 17);
                break;
            }
            // Background only.
            case 9: {
                g.drawImage(this.menuBgImage, 0, 0, 20);
                break;
            }
            // name and e-mail entry form
            case 20: {
                // the form is shown unless a game is already in progress
                if (!this.continueAvailable) {
                    if (this.midlet.soundState == 0) {
                        try {
                            this.music.start();
                        } catch (Exception exception) {
                            // empty catch block
                        }
                    }
                    g.drawImage(this.menuBgImage, 0, 0, 20);

                    this.midlet.textDialog.setFont(this.fontNormal);
                    this.midlet.textDialog.drawText("Your Name", this.midlet.screenWidth / 2, 65, 17);
                    this.midlet.textDialog.drawText("Your Email", this.midlet.screenWidth / 2, 115, 17);
                    g.setColor(0, 0, 0);
                    // Draws black fields at y 80 and 130, each with a one-pixel and a two-pixel
                    // white border, then the two-tone OK button at y 166.
                    g.fillRect(20, 80, this.midlet.screenWidth - 40, 12);
                    g.fillRect(20, 130, this.midlet.screenWidth - 40, 12);
                    g.setColor(255, 255, 255);
                    g.drawRect(20, 80, this.midlet.screenWidth - 40, 12);
                    g.drawRect(19, 79, this.midlet.screenWidth - 40 + 2, 14);
                    g.drawRect(20, 130, this.midlet.screenWidth - 40, 12);
                    g.drawRect(19, 129, this.midlet.screenWidth - 40 + 2, 14);
                    g.setColor(255, 0, 78);
                    g.fillRect(this.midlet.screenWidth / 2 - 15, 166, 30, 15);
                    g.setColor(161, 0, 49);
                    g.fillRect(this.midlet.screenWidth / 2 - 15, 166, 30, 9);
                    g.setColor(255, 255, 255);
                    g.drawRect(this.midlet.screenWidth / 2 - 15, 166, 30, 15);

                    // clip the text to the input field
                    g.setClip(20, 80, this.midlet.screenWidth - 40 - 3, 12);
                    // Text starts 3 pixels inside its field and is clipped to it, so long entries
                    // are cut at the field's right edge.
                    this.midlet.textPainter.drawText(g, this.playerName, 23, 82, 20);
                    //reset clip rectangle
                    g.setClip(0, 0, 320, 320);
                    g.setClip(20, 130, this.midlet.screenWidth - 40 - 3, 12);
                    this.midlet.textPainter.drawText(g, this.playerEmail, 23, 132, 20);
                    g.setClip(0, 0, 320, 320);
                    this.midlet.textDialog.setFont(this.fontNormal);
                    this.midlet.textDialog.drawText("OK", this.midlet.screenWidth / 2, 167, 17);
                    // The focused part gets red borders. Each branch fills the bottom strip itself
                    // before it returns, because the return skips the fill at the end of paint.
                    switch (this.formFocus) {
                        case 0: {
                            g.setColor(255, 0, 0);
                            g.drawRect(20, 80, this.midlet.screenWidth - 40, 12);
                            g.drawRect(19, 79, this.midlet.screenWidth - 40 + 2, 14);
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 320, 240, 50);
                            return;
                        }
                        case 1: {
                            g.setColor(255, 0, 0);
                            g.drawRect(20, 130, this.midlet.screenWidth - 40, 12);
                            g.drawRect(19, 129, this.midlet.screenWidth - 40 + 2, 14);
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 320, 240, 50);
                            return;
                        }
                        case 2: {
                            g.setColor(255, 0, 0);
                            g.drawRect(this.midlet.screenWidth / 2 - 15, 166, 30, 15);
                            g.drawRect(this.midlet.screenWidth / 2 - 15 - 1, 165, 32, 17);
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 320, 240, 50);
                            return;
                        }
                        default: {
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 320, 240, 50);
                            return;
                        }
                    }
                }
                // Reached only when a game can be resumed. The display goes back to the dress-up
                // canvas with returnTarget 2.
                this.returnTarget = 2;
                // switch to the dress-up canvas
                this.midlet.display.setCurrent(this.midlet.dressUpCanvas);
                break;
            }

            //Instructions screen
            case 21: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                // The heading reuses menu label 1.
                this.midlet.textDialog.drawText(this.mainMenuItems[1], this.midlet.screenWidth / 2, 60, 17);
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 15);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText("Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 + 1, 24);
                // Thirteen lines at 7 per page give two pages, paged with Up and Down.
                this.messageLines = new String[]{
                    "Dress up the", "supermodels for", "the Fashion Week.", "Use your sense of", "design to create the", "perfect collection", "and wow the judges.", "Pick the perfect", "outfits and the", "perfect look for", "all 5 supermodels", "and watch them", "strut the runway."
                };
                this.drawPagedText(this.messageLines, this.midlet.screenWidth / 2, 80, 7, 15, this.fontNormal);
                break;
            }
            // top score table
            case 23: {
                // Draws only while the menu owns the display. After a hand-off returnTarget is 2,
                // and the frame stays cleared.
                if (this.returnTarget != 0) break;
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText(this.mainMenuItems[3], this.midlet.screenWidth / 2, 55, 17);
                // Draws a gray panel with three black and three darker gray bands, alternating
                // every 15 pixels from y 80.
                g.setColor(153, 153, 153);
                g.fillRect(10, 75, this.midlet.screenWidth - 20, 100);
                int row = 0;
                while (row < 3) {
                    g.setColor(0, 0, 0);
                    g.fillRect(15, 80 + row * 30, this.midlet.screenWidth - 30, 15);
                    ++row;
                }
                row = 0;
                while (row < 3) {
                    g.setColor(91, 91, 91);
                    g.fillRect(15, 80 + row * 30 + 15, this.midlet.screenWidth - 30, 15);
                    ++row;
                }
                int y = 99;
                this.midlet.textPainter.setStyle(1);
                this.midlet.textPainter.drawText(g, "Rank", 20, 85, 20);
                this.midlet.textPainter.drawText(g, "Score", this.midlet.screenWidth / 2, 85, 20);
                // Ranks 1 to 5 are drawn 15 pixels apart from y 100. Slot 5 of highScores is not
                // shown.
                int rank = 0;
                while (rank < this.highScores.length - 1) {
                    this.midlet.textPainter.drawText(g, "" + (rank + 1), 20, y + 1, 20);
                    this.midlet.textPainter.drawText(g, "" + this.highScores[rank], this.midlet.screenWidth / 2, y + 1, 20);
                    y += 15;
                    ++rank;
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 19);
                this.midlet.textPainter.setStyle(1);
                this.midlet.textPainter.drawText(g, "Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 + 3, 24);
                break;
            }
            //Global score console
            case 24: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText(this.mainMenuItems[4], this.midlet.screenWidth / 2, 60, 17);
                // Six lines fit on one 10-line page, so no arrows are drawn.
                this.messageLines = new String[]{
                    "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"
                };
                this.drawPagedText(this.messageLines, this.midlet.screenWidth / 2, 80, 10, 15, this.fontNormal);
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 15);
                this.midlet.textDialog.setFont(this.fontNormal);
                // Continue(*) reaches handleFire, which starts the fetch on this screen. Back(#)
                // returns to the menu.
                this.midlet.textDialog.drawText("Continue(*)", 5, this.midlet.screenHeight - 15 + 1, 20);
                this.midlet.textDialog.drawText("Back(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 + 1, 24);
                break;
            }
            // global scorecard, drawn like the top score table
            case 255: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.start();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                // Uses the table layout of screen 23, but draws the three band pairs in one loop.
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText(this.mainMenuItems[4], this.midlet.screenWidth / 2, 55, 17);
                g.setColor(153, 153, 153);
                g.fillRect(10, 75, this.midlet.screenWidth - 20, 100);
                int row = 0;
                while (row < 3) {
                    g.setColor(0, 0, 0);
                    g.fillRect(15, 80 + row * 30, this.midlet.screenWidth - 30, 15);
                    g.setColor(91, 91, 91);
                    g.fillRect(15, 80 + row * 30 + 15, this.midlet.screenWidth - 30, 15);
                    ++row;
                }
                this.midlet.textPainter.setStyle(1);
                // No rank line when the reply did not start with one.
                if (this.rankText != null) {
                    this.midlet.textPainter.drawText(g, this.rankText, 20, 85, 20);
                }
                // Record 0 is the rank, so the name-score records start at 1. Rows without a score
                // are left empty.
                int y = 99;
                int record = this.scrollIndex + 1;
                while (record <= this.scrollIndex + 5) {
                    if (this.rankEntries[record].length() > 0) {
                        this.midlet.textPainter.drawText(g, this.rankNames[record].toString(), 20, y + 1, 20);
                        this.midlet.textPainter.drawText(g, this.rankEntries[record].toString(), this.midlet.screenWidth - 20, y + 1, 24);
                    }
                    y += 15;
                    ++record;
                }
                // Up and down scroll scrollIndex within 0..5.
                this.midlet.textPainter.setStyle(0);
                if (this.scrollIndex > 0) {
                    this.midlet.textPainter.drawText(g, "{", this.midlet.screenWidth / 2, this.midlet.screenHeight - 30, 33);
                }
                if (this.scrollIndex < 5) {
                    this.midlet.textPainter.drawText(g, "}", this.midlet.screenWidth / 2, this.midlet.screenHeight - 30, 17);
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 19);
                this.midlet.textPainter.setStyle(1);
                this.midlet.textPainter.drawText(g, "Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 + 3, 24);
                break;
            }
            // about screen
            case 25: {
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText(this.mainMenuItems[5], this.midlet.screenWidth / 2, 60, 17);
                // Nine lines at 5 per page give two pages, starting at y 100.
                this.messageLines = new String[]{
                    "Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@ www.games.example.", "What are you waiting", "for? Get Hooked!"
                };
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 15);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText("Back(#)", this.midlet.screenWidth, this.midlet.screenHeight - 15 + 1, 24);
                this.drawPagedText(this.messageLines, this.midlet.screenWidth / 2, 100, 5, 15, this.fontNormal);
                break;
            }
            // Exit: the music is stopped when sound is on, then the application is destroyed.
            case 26: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.stop();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                this.midlet.destroyApp(false);
                // tell the application manager that the MIDlet has finished
                this.midlet.notifyDestroyed();
                break;
            }
            // sound prompt
            case 101: {
                // Sound prompt. Yes(*) reaches handleFire, which shows the intro and keeps the
                // sound setting. No(#) turns sound off first.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, 320);
                g.drawImage(this.soundImage, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, 3);
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 15);
                this.midlet.textPainter.setStyle(1);
                this.midlet.textPainter.drawText(g, "Yes(*)", 5, this.midlet.screenHeight - 15 + 3, 20);
                this.midlet.textPainter.drawText(g, "No(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 + 3, 24);
                break;
            }
            // Fixed text screen: message lines are centered in a red box at the top, with framed
            // boxes below at y 90 and 170.
            case 7777: {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(255, 0, 0);
                g.fillRect(5, 10, this.midlet.screenWidth - 10, 60);
                this.midlet.textPainter.setStyle(1);
                this.midlet.textPainter.drawText(g, "Thoi gian su dung da het,", this.midlet.screenWidth / 2, 25, 17);
                this.midlet.textPainter.drawText(g, "de choi tiep hay bam vao", this.midlet.screenWidth / 2, 35, 17);
                this.midlet.textPainter.drawText(g, "day de gui tin nhan kich,", this.midlet.screenWidth / 2, 45, 17);
                this.midlet.textPainter.drawText(g, "hoat.", this.midlet.screenWidth / 2, 55, 17);
                this.midlet.textPainter.drawText(g, "Nhap ma so vao day de tiep", this.midlet.screenWidth / 2, 115, 17);
                this.midlet.textPainter.drawText(g, "tuc choi", this.midlet.screenWidth / 2, 125, 17);
                this.midlet.textPainter.drawText(g, "Thoat", this.midlet.screenWidth / 2, 175, 17);
                g.setColor(255, 255, 255);
                g.drawRect(5, 10, this.midlet.screenWidth - 10, 60);
                g.drawRect(5, 90, this.midlet.screenWidth - 10, 60);
                g.drawRect(5, 170, this.midlet.screenWidth - 10, 20);
                break;
            }
            case 7778: {
                // Starting a new game stops the menu music before the dress-up canvas takes over.
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.stop();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                // Starts a fresh game: scores cleared, every body free, model 1 selected.
                this.midlet.dressUpCanvas.totalScore = 0;
                this.midlet.dressUpCanvas.tipPhase = 0;
                this.midlet.dressUpCanvas.tipTimer = 0;
                int i = 0;
                // Every outfit slot of every model is set to -1, and every per-model score to 0.
                while (i < this.midlet.dressUpCanvas.outfits.length) {
                    int k = 0;
                    while (k < this.midlet.dressUpCanvas.outfits[i].length) {
                        this.midlet.dressUpCanvas.outfits[i][k] = -1;
                        ++k;
                    }
                    ++i;
                }
                i = 0;
                while (i < this.midlet.dressUpCanvas.scores.length) {
                    this.midlet.dressUpCanvas.scores[i] = 0;
                    ++i;
                }
                this.midlet.dressUpCanvas.modelIndex = 1;
                this.midlet.dressUpCanvas.bodyTaken[0] = 0;
                this.midlet.dressUpCanvas.bodyTaken[1] = 0;
                this.midlet.dressUpCanvas.bodyTaken[2] = 0;
                this.midlet.dressUpCanvas.bodyTaken[3] = 0;
                this.midlet.dressUpCanvas.bodyTaken[4] = 0;
                this.midlet.dressUpCanvas.selectedBody = 0;
                // The dress-up canvas starts in its state 100, and the menu records the hand-off
                // with returnTarget 2.
                this.midlet.dressUpCanvas.state = 100;
                this.returnTarget = 2;
                this.midlet.display.setCurrent(this.midlet.dressUpCanvas);
                break;
            }

            // splash before the game intro
            case 8888: {
                // Splash: 24 paints at 5 per paint, then the game intro, state 1.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.drawImage(null, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, 3);
                this.loadProgress = (byte) (this.loadProgress + 5);
                if (this.loadProgress >= 120) {
                    this.loadProgress = 0;
                    FashionWeek.screenState = 1;
                    break;
                }
                break;
            }
            // Return states 9999, 16, 17, 15, 18 and 19 each draw LOADING, call releaseResources
            // then loadResources, set menu label 0, reset returnTarget and make this canvas
            // current. 9999 then shows 910, the bare background.
            case 9999: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                this.mainMenuItems[0] = "Play Again";
                this.returnTarget = 0;
                FashionWeek.screenState = 910;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            case 910: {
                g.drawImage(this.menuBgImage, 0, 0, 20);
                break;
            }
            // Leaving the intro: the intro player is stopped and replaced, so the menu starts with
            // a fresh player. The main menu then shows.
            case 11112: {
                if (this.midlet.soundState == 0) {
                    try {
                        this.music.stop();
                    } catch (Exception exception) {
                        // empty catch block
                    }
                }
                this.loadProgress = 0;

                this.releaseResources();
                this.loadResources();
                FashionWeek.screenState = 2;
                break;
            }
            // Back from a finished game: the menu offers Play Again, and the submit prompt, 13,
            // follows.
            case 16: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                this.mainMenuItems[0] = "Play Again";
                FashionWeek.screenState = 13;
                this.returnTarget = 0;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            // Back to the form for a new game, with menu label 0 reset to Start Game.
            case 17: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                // Focus returns to the name field, and the form is shown even after a Continue.
                this.formFocus = 0;
                this.continueAvailable = false;
                this.mainMenuItems[0] = "Start Game";
                FashionWeek.screenState = 20;
                this.returnTarget = 0;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            // Back with a game to resume: the main menu offers Continue, which reopens the
            // dress-up canvas.
            case 15: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                this.mainMenuItems[0] = "Continue";
                this.continueAvailable = true;
                this.pauseMenuIndex = 0;
                FashionWeek.screenState = 2;
                this.returnTarget = 0;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            // Same as 16, except that the menu then offers Continue.
            case 18: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                this.mainMenuItems[0] = "Continue";
                this.returnTarget = 0;
                FashionWeek.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            // Same result as state 16.
            case 19: {
                g.setColor(255, 255, 255);
                g.drawString("LOADING...", this.midlet.screenWidth / 2, this.midlet.screenHeight / 2 - 15, 17);
                this.releaseResources();
                this.loadResources();
                this.mainMenuItems[0] = "Play Again";
                this.returnTarget = 0;
                FashionWeek.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            // Submit prompt: nine lines fill one 9-line page at 12-pixel spacing. keyPressed
            // handles the answers: Yes(*) opens the score form, and No(#) records the score
            // locally.
            case 13: {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.drawImage(this.menuBgImage, 0, 0, 20);
                this.messageLines = new String[]{
                    "Submit your score", "to compete with", "gamers from all", "around the globe", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"
                };
                this.drawPagedText(this.messageLines, this.midlet.screenWidth / 2, 60, 9, 12, this.fontNormal);
                g.setColor(0, 0, 0);
                g.fillRect(0, this.midlet.screenHeight - 15, this.midlet.screenWidth, 15);
                this.midlet.textDialog.setFont(this.fontNormal);
                this.midlet.textDialog.drawText("Yes(*)", 5, this.midlet.screenHeight - 15 + 1, 20);
                this.midlet.textDialog.drawText("No(#)", this.midlet.screenWidth - 5, this.midlet.screenHeight - 15 + 1, 24);
                break;
            }
            // Splash that leads to the form, state 20, after 24 paints.
            case 88888: {
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, this.midlet.screenWidth, this.midlet.screenHeight);
                g.drawImage(null, this.midlet.screenWidth / 2, this.midlet.screenHeight / 2, 3);
                this.loadProgress = (byte) (this.loadProgress + 5);
                if (this.loadProgress >= 120) {
                    this.loadProgress = 0;
                    FashionWeek.screenState = 20;
                    break;
                }
                break;
            }
        }
        // Blanks the 240 by 50 strip below the 320-pixel area.
        g.setColor(0, 0, 0);
        g.fillRect(0, 320, 240, 50);
    }

    /**
     * Asks for a repaint of the 320 by 320 area that paint clears.
     */
    public final void requestRepaint() {
        this.repaint(0, 0, 320, 320);
    }

    /**
     * Keys are mapped through game actions. Anything else falls to the raw key code checks in
     * default.
     */
    public final void keyPressed(int keyCode) {
        // getGameAction maps device keys to UP, DOWN, LEFT, RIGHT and FIRE. Each case tests
        // screenState in turn and stops at the first match.
        switch (this.getGameAction(keyCode)) {
            // allowing Up
            case UP: {
                if (FashionWeek.screenState == 2) {
                    // Wraps upward: from item 0 the index becomes 0 + 7 - 1 = 6, the last item.
                    this.mainMenuIndex = this.mainMenuIndex <= 0 ? this.mainMenuIndex + this.mainMenuItems.length - 1 : this.mainMenuIndex - 1;
                    break;
                }
                if (FashionWeek.screenState == 100) {
                    this.pauseMenuIndex = this.pauseMenuIndex <= 0 ? this.pauseMenuIndex + this.pauseMenuItems.length - 1 : this.pauseMenuIndex - 1;
                    break;
                }
                // On the form, focus moves up and wraps from the name field to OK. After the wrap,
                // the later checks fail for state 20 and the switch ends.
                if (FashionWeek.screenState == 20) {
                    if (this.formFocus > 0) {
                        --this.formFocus;
                        break;
                    }
                    this.formFocus = 2;
                }
                if (FashionWeek.screenState == 3) {
                    this.countryListIndex = this.countryListIndex <= 0 ? this.countryListIndex + this.countries[this.countryIndex].length - 1 : this.countryListIndex - 1;
                    break;
                }
                if (FashionWeek.screenState == 255) {
                    if (this.scrollIndex <= 0) break;
                    --this.scrollIndex;
                    return;
                }
                // Text screens step back a page. drawPagedText clamps page 0 to 1 on the next
                // paint.
                if (FashionWeek.screenState != 212 && FashionWeek.screenState != 213 && FashionWeek.screenState != 214 && FashionWeek.screenState != 25 && FashionWeek.screenState != 21) break;
                --this.pageIndex;
                return;
            }
            // allowing Right
            case RIGHT: {
                if (FashionWeek.screenState != 3) break;
                // Wraps from Z (25) to A (0). The list selection restarts at the top of the new
                // row.
                this.countryIndex = this.countryIndex >= 25 ? 0 : this.countryIndex + 1;
                this.countryListIndex = 0;
                break;
            }
            // allowing Left
            case LEFT: {
                if (FashionWeek.screenState != 3) break;
                // Wraps from A (0) to Z: 0 + 25 gives 25.
                this.countryIndex = this.countryIndex <= 0 ? this.countryIndex + 25 : this.countryIndex - 1;
                this.countryListIndex = 0;
                break;
            }
            // allowing Down
            case DOWN: {
                if (FashionWeek.screenState == 2) {
                    // Wraps downward: from the last item, 6, back to 0.
                    this.mainMenuIndex = this.mainMenuIndex >= this.mainMenuItems.length - 1 ? 0 : this.mainMenuIndex + 1;
                    break;
                }
                // On the form, focus moves down and wraps from OK to the name field.
                if (FashionWeek.screenState == 20) {
                    if (this.formFocus < 2) {
                        ++this.formFocus;
                        break;
                    }
                    this.formFocus = 0;
                }
                if (FashionWeek.screenState == 3) {
                    this.countryListIndex = this.countryListIndex >= this.countries[this.countryIndex].length - 1 ? 0 : this.countryListIndex + 1;
                    break;
                }
                if (FashionWeek.screenState == 100 ) {
                    this.pauseMenuIndex = this.pauseMenuIndex >= this.pauseMenuItems.length - 1 ? 0 : this.pauseMenuIndex + 1;
                    break;
                }
                if (FashionWeek.screenState == 255) {
                    if (this.scrollIndex >= 5) break;
                    ++this.scrollIndex;
                    return;
                }
                if (FashionWeek.screenState != 212 && FashionWeek.screenState != 213 && FashionWeek.screenState != 214 && FashionWeek.screenState != 25 && FashionWeek.screenState != 21) break;
                // Text screens step forward a page. An overshoot is clamped to the last page on
                // the next paint.
                ++this.pageIndex;
                return;
            }
            //calling handlefire
            case FIRE: {
                // FIRE is ignored on states 7, 10, 11 and 13. On 9 it moves to the submit prompt,
                // 13. Every other state goes to handleFire.
                if (FashionWeek.screenState != 10 && FashionWeek.screenState != 7 && FashionWeek.screenState != 13 && FashionWeek.screenState != 11 && FashionWeek.screenState != 9) {
                    this.handleFire();
                    break;
                }
                if (FashionWeek.screenState != 9) break;
                FashionWeek.screenState = 13;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
            default: {
                // '*' and '#' are the keys of the "Yes(*)" and "Back(#)" labels. The other codes in
                // each group are handled the same way.
                if (keyCode == -21 || keyCode == KEY_STAR || keyCode == 21 || keyCode == -6) {
                    // Yes on the submit prompt sets the screen to 11 before the score form is
                    // shown. This also stops the check below from calling handleFire.
                    if (FashionWeek.screenState == 13) {
                        FashionWeek.screenState = 11;
                        // The submitted score is the total divided by 10, truncated: 1234 becomes
                        // 123.
                        int score = this.midlet.dressUpCanvas.totalScore / 10;
                        String name = this.midlet.nameBox.playerName;
                        this.midlet.scoreForm.score = score;
                        this.midlet.scoreForm.stage = 1;
                        this.midlet.scoreForm.progress = 0;
                        this.midlet.scoreForm.playerName = name;
                        // The form lists the name, e-mail, country and score from the name box,
                        // then a waiting line.
                        this.midlet.scoreForm.append("Name: " + name + "\nEmail: " + this.midlet.nameBox.playerEmail + "\nCountry: " + this.midlet.nameBox.playerCountry + "\nScore: " + this.midlet.scoreForm.score + "\n");
                        this.midlet.scoreForm.append("Submitting your score please wait...");
                        this.midlet.display.setCurrent(this.midlet.scoreForm);
                    }
                    if (FashionWeek.screenState != 10 && FashionWeek.screenState != 7 && FashionWeek.screenState != 13 && FashionWeek.screenState != 11) {
                        this.handleFire();
                    }
                }
                if (keyCode != -22 && keyCode != 35 && keyCode != 22 && keyCode != -7) break;
                // Back returns the info and score screens to the main menu.
                if (FashionWeek.screenState == 24 || FashionWeek.screenState == 21 || FashionWeek.screenState == 23 || FashionWeek.screenState == 25 || FashionWeek.screenState == 255) {
                    FashionWeek.screenState = 2;
                    break;
                }
                // No on the sound prompt sets the label, the flag and the screen for sound off,
                // then shows the intro.
                if (FashionWeek.screenState == 101) {
                    this.mainMenuItems[2] = "Sound Off";
                    this.midlet.soundState = 1;
                    FashionWeek.screenState = 1;
                    break;
                }
                if (FashionWeek.screenState != 13) break;
                // Declined submission: the total goes to slot 5. If it is at least one of the five
                // shown scores, its name is recorded and the name box committed. Slots 0 to 4 are
                // not reordered here.
                this.highScores[5] = this.midlet.dressUpCanvas.totalScore;
                if (this.midlet.dressUpCanvas.totalScore >= this.highScores[0] || this.midlet.dressUpCanvas.totalScore >= this.highScores[1] || this.midlet.dressUpCanvas.totalScore >= this.highScores[2] || this.midlet.dressUpCanvas.totalScore >= this.highScores[3] || this.midlet.dressUpCanvas.totalScore >= this.highScores[4]) {
                    this.highScoreNames[5] = this.midlet.nameBox.playerName;
                    this.midlet.nameBox.commit();
                }
                FashionWeek.screenState = 2;
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                break;
            }
        }
    }


    /**
     * Acts on the confirm key for the current screen, then resets scrollIndex and pageIndex, so
     * the next text or score screen opens at its start.
     */
    private void handleFire() {
        // Info, text and score screens return to the main menu.
        if (FashionWeek.screenState == 23 || FashionWeek.screenState == 21 || FashionWeek.screenState == 25 || FashionWeek.screenState == 211 || FashionWeek.screenState == 212 || FashionWeek.screenState == 213 || FashionWeek.screenState == 214 || FashionWeek.screenState == 255) {
            FashionWeek.screenState = 2;
        } else if (FashionWeek.screenState == 101) {
            // Yes on the sound prompt leaves soundState as it is and shows the intro.
            FashionWeek.screenState = 1;
        } else if (FashionWeek.screenState == 1) {
            // Fire on the intro leads to 11112, which rebuilds the player and opens the menu.
            FashionWeek.screenState = 11112;
        } else if (FashionWeek.screenState == 20) {
            switch (this.formFocus) {
                case 0: {
                    // The name box edits one field at a time, prefilled with that field's current
                    // text.
                    this.midlet.nameBox.setString(this.playerName);
                    this.midlet.display.setCurrent(this.midlet.nameBox);
                    break;
                }
                case 1: {
                    this.midlet.nameBox.setString(this.playerEmail);
                    this.midlet.display.setCurrent(this.midlet.nameBox);
                    break;
                }
                case 2: {
                    // OK needs both fields non-empty to reach the country picker. Otherwise an
                    // info alert is shown.
                    if (this.playerName.length() > 0 && this.playerEmail.length() > 0) {
                        FashionWeek.screenState = 3;
                        break;
                    }
                    Alert alert = new Alert("");
                    alert.setString("Please fill in name and e-mail");
                    alert.setType(AlertType.INFO);
                    // The alert stays until the user dismisses it.
                    alert.setTimeout(Alert.FOREVER);
                    this.midlet.display.setCurrent(alert);
                }
            }
        } else if (FashionWeek.screenState == 3) {
            // The chosen country is stored and committed with the name box, then 7778 starts a new
            // game.
            this.midlet.nameBox.playerCountry = this.countries[this.countryIndex][this.countryListIndex];
            this.midlet.nameBox.commit();
            FashionWeek.screenState = 7778;
        } else if (FashionWeek.screenState == 2) {
            // For items other than 0, Sound toggles in place and the rest go to screen index + 20,
            // so Top Score at 3 opens 23.
            if (this.mainMenuIndex > 0) {
                if (this.mainMenuIndex == 2) {
                // if sound on
                    if (this.mainMenuItems[2].equals("Sound On")) {
                        this.mainMenuItems[2] = "Sound Off";
                        try {
                            this.music.stop();
                        } catch (Exception exception) {
                        }
                        this.midlet.soundState = 1;
                    } else if (this.mainMenuItems[2].equals("Sound Off")) {
                        this.mainMenuItems[2] = "Sound On";
                        try {
                            this.music.start();
                        } catch (Exception exception) {
                        }
                        this.midlet.soundState = 0;
                    }
                } else {
                    FashionWeek.screenState = this.mainMenuIndex + 20;
                }
            } else {
                // Item 0 acts by its label. Play Again also clears continueAvailable so the form
                // shows again. Start Game opens the form with focus on the name.
                if (this.mainMenuItems[0].equals("Play Again")) {
                    this.continueAvailable = false;
                    this.formFocus = 0;
                    FashionWeek.screenState = 20;
                    this.midlet.display.setCurrent(this.midlet.gameScreen);
                }
                if (this.mainMenuItems[0].equals("Start Game")) {
                    this.formFocus = 0;
                    FashionWeek.screenState = 20;
                    this.midlet.display.setCurrent(this.midlet.gameScreen);
                }
                // Continue stops the menu music, reopens the paused dress-up canvas and marks the
                // hand-off with returnTarget 2.
                if (this.mainMenuItems[0].equals("Continue")) {
                    if (this.midlet.soundState == 0) {
                        try {
                            this.music.stop();
                        } catch (Exception exception) {
                            // empty catch block
                        }
                    }
                    this.midlet.dressUpCanvas.menuOpen = false;
                    this.midlet.dressUpCanvas.resume();
                    this.returnTarget = 2;
                    this.midlet.display.setCurrent(this.midlet.dressUpCanvas);
                }
            }
        } else if (FashionWeek.screenState == 24) {
            // The fetch waits on the network, so it runs off the UI event thread.
            new Thread() {
                public void run() {
                    GameScreen.this.fetchRankings();
                }
            }.start();
        } else if (FashionWeek.screenState == 240) {
            this.submitScore();
        }
        this.scrollIndex = 0;
        this.pageIndex = 0;
    }

    /**
     * Draws one page of textArray, centered on x from y with lines lineHeight apart, then arrows
     * at the bottom when there are more pages. pageCount is the ceiling of length / linesPerPage,
     * so 13 lines at 7 per page make 2 pages.
     */
    private void drawPagedText(String[] textArray, int x, int y, int linesPerPage, int lineHeight, Image fontImage) {
        if (textArray.length % linesPerPage == 0) {
            this.pageCount = textArray.length / linesPerPage;
        } else {
            this.pageCount = textArray.length / linesPerPage + 1;
        }
        // pageIndex is clamped into 1..pageCount, so key presses can overshoot freely.
        if (this.pageIndex < 1) {
            this.pageIndex = 1;
        }
        if (this.pageIndex > this.pageCount) {
            this.pageIndex = this.pageCount;
        }
        this.midlet.textDialog.setFont(fontImage);
        // Page p covers lines (p - 1) * linesPerPage to p * linesPerPage - 1. On page 2 of 13
        // lines at 7 per page, that is 7 to 13, cut to 12 below.
        int line = this.pageIndex * linesPerPage - linesPerPage;
        while (line < this.pageIndex * linesPerPage) {
            // The row offset is the line minus the page's first line, so each page starts at y.
            this.midlet.textDialog.drawText(textArray[line], x, y + (line - this.pageIndex * linesPerPage + linesPerPage) * lineHeight, 17);
            if (line == textArray.length - 1) {
                // At the last line the index jumps past the loop bound. This stops a short final
                // page before it reads beyond the array.
                line = 100;
            }
            ++line;
        }
        // The first of several pages shows only the down arrow, the last only the up arrow and
        // middle pages both. A single page shows none.
        if (this.pageIndex == 1 && this.pageCount != 1) {
            this.midlet.textDialog.drawDownArrow(this.midlet.screenWidth / 2 - 4, this.midlet.screenHeight - 10);
        } else if (this.pageIndex == this.pageCount && this.pageCount != 1) {
            this.midlet.textDialog.drawUpArrow(this.midlet.screenWidth / 2 - 4, this.midlet.screenHeight - 15);
        } else if (this.pageCount > 1) {
            this.midlet.textDialog.drawUpArrow(this.midlet.screenWidth / 2 - 4, this.midlet.screenHeight - 15);
            this.midlet.textDialog.drawDownArrow(this.midlet.screenWidth / 2 - 4, this.midlet.screenHeight - 10);
        }
    }

    /**
     * Works like drawPagedText but with a fixed layout: five lines per page, rows 15 pixels apart
     * from y 65 and centered on x. The arrows are the } and { glyphs, drawn through textPainter at
     * the bottom edge. Eleven lines give 3 pages, and the last page holds one line.
     */
    public final void drawPagedMenu(Graphics g, String[] textArray, int x, int y, int linesPerPage, int lineHeight, Image fontImage) {
        if (textArray.length % 5 == 0) {
            this.pageCount = textArray.length / 5;
        } else {
            this.pageCount = textArray.length / 5 + 1;
        }
        if (this.pageIndex < 1) {
            this.pageIndex = 1;
        }
        if (this.pageIndex > this.pageCount) {
            this.pageIndex = this.pageCount;
        }
        this.midlet.textDialog.setFont(fontImage);
        int line = this.pageIndex * 5 - 5;
        while (line < this.pageIndex * 5) {
            this.midlet.textDialog.drawText(textArray[line], x, 65 + (line - this.pageIndex * 5 + 5) * 15, 17);
            if (line == textArray.length - 1) {
                line = 100;
            }
            ++line;
        }
        this.midlet.textPainter.setStyle(0);
        if (this.pageIndex == 1 && this.pageCount != 1) {
            this.midlet.textPainter.drawText(g, "}", x, this.midlet.screenHeight - 12, 17);
        } else if (this.pageIndex == this.pageCount && this.pageCount != 1) {
            this.midlet.textPainter.drawText(g, "{", x, this.midlet.screenHeight - 12, 33);
        } else if (this.pageCount > 1) {
            this.midlet.textPainter.drawText(g, "}", x, this.midlet.screenHeight - 12, 17);
            this.midlet.textPainter.drawText(g, "{", x, this.midlet.screenHeight - 12, 33);
        }
    }

    /**
     * Parses the score string by fixed delimiters: name0 '@' score0 '/' name1
     * '*' score1 '~' name2 '^' score2 '(' name3 ')' score3 '!' name4 '#' score4 '%' name5 '&'
     * score5, then optionally '$' and more text. Every lookup takes the first occurrence, so a
     * name that holds one of these characters shifts or breaks the fields after it. A failed parse
     * is caught and printed, and the slots already filled keep their new values.
     */
    final void parseScores(String scoredata) {
        try {
            // For "Ann@50/Bo*40~..." the first name is Ann and the first score 50, and Bo and 40
            // fill slot 1.
            this.highScoreNames[0] = scoredata.substring(0, scoredata.indexOf('@'));
            this.highScores[0] = Integer.parseInt(scoredata.substring(scoredata.indexOf('@') + 1, scoredata.indexOf('/')));
            this.highScoreNames[1] = scoredata.substring(scoredata.indexOf('/') + 1, scoredata.indexOf('*'));
            this.highScores[1] = Integer.parseInt(scoredata.substring(scoredata.indexOf('*') + 1, scoredata.indexOf('~')));
            this.highScoreNames[2] = scoredata.substring(scoredata.indexOf('~') + 1, scoredata.indexOf('^'));
            this.highScores[2] = Integer.parseInt(scoredata.substring(scoredata.indexOf('^') + 1, scoredata.indexOf('(')));
            this.highScoreNames[3] = scoredata.substring(scoredata.indexOf('(') + 1, scoredata.indexOf(')'));
            this.highScores[3] = Integer.parseInt(scoredata.substring(scoredata.indexOf(')') + 1, scoredata.indexOf('!')));
            this.highScoreNames[4] = scoredata.substring(scoredata.indexOf('!') + 1, scoredata.indexOf('#'));
            this.highScores[4] = Integer.parseInt(scoredata.substring(scoredata.indexOf('#') + 1, scoredata.indexOf('%')));
            this.highScoreNames[5] = scoredata.substring(scoredata.indexOf('%') + 1, scoredata.indexOf('&'));
            // Without '$' the sixth score runs to the end of the string. With '$' it stops there,
            // and the rest but its last character is kept as extra info.
            if (scoredata.indexOf("$") == -1) {
                this.highScores[5] = Integer.parseInt(scoredata.substring(scoredata.indexOf('&') + 1, scoredata.length()));
            } else {
                this.highScores[5] = Integer.parseInt(scoredata.substring(scoredata.indexOf('&') + 1, scoredata.indexOf('$')));
                this.midlet.extraInfo = scoredata.substring(scoredata.indexOf('$') + 1, scoredata.length() - 1);
            }
            // The last character is read as a digit. With "...&42$xy7", score 5 is 42, extraInfo
            // is xy and checkDigit is 7. Without '$', "...&427" makes score 5 427 and checkDigit 7
            // from the same character.
            this.checkDigit = Integer.parseInt(scoredata.substring(scoredata.length() - 1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // percent-encodes a value for use in a URL query string
    static String urlEncode(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (Exception ex) {
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF puts the byte in 0..255, so b >> 4 and b & 0xF both index the
            // 16-digit table. A space, 0x20, gives %20, and é in UTF-8, bytes C3 A9, gives %C3%A9.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.') {
                out.append((char) b);
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }

    /**
     * Sends the name and e-mail from the name box as query parameters, reads the whole reply into
     * responseText and passes it to parseResponse. Any failure returns the screen to the main
     * menu, 2.
     */
    private void submitScore() {
        InputStream responseStream = null;
        try {
            try {

                // A null input is sent as an empty parameter.
                if (this.midlet.nameBox.inputs[0] != null && this.midlet.nameBox.inputs[0] != "") {
                    this.playerNameParam = this.midlet.nameBox.inputs[0];
                } else {
                    this.playerNameParam = "";
                }
                if (this.midlet.nameBox.inputs[1] != null && this.midlet.nameBox.inputs[1] != "") {
                    this.playerEmailParam = this.midlet.nameBox.inputs[1];
                } else {
                    this.playerEmailParam = "";
                }
                this.responseText = "";
                this.requestUrl = "http://www.games.example/backend/globalhighscore1.asp?game=FashionWeek&name=" + urlEncode(this.playerNameParam) + "&email=" + urlEncode(this.playerEmailParam);
                this.connection = (HttpConnection) Connector.open(this.requestUrl);
                responseStream = this.connection.openInputStream();
                int byteRead;
                // Each byte becomes one char, so multi-byte UTF-8 text in the reply arrives as
                // separate characters. parseResponse decodes the escapes in the reply later.
                while ((byteRead = responseStream.read()) != -1) {
                    this.responseText += (char) byteRead;
                }
                System.out.println(this.responseText);
                this.parseResponse();
            } catch (Exception exception) {
                FashionWeek.screenState = 2;
                exception.printStackTrace();
            }
        } finally {
            // Closes the connection and its stream whether the request succeeded or failed. A
            // failure while closing is only printed.
            try {
                this.connection.close();
                this.connection = null;
                System.gc();
                responseStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on the thread started from screen 24. It makes eleven empty score buffers, then fetches
     * and splits the ranking reply and keeps the name records in rankNames. fetchRankingData sets
     * screen 255 when it finishes, whether or not it succeeded, and paint then reads both arrays.
     */
    private void fetchRankings() {
        this.rankEntries = new StringBuffer[11];
        for (int i = 0; i < this.rankEntries.length; ++i) {
            this.rankEntries[i] = new StringBuffer("");
        }
        this.rankNames = this.fetchRankingData();
    }

    /**
     * Downloads the ranking reply and splits it. A record ends at each "~~". Text before a
     * record's first '-' is its name and goes to data, and the text after that '-' goes to the
     * next rank entry. For "your rank is 3~~Ann-120~~Bob-95~~", rankText becomes YOUR RANK IS 3,
     * data holds Ann at 1 and Bob at 2, and rankEntries holds 120 at 1 and 95 at 2.
     */
    private StringBuffer[] fetchRankingData() {
        InputStream iStrm = null;
        HttpConnection hConn = null;
        StringBuffer[] data = null;
        try {
            // A hundred record buffers, all made empty below before any reading starts.
            data = new StringBuffer[100];
            if (this.midlet.nameBox.inputs[0] != null && this.midlet.nameBox.inputs[0] != "") {
                this.playerNameParam = this.midlet.nameBox.inputs[0];
            } else {
                this.playerNameParam = "";
            }
            if (this.midlet.nameBox.inputs[1] != null && this.midlet.nameBox.inputs[1] != "") {
                this.playerEmailParam = this.midlet.nameBox.inputs[1];
            } else {
                this.playerEmailParam = "";
            }
            for (int counter = 0; counter < data.length; ++counter) {
                data[counter] = new StringBuffer("");
            }
            StringBuffer sb = new StringBuffer("");
            String url = "http://www.games.example/backend/globalhighscore1.asp?game=FashionWeek&name=" + urlEncode(this.playerNameParam) + "&email=" + urlEncode(this.playerEmailParam);

            hConn = (HttpConnection) Connector.open(url);
            iStrm = hConn.openInputStream();
            int ch;
            while ((ch = iStrm.read()) != -1) {
                sb.append((char) ch);
            }
            System.out.println(sb);
            int j = 0;
            int entryIndex = 0;
            int i = 0;
            boolean firstRecord = true;
            boolean entry = false;
            // Cleared so that a reply without the rank phrase leaves no rank line from an earlier
            // fetch.
            this.rankText = null;
            // "~~" separates records; text after '-' goes into the rank entries
            for (i = 0; i < sb.length(); i++) {
                if (sb.charAt(i) == '~' && sb.charAt(i + 1) == '~') {

                    // Only the first "~~" triggers the rank check.
                    if (firstRecord) {
                        firstRecord = false;
                        // The first record's first 12 characters, trimmed, must end with the
                        // lowercase phrase. A match keeps the whole record, uppercased, as
                        // rankText.
                        String temp = data[j].toString().substring(0, 12);
                        temp = temp.trim();
                        System.out.println("temp=" + temp);
                        if (temp.endsWith("your rank is")) {
                            this.rankText = data[j].toString();
                            this.rankText = this.rankText.toUpperCase();
                            System.out.println("rank=" + this.rankText);
                        }
                    }
                    // Skips the second '~', moves on to the next record and leaves entry mode.
                    i++;
                    j++;
                    entry = false;
                } else if (data[j] == null) {
                    data[j] = new StringBuffer(sb.charAt(i));
                } else if (entry && entryIndex < 11) {
                    this.rankEntries[entryIndex].append(sb.charAt(i));
                } else if (sb.charAt(i) == '-') {
                    entry = true;
                    entryIndex++;
                } else {

                    data[j].append(sb.charAt(i));

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                hConn.close();
                System.gc();
                // The scorecard screen is set here, so it shows even when the fetch failed, with
                // whatever was filled.
                FashionWeek.screenState = 255;
                iStrm.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Splits responseText into records at each "~~". Each record is kept raw in scoreRecords and
     * with its escapes decoded in scoreLabels, and screen 255 shows once the index reaches the
     * last slot. The count is the text after the first '{' up to the end, so a reply ending in
     * "{3" allows three records. A reply without a number there fails the parse, which is printed.
     */
    private void parseResponse() {
        try {
            this.scoreCount = Integer.parseInt(this.responseText.substring(this.responseText.indexOf('{') + 1, this.responseText.length()));
            this.scoreRecords = new String[this.scoreCount];
            this.scoreLabels = new String[this.scoreCount];
            int i = 0;
            // Each pass takes one record off the front of responseText, so the loop ends when no
            // "~~" is left.
            while (this.responseText.indexOf("~~") != -1) {
                this.scoreRecords[i] = this.responseText.substring(0, this.responseText.indexOf("~~"));

                // decode \\uXXXX escapes in the record
                String record = this.scoreRecords[i];
                StringBuffer sb = new StringBuffer();
                // k marks where the current piece starts and j where the next escape starts. A
                // piece that begins with an escape gives the character for its four hex digits,
                // followed by the rest of the piece. For A, then a backslash, u and 0042, then C,
                // the pieces are A and the escape piece, which produce ABC.
                int k = -2;
                int j = record.indexOf("\\u", k + 2);
                while (k != j) {
                    // A record without escapes is copied unchanged.
                    if (j == -1) {
                        sb.append(record);
                        break;
                    }
                    if (k < 0) {
                        k = 0;
                    }
                    // When the record opens with an escape, the first piece is empty and the
                    // escape is handled on the next pass.
                    if (j == 0) {
                        j = record.indexOf("\\u", k + 2);
                    }
                    if (j == -1) {
                        j = 0;
                    }
                    String chunk = record.substring(k, j);
                    if (chunk.indexOf("\\u") >= 0) {
                        String hexDigits = chunk.substring(2, 6);
                        String rest = chunk.substring(6, chunk.length());
                        sb.append((char) Integer.parseInt(hexDigits, 16));
                        sb.append(rest);
                    } else {
                        sb.append(chunk);
                    }
                    k = j;
                    j = record.indexOf("\\u", k + 2);
                    // Past the last escape, the final piece runs to the end of the record, and the
                    // loop stops once k reaches that end.
                    if (j == -1) {
                        j = record.length();
                    }
                }

                this.scoreLabels[i] = sb.toString();
                this.responseText = this.responseText.substring(this.responseText.indexOf("~~") + 2);
                // The index stops at the last slot, so any records beyond the count overwrite it.
                if (i < this.scoreCount - 1) {
                    ++i;
                }
                if (i == this.scoreCount - 1) {
                    FashionWeek.screenState = 255;
                    this.midlet.display.setCurrent(this.midlet.gameScreen);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
