import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Runs FashionWeek in MicroEmulator without a window and plays it with the emulator's own key
 * and command events, which the event thread delivers between paints as on a phone.
 */
final class Game {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35, ZERO = 48;

    static FashionWeek midlet;

    /** Starts the MIDlet; "memory" keeps the record store for this run only, "file" under user.home. */
    static FashionWeek start(String rms) {
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "FashionWeek"});
        midlet = (FashionWeek) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Starts the MIDlet and answers the sound prompt with No, then leaves the intro for the menu. */
    static FashionWeek startToMenu() {
        return startToMenu("memory");
    }

    static FashionWeek startToMenu(String rms) {
        start(rms);
        await("sound prompt", () -> FashionWeek.screenState == 101);
        key(POUND);
        await("intro", () -> FashionWeek.screenState == 1);
        key(FIRE);
        await("main menu", () -> FashionWeek.screenState == 2);
        return midlet;
    }

    /** Puts the "file" record store under a new temporary user.home, once per test JVM. */
    static void storeUnderATemporaryHome() throws IOException {
        File home = Files.createTempDirectory("fashionweek").toFile();
        home.deleteOnExit();
        System.setProperty("user.home", home.getPath());
    }

    /** Ends the MIDlet as the phone's application manager does. */
    static void stop() {
        try {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        midlet.notifyDestroyed();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void key(int code) {
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
    }

    /**
     * Presses the key and waits until the event thread has handled it and the events its handler
     * queued, such as showing another screen (setCurrent takes effect on the event thread).
     */
    static void press(int code) {
        key(code);
        final boolean[] done = {false};
        midlet.display.callSerially(() -> midlet.display.callSerially(() -> done[0] = true));
        await("key " + code + " handled", () -> done[0]);
    }

    /** From the main menu: Start Game, the name and the e-mail typed into the box, focus on OK. */
    static void fillInTheForm() {
        press(FIRE);
        fillIn("Ann");
        press(DOWN);
        fillIn("ann@example.org");
        press(DOWN);
    }

    /** On the player form: opens the box on the focused field, types the text and presses OK. */
    static void fillIn(String text) {
        press(FIRE);
        assertSame(midlet.nameBox, midlet.display.getCurrent());
        midlet.nameBox.setString(text);
        command(midlet.nameBox);
        await("the form", () -> midlet.display.getCurrent() == midlet.gameScreen);
    }

    static void command(Displayable shown) {
        display().commandAction(new Command("OK", Command.OK, 1), shown);
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The colour of a pixel on the emulator's screen, as 0xRRGGBB, or -1 before the first paint. */
    static int pixel(int x, int y) {
        MutableImage screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        if (screen == null) {
            return -1;
        }
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Waits until the emulator's screen shows the colour at the pixel. */
    static void awaitPixel(int rgb, int x, int y) {
        await(Integer.toHexString(rgb) + " at " + x + "," + y, () -> pixel(x, y) == rgb);
    }

    /** Reads a private field of the program's classes. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int intField(Object owner, String name) {
        return ((Integer) field(owner, name)).intValue();
    }
}
