/*
 * Runs a five-model dress-up game on one MIDP Canvas, and paint does most of each screen's work:
 * it switches on state to draw, to step animations one frame per call and, in the loading states,
 * to drop and reload images before moving state on. keyPressed mostly sets selections, flags and
 * state codes that the next paint acts on. For each model the screens run as intermission text
 * (1000), model choice (20, then 1), loading (10), dressing (0) and scoring (300), with 100
 * loading the intermission art between models; after the fifth, a closing text (40) leads to one
 * results screen per model (30, then 3). Choices cross screens through outfits, body_id, bodyTaken
 * and scores, while images live in fields that releaseImages clears, so a screen can draw only
 * after its loading state has filled them. resize makes the half-size runway figures.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class DressUpCanvas extends Canvas {
	/**
	 * Parent MIDlet; it supplies the screen size, font, text painters, the display and gameScreen,
	 * which this canvas hands control to when leaving.
	 */
	private FashionWeek midlet;
	private int w;
	private int h;

	/**
	 * Bitmap font for the paged message boxes; loaded once in the constructor and, unlike the
	 * images below, not cleared by releaseImages.
	 */
	private Image fontImage;

	/**
	 * Screen images, each loaded by the state that needs it and nulled by releaseImages; bg, body,
	 * arl and arr are loaded from different files on different screens.
	 */
	private Image bg, body, hair, arl, arr, currentItem;
	private Image[] itemImages, hangers;
	private Image selectorImage;
	private Image previewBody, previewHair, swapImage;
	private Image[] bodyImages, bodyIconsSmall;
	private Image[] digitImages, flashImages, endImages;
	private Image[] manImages;
	private Image menu, done, tip1, tip2, titleImage;
	/**
	 * buttonImages[c][1] is the highlighted button drawn for the selected category c and [c][0]
	 * the plain one; itemIcons and itemIconsSmall are indexed [model][category].
	 */
	private Image[][] buttonImages, itemIcons, itemIconsSmall;

	/**
	 * state picks what paint does: 0 dressing, 1 model choice, 3 results, 40 and 1000 message
	 * boxes, and 10, 20, 30, 100 and 300 loading or scoring steps that run inside a paint and move
	 * state on. tipPhase 0 shows the key tips and blocks the dress-up keys.
	 */
	int state, tipPhase;
	/**
	 * 0 idle, 4 or 6 stepping candidateBody left or right to a free body, 44 or 66 sliding that
	 * body into view.
	 */
	private int selAnimState;
	/**
	 * Body being looked at during a model swap; it becomes selectedBody when the slide ends.
	 */
	private int candidateBody;
	/**
	 * Pixel offset shared by both slide animations: the model slide steps 8 up to 80 and the
	 * hanger slide 10 up to 100. States 10 and 20 reset it.
	 */
	private int slide;
	/**
	 * itemCategory indexes itemCategories, 0 to 9. wardrobePanel 0 means the keys move along the
	 * category strip, 1 that they browse and wear hanger items.
	 */
	private int itemCategory, wardrobePanel;
	/**
	 * Hanger animation state for drawHangerItems, with the same 0, 4/6, 44/66 meaning as
	 * selAnimState.
	 */
	private int swapState;
	/**
	 * Pixels the runway figure has dropped, growing by one per paint up to 10.
	 */
	private int bannerOffset;
	/**
	 * Runway intro: values 0 to 3 each draw one frame, then 4 runs the show.
	 */
	private int stageStep;
	/**
	 * Score shown on the runway, counted up by one per paint until it equals the model's score.
	 */
	private int digitCounter;
	/**
	 * filled sums item index + 1 over worn slots. total 110 is the largest sum the wear rules
	 * allow: bag 15, glasses 4, hair 5, hat 10, necklace 8, shoes 25, top 25 with pants 18, so a
	 * score tops out at 100.
	 */
	private int filled, total = 110;
	/**
	 * Runway frame counter, kept within 1 to 1000 so the %2 and %4 tests keep cycling.
	 */
	private int frameCount;
	/**
	 * 0 while the score counts up, 1 once the totals show; the right soft key moves on only at 1.
	 */
	private int subStep;
	/**
	 * Model whose results are on the runway, 0 to 4; the other four are drawn as thumbnails.
	 */
	private int runwayIndex;
	/**
	 * Body index 0 to 4; it also picks the hair image, the name from modelNames and the hair
	 * offset.
	 */
	int selectedBody;
	private Random random = new Random();
	/**
	 * 1-based number of the model being dressed, so the per-model arrays are read at modelIndex -
	 * 1.
	 */
	int modelIndex;
	/**
	 * Sum of the scores, added one model at a time in state 30.
	 */
	int totalScore;
	/**
	 * Highlighted row of the in-game menu.
	 */
	private int menuIdx = 0;
	int tipTimer;
	/**
	 * While either flag is set, paint draws only the pause band or the menu, so no screen state
	 * advances.
	 */
	boolean paused, menuOpen;
	/**
	 * menuItems[2] is rewritten between "Sound On" and "Sound Off", and the menu actions test that
	 * label to decide which way to flip midlet.soundState.
	 */
	private String menuItems[] = { "Continue", "New Game", "Sound On", "Main Menu",
			"Exit" };
	/**
	 * Indexed by body, not by model order, so the name follows the chosen body.
	 */
	private String[] modelNames = { "Celeste", "Jordan", "Sofie", "Carol",
			"Gabriella" };
	/**
	 * Both the resource folder of each category and the column order of outfits, hangerItems,
	 * maxItems and the offset tables.
	 */
	private String[] itemCategories = { "bag", "dress", "glasses", "hair",
			"hat", "necklace", "pants", "shoes", "skirt", "top" };
	/**
	 * bodyTaken[b] becomes 1 once body b is taken by a model, so each body is used by one model per
	 * game.
	 */
	int[] bodyTaken = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Hair offset from the body's top-left for each body on the choice screen; the values equal
	 * item_x[3] and item_y[3], so the hair lands in the same place once the model is dressed.
	 */
	private int xOffsets[] = new int[] { 10, 9, 9, 9, 7 },
			yOffsets[] = new int[] { -1, -6, -3, -2, -4 };
	/**
	 * Highest item index per category; hanger browsing wraps between 0 and it. State 20 rewrites
	 * it as each item_xo row's length minus 1, which gives these same values.
	 */
	private int[] maxItems = new int[] { 14, 19, 3, 4, 9, 7, 17, 24, 6, 24 };
	/**
	 * Rows are models and columns are categories. hangerItems is the item on the hanger and
	 * previewItems the one sliding in.
	 */
	private int [][] hangerItems = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	private int[][] previewItems = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	/**
	 * Score per model, 0 to 100, set in state 300.
	 */
	int[] scores = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Body chosen by each model, recorded when the choice is confirmed; the results screens load
	 * bodies from it.
	 */
	private int[] body_id = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Outfit per model and category: -1 for nothing worn, otherwise the item index, which is also
	 * its file name in that category's folder.
	 */
	int[][] outfits = new int[][] {
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 } };
	/**
	 * Per-item offsets for drawing an item on hangers[0], measured from the hanger's left edge and
	 * top; only categories 1, 6, 8 and 9 read them.
	 */
	private int[][] item_xo = new int[][] {
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ -21, -2, -1, -4, -6, -14, 1, -6, 0, 1, -40, 1, 0, -3, -3, 1, 0,
					-6, -11, -4 }, { 0, 0, 0, 0 }, { 10, 9, 9, 9, 7 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 7, 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0 }, { 7, 7, 7, 7, 7, 7, 7 },
			{ 5, 6, 7, -4, 8, 5, 9, 8, 8, 4, 7, 4, 6, 0, 4, 2, 7, 8, 6, 7, 5, 8, 4,
					3, 8 } };
	private int[][] item_yo = new int[][] {
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 12, 9, 7, 18, 10, 9, 18, 18, 10, 9, 11, 10, 11, 10, 9, 10, 13, 10,
					10, 9 }, { 0, 0, 0, 0 }, { 17, 9, 16, 17, 17 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 18, 11, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18,
					18, 18 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0 }, { 18, 18, 18, 18, 18, 18, 18 },
			{ 9, 9, 10, 9, 11, 11, 11, 9, 11, 9, 10, 10, 9, 11, 12, 10, 10, 10,
					10, 9, 18, 10, 9, 11, 18 } };
	/**
	 * Per-item offsets from the body's top-left (item_y below likewise); drawModel uses them as
	 * they are and drawScaledModel halves them.
	 */
	private int[][] item_x = new int[][] {
			{ 24, 27, 29, 23, 30, -4, 24, 29, -8, 30, -5, 24, -3, 32, 22 },
			{ -17, 3, 5, -1, -2, -10, 3, -4, 4, 5, -37, 4, 4, 0, 0, 5, 4, -3, -6,
					1 }, { 11, 11, 11, 11 }, { 10, 9, 9, 9, 7 },
			{ 5, 1, 7, 5, 7, 8, 8, 6, 7, 5 },
			{ 16, 10, 17, 13, 13, 13, 13, 14 },
			{ 4, 5, 4, 4, 3, 4, 4, 4, 4, 4, 4, 4, 3, 4, 4, 4, 5, 4 },
			{ 13, 12, 13, 13, 13, 10, 13, 13, 9, 11, 10, 9, 10, 8, 13, 13, 9, 13,
					12, 10, 9, 13, 13, 13, 11 }, { 2, 4, -2, 4, 1, 2, 1 },
			{ 8, 10, 10, 0, 11, 8, 11, 11, 11, 8, 10, 7, 10, 3, 7, 5, 11, 11, 9,
					11, 7, 11, 8, 6, 10 } };
	private int[][] item_y = new int[][] {
			{ 50, 34, 50, 50, 49, 73, 33, 50, 73, 50, 73, 32, 73, 45, 51 },
			{ 33, 30, 32, 39, 32, 31, 39, 39, 32, 30, 32, 33, 32, 32, 30, 32, 34,
					31, 32, 31 }, { 14, 12, 15, 13 }, { -1, -6, -3, -2, -4 },
			{ -5, -7, -4, -6, -4, -3, -3, -9, -14, -11 },
			{ 29, 30, 30, 30, 33, 31, 31, 31 },
			{ 57, 34, 57, 56, 57, 59, 58, 55, 57, 58, 58, 55, 57, 54, 54, 57, 57,
					60 },
			{ 127, 127, 121, 128, 124, 120, 129, 125, 99, 107, 103, 98, 114, 98,
					120, 115, 99, 126, 117, 104, 109, 120, 123, 115, 122 },
			{ 57, 55, 54, 56, 56, 55, 54 },
			{ 32, 34, 31, 28, 32, 33, 38, 31, 33, 30, 28, 31, 29, 32, 33, 31, 31,
					32, 32, 31, 39, 31, 30, 32, 39 } };
	/**
	 * Centres of the ten runway flash spots; these share their index with flashActive and
	 * flashPhase.
	 */
	private int[] flashX = new int[] { 25, 51, 25, 25, 20, 144, 177, 160, 170,
			150 };
	private int[] flashY = new int[] { 155, 160, 190, 180, 170, 157, 162, 182,
			172, 192 };
	/**
	 * Which picture each spot shows, flashImages[0] or [1]; picked at random in state 30.
	 */
	private int[] flashActive = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Per-spot counter running 1 to 3; a spot is drawn only on even frames while at 3. Random
	 * starts stagger the spots.
	 */
	private int[] flashPhase = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Only the font image loads here; every other image is loaded by paint's loading states or by
	 * resume.
	 */
	public DressUpCanvas(FashionWeek parent) {
		midlet = parent;
		try {
			fontImage = Image.createImage("/font3.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The screen size comes from the parent, so it must be set there before this canvas is
		// built.
		w = midlet.screenWidth;
		h = midlet.screenHeight;
	}

	/**
	 * On show, frees gameScreen's images, reloads the dressing images if that screen is current,
	 * then clears the pause. The other screens load their own images in paint's loading states.
	 */
	public final void resume() {
		midlet.gameScreen.releaseResources();
		if (state == 0)
			loadResources();
		paused = false;
	}

	/**
	 * Drops every screen image except fontImage so the next loading state starts with the memory
	 * free; any field nulled here must be reloaded before the screen that draws it.
	 */
	public final void releaseImages() {
		try {
			tip1 = null;
			tip2 = null;
			titleImage = null;
			menu = null;
			done = null;
			bodyIconsSmall = null;
			bodyImages = null;
			itemIcons = null;
			itemIconsSmall = null;
			hangers = null;
			bg = null;
			body = null;
			hair = null;
			arl = null;
			arr = null;
			currentItem = null;
			previewBody = null;
			previewHair = null;
			swapImage = null;
			buttonImages = null;
			selectorImage = null;
			itemImages = null;
			flashImages = null;
			endImages = null;
			digitImages = null;
			manImages = null;
			System.gc();
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}
	}

	/**
	 * The platform calls this when the canvas becomes visible, so returning to it runs resume.
	 */
	public final void showNotify() {
		resume();
	}

	/**
	 * Draws one frame and advances the current screen by one step: animation counters, state
	 * changes and image loading all happen here, so a screen moves on only as often as paint runs.
	 */
	public final void paint(Graphics g) {
		// Handed the Graphics each frame before anything draws.
		midlet.textDialog.graphics = g;
		g.setFont(midlet.font);
		// Pause takes priority over the menu; while either shows, the state switch is skipped.
		if (!paused && !menuOpen) {
			switch (state) {
			// Dressing screen: the current model on the left, the category strip on top and the
			// hanger panel on the right, from x 92.
			case 0:
				// background
				g.drawImage(bg, 0, 0, 20);
				// body
				drawModel(g, 17, 60, modelIndex - 1);
				// category buttons, the selected one in the middle

				int ax = 75;
				int listW = 30;
				int btnY = 5;

				// Five category buttons 30 px apart, centred on x 75 (15, 45, 75, 105, 135), with
				// the selected one highlighted in the middle and its neighbours wrapping round the
				// ten; category 0 shows 8, 9, 0, 1, 2.
				switch (itemCategory) {
				case 0:
					g.drawImage(buttonImages[8][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[9][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[0][1], ax, btnY, 20);
					g.drawImage(buttonImages[1][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[2][0], ax + 2 * listW, btnY, 20);
					break;
				case 1:
					g.drawImage(buttonImages[9][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[0][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[1][1], ax, btnY, 20);
					g.drawImage(buttonImages[2][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[3][0], ax + 2 * listW, btnY, 20);
					break;
				case 2:
					g.drawImage(buttonImages[0][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[1][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[2][1], ax, btnY, 20);
					g.drawImage(buttonImages[3][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[4][0], ax + 2 * listW, btnY, 20);
					break;
				case 3:
					g.drawImage(buttonImages[1][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[2][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[3][1], ax, btnY, 20);
					g.drawImage(buttonImages[4][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[5][0], ax + 2 * listW, btnY, 20);
					break;
				case 4:
					g.drawImage(buttonImages[2][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[3][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[4][1], ax, btnY, 20);
					g.drawImage(buttonImages[5][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[6][0], ax + 2 * listW, btnY, 20);
					break;
				case 5:
					g.drawImage(buttonImages[3][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[4][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[5][1], ax, btnY, 20);
					g.drawImage(buttonImages[6][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[7][0], ax + 2 * listW, btnY, 20);
					break;
				case 6:
					g.drawImage(buttonImages[4][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[5][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[6][1], ax, btnY, 20);
					g.drawImage(buttonImages[7][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[8][0], ax + 2 * listW, btnY, 20);
					break;
				case 7:
					g.drawImage(buttonImages[5][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[6][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[7][1], ax, btnY, 20);
					g.drawImage(buttonImages[8][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[9][0], ax + 2 * listW, btnY, 20);
					break;
				case 8:
					g.drawImage(buttonImages[6][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[7][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[8][1], ax, btnY, 20);
					g.drawImage(buttonImages[9][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[0][0], ax + 2 * listW, btnY, 20);
					break;
				case 9:
					g.drawImage(buttonImages[7][0], ax - 2 * listW, btnY, 20);
					g.drawImage(buttonImages[8][0], ax - listW, btnY, 20);
					g.drawImage(buttonImages[9][1], ax, btnY, 20);
					g.drawImage(buttonImages[0][0], ax + listW, btnY, 20);
					g.drawImage(buttonImages[1][0], ax + 2 * listW, btnY, 20);
					break;
				}

				// item select slot
				if (wardrobePanel == 0) {
					// The selector frame round the middle button and the strip arrows show only
					// while the strip has focus; the arrows sit at the screen edges, vertically
					// centred on 5 plus half the selector width.
					g.drawImage(selectorImage, 74, 4, 20);
					g.drawImage(arl, 0, 5 + selectorImage.getWidth() / 2, 6);
					g.drawImage(arr, w, 5 + selectorImage.getWidth() / 2, 10);
				}
				// item display
				drawHangerItems(g, 92, w - 92, 48, 100);
				// taskbar
				g.drawImage(menu, 0, h - 4, 36);
				// The menu button bottom-left and the done button bottom-right, both 4 px above
				// the bottom, sit over the left and right soft keys, which open the menu and
				// finish the model.
				g.drawImage(done, w, h - 4, 40);
				// Dress-up input is ignored until tipPhase becomes 1.
				if (tipPhase == 0) {
					midlet.textPainter.setStyle(3);
					// tipTimer runs 60 frames: three tips of 20 frames each, then tipPhase switches
					// to 1. At 0 no tip is drawn.
					if (tipTimer >= 1 && tipTimer <= 20) {
						g.drawImage(tip1, 20, 15, 20);
						midlet.textPainter.drawText(g, "Press key '0' to", 20 + tip1
								.getWidth() / 2, 48, 17);
						midlet.textPainter.drawText(g, "access wardrobe",
								20 + tip1.getWidth() / 2, 60, 17);
					} else if (tipTimer >= 21 && tipTimer <= 40) {
						g.drawImage(tip1, 20, 15, 20);
						midlet.textPainter.drawText(g, "Key 4/6 to navigate", 20
								+ tip1.getWidth() / 2, 44, 17);
						midlet.textPainter.drawText(g, "Key 5/joystick to", 20
								+ tip1.getWidth() / 2, 55, 17);
						midlet.textPainter.drawText(g, "select", 20 + tip1.getWidth() / 2,
								66, 17);
					} else if (tipTimer >= 41 && tipTimer <= 60) {
						g.drawImage(tip2, 35, 45, 20);
						midlet.textPainter.drawText(g, "Key 4/6 to view", 35 + tip2
								.getWidth() / 2, 48, 17);
						midlet.textPainter.drawText(g, "clothes Key 5/", 35 + tip2
								.getWidth() / 2, 59, 17);
						midlet.textPainter.drawText(g, "joystick to select",
								35 + tip2.getWidth() / 2, 70, 17);
					}
					if (tipTimer < 60)
						tipTimer++;
					else {
						tipTimer = 0;
						tipPhase = 1;
					}
				}
				break;
			// Model choice screen: the current body and hair in an 80 px wide window centred on
			// the screen, with a swap sliding the next free body through it.
			case 1:
				// menu background
				g.drawImage(bg, 0, 0, 20);
				// The clip hides the models outside the window while they slide in or out.
				g.setClip(w / 2 - 40, 0, 80, 160);
				// model
				switch (selAnimState) {
				// static is displayed
				case 0:
					g.drawImage(body, 67, 55, 20);
					g.drawImage(hair, 67 + xOffsets[selectedBody],
							55 + yOffsets[selectedBody], 20);
					break;
				// swap to the left
				case 4:
					g.drawImage(body, 67, 55, 20);
					g.drawImage(hair, 67 + xOffsets[selectedBody],
							55 + yOffsets[selectedBody], 20);
					// Steps candidateBody round 0..4. If that body is already taken, selAnimState
					// stays 4 and the next paint steps again, so used bodies are skipped.
					if (candidateBody > 0)
						candidateBody--;
					else
						candidateBody = 4;
					if (bodyTaken[candidateBody] == 0) {
						try {
							// The candidate goes into previewBody and previewHair so the current
							// body and hair stay drawable during the slide.
							previewBody = Image.createImage("/body/" + candidateBody
									+ ".png");
							previewHair = Image.createImage("/hair/" + candidateBody
									+ ".png");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						slide = 0;
						selAnimState = 44;
					}
					break;
				// swap to the right
				case 6:
					g.drawImage(body, 67, 55, 20);
					g.drawImage(hair, 67 + xOffsets[selectedBody],
							55 + yOffsets[selectedBody], 20);
					if (candidateBody < 4)
						candidateBody++;
					else
						candidateBody = 0;
					if (bodyTaken[candidateBody] == 0) {
						try {
							previewBody = Image.createImage("/body/" + candidateBody
									+ ".png");
							previewHair = Image.createImage("/hair/" + candidateBody
									+ ".png");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						slide = 0;
						selAnimState = 66;
					}
					break;
				// slide to the left
				case 44:
					// Left slide: both move 8 px per paint; the old body goes from 67 to -13 and
					// the new one from 147 to 67, 80 px apart, over 11 paints.
					g.drawImage(body, 67 - slide, 55, 20);
					g.drawImage(hair, 67 + xOffsets[selectedBody] - slide, 55
							+ yOffsets[selectedBody], 20);
					g.drawImage(previewBody, 147 - slide, 55, 20);
					g.drawImage(previewHair, 147 + xOffsets[candidateBody] - slide, 55
							+ yOffsets[candidateBody], 20);
					if (slide < 80)
						slide += 8;
					else {
						// At 80 the candidate becomes selectedBody and body and hair are reloaded
						// from its files, ready for the dressing screen.
						selectedBody = candidateBody;
						try {
							body = Image.createImage("/body/" + selectedBody
									+ ".png");
							hair = Image.createImage("/hair/" + selectedBody
									+ ".png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						selAnimState = 0;
					}

					break;
				// slide to the right
				case 66:
					g.drawImage(body, 67 + slide, 55, 20);
					g.drawImage(hair, 67 + xOffsets[selectedBody] + slide, 55
							+ yOffsets[selectedBody], 20);
					// The right slide mirrors it: the new body starts at -13 (67 - 80) and reaches
					// 67 as the old one leaves towards 147.
					g.drawImage(previewBody, -13 + slide, 55, 20);
					g.drawImage(previewHair, -13 + xOffsets[candidateBody] + slide, 55
							+ yOffsets[candidateBody], 20);
					if (slide < 80)
						slide += 8;
					else {
						selectedBody = candidateBody;
						try {
							body = Image.createImage("/body/" + selectedBody
									+ ".png");
							hair = Image.createImage("/hair/" + selectedBody
									+ ".png");
						} catch (Exception e) {
							e.printStackTrace();
						}
						selAnimState = 0;
					}
					break;
				}
				// Clip back to the full layout before the label and name are drawn.
				g.setClip(0, 0, 320, 320);
				// label, name
				midlet.textPainter.setStyle(1);
				midlet.textPainter.drawText(g, "SELECT MODEL", w / 2, 165, 17);
				midlet.textPainter.setStyle(0);
				midlet.textPainter.drawText(g, modelNames[selectedBody], w / 2, 180, 17);
				// The fifth model gets the one body left, so the arrows are hidden and keyPressed
				// allows no swap.
				if (modelIndex < 5) {
					g.drawImage(arl, w / 2 - 50, 175, 24);
					g.drawImage(arr, w / 2 + 50, 175, 20);
				}
				break;
			// Results screen: the other four models as half-size figures, the model in runwayIndex
			// at full size over a banner, then the lights, score and total.
			case 3:
				// runway bg
				g.drawImage(endImages[0], 0, 0, 20);
				// models
				int y = 80;
				// Skipping runwayIndex keeps the current model out of the thumbnails; slots 5 and
				// 35 sit left of the full figure at 65, and 120 and 150 sit right of it.
				switch (runwayIndex) {
				case 0:
					drawScaledModel(g, 5, y, 1);
					drawScaledModel(g, 35, y, 2);
					drawScaledModel(g, 120, y, 3);
					drawScaledModel(g, 150, y, 4);
					break;
				case 1:
					drawScaledModel(g, 5, y, 0);
					drawScaledModel(g, 35, y, 2);
					drawScaledModel(g, 120, y, 3);
					drawScaledModel(g, 150, y, 4);
					break;
				case 2:
					drawScaledModel(g, 5, y, 0);
					drawScaledModel(g, 35, y, 1);
					drawScaledModel(g, 120, y, 3);
					drawScaledModel(g, 150, y, 4);
					break;
				case 3:
					drawScaledModel(g, 5, y, 0);
					drawScaledModel(g, 35, y, 1);
					drawScaledModel(g, 120, y, 2);
					drawScaledModel(g, 150, y, 4);
					break;
				case 4:
					drawScaledModel(g, 5, y, 0);
					drawScaledModel(g, 35, y, 1);
					drawScaledModel(g, 120, y, 2);
					drawScaledModel(g, 150, y, 3);
					break;
				}
				// current model
				g
						.drawImage(flashImages[3], 65 + body.getWidth() / 2,
								55 + body.getHeight()
										+ bannerOffset, 3);
				// drawModel reads the shared body and itemImages, which state 30 loaded for this
				// model only. The banner drawn just before is centred on the body's bottom edge
				// and drops with bannerOffset.
				drawModel(g, 65, 55 + bannerOffset, runwayIndex);
				// light effects
				switch (stageStep) {
				// Intro flash: black, then endImages 1, 2 and 3 over the stage, one per paint,
				// before the show loop in step 4.
				case 0:
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, 320, 320);
					stageStep = 1;
					break;
				case 1:
					g.drawImage(endImages[1], 0, 0, 20);
					stageStep = 2;
					break;
				case 2:
					g.drawImage(endImages[2], 0, 0, 20);
					stageStep = 3;
					break;
				case 3:
					g.drawImage(endImages[3], 0, 0, 20);
					stageStep = 4;
					break;
				case 4:
					// frame counter
					if (frameCount < 1000)
						frameCount++;
					else
						frameCount = 1;
					// flashes
					int a = 0;
					// Each spot's phase moves 1, 2, 3, 1 on even frames and the spot is drawn on
					// an even frame while at 3, so a spot at 1 on frame 2 shows on frames 6, 12
					// and 18.
					while (a < flashActive.length) {
						if (flashPhase[a] == 3 && frameCount % 2 == 0)
							g.drawImage(flashImages[flashActive[a]], flashX[a],
									flashY[a], 3);
						if (frameCount % 2 == 0) {
							if (flashPhase[a] < 3)
								flashPhase[a] += 1;
							else
								flashPhase[a] = 1;
						}
						a++;
					}
					// Step 0 counts the score up; step 1 holds it and adds the total.
					switch (subStep) {
					// score
					case 0:
						// stage light effect
						if (frameCount % 4 == 0)
							g.drawImage(flashImages[2], w / 2, h, 33);
						// score word
						if (digitCounter < scores[runwayIndex]) {
							// One per paint: a score of 45 counts for 45 paints under
							// digitImages[10], then switches to digitImages[12] and step 1; a
							// score of 0 switches on the first paint.
							g.drawImage(digitImages[10], w / 4, 20, 33);
							digitCounter++;
						} else {
							g.drawImage(digitImages[12], w / 4, 20, 33);
							subStep = 1;
						}
						// drawScore places the counter left of digitImages[11] and 100 right of
						// it, centred at a quarter of the width.
						drawScore(g, w / 4, 25, digitImages[0].getWidth());
						// banner slide in
						if (bannerOffset < 10)
							bannerOffset++;
						break;
					// total score
					case 1:
						// score word
						g.drawImage(digitImages[12], w / 4, 20, 33);
						// user score
						drawScore(g, w / 4, 25, digitImages[0].getWidth());
						// total word
						g
								.drawImage(digitImages[13], w / 2 + w / 4, 20,
										33);
						// the total score
						int dx = w / 2 + w / 4;
						int dy = 25;
						int dw = digitImages[0].getWidth();
						// Digits are centred round three quarters of the width; 137 puts 1 at dx -
						// dw, 3 at dx and 7 at dx + dw. Five scores of at most 100 keep the total
						// inside the three-digit branch.
						if (totalScore >= 0 && totalScore <= 9) {
							g.drawImage(digitImages[totalScore], dx, dy, 17);
						} else if (totalScore >= 10 && totalScore <= 99) {
							g.drawImage(digitImages[totalScore / 10], dx - dw
									/ 2, dy, 17);
							g.drawImage(digitImages[totalScore
									- (totalScore / 10 * 10)], dx + dw / 2, dy,
									17);
						} else if (totalScore >= 100 && totalScore <= 999) {
							g
									.drawImage(digitImages[totalScore / 100],
											dx - dw, dy, 17);
							g
									.drawImage(
											digitImages[(totalScore - (totalScore / 100 * 100)) / 10],
											dx, dy, 17);
							g.drawImage(digitImages[totalScore
									- (totalScore / 100 * 100)
									- ((totalScore - (totalScore / 100 * 100)) / 10 * 10)],
									dx + dw, dy, 17);
						}
						// The done button shows only once the totals are up, when the right soft
						// key starts to act.
						g.drawImage(done, w, h - 4, 40);
						if (bannerOffset < 10)
							bannerOffset++;
						break;
					}
					break;
				}
				break;
			// Chosen model confirmed: its body is stored as the hair item, then the dressing
			// screen is loaded. state is still 10 inside loadResources, which uses that to load
			// the hair matching selectedBody.
			case 10:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.setColor(0xffffff);
				g.drawString("LOADING...", w / 2, h / 2 - 15, 17);
				outfits[modelIndex - 1][3] = selectedBody;
				swapState = 0;
				slide = 0;
				releaseImages();
				loadResources();
				state = 0;
				break;
			// load main
			case 20:
				// Sets up the model choice for modelIndex: clears that model's hanger positions,
				// resets all screen counters and loads the choice screen images.
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.setColor(0xffffff);
				g.drawString("LOADING...", w / 2, h / 2 - 15, 17);
				// maxItems follows the length of each item_xo row, so adding items to a category
				// means lengthening that row.
				for (int c = 0; c < item_xo.length; c++)
					maxItems[c] = item_xo[c].length - 1;
				for (int c = 0; c < hangerItems[modelIndex - 1].length; c++) {
					hangerItems[modelIndex - 1][c] = 0;
					previewItems[modelIndex - 1][c] = 0;
				}
				frameCount = 1;
				slide = 0;
				itemCategory = 0;
				wardrobePanel = 0;
				selAnimState = 0;
				swapState = 0;
				stageStep = 0;
				digitCounter = 0;
				filled = 0;
				subStep = 0;
				runwayIndex = 0;
				// The paged message boxes start again from their first page.
				midlet.gameScreen.pageIndex = 0;
				releaseImages();
				try {
					bg = Image.createImage("/menubg.png");
					arr = Image.createImage("/arr.png");
					arl = Image.createImage("/arl.png");
					// A taken body leaves state at 20 and moves selectedBody up one, so the next
					// paint tries the next body; state 300 resets selectedBody to 0 and at most
					// four bodies are taken when this runs, so a free one is found.
					if (bodyTaken[selectedBody] != 1) {
						candidateBody = selectedBody;
						body = Image.createImage("/body/" + selectedBody
								+ ".png");
						hair = Image.createImage("/hair/" + selectedBody
								+ ".png");
						state = 1;
					} else
						selectedBody++;
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				break;
			// Loads the results screen for runwayIndex and adds its score to totalScore, then
			// resets the count-up and intro counters so each result plays from the start.
			case 30:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.setColor(0xffffff);
				g.drawString("LOADING...", w / 2, h / 2 - 15, 17);
				releaseImages();
				// Runs once per model shown, so totalScore ends as the sum of the five scores.
				totalScore += scores[runwayIndex];
				// Each spot gets picture 0 or 1 and a start phase 1 to 4; Math.abs keeps the
				// remainder non-negative. A phase of 4 is reset to 1 on its first even frame.
				int f = 0;
				while (f < flashActive.length) {
					flashActive[f] = Math.abs(random.nextInt() % 2);
					flashPhase[f] = 1 + Math.abs(random.nextInt() % 4);
					f++;
				}
				try {
					flashImages = new Image[4];
					endImages = new Image[4];
					itemImages = new Image[10];
					digitImages = new Image[14];
					for (int i = 0; i < flashImages.length; i++)
						flashImages[i] = Image.createImage("/end/fl" + i
								+ ".png");
					for (int j = 0; j < endImages.length; j++)
						endImages[j] = Image.createImage("/end/" + j + ".png");
					// Only worn categories are loaded, so the other itemImages entries stay null
					// and drawModel skips them.
					for (int k = 0; k < itemImages.length; k++)
						if (outfits[runwayIndex][k] > -1)
							itemImages[k] = Image.createImage("/"
									+ itemCategories[k] + "/"
									+ outfits[runwayIndex][k] + ".png");
					for (int l = 0; l < digitImages.length; l++)
						digitImages[l] = Image.createImage("/sc/" + l + ".png");
					body = Image.createImage("/body/"
							+ body_id[runwayIndex] + ".png");
					// outfit images of every model and their half-size copies
					itemIcons = new Image[5][10];
					itemIconsSmall = new Image[5][10];
					bodyImages = new Image[5];
					bodyIconsSmall = new Image[5];
					for (int k = 0; k < outfits.length; k++) {
						for (int l = 0; l < outfits[k].length; l++) {
							if (outfits[k][l] > -1) {
								itemIcons[k][l] = Image.createImage("/"
										+ itemCategories[l] + "/"
										+ outfits[k][l] + ".png");
								itemIconsSmall[k][l] = resize(itemIcons[k][l],
										itemIcons[k][l].getWidth() / 2, itemIcons[k][l]
												.getHeight() / 2, true, false);
							}
						}
					}
					// Half-size bodies for every model's thumbnail, each from the body that model
					// chose.
					for (int m = 0; m < bodyImages.length; m++) {
						bodyImages[m] = Image.createImage("/body/" + body_id[m]
								+ ".png");
						bodyIconsSmall[m] = resize(bodyImages[m], bodyImages[m]
								.getWidth() / 2, bodyImages[m].getHeight() / 2,
								true, false);
					}
					done = Image.createImage("/btndone.png");
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				digitCounter = 0;
				stageStep = 0;
				subStep = 0;
				bannerOffset = 0;
				state = 3;
				break;
			// Closing message before the results; its art was loaded in state 300.
			case 40:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.drawImage(titleImage, w / 2, 5, 17);
				g.setColor(0xffffff);
				// White panel inside three pink frames, each 1 px larger than the last, ending 5
				// px above the man images.
				g.fillRect(3, 60, w - 6, h - 60 - manImages[0].getHeight() - 5);
				g.setColor(0xff3366);
				g.drawRect(2, 59, w - 6 + 2, h - 60 - manImages[0].getHeight()
						- 5 + 2);
				g.drawRect(1, 58, w - 6 + 4, h - 60 - manImages[0].getHeight()
						- 5 + 4);
				g.drawRect(0, 57, w - 6 + 6, h - 60 - manImages[0].getHeight()
						- 5 + 6);
				g.drawImage(manImages[3], manImages[0].getWidth(), h
						- manImages[0].getHeight() - 5, 20);
				// One of the first three man images is picked at random on every paint, so it can
				// change from frame to frame; manImages[3] sits beside it, one image width in.
				g.drawImage(manImages[Math.abs(random.nextInt() % 3)], 0, h,
						36);
				String[] m =  { "Your collection looks",
				"fabulous!! But who am", "I to judge, lets get",
				"on with the show and", "see what the judges",
				"have to say." };
				// The lines are also stored in gameScreen.messageLines; UP and DOWN on this screen
				// move gameScreen.pageIndex.
				midlet.gameScreen.messageLines = m;
				midlet.gameScreen
						.drawPagedMenu(g, m, w / 2, 65, 5, 15, fontImage);
				break;
			// Loads the message screen art, then shows the intermission text for the new
			// modelIndex.
			case 100:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.setColor(0xffffff);
				g.drawString("LOADING...", w / 2, h / 2 - 15, 17);
				releaseImages();
				try {
					bg = Image.createImage("/menubg.png");
					manImages = new Image[4];
					titleImage = Image.createImage("/imgtitle.png");
					for (int i = 0; i < manImages.length; i++)
						manImages[i] = Image.createImage("/man/" + i + ".png");
				} catch (Exception e) {
					System.out.println("Error in image loading" + e);
				}
				state = 1000;
				break;
			// Scores the finished model, then leads to the next model's intermission or, after the
			// fifth, to the closing message.
			case 300:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.setColor(0xffffff);
				g.drawString("LOADING...", w / 2, h / 2 - 15, 17);
				// filled sums item index + 1 over worn slots: hair 2 and dress 5 give 3 + 6 = 9,
				// so the score is 9 * 100 / 110 = 8 with integer division.
				for (int slot = 0; slot < outfits[modelIndex - 1].length; slot++)
					if (outfits[modelIndex - 1][slot] > -1)
						filled += outfits[modelIndex - 1][slot] + 1;
				// Guards the division; total is fixed at 110 in the shown code.
				if (total > 0)
					scores[modelIndex - 1] = filled * 100 / total;
				else
					scores[modelIndex - 1] = 0;
				// Models 1 to 4 reset selectedBody so state 20 searches from body 0 for the next
				// model.
				if (modelIndex < 5) {
					selectedBody = 0;
					modelIndex++;
					state = 100;
				} else {
					releaseImages();
					try {
						bg = Image.createImage("/menubg.png");
						manImages = new Image[4];
						titleImage = Image.createImage("/imgtitle.png");
						for (int i = 0; i < manImages.length; i++)
							manImages[i] = Image.createImage("/man/" + i
									+ ".png");
					} catch (Exception e) {
						System.out.println("Error in image loading" + e);
					}
					// The last model's message art is loaded here directly, since state 40 draws
					// with titleImage and manImages.
					state = 40;
				}
				break;
			// Intermission text chosen by modelIndex, 1 to 5; FIRE leads on to state 20.
			case 1000:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 320, 320);
				g.drawImage(titleImage, w / 2, 5, 17);
				g.setColor(0xffffff);
				g.fillRect(3, 60, w - 6, h - 60 - manImages[0].getHeight() - 5);
				g.setColor(0xff3366);
				g.drawRect(2, 59, w - 6 + 2, h - 60 - manImages[0].getHeight()
						- 5 + 2);
				g.drawRect(1, 58, w - 6 + 4, h - 60 - manImages[0].getHeight()
						- 5 + 4);
				g.drawRect(0, 57, w - 6 + 6, h - 60 - manImages[0].getHeight()
						- 5 + 6);
				g.drawImage(manImages[3], manImages[0].getWidth(), h
						- manImages[0].getHeight() - 5, 20);
				g.drawImage(manImages[Math.abs(random.nextInt() % 3)], 0, h,
						36);
				switch (modelIndex) {
				case 1:
					String[] s1 = {  "Welcome to Fashion Week",
					"darlings! You have", "the opportunity of",
					"a lifetime. Dazzle", "the crowds with your",
					"creations draped", "on 5 on the most",
					"fantabulous supermodels", "in world and you could",
					"be crowned the next", "big designer with a",
					"label of your own.", "Come on! You can do it!" };
					midlet.gameScreen.messageLines = s1;
					midlet.gameScreen.drawPagedMenu(g, s1, w / 2, 65, 5, 15,
							fontImage);
					break;
				case 2:
					String[] s2 =  { "Thats a novel way of",
					"dressing up a supermodel,", "lets see how you fare",
					"with your next model." };
					midlet.gameScreen.messageLines = s2;
					midlet.gameScreen
							.drawPagedMenu(g, s2, w / 2, 65, 5, 15, fontImage);
					break;
				case 3:
					String[] s3 = { "You are halfway there.",
					"Only 3 more models", "to dress. Pick your", "next model." };
					midlet.gameScreen.messageLines = s3;
					midlet.gameScreen
							.drawPagedMenu(g, s3, w / 2, 65, 5, 15, fontImage);
					break;
				case 4:
					String[] s4 =  { "Your collection",
					"is nearly complete,", "I suggest a more",
					"casual style might", "do the trick. Choose",
					"your next muse." };
					midlet.gameScreen.messageLines = s4;
					midlet.gameScreen
							.drawPagedMenu(g, s4, w / 2, 65, 5, 15, fontImage);
					break;
				case 5:
					String[] s5 =  { "Nearly there.", "I hope you plan",
					"to use those fab", "accessories too." };
					midlet.gameScreen.messageLines = s5;
					midlet.gameScreen
							.drawPagedMenu(g, s5, w / 2, 65, 5, 15, fontImage);
					break;
				}
				break;
			}
		} else if (paused) {
			// Pause band: a 30 px black strip across the middle with the word PAUSED.
			g.setColor(0x000000);
			g.fillRect(0, h / 2 - 15, w, 30);
			g.setColor(0xffffff);
			g.drawString("PAUSED", w / 2, h / 2 - 15 + 8, 17);
		}else if(menuOpen){
		//main menu option
		g.setColor(0x000000);
		// In-game menu: a 65 px wide box, 15 px per row, sitting on the bottom edge.
		g.fillRect(0, h-menuItems.length*15, 65, menuItems.length*15);
		g.setColor(0xffffff);
		g.drawRect(0, h-menuItems.length*15, 65, menuItems.length*15);
			// The highlighted row uses text style 0 and the rest style 1.
			for (int i = 0; i < menuItems.length; i++) {
					if(i!=menuIdx)
				midlet.textPainter.setStyle(1);
					else
				midlet.textPainter.setStyle(0); 
				midlet.textPainter.drawText(g,menuItems[i], 5,h-menuItems.length*15+i*15+4, 20);		
			}
		}
		// Paints black below y 320 and right of x w after every screen, bounding the layout drawn
		// at fixed coordinates.
		g.setColor(0, 0, 0);
		g.fillRect(0, 320, w, 100);
		g.fillRect(w, 0, w, h);
	}

	/**
	 * Maps keys through game actions first; keys with no game action fall to the soft key and key
	 * 0 checks. Most branches only set state or flags that the next paint acts on.
	 */
	public final void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
		case Canvas.FIRE:
			// confirm
			if (!paused && !menuOpen) {
				switch (state) {
				case 0:
					// Dress-up keys wait until the tips have finished.
					if (tipPhase == 1) {
						switch (wardrobePanel) {
						case 0:
							// FIRE on the strip moves focus to the hanger panel.
							wardrobePanel = 1;
							break;
						case 1:
							// no change while an item is sliding
							if (swapState == 0) {
								// toggle between select and deselect
								if (outfits[modelIndex - 1][itemCategory] == hangerItems[modelIndex - 1][itemCategory])
									outfits[modelIndex - 1][itemCategory] = -1;
								else {
									// item change operation
									try {
										// The category's image in itemImages is replaced by the
										// hanger item's file before the item is worn, so drawModel
										// shows it on the model.
										itemImages[itemCategory] = Image
												.createImage("/"
														+ itemCategories[itemCategory]
														+ "/"
														+ hangerItems[modelIndex - 1][itemCategory]
														+ ".png");
									} catch (Exception e) {
										e.printStackTrace();
									}
									// exclude selected items according to the
									// outfit
									if (itemCategory == 1) {
										// Wear rules: a dress clears top, skirt and pants; a top
										// clears a dress; a skirt clears a dress and pants; pants
										// clear a dress and a skirt.
										outfits[modelIndex - 1][9] = -1;
										outfits[modelIndex - 1][8] = -1;
										outfits[modelIndex - 1][6] = -1;
									} else if (itemCategory == 9)
										outfits[modelIndex - 1][1] = -1;
									else if (itemCategory == 8) {
										outfits[modelIndex - 1][1] = -1;
										outfits[modelIndex - 1][6] = -1;
									} else if (itemCategory == 6) {
										outfits[modelIndex - 1][1] = -1;
										outfits[modelIndex - 1][8] = -1;
									}
									// select latest item
									outfits[modelIndex - 1][itemCategory] = hangerItems[modelIndex - 1][itemCategory];
								}
							}
							break;
						}
					}
					break;
				// Confirming a body marks it taken for later models and records it for this one;
				// state 10 then loads the dressing screen.
				case 1:
					// model is selected
					bodyTaken[selectedBody] = 1;
					body_id[modelIndex - 1] = selectedBody;
					state = 10;
					break;
				// FIRE on the closing message starts the results at runwayIndex, which state 20
				// reset to 0.
				case 40:
					// load items
					state = 30;
					break;
				// FIRE on an intermission opens the model choice.
				case 1000:
					// load main
					state = 20;
					break;
				}
			} else if (menuOpen) {
				// Row 0 closes the menu, rows 1 and 3 hand the display to gameScreen with
				// screenState 17 or 15, row 2 flips the sound label and flag, row 4 exits; the
				// left soft key repeats this list.
				switch (menuIdx) {
				case 0:
					menuOpen = false;
					repaint();
					break;
				case 1:
					menuOpen = false;
					FashionWeek.screenState = 17;
					midlet.display.setCurrent(midlet.gameScreen);
					break;
				case 2:
					// "Sound On" pairs with soundState 0 and "Sound Off" with 1; each press swaps
					// both.
					if (menuItems[2].equals("Sound On")) {
						menuItems[2] = "Sound Off";
						midlet.soundState = 1;
					} else if (menuItems[2].equals("Sound Off")) {
						menuItems[2] = "Sound On";
						midlet.soundState = 0;
					}
					break;
				case 3:
					FashionWeek.screenState = 15;
					midlet.display.setCurrent(midlet.gameScreen);
					break;
				case 4:
					// destroyApp(false) followed by notifyDestroyed is the MIDlet exit sequence.
					midlet.destroyApp(false);
					midlet.notifyDestroyed();
					break;
				}
			}
			break;
		case UP:
			if(menuOpen){
				// Wraps: UP from row 0 goes to row 4, and DOWN from row 4 goes back to 0.
				menuIdx=menuIdx<=0?(menuIdx+(menuItems.length-1)):menuIdx-1;
			}else switch (state) {
			case 40:
			case 1000:
				// On the message screens UP and DOWN page the text.
				midlet.gameScreen.pageIndex--;
				break;
			}
			break;
		case DOWN:
			if(menuOpen){
				menuIdx=menuIdx>=menuItems.length-1?0:menuIdx+1;
			}else switch (state) {
			case 40:
			case 1000:
				midlet.gameScreen.pageIndex++;
				break;
			}
			break;
		case LEFT:
			if (!paused&&!menuOpen) {
			// left
				switch (state) {
				case 0:
					if (tipPhase == 1) {
						switch (wardrobePanel) {
						case 0:
							// Category steps wrap: left from 0 goes to 9, right from 9 goes to 0.
							if (itemCategory > 0)
								itemCategory--;
							else
								itemCategory = 9;
							// currentItem must follow the new category, since drawHangerItems
							// draws it on the hanger.
							try {
								currentItem = Image.createImage("/"
										+ itemCategories[itemCategory] + "/"
										+ hangerItems[modelIndex - 1][itemCategory]
										+ ".png");
							} catch (Exception e) {
								System.out.println("Error in image loading" + e);
							}
							break;
						case 1:
							// A new swap starts only while the hanger is idle.
							if (swapState == 0)
								swapState = 4;
							break;
						}
					}
					break;
				case 1:
					// Ignored mid-animation and for the fifth model, who has one body left.
					if (modelIndex < 5 && selAnimState == 0) {
						// left right animation
						selAnimState = 4;
					}
					break;
				}
			}
			break;
		case RIGHT:
				if (!paused&&!menuOpen) {
			// right
				switch (state) {
				case 0:
					if (tipPhase == 1) {
						switch (wardrobePanel) {
						case 0:
							if (itemCategory < 9)
								itemCategory++;
							else
								itemCategory = 0;
							try {
								currentItem = Image.createImage("/"
										+ itemCategories[itemCategory] + "/"
										+ hangerItems[modelIndex - 1][itemCategory]
										+ ".png");
							} catch (Exception e) {
								System.out.println("Error in image loading" + e);
							}
							break;
						case 1:
							if (swapState == 0)
								swapState = 6;
							break;
						}
					}
					break;
				case 1:
					if (modelIndex < 5 && selAnimState == 0) {
						// left right animation
						selAnimState = 6;
					}
					break;
				}
			}
			break;
		// Reached only for keys with no game action. * and # act as the left and right soft keys
		// alongside the handset soft-key codes.
		default:
			// left soft key
			if (keyCode == -21 || keyCode == KEY_STAR || keyCode == 21 || keyCode == -6) {
				// Left soft key on the dressing screen after the tips: opens the menu at row 0 or,
				// if it is open, runs the highlighted row just as FIRE does.
				switch (state) {
				case 0:
					switch (state) {
					case 0:
						if (!paused&&tipPhase==1) {
							if(!menuOpen){
								menuIdx=0;
								// The label follows the sound flag, which the main menu may have changed.
								menuItems[2] = midlet.soundState == 0 ? "Sound On" : "Sound Off";
							menuOpen = !menuOpen;
							repaint();
							}else{
								switch(menuIdx){
									case 0:
											menuOpen=false;
											repaint();
										break;
									case 1:
											menuOpen=false;
											FashionWeek.screenState=17;
											midlet.display.setCurrent(midlet.gameScreen);
										break;
									case 2:
											if(menuItems[2].equals("Sound On")){
												menuItems[2]="Sound Off";
												midlet.soundState=1;        									
											}
											else if(menuItems[2].equals("Sound Off")){
												menuItems[2]="Sound On";
												midlet.soundState=0;        									
											}
										break;
									case 3:
											FashionWeek.screenState=15;
											midlet.display.setCurrent(midlet.gameScreen);
										break;
									case 4:
										midlet.destroyApp(false);
										midlet.notifyDestroyed();
										break;
								}
							}
						}
						break;
					}
				}
			}
			// right soft key
			if (keyCode == -22 || keyCode == KEY_POUND || keyCode == 22 || keyCode == -7)
				switch (state) {
				case 0:
					if (!paused && !menuOpen)
						switch (state) {
						case 0:
							// The right soft key on the dressing screen finishes the model and
							// sends it to scoring.
							if (tipPhase == 1)
								state = 300;
							break;
						}
					break;
				// On the results, once the totals show, it moves to the next model's results or,
				// after the fifth, hands the display to gameScreen with screenState 16.
				case 3:
					if (subStep == 1)
						if (runwayIndex < 4) {
							// load next model
							runwayIndex++;
							state = 30;
						} else {
							FashionWeek.screenState=16;
							midlet.display.setCurrent(midlet.gameScreen);
						}
					break;
				}
			switch (keyCode) {
			// Key 0 only closes the hanger panel, returning focus to the strip; FIRE opens it.
			case KEY_NUM0:
				if (!paused&&!menuOpen) {
				switch (state) {
				case 0:
					switch (state) {
					case 0:
						// toggle wardrobe access
						if (tipPhase == 1) {
							switch (wardrobePanel) {
							case 1:
								wardrobePanel = 0;
								break;
							}
						}
						break;
					}
					break;
				}
				}
				break;
			}
		}
	}

	/**
	 * Key releases change nothing; both cases are empty.
	 */
	public final void keyReleased(int keyCode) {
		switch (getGameAction(keyCode)) {
		case Canvas.LEFT:
			break;
		case Canvas.RIGHT:

			break;
		}
	}

	/**
	 * Loads the dress-up screen. modelIndex must be at least 1, since hangerItems is read at
	 * modelIndex - 1.
	 */
	private void loadResources() {
		// All loads share one try, so a failure skips every later image in this method.
		try {
			itemImages = new Image[10];
			buttonImages = new Image[10][2];
			hangers = new Image[3];
			for (int i = 0; i < buttonImages.length; i++)
				for (int j = 0; j < buttonImages[0].length; j++)
					buttonImages[i][j] = Image.createImage("/btn/"
							+ itemCategories[i] + j + ".png");
			// currentItem is the current category's hanger item, which drawHangerItems draws.
			currentItem = Image.createImage("/" + itemCategories[itemCategory]
					+ "/" + hangerItems[modelIndex - 1][itemCategory] + ".png");
			for (int i = 0; i < itemImages.length; i++) {
				// While state is 10 the hair image follows selectedBody instead of the hanger
				// index, matching the hair just put in outfits. Otherwise a worn item is loaded,
				// since drawModel draws itemImages as the worn items, and the hanger's if none.
				if (state == 10 && i == 3)
					itemImages[i] = Image.createImage("/" + itemCategories[i]
							+ "/" + selectedBody + ".png");
				else
					itemImages[i] = Image.createImage("/" + itemCategories[i]
							+ "/" + (outfits[modelIndex - 1][i] > -1 ? outfits[modelIndex - 1][i]
									: hangerItems[modelIndex - 1][i]) + ".png");
			}
			for (int h = 0; h < hangers.length; h++)
				hangers[h] = Image.createImage("/hanger" + h + ".png");
			selectorImage = Image.createImage("/btn/btnslt.png");
			arl = Image.createImage("/arll.png");
			arr = Image.createImage("/arrr.png");
			// The dressing background replaces the menubg image used on the other screens.
			bg = Image.createImage("/gamebg.png");
			body = Image
					.createImage("/body/" + selectedBody + ".png");
			menu = Image.createImage("/btnmenu.png");
			done = Image.createImage("/btndone.png");
			tip1 = Image.createImage("/bx1.png");
			tip2 = Image.createImage("/bx2.png");
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}
	}

	/**
	 * Draws digitCounter right-aligned before digitImages[11] at x, then "100" after it. Values
	 * 0–9 get a leading zero, so 7 shows "07". Values 100–999 put a third digit one more width to
	 * the left, and anything else draws no number.
	 */
	private void drawScore(Graphics g, int x, int y, int digitWidth) {
		// digit container
		if (digitCounter >= 0 && digitCounter <= 9) {
			g.drawImage(digitImages[0], x - digitWidth / 2 - digitWidth, 25, 24);
			g.drawImage(digitImages[digitCounter], x - digitWidth / 2, 25, 24);
		} else if (digitCounter >= 10 && digitCounter <= 99) {
			// Two digits: 45 puts 4 right-aligned at x - dw/2 - dw and 5 at x - dw/2.
			g.drawImage(digitImages[(digitCounter / 10)], x - digitWidth / 2 - digitWidth, 25, 24);
			g.drawImage(digitImages[(digitCounter - (digitCounter / 10 * 10))],
					x - digitWidth / 2, 25, 24);
		} else if (digitCounter >= 100 && digitCounter <= 999) {
			g.drawImage(digitImages[(digitCounter / 100)], x - digitWidth / 2 - (digitWidth << 1),
					25, 24);
			g.drawImage(digitImages[(digitCounter - (digitCounter / 100 * 100))
					/ 10], x - digitWidth / 2 - digitWidth, 25, 24);
			g
					.drawImage(
							digitImages[digitCounter
									- (digitCounter / 100 * 100)
									- ((digitCounter - (digitCounter / 100 * 100)) / 10 * 10)],
							x - digitWidth / 2, 25, 24);
		}
		g.drawImage(digitImages[11], x, 25, 17);
		// 100
		g.drawImage(digitImages[1], x + digitWidth / 2, 25, 20);
		g.drawImage(digitImages[0], x + digitWidth / 2 + digitWidth, 25, 20);
		g.drawImage(digitImages[0], x + digitWidth / 2 + (digitWidth << 1), 25, 20);
	}

	/**
	 * Draws the body, then each worn item in a fixed order, later ones covering earlier: glasses,
	 * shoes, pants, skirt, top, dress, necklace, hair, hat, bag. It reads the shared body and
	 * itemImages, so they must hold model's images; the outfits check skips entries that hold only
	 * a hanger item.
	 */
	private void drawModel(Graphics g, int x, int y, int model) {
		// body, outfit
		g.drawImage(body, x, y, 20);
		if (outfits[model][2] >= 0 && itemImages[2] != null)
			g.drawImage(itemImages[2], x + item_x[2][outfits[model][2]], y
					+ item_y[2][outfits[model][2]], 20);
		if (outfits[model][7] >= 0 && itemImages[7] != null)
			g.drawImage(itemImages[7], x + item_x[7][outfits[model][7]], y
					+ item_y[7][outfits[model][7]], 20);
		if (outfits[model][6] >= 0 && itemImages[6] != null)
			g.drawImage(itemImages[6], x + item_x[6][outfits[model][6]], y
					+ item_y[6][outfits[model][6]], 20);
		if (outfits[model][8] >= 0 && itemImages[8] != null)
			g.drawImage(itemImages[8], x + item_x[8][outfits[model][8]], y
					+ item_y[8][outfits[model][8]], 20);
		if (outfits[model][9] >= 0 && itemImages[9] != null)
			g.drawImage(itemImages[9], x + item_x[9][outfits[model][9]], y
					+ item_y[9][outfits[model][9]], 20);
		if (outfits[model][1] >= 0 && itemImages[1] != null)
			g.drawImage(itemImages[1], x + item_x[1][outfits[model][1]], y
					+ item_y[1][outfits[model][1]], 20);
		if (outfits[model][5] >= 0 && itemImages[5] != null)
			g.drawImage(itemImages[5], x + item_x[5][outfits[model][5]], y
					+ item_y[5][outfits[model][5]], 20);
		// Hair item 2 on a body at (17, 60) lands at (26, 57), from item_x[3][2] = 9 and
		// item_y[3][2] = -3.
		if (outfits[model][3] >= 0 && itemImages[3] != null)
			g.drawImage(itemImages[3], x + item_x[3][outfits[model][3]], y
					+ item_y[3][outfits[model][3]], 20);
		if (outfits[model][4] >= 0 && itemImages[4] != null)
			g.drawImage(itemImages[4], x + item_x[4][outfits[model][4]], y
					+ item_y[4][outfits[model][4]], 20);
		if (outfits[model][0] >= 0 && itemImages[0] != null)
			g.drawImage(itemImages[0], x + item_x[0][outfits[model][0]], y
					+ item_y[0][outfits[model][0]], 20);
	}

	/**
	 * Half-size figure of the given model. Item offsets are halved with integer division, so -37
	 * becomes -18 and 127 becomes 63. Layers go in the same order as drawModel.
	 */
	private void drawScaledModel(Graphics g, int xo, int yo, int model) {
		g.drawImage(bodyIconsSmall[model], xo, yo, 20);
		// body, outfit
		if (outfits[model][2] >= 0 && itemIconsSmall[model][2] != null)
			g.drawImage(itemIconsSmall[model][2], xo + item_x[2][outfits[model][2]]
					/ 2, yo + item_y[2][outfits[model][2]] / 2, 20);
		if (outfits[model][7] >= 0 && itemIconsSmall[model][7] != null)
			g.drawImage(itemIconsSmall[model][7], xo + item_x[7][outfits[model][7]]
					/ 2, yo + item_y[7][outfits[model][7]] / 2, 20);
		if (outfits[model][6] >= 0 && itemIconsSmall[model][6] != null)
			g.drawImage(itemIconsSmall[model][6], xo + item_x[6][outfits[model][6]]
					/ 2, yo + item_y[6][outfits[model][6]] / 2, 20);
		if (outfits[model][8] >= 0 && itemIconsSmall[model][8] != null)
			g.drawImage(itemIconsSmall[model][8], xo + item_x[8][outfits[model][8]]
					/ 2, yo + item_y[8][outfits[model][8]] / 2, 20);
		if (outfits[model][9] >= 0 && itemIconsSmall[model][9] != null)
			g.drawImage(itemIconsSmall[model][9], xo + item_x[9][outfits[model][9]]
					/ 2, yo + item_y[9][outfits[model][9]] / 2, 20);
		if (outfits[model][1] >= 0 && itemIconsSmall[model][1] != null)
			g.drawImage(itemIconsSmall[model][1], xo + item_x[1][outfits[model][1]]
					/ 2, yo + item_y[1][outfits[model][1]] / 2, 20);
		if (outfits[model][5] >= 0 && itemIconsSmall[model][5] != null)
			g.drawImage(itemIconsSmall[model][5], xo + item_x[5][outfits[model][5]]
					/ 2, yo + item_y[5][outfits[model][5]] / 2, 20);
		if (outfits[model][3] >= 0 && itemIconsSmall[model][3] != null)
			g.drawImage(itemIconsSmall[model][3], xo + item_x[3][outfits[model][3]]
					/ 2, yo + item_y[3][outfits[model][3]] / 2, 20);
		if (outfits[model][4] >= 0 && itemIconsSmall[model][4] != null)
			g.drawImage(itemIconsSmall[model][4], xo + item_x[4][outfits[model][4]]
					/ 2, yo + item_y[4][outfits[model][4]] / 2, 20);
		if (outfits[model][0] >= 0 && itemIconsSmall[model][0] != null)
			g.drawImage(itemIconsSmall[model][0], xo + item_x[0][outfits[model][0]]
					/ 2, yo + item_y[0][outfits[model][0]] / 2, 20);
	}

	/**
	 * Categories 1, 6, 8 and 9 hang from hangers[0] with per-item offsets from item_xo/item_yo.
	 * Categories 0, 2, 4, 5 and 7 are centred with their bottom 4 px above the bottom of
	 * hangers[1]. Hair sits 30 px below hangers[2].
	 */
	private void drawHangerItems(Graphics g, int xo, int panelWidth, int ix, int max) {
		// The clip keeps sliding hangers inside the panel from x 92; the full clip is restored at
		// the end.
		g.setClip(92, 0, panelWidth, 320);
		// switch selection state
		switch (swapState) {
		// static is displayed
		case 0:
			// The panel arrows show only while the panel has focus and no swap is running.
			if (wardrobePanel == 1) {
				g.drawImage(arl, xo, 110, 20);
				g.drawImage(arr, w, 110, 24);
			}
			switch (itemCategory) {
			case 1:
			case 6:
			case 8:
			case 9:
				// static is displayed
				g.drawImage(hangers[0], xo + panelWidth / 2, 48, 17);
				// Item left edge = hanger centre - half the hanger width + item_xo, so the offset
				// counts from the hanger's left edge; dress item 10, with -40 and 11, sits 40 px
				// left of that edge and 11 px below y 48.
				g
						.drawImage(
								currentItem,
								xo
										+ panelWidth
										/ 2
										+ item_xo[itemCategory][hangerItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][hangerItems[modelIndex - 1][itemCategory]],
								20);
				break;
			case 0:
			case 2:
			case 4:
			case 5:
			case 7:
				// static is displayed
				g.drawImage(hangers[1], xo + panelWidth / 2, 48, 17);
				// Anchor 33 puts the item's bottom centre 4 px above the hanger's bottom.
				g.drawImage(currentItem, xo + panelWidth / 2, 48
						+ hangers[1].getHeight() - 4, 33);
				break;
			case 3:
				// static is displayed
				g.drawImage(hangers[2], xo + panelWidth / 2, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2, 48 + 30, 17);
				break;
			}
			g.setClip(0, 0, 320, 320);
			break;
		// swap to the left
		case 4:
			// A swap start draws one still frame, steps previewItems for the category, loads its
			// image, then hands over to the slide state.
			switch (itemCategory) {
			case 1:
			case 6:
			case 8:
			case 9:
				// static is displayed
				g.drawImage(hangers[0], xo + panelWidth / 2, 48, 17);
				g
						.drawImage(
								currentItem,
								xo
										+ panelWidth
										/ 2
										+ item_xo[itemCategory][hangerItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][hangerItems[modelIndex - 1][itemCategory]],
								20);
				break;
			case 0:
			case 2:
			case 4:
			case 5:
			case 7:
				// static is displayed
				g.drawImage(hangers[1], xo + panelWidth / 2, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2, 48
						+ hangers[1].getHeight() - 4, 33);
				break;
			case 3:
				// static is displayed
				g.drawImage(hangers[2], xo + panelWidth / 2, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2, 48 + 30, 17);
				break;
			}
			// Left wraps downward: glasses, with a maximum of 3, step from 0 to 3; the right swap
			// steps from 3 back to 0.
			if (previewItems[modelIndex - 1][itemCategory] > 0)
				previewItems[modelIndex - 1][itemCategory]--;
			else
				previewItems[modelIndex - 1][itemCategory] = maxItems[itemCategory];
			try {
				swapImage = Image.createImage("/" + itemCategories[itemCategory]
						+ "/" + previewItems[modelIndex - 1][itemCategory]
						+ ".png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			slide = 0;
			swapState = 44;
			break;
		// swap to the right
		case 6:
			switch (itemCategory) {
			case 1:
			case 6:
			case 8:
			case 9:
				// static is displayed
				g.drawImage(hangers[0], xo + panelWidth / 2, 48, 17);
				g
						.drawImage(
								currentItem,
								xo
										+ panelWidth
										/ 2
										+ item_xo[itemCategory][hangerItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][hangerItems[modelIndex - 1][itemCategory]],
								20);
				break;
			case 0:
			case 2:
			case 4:
			case 5:
			case 7:
				// static is displayed
				g.drawImage(hangers[1], xo + panelWidth / 2, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2, 48
						+ hangers[1].getHeight() - 4, 33);
				break;
			case 3:
				// static is displayed
				g.drawImage(hangers[2], xo + panelWidth / 2, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2, 48 + 30, 17);
				break;
			}
			if (previewItems[modelIndex - 1][itemCategory] < maxItems[itemCategory])
				previewItems[modelIndex - 1][itemCategory]++;
			else
				previewItems[modelIndex - 1][itemCategory] = 0;
			try {
				swapImage = Image.createImage("/" + itemCategories[itemCategory]
						+ "/" + previewItems[modelIndex - 1][itemCategory]
						+ ".png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			slide = 0;
			swapState = 66;
			break;
		// slide to the left
		case 44:
			// Slide: the current item moves 10 px per paint with the preview 100 px behind it,
			// over 11 paints; the left slide brings the preview in from the right, the right slide
			// from the left.
			switch (itemCategory) {
			case 1:
			case 6:
			case 8:
			case 9:
				// current item
				g.drawImage(hangers[0], xo + panelWidth / 2 - slide, 48, 17);
				g
						.drawImage(
								currentItem,
								xo
										+ panelWidth
										/ 2
										- slide
										+ item_xo[itemCategory][hangerItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][hangerItems[modelIndex - 1][itemCategory]],
								20);
				// preview
				g.drawImage(hangers[0], xo + panelWidth / 2 - slide + 100, 48, 17);
				g
						.drawImage(
								swapImage,
								xo
										+ panelWidth
										/ 2
										- slide
										+ 100
										+ item_xo[itemCategory][previewItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][previewItems[modelIndex - 1][itemCategory]],
								20);
				break;
			case 0:
			case 2:
			case 4:
			case 5:
			case 7:
				// current item
				g.drawImage(hangers[1], xo + panelWidth / 2 - slide, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2 - slide, 48
						+ hangers[1].getHeight() - 4, 33);
				// preview
				g.drawImage(hangers[1], xo + panelWidth / 2 - slide + 100, 48, 17);
				g.drawImage(swapImage, xo + panelWidth / 2 - slide + 100, 48
						+ hangers[1].getHeight() - 4, 33);
				break;
			case 3:
				// current item
				g.drawImage(hangers[2], xo + panelWidth / 2 - slide, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2 - slide, 48 + 30, 17);
				// preview
				g.drawImage(hangers[2], xo + panelWidth / 2 - slide + 100, 48, 17);
				g.drawImage(swapImage, xo + panelWidth / 2 - slide + 100, 48 + 30, 17);
				break;
			}
			if (slide < 100)
				slide += 10;
			else {
				// At 100 the preview becomes the hanger item and currentItem is reloaded for it;
				// what the model wears changes only on FIRE.
				hangerItems[modelIndex - 1][itemCategory] = previewItems[modelIndex - 1][itemCategory];
				// reload
				try {
					currentItem = Image.createImage("/"
							+ itemCategories[itemCategory] + "/"
							+ hangerItems[modelIndex - 1][itemCategory]
							+ ".png");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				swapState = 0;
			}
			break;
		// slide to the right
		case 66:
			switch (itemCategory) {
			case 1:
			case 6:
			case 8:
			case 9:
				// current item
				g.drawImage(hangers[0], xo + panelWidth / 2 + slide, 48, 17);
				g
						.drawImage(
								currentItem,
								xo
										+ panelWidth
										/ 2
										+ slide
										+ item_xo[itemCategory][hangerItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][hangerItems[modelIndex - 1][itemCategory]],
								20);
				// preview
				g.drawImage(hangers[0], xo + panelWidth / 2 + slide - 100, 48, 17);
				g
						.drawImage(
								swapImage,
								xo
										+ panelWidth
										/ 2
										+ slide
										- 100
										+ item_xo[itemCategory][previewItems[modelIndex - 1][itemCategory]]
										- hangers[0].getWidth() / 2,
								48 + item_yo[itemCategory][previewItems[modelIndex - 1][itemCategory]],
								20);
				break;
			case 0:
			case 2:
			case 4:
			case 5:
			case 7:
				// current item
				g.drawImage(hangers[1], xo + panelWidth / 2 + slide, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2 + slide, 48
						+ hangers[1].getHeight() - 4, 33);
				// preview
				g.drawImage(hangers[1], xo + panelWidth / 2 + slide - 100, 48, 17);
				g.drawImage(swapImage, xo + panelWidth / 2 + slide - 100, 48
						+ hangers[1].getHeight() - 4, 33);
				break;
			case 3:
				// current item
				g.drawImage(hangers[2], xo + panelWidth / 2 + slide, 48, 17);
				g.drawImage(currentItem, xo + panelWidth / 2 + slide, 48 + 30, 17);
				// preview
				g.drawImage(hangers[2], xo + panelWidth / 2 + slide - 100, 48, 17);
				g.drawImage(swapImage, xo + panelWidth / 2 + slide - 100, 48 + 30, 17);
				break;
			}
			if (slide < 100)
				slide += 10;
			else {
				hangerItems[modelIndex - 1][itemCategory] = previewItems[modelIndex - 1][itemCategory];
				// reload
				try {
					currentItem = Image.createImage("/"
							+ itemCategories[itemCategory] + "/"
							+ hangerItems[modelIndex - 1][itemCategory]
							+ ".png");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				swapState = 0;
			}
			break;
		}
		g.setClip(0, 0, 320, 320);
	}

	/**
	 * Nearest-neighbour scaling to width by height, used for the half-size runway figures.
	 */
	private static Image resize(Image original, int width, int height,
			boolean visible, boolean nearest) {
		int originalWidth = original.getWidth(), originalHeight = original
				.getHeight();
		// The source pixels are read once into an array and the output is built in another before
		// becoming an image, so both are held in memory at once.
		int[] originalRGB = new int[originalWidth * originalHeight];

		original.getRGB(originalRGB, 0, originalWidth, 0, 0, originalWidth,
				originalHeight);

		// source row of every destination row, source column of every
		// destination column
		int[] ySrcPixels = new int[height];
		// ySrcPixels and xSrcPixels map each output row and column to a source index.
		int[] xSrcPixels = new int[width];
		{
			int ySrcPixel = 0;
			int yDstPixel = 0;
			int yError = 0;
			int yDstError = 0;
			// Error-accumulation walk over max(source, target) steps: each step adds the source
			// size to one error and the target size to the other, advancing that index when its
			// error passes the step count. Halving 4 rows gives ySrcPixels = [1, 3].
			int yPixels = originalHeight > height ? originalHeight : height;

			for (int i = 0; i <= yPixels; ++i) {
				ySrcPixels[yDstPixel] = ySrcPixel;
				yError += originalHeight;
				yDstError += height;

				if (yError > yPixels) {
					yError -= yPixels;
					++ySrcPixel;
				}

				if (yDstError > yPixels) {
					yDstError -= yPixels;
					++yDstPixel;
				}
			}

			int xSrcPixel = 0;
			int xDstPixel = 0;
			int xError = 0;
			int xDstError = 0;
			// The same walk for the columns.
			int xPixels = originalWidth > width ? originalWidth : width;

			for (int i = 0; i <= xPixels; ++i) {
				xSrcPixels[xDstPixel] = xSrcPixel;
				xError += originalWidth;
				xDstError += width;

				if (xError > xPixels) {
					xError -= xPixels;
					++xSrcPixel;
				}

				if (xDstError > xPixels) {
					xDstError -= xPixels;
					++xDstPixel;
				}
			}
		}

		int[] outputRGB = new int[width * height];
		int yDstPixel = 0;
		int srcMinusBase = 0;
		int lastSrcYPixel = -1;

		// Each row is sampled through xSrcPixels; srcMinusBase moves on by the jump in source row
		// times originalWidth after each sampled row.
		for (int i = 0; i < height; ++i) { // line loop, resampling in the y
			// axis
			// If identical to last line, can get it from destination array
			// without
			// resampling. Just takes a memory copy operation.
			if (lastSrcYPixel == ySrcPixels[i]) {
				// An output row mapped to the same source row as the one before, as when
				// enlarging, copies the row already built.
				System.arraycopy(outputRGB, yDstPixel - width, outputRGB,
						yDstPixel, width);
			} else {
				// resample original bitmap
				int xDstPixel = 0;

				for (int ii = 0; ii < width; ++ii) { // column loop
					outputRGB[yDstPixel + xDstPixel] = originalRGB[srcMinusBase
							+ xSrcPixels[ii]];
					++xDstPixel;
				}
				// now advance the y pointer
				srcMinusBase += (ySrcPixels[i] - lastSrcYPixel) * originalWidth;
			}
			lastSrcYPixel = ySrcPixels[i];
			yDstPixel += width;
		}
		// processAlpha true keeps the source's transparency in the scaled image.
		return Image.createRGBImage(outputRGB, width, height, true);
	}
}
