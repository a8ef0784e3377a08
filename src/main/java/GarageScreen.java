/*
 * Drives the garage front end: the main menu, mode choice, options, help, about, exit prompt, car
 * and track choice and a briefing page before a race starts. update reads the Input.keys bitmask
 * once per frame and either moves the selection or queues a target in nextState; that target is
 * applied on its own frame, which lays out the rows, resets selection and scroll, and sets the
 * static state that drawScreen and renderCar switch on. load must run before the first update or
 * draw, because it allocates the row arrays, transforms, images and car models that those methods
 * read; unload drops them again. From the briefing page, applyTrack copies the chosen track into
 * GameData and control passes to another screen through GameData.screens.changeTo.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

/**
 * graphics, graphics3D, camera, background, iconStrips and labelStrips are used here but not
 * declared, so they are inherited through BaseScreen. In the Input.keys bitmask, bits 1 and 2 step
 * a list up or down, bits 4 and 8 step a value down or up, bits 16 or 64 confirm and bit 32 goes
 * back.
 */
public final class GarageScreen extends BaseScreen {
    /**
     * Static, so it survives when the screen is recreated. load reads it to reopen at the same
     * step, and update writes it only when it applies nextState.
     */
    public static int state = 0;
    private int selection = 0;
    /**
     * These state numbers also serve as main-menu row indices for 1 to 5, and the MAIN_MENU branch
     * of update depends on that. LANGUAGE_MENU takes the value 8 further down.
     */
    private final int MAIN_MENU = 0;
    private final int MODE_SELECTION = 1;
    private final int OPTIONS_MENU = 2;
    private final int HELP_SCREEN = 3;
    private final int ABOUT_SCREEN = 4;
    private final int MESSAGE_SCREEN = 5;
    private final int CAR_SELECT = 6;
    private final int TRACK_SELECT = 7;
    private final int BRIEFING_SCREEN = 9;
    /**
     * Text ids per row, passed to iconStrips.drawItem and widthOf. load allocates six slots, which
     * matches the largest itemCount (6, on the main menu).
     */
    private int[] optionIds;
    /**
     * -1 means no change is pending. Any other value is applied at the start of the next update
     * call.
     */
    private int nextState = MAIN_MENU;
    /**
     * Written by drawScreen in HELP_SCREEN from scrollList's result and read by update, so
     * scrolling reacts to the previous frame's layout.
     */
    private boolean lastLineShown;
    /**
     * Index of the first help line shown, passed to scrollList. It is reset to 0 whenever a new
     * state is applied.
     */
    private int firstLine = 0;
    private Image arrowImage = null;
    private Image backImage = null;
    private Image menuBackground = null;
    /**
     * One transform per car. renderCar rotates the selected one a little every frame, so the turn
     * accumulates until load recreates the transforms.
     */
    private Transform[] transforms = null;
    /**
     * Screen position of each menu row. Only the first itemCount entries are meaningful, and both
     * arrays are filled when a pending state is applied.
     */
    public int[] itemY;
    public int[] itemX;
    public int itemCount = 0;
    /**
     * Ranges from 1 to 4. The cars and transforms arrays use selectedCar - 1 as their index.
     */
    private int selectedCar = 1;
    /**
     * Ranges from 1 to 12. trackImages and GameState.trackCups use trackNumber - 1. In unlocked
     * mode, drawScreen sets it from the chosen car rather than from input.
     */
    public int trackNumber = 0;
    private Image stripStart = null;
    private Image stripTile = null;
    private Image headingStrip = null;
    private Image headingTile = null;
    private Group[] cars;
    private Image carProperties = null;
    private Image trackOverlay = null;
    private Image[] trackImages = null;
    /**
     * Frame counter for the blinking options arrows. It climbs by 33 per frame and is cut back by
     * 400 once it passes 400.
     */
    private int blinkPhase = 0;
    public Image lockImage;
    private Image okImage;
    private Image goldCup;
    private Image silverCup;
    private Image bronzeCup;
    private Image plainCup;
    private Image garageBackground;
    /**
     * Ranges from 0 to 4 and always equals GameState.language - 1. It is also used as the text id
     * for the language name in the options menu.
     */
    public int languageIndex = 0;
    public Image softKeyImage = null;
    private final int LANGUAGE_MENU = 8;
    /**
     * Camera yaw last computed by drawBackground, used to scroll the garage panorama.
     */
    public float heading;
    public boolean[] carFlags;
    /**
     * spinAngle drives the selector bounce in drawSelector. spinning is set by update on an up or
     * down key and cleared once the angle reaches 360.
     */
    public float spinAngle;
    public boolean spinning = false;

    /**
     * Restarts the menu music and converts the 1-based GameState.language into the 0-based
     * languageIndex.
     */
    public GarageScreen() {
        GameData.audio.reset();
        GameData.audio.play(1);
        this.languageIndex = GameState.language - 1;
    }

    /**
     * Runs once per frame. On a frame where a state change is applied, no key is read.
     */
    @Override
    public final void update() {
        // A pending state change is applied on its own frame. The rows are laid out, selection and
        // firstLine are reset, and input is ignored until the next call. -1 means nothing is
        // pending.
        if (this.nextState != -1) {
            // Each menu state fills optionIds with its text ids. Non-list states set itemCount to
            // 0, so drawScreen draws no rows and no selector for them.
            switch (this.nextState) {
                case MAIN_MENU:
                    this.itemCount = 6;
                    this.optionIds[0] = 11;
                    this.optionIds[1] = 51;
                    for (int i = 0; i < this.itemCount - 2; i++) {
                        this.optionIds[i + 2] = 12 + i;
                    }
                    break;
                case MODE_SELECTION:
                    this.itemCount = 2;
                    for (int i = 0; i < this.itemCount; i++) {
                        this.optionIds[i] = 19 + i;
                    }
                    break;
                case OPTIONS_MENU:
                    this.itemCount = 3;
                    this.optionIds[0] = 49;
                    this.optionIds[1] = 50;
                    this.optionIds[2] = 7;
                    break;
                case HELP_SCREEN:
                    this.itemCount = 0;
                    break;
                case ABOUT_SCREEN:
                    this.itemCount = 0;
                    break;
                case MESSAGE_SCREEN:
                    this.itemCount = 0;
                    break;
                case CAR_SELECT:
                    this.itemCount = 0;
                    break;
                case TRACK_SELECT:
                    this.itemCount = 0;
                    break;
                case LANGUAGE_MENU:
                    this.itemCount = 5;
                    for (int i = 0; i < this.itemCount; i++) {
                        this.optionIds[i] = i;
                    }
                    break;
                case BRIEFING_SCREEN:
                    this.itemCount = 0;
                    break;
            }

            // Centres the rows vertically in steps of height/8. For height 320 and six rows, the
            // rows land at y = 160 + 3*40 - (6-i)*40, which gives 40, 80, ... 240. For three rows
            // it gives 80, 120 and 160.
            for (int i = 0; i < this.itemCount; i++) {
                this.itemX[i] = 20;
                this.itemY[i] = (GameData.height >> 1) + this.itemCount / 2 * (GameData.height >> 3) - (this.itemCount - i) * (GameData.height >> 3);
            }
            this.selection = 0;
            state = this.nextState;
            this.nextState = -1;
            this.firstLine = 0;
            return;
        }

        // Starts the selector bounce animation on any up or down press, in every state, even where
        // that key has no other effect.
        if (((Input.keys & 1) != 0) || ((Input.keys & 2) != 0)) {
            spinning = true;
        }

        switch (state) {
            case MAIN_MENU:
                if ((Input.keys & 1) != 0) {
                    // Selection wraps at both ends. Going up from row 0 jumps to itemCount - 1,
                    // and going down past the last row returns to 0.
                    selection--;
                    if (selection < 0) {
                        selection = itemCount - 1;
                    }
                } else if ((Input.keys & 2) != 0) {
                    selection++;
                    if (selection >= itemCount) {
                        selection = 0;
                    }
                }
                if (((Input.keys & 16) != 0) || ((Input.keys & 64) != 0)) {
                    // The row index doubles as the target state. Row 0 opens MODE_SELECTION, rows 2
                    // to 5 open OPTIONS_MENU, HELP_SCREEN, ABOUT_SCREEN and MESSAGE_SCREEN, and
                    // row 1 leaves this screen. Reordering optionIds in update must keep this
                    // mapping.
                    if (selection == 0) {
                        nextState = selection + 1;
                        return;
                    }
                    if (selection > 1) {
                        nextState = selection;
                        return;
                    }
                    if (selection == 1) {
                        // Row 1 leaves the garage for screen 5 instead of changing state here.
                        GameData.screens.changeTo(5);
                        return;
                    }
                }
                break;

            case MODE_SELECTION:
                if ((Input.keys & 1) != 0) {
                    selection--;
                    if (selection < 0) {
                        selection = itemCount - 1;
                    }
                } else if ((Input.keys & 2) != 0) {
                    selection++;
                    if (selection >= itemCount) {
                        selection = 0;
                    }
                }

                if (((Input.keys & 16) != 0) || ((Input.keys & 64) != 0)) {
                    // Row 1 sets GameData.unlocked and row 0 clears it. When the flag is set,
                    // CAR_SELECT accepts any car, skips TRACK_SELECT and lets drawScreen pick the
                    // track from the car.
                    if (selection == 1) {
                        GameData.unlocked = true;
                    } else if (selection == 0) {
                        GameData.unlocked = false;
                    }
                    nextState = CAR_SELECT;
                    // Every new car choice starts from car 1.
                    this.selectedCar = 1;
                    return;
                } else if ((Input.keys & 32) != 0) {
                    nextState = MAIN_MENU;
                    return;
                }
                break;

            case OPTIONS_MENU:
                if ((Input.keys & 1) != 0) {
                    selection--;
                    if (selection < 0) {
                        selection = itemCount - 1;
                    }
                } else if ((Input.keys & 2) != 0) {
                    selection++;
                    if (selection >= itemCount) {
                        selection = 0;
                    }

                }


                // On the options menu, bits 4 and 8 change the highlighted row's value, while bits
                // 1 and 2 still move between rows.
                if ((Input.keys & 4) != 0) {
                    if (selection == 0) {
                        if (Boost.active) {
                            if (Boost.amount > 0) {
                                // Steps of 20 keep Boost.amount between 0 and 100 as long as it
                                // starts on a multiple of 20. Reaching 0 turns Boost.active off,
                                // so the next increase must switch it back on first.
                                Boost.amount -= 20;
                            }
                            GameData.audio.applyVolume();
                            if (Boost.amount == 0) {
                                Boost.active = false;
                            }
                        } else {
                            GameData.audio.stop();
                        }

                    } else if (selection == 1) {

                        // The sound level only changes while GameData.soundOn is set. It moves in
                        // steps of 2 within 0 to 10, and drawScreen draws it as soundLevel*10
                        // pixels.
                        if (GameData.soundOn) {
                            if (MainMIDlet.soundLevel > 0) {
                                MainMIDlet.soundLevel -= 2;
                            }
                            MainMIDlet.applySound();
                        }

                    } else if (selection == 2) {
                        // languageIndex wraps over 0 to 4, and GameState.language is the same
                        // value counted from 1.
                        this.languageIndex--;
                        if (this.languageIndex < 0) {
                            this.languageIndex = 4;
                        }
                        GameState.language = languageIndex + 1;
                        iconStrips.select(languageIndex);
                        labelStrips.select(languageIndex);
                    }

                } else if ((Input.keys & 8) != 0) {
                    // Raising the value first re-enables Boost.active, so the bar can climb again
                    // from 0 after it was switched off.
                    if (selection == 0) {
                        if (!Boost.active) {
                            Boost.active = true;
                        }
                        if (Boost.active) {
                            if (Boost.amount < 100) {
                                Boost.amount += 20;
                            }
                            GameData.audio.applyVolume();
                        } else {
                            GameData.audio.stop();
                        }
                    } else if (selection == 1) {

                        // Raising the level turns sound back on before stepping it, mirroring the
                        // Boost handling above.
                        if (!GameData.soundOn) {
                            GameData.soundOn = true;
                        }
                        if (GameData.soundOn) {
                            if (MainMIDlet.soundLevel < 10) {
                                MainMIDlet.soundLevel += 2;
                            }
                            MainMIDlet.applySound();
                        }
                    } else if (selection == 2) {
                        this.languageIndex++;
                        if (this.languageIndex > 4) {
                            this.languageIndex = 0;
                        }
                        GameState.language = languageIndex + 1;
                        iconStrips.select(languageIndex);
                        labelStrips.select(languageIndex);
                    }

                }

                // Back is honoured only when no confirm bit is pressed in the same frame.
                if (((Input.keys & 16) == 0) && ((Input.keys & 64) == 0) && ((Input.keys & 32) != 0)) {
                    nextState = MAIN_MENU;
                    return;
                }

                break;

            case HELP_SCREEN:
                if ((Input.keys & 1) != 0) {
                    // Clearing the flag lets the same key press also step firstLine back. It is
                    // set again on the next draw.
                    if (lastLineShown && firstLine > 0) {
                        lastLineShown = false;
                    }
                    if (!lastLineShown && firstLine > 0) {
                        firstLine--;
                    }
                } else if ((Input.keys & 2) != 0 && !lastLineShown) {
                    // Scrolling down is allowed only while the previous frame's layout did not
                    // already show the last line.
                    firstLine++;
                }
                if ((Input.keys & 32) != 0) {
                    nextState = MAIN_MENU;
                    return;
                }
                break;
            case ABOUT_SCREEN:
                if ((Input.keys & 32) != 0) {
                    nextState = MAIN_MENU;
                    return;
                }
                break;
            case MESSAGE_SCREEN:
                // This state is reached from main-menu row 5. Confirm ends the MIDlet, and back
                // returns to the main menu.
                if (((Input.keys & 16) != 0) || ((Input.keys & 64) != 0)) {
                    Input.midlet.exit();
                    return;
                } else if ((Input.keys & 32) != 0) {
                    nextState = MAIN_MENU;
                    return;
                }
                break;
            case CAR_SELECT:
                // Left and right cycle the car through 1 to 4 with wrap-around, so going left from
                // car 1 gives car 4.
                if ((Input.keys & 4) != 0) {
                    this.carFlags[0] = true;
                    this.carFlags[1] = true;
                    this.carFlags[2] = true;
                    this.carFlags[3] = true;
                    this.selectedCar--;
                    if (this.selectedCar < 1) {
                        this.selectedCar = 4;
                    }
                } else if ((Input.keys & 8) != 0) {
                    this.carFlags[0] = true;
                    this.carFlags[1] = true;
                    this.carFlags[2] = true;
                    this.carFlags[3] = true;
                    this.selectedCar++;
                    if (this.selectedCar > 4) {
                        this.selectedCar = 1;
                    }
                }

                // Confirm works only for a car within GameState.unlockedCars, or for any car when
                // GameData.unlocked is set. A locked car simply ignores confirm.
                if ((((Input.keys & 16) != 0) || ((Input.keys & 64) != 0))
                        && ((this.selectedCar <= GameState.unlockedCars) || GameData.unlocked)) {
                    // The chosen car is published to GameData before leaving, so later screens can
                    // read it.
                    GameData.carIndex = this.selectedCar;
                    if (GameData.unlocked) {
                        nextState = BRIEFING_SCREEN;
                        return;
                    } else {
                        nextState = TRACK_SELECT;
                        return;
                    }
                } else if ((Input.keys & 32) != 0) {
                    nextState = MODE_SELECTION;
                    return;
                }
                break;
            case TRACK_SELECT:
                // In unlocked mode the track is fixed by the car, so left and right do nothing
                // here. Otherwise the track wraps over 1 to 12.
                if ((Input.keys & 4) != 0) {
                    if (!GameData.unlocked) {
                        trackNumber--;
                        if (trackNumber < 1) {
                            trackNumber = 12;
                        }
                    }
                } else if ((Input.keys & 8) != 0) {
                    if (!GameData.unlocked) {
                        trackNumber++;
                        if (trackNumber > 12) {
                            trackNumber = 1;
                        }
                    }
                }

                // The same lock rule as for cars applies: the track must be within
                // GameState.unlockedTracks unless GameData.unlocked is set.
                if ((((Input.keys & 16) != 0) || ((Input.keys & 64) != 0))
                        && (trackNumber <= GameState.unlockedTracks || GameData.unlocked)) {
                    nextState = BRIEFING_SCREEN;
                    return;
                } else if ((Input.keys & 32) != 0) {
                    nextState = CAR_SELECT;
                    return;
                }
                break;

            case LANGUAGE_MENU:
                if ((Input.keys & 1) != 0) {
                    selection--;
                    if (selection < 0) {
                        selection = itemCount - 1;
                    }
                } else if ((Input.keys & 2) != 0) {
                    selection++;
                    if (selection >= itemCount) {
                        selection = 0;
                    }
                }

                if (((Input.keys & 16) != 0) || ((Input.keys & 64) != 0)) {

                    // Row i selects language i+1 and returns to OPTIONS_MENU. Back returns there
                    // too without changing the language.
                    GameState.language = selection + 1;

                    iconStrips.select(selection);
                    labelStrips.select(selection);
                    nextState = OPTIONS_MENU;
                    return;
                } else if ((Input.keys & 32) != 0) {
                    nextState = OPTIONS_MENU;
                    return;
                }
                break;
            case BRIEFING_SCREEN:
                // The lock test is repeated here, so a locked track can never start a race. On
                // confirm, applyTrack must run before changeTo, because changeTo receives the
                // screenType that applyTrack has just set.
                if ((((Input.keys & 16) != 0) || ((Input.keys & 64) != 0))
                        && (trackNumber <= GameState.unlockedTracks || GameData.unlocked)) {
                    this.applyTrack();
                    GameData.screens.changeTo(GameData.screenType);
                    return;
                } else if ((Input.keys & 32) != 0) {
                    // Back returns to whichever screen led here. In unlocked mode that is car
                    // selection, because track selection was skipped.
                    if (GameData.unlocked) {
                        nextState = CAR_SELECT;
                        return;
                    }
                    nextState = TRACK_SELECT;
                }
                break;
        }

    }

    /**
     * Tiles the garage panorama horizontally, shifted by camera yaw. With width 240, heading 0 and
     * an image 400 wide, x = 180*240/90 = 480, and 480 % 400 = 80. The image is drawn at -320 and
     * again at 80, and the loop stops at 480.
     */
    private void drawBackground(Graphics g) {
        heading = MathUtil.angleOf(camera.view[2], camera.view[10]);
        // Each 90 units of heading scroll the image by one screen width. The modulo keeps the
        // offset within a single image width before tiling.
        int x = (int) ((heading + 180) * GameData.width / 90);
        x = x % garageBackground.getWidth();
        g.setClip(0, 0, GameData.width, GameData.height);
        // Stepping one image width left first ensures the left edge of the screen is covered
        // before the loop fills the rest.
        x -= garageBackground.getWidth();
        g.drawImage(garageBackground, x, 0, Graphics.LEFT | Graphics.TOP);
        x += garageBackground.getWidth();
        while (x < GameData.width) {
            g.drawImage(garageBackground, x, 0, Graphics.LEFT | Graphics.TOP);
            x += garageBackground.getWidth();
        }

    }

    /**
     * Draws the 3D view. In CAR_SELECT it paints the panorama first, then renders the selected car
     * over it.
     */
    public final void renderCar() {
        if (state == CAR_SELECT) {
            this.drawBackground(graphics);
        }
        // Every bindTarget is paired with the releaseTarget at the end, even in states where
        // nothing 3D is drawn. background has colour clearing disabled in load, so this clear
        // keeps the 2D panorama that was just drawn underneath.
        graphics3D.bindTarget(graphics);
        graphics3D.clear(background);
        Texture2D tex;
        if (state == CAR_SELECT) {
            // This is the same test as selectedCar > GameState.unlockedCars. A locked car gets
            // FUNC_BLEND texturing, unless unlocked mode is on, in which case FUNC_REPLACE is
            // used.
            if ((selectedCar - 1) > (GameState.unlockedCars - 1)) {
                Mesh car = (Mesh) cars[selectedCar - 1].getChild(0);
                Appearance app = car.getAppearance(0);
                tex = app.getTexture(0);
                if (!GameData.unlocked) {
                    // The blending is set on the texture of the loaded model itself. It persists
                    // until this branch sets it again for the same car.
                    tex.setBlending(Texture2D.FUNC_BLEND);
                } else {
                    tex.setBlending(Texture2D.FUNC_REPLACE);
                }
                app.setTexture(0, tex);

            }
            // Adds 5 degrees about the Y axis per frame, so a full turn of the car takes 72
            // frames.
            transforms[selectedCar - 1].postRotate(5, 0, 1, 0);

            graphics3D.render(cars[selectedCar - 1], transforms[selectedCar - 1]);
        }

        graphics3D.releaseTarget();
    }

    /**
     * Draws the row highlight strip, bouncing it vertically while spinning is set.
     */
    private void drawSelector(final int x, final int y, int width) {
        if (spinning) {
            spinAngle += 90;
        }
        // The angle goes up by 90 each frame. A press therefore gives offsets of +5, 0 and -5 for
        // the angles 90, 180 and 270. On the fourth frame the angle reaches 360, is reset to 0
        // before drawing, and the animation stops.
        if (spinAngle >= 360) {
            spinning = false;
            spinAngle = 0;
        }

        drawStrip(x, (int) (y + 5 * (float) Math.sin(spinAngle / 180 * 3.1415927F)), width);
    }

    /**
     * Builds a horizontal strip from a start cap, repeated tiles and the same cap rotated 180
     * degrees as the end.
     */
    private void drawStrip(int x, int y, final int width) {
        graphics.drawImage(stripStart, x - 8, y, 0);
        // Integer division drops any partial tile. For example, with a 10-pixel cap, 5-pixel tiles
        // and width 100, (100-10)/5 gives 18 tiles, placed from x+2.
        for (int i = 0; i < (width - stripStart.getWidth()) / stripTile.getWidth(); i++) {
            graphics.drawImage(stripTile, x - 8 + stripStart.getWidth() + (i * stripTile.getWidth()), y, 0);
        }
        // The end cap is placed 15 pixels before x+width no matter how many tiles were drawn, so
        // it can overlap the last tile.
        graphics.drawRegion(stripStart, 0, 0, stripStart.getWidth(), stripStart.getHeight(), Sprite.TRANS_ROT180, x + width - 15, y, 0);
    }

    /**
     * Builds a heading plate sized to a label: the left 13 pixels come from headingStrip, a run of
     * 2x22 headingTile slices fills the middle, and the first 13x22 of headingStrip rotated 180
     * forms the right end.
     */
    private void drawHeading(final int id, final int x, final int y) {
        graphics.drawImage(headingStrip, x, y, 0);
        // One 2-pixel slice per two pixels of label width. A label 60 pixels wide gives 30 slices
        // spanning x+13 to x+73, where the end cap starts.
        final int len = labelStrips.widthOf(id) / 2;
        for (int i = 0; i < len; i++) {
            graphics.drawRegion(headingTile, 0, 0, 2, 22, Sprite.TRANS_NONE, x + 13 + i * 2, y, 0);
        }
        graphics.drawRegion(headingStrip, 0, 0, 13, 22, Sprite.TRANS_ROT180, x + 13 + len * 2, y, 0);
    }

    /**
     * Paints the 2D layer for the current state: backdrop, list rows, then a per-state page, then
     * the soft keys.
     */
    @Override
    public final void drawScreen() {
        // CAR_SELECT skips the flat backdrop. In that state renderCar paints the scrolling garage
        // image instead.
        if (state != CAR_SELECT) {
            graphics.drawImage(menuBackground, 0, 0, 0);
        }
        if (this.itemCount > 0) {
            for (int i = 0; i < this.itemCount; i++) {
                // The selector is drawn before the row's text so that the text sits on top of the
                // strip. Its width comes from the row's own text width.
                if (this.selection == i) {
                    drawSelector(this.itemX[i] + 8, this.itemY[i] - 1, iconStrips.widthOf(this.optionIds[i]));
                }
                iconStrips.drawItem(this.optionIds[i], this.itemX[i] + 8, this.itemY[i]);
            }
        }
        switch (state) {
            default:
                break;
            case LANGUAGE_MENU:
                graphics.drawImage(headingStrip, GameData.width - headingStrip.getWidth(), 20, 0);
                labelStrips.drawItem(5, GameData.width - ((headingStrip.getWidth() >> 1) + (labelStrips.widthOf(5) >> 1)), 20);
                break;

            case MESSAGE_SCREEN:
                // A message that fits the screen width is centred on one line. Otherwise drawAt
                // wraps it with a margin of width/16, and half of measure's result is subtracted
                // from mid-height to centre the block.
                if (iconStrips.widthOf(18) < GameData.width) {
                    iconStrips.drawItem(18, (GameData.width >> 1) - (iconStrips.widthOf(18) >> 1), (GameData.height >> 1) - 8);
                } else {
                    iconStrips.drawAt(18, (GameData.width >> 4), (GameData.height >> 1) - (iconStrips.measure(18, GameData.width >> 4) >> 1));
                }
                break;
            case CAR_SELECT:

                graphics.setClip(0, 0, GameData.width, GameData.height);
                graphics.setColor(0xffffff);
                // Two copies of the same arrow image, rotated 90 and 270 degrees, mark the left
                // and right keys at mid-height.
                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT90, 0, (GameData.height >> 1) - 10, 0);
                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, GameData.width - arrowImage.getWidth(), (GameData.height >> 1) - 10, 0);
                drawHeading(3, (GameData.width >> 1) - (labelStrips.widthOf(3) >> 1), GameData.height >> 4);
                labelStrips.drawItem(3, (GameData.width >> 1) - (labelStrips.widthOf(3) >> 1) + 13, (GameData.height >> 4) - 2);
                // Three stat rows, 20 pixels apart from height/4. Each has a label on the left and
                // a bar frame at mid-screen.
                for (int j = 0; j < 3; j++) {
                    iconStrips.drawItem(22 + j, 10, (GameData.height >> 2) + j * 20);
                    graphics.drawImage(carProperties, GameData.width >> 1, (GameData.height >> 2) + j * 20 + 5, 0);
                }
                graphics.setColor(255, 0, 0);
                // Fixed bar lengths in steps of 25 for each car and row. Car 1 draws 25, 25, 25
                // and car 4 draws 100, 75, 100.
                switch (selectedCar) {
                    case 1:
                        for (int i = 0; i < 3; i++) {
                            graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + i * 20 + 6, 25, 4);
                        }
                        break;
                    case 2:
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 6, 75, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 20 + 6, 50, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 40 + 6, 25, 4);
                        break;
                    case 3:
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 6, 50, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 20 + 6, 75, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 40 + 6, 75, 4);
                        break;
                    case 4:
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 6, 100, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 20 + 6, 75, 4);
                        graphics.fillRect((GameData.width >> 1) + 1, (GameData.height >> 2) + 40 + 6, 100, 4);
                        break;
                }

                // In normal mode a car beyond GameState.unlockedCars shows the lock and no OK key,
                // matching update, which refuses confirm for it.
                if (!GameData.unlocked) {
                    if (selectedCar > GameState.unlockedCars) {
                        graphics.drawImage(lockImage, (GameData.width >> 1) - (lockImage.getWidth() >> 1), (GameData.height >> 1) + lockImage.getHeight(), 0);
                    } else {
                        graphics.drawRegion(softKeyImage, 0, 0, 41, 22, Sprite.TRANS_NONE, GameData.width - 43, GameData.height - 23, 0);
                        graphics.drawImage(okImage, GameData.width - 30, GameData.height - 19, 0);
                    }
                } else {
                    // In unlocked mode the track is set here during drawing, not in update: car 2,
                    // for example, selects track 5. BRIEFING_SCREEN and applyTrack therefore use
                    // whatever car was on screen during the last CAR_SELECT frame.
                    switch (selectedCar) {
                        case 1:
                            trackNumber = 1;
                            break;
                        case 2:
                            trackNumber = 5;
                            break;
                        case 3:
                            trackNumber = 10;
                            break;
                        case 4:
                            trackNumber = 11;
                            break;
                    }
                    graphics.drawRegion(softKeyImage, 0, 0, 41, 22, Sprite.TRANS_NONE, GameData.width - 43, GameData.height - 23, 0);
                    graphics.drawImage(okImage, GameData.width - 30, GameData.height - 19, 0);
                }

                break;
            case TRACK_SELECT:
                drawHeading(4, (GameData.width >> 1) - (labelStrips.widthOf(4) >> 1), GameData.height >> 4);
                labelStrips.drawItem(4, 13 + (GameData.width >> 1) - (labelStrips.widthOf(4) >> 1), (GameData.height >> 4) - 2);
                graphics.setColor(0, 255, 0);
                if (!GameData.unlocked) {
                    graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT90, 0, (GameData.height >> 1) - 10, 0);
                    graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, GameData.width - arrowImage.getWidth(), (GameData.height >> 1) - 10, 0);
                    // The neighbours wrap through wrapTrack: for track 1 the left image is track
                    // 12 and the right is track 2. The current track is drawn after them, so it
                    // appears in front.
                    graphics.drawImage(this.trackImages[wrapTrack(trackNumber - 1) - 1], (GameData.width >> 1) - (trackImages[0].getWidth() - 2), 65, 0);
                    graphics.drawImage(this.trackImages[wrapTrack(trackNumber + 1) - 1], GameData.width >> 1, 65, 0);
                    graphics.drawImage(this.trackImages[wrapTrack(trackNumber) - 1], (GameData.width >> 1) - (trackImages[0].getWidth() >> 1), 65, 0);
                    graphics.drawImage(trackOverlay, (GameData.width >> 1) - trackImages[0].getWidth() - 2, 65, 0);
                    graphics.drawRect((GameData.width >> 1) - trackImages[0].getWidth(), 64, (trackImages[0].getWidth() * 2) + 1, trackImages[0].getHeight() + 1);
                    // GameState.trackCups holds 0 to 3 for each track, choosing one of the four
                    // cup images. Any other value draws no cup.
                    if (GameState.trackCups[trackNumber - 1] == 0) {
                        graphics.drawImage(this.plainCup, (GameData.width >> 1) - 24, (GameData.height >> 1) + (GameData.height >> 3) + 20, 0);
                    } else if (GameState.trackCups[trackNumber - 1] == 1) {
                        graphics.drawImage(this.silverCup, (GameData.width >> 1) - 24, (GameData.height >> 1) + (GameData.height >> 3) + 20, 0);
                    } else if (GameState.trackCups[trackNumber - 1] == 2) {
                        graphics.drawImage(this.bronzeCup, (GameData.width >> 1) - 24, (GameData.height >> 1) + (GameData.height >> 3) + 20, 0);
                    } else if (GameState.trackCups[trackNumber - 1] == 3) {
                        graphics.drawImage(this.goldCup, (GameData.width >> 1) - 24, (GameData.height >> 1) + (GameData.height >> 3) + 20, 0);
                    }

                    // The lock and the OK key follow the same rule that update uses to allow
                    // confirm.
                    if (trackNumber > GameState.unlockedTracks) {
                        graphics.drawImage(lockImage, (GameData.width >> 1) - (lockImage.getWidth() >> 1), 120, 0);
                    } else {
                        graphics.drawRegion(softKeyImage, 0, 0, 41, 22, Sprite.TRANS_NONE, GameData.width - 43, GameData.height - 23, 0);
                        graphics.drawImage(okImage, GameData.width - 30, GameData.height - 19, 0);
                    }
                }
                break;
            case BRIEFING_SCREEN:
                // The heading for label 7 is drawn first in every case. For the other tracks, the
                // else branch draws a second heading for label 8 at the same place.
                drawHeading(7, (GameData.width >> 1) - (labelStrips.widthOf(7) >> 1) - 13, 22);
                // These six tracks are the ones applyTrack gives screenType 3. They show text 46
                // and one sprite, while the others show text 47 and three numbers.
                if (trackNumber == 3 || trackNumber == 1 || trackNumber == 9 || trackNumber == 2 || trackNumber == 7 || trackNumber == 11) {
                    labelStrips.drawItem(7, (GameData.width >> 1) - ((headingStrip.getWidth() >> 1) + (labelStrips.widthOf(7) >> 1) - 6), 19);
                    iconStrips.scrollList(46, GameData.width >> 4, (GameData.height >> 2) + 20, (GameData.height - (GameData.height >> 3)), firstLine);
                    // measure gives the extent of the text at this margin. Items are placed 18
                    // pixels per step above that bottom, so they line up with the final lines of
                    // the text.
                    final int lim = iconStrips.measure(46, GameData.width >> 4);
                    switch (trackNumber) {
                        case 3:
                            iconStrips.drawSprite(1, 46, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 7:
                            iconStrips.drawSprite(1, 46, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 1:
                            iconStrips.drawSprite(1, 35, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 9:
                            iconStrips.drawSprite(1, 35, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 2:
                            iconStrips.drawSprite(1, 44, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 11:
                            iconStrips.drawSprite(1, 40, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                    }

                } else {
                    drawHeading(8, (GameData.width >> 1) - (labelStrips.widthOf(8) >> 1) - 13, 22);
                    labelStrips.drawItem(8, (GameData.width >> 1) - ((headingStrip.getWidth() >> 1) + (labelStrips.widthOf(8) >> 1) - 6), 19);
                    iconStrips.scrollList(47, GameData.width >> 4, (GameData.height >> 2) + 20, (GameData.height - (GameData.height >> 3)), firstLine);
                    final int lim = iconStrips.measure(47, GameData.width >> 4);
                    // Each listed track draws its own three values at 54, 36 and 18 pixels above
                    // the measured bottom. Tracks 5 and 12 use the same three values.
                    switch (trackNumber) {
                        case 4:
                            iconStrips.drawNumber(34000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(42000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(58000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 12:
                            iconStrips.drawNumber(39000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(31000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(52000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 10:
                            iconStrips.drawNumber(34000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(42000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(61000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 8:
                            iconStrips.drawNumber(35000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(34000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(44000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 6:
                            iconStrips.drawNumber(29000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(42000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(35000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                        case 5:
                            iconStrips.drawNumber(39000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 54));
                            iconStrips.drawNumber(31000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 36));
                            iconStrips.drawNumber(52000, (GameData.width) - (GameData.width >> 2), (GameData.height >> 2) + 20 + (lim - 18));
                            break;
                    }


                }
                break;

            case OPTIONS_MENU:
                graphics.drawImage(headingStrip, (GameData.width >> 1) - (labelStrips.widthOf(0) >> 1), GameData.height >> 4, 0);
                drawHeading(0, (GameData.width >> 1) - (labelStrips.widthOf(0) >> 1), GameData.height >> 4);

                labelStrips.drawItem(0, (GameData.width >> 1) - (labelStrips.widthOf(0) >> 1) + 14, (GameData.height >> 4) - 2);


                graphics.setColor(0xffff00);

                // The boost bar frame is 100 wide, and the fill is Boost.amount - 1 wide, so an
                // amount of 100 fills it to 99 pixels, inside the border.
                graphics.drawRoundRect(GameData.width >> 1, itemY[0], 100, 15, 10, 10);
                graphics.setColor(0x528210);
                graphics.fillRoundRect((GameData.width >> 1) + 1, itemY[0] + 1, Boost.amount - 1, 14, 10, 10);

                graphics.setColor(0xffff00);
                graphics.drawRoundRect(GameData.width >> 1, itemY[1], 100, 15, 10, 10);
                graphics.setColor(0x528210);
                // soundLevel runs from 0 to 10, so multiplying by 10 maps it onto the same
                // 100-pixel frame as the boost bar.
                graphics.fillRoundRect((GameData.width >> 1) + 1, itemY[1] + 1, MainMIDlet.soundLevel * 10 - 1, 14, 10, 10);

                for (int i = 0; i < 5; i++) {
                    iconStrips.drawItem(languageIndex, (GameData.width >> 1) + 5, itemY[2]);
                }

                graphics.setColor(255, 255, 0);
                // Arrows are visible for phases 33 to 198, which is six frames, and hidden from
                // 231 to 396. The frame that reaches 429 steps back to 29 and is also hidden, then
                // the cycle repeats.
                blinkPhase += 33;
                if (blinkPhase < 200) {


                    graphics.fillTriangle((GameData.width >> 1) + 30, GameData.height - 10, (GameData.width >> 1) + 20, GameData.height - 15, (GameData.width >> 1) + 20, GameData.height - 5);
                    graphics.fillTriangle((GameData.width >> 1) - 30, GameData.height - 10, (GameData.width >> 1) - 20, GameData.height - 15, (GameData.width >> 1) - 20, GameData.height - 5);

                } else if (blinkPhase > 400) {
                    blinkPhase -= 400;
                }

                break;

            case HELP_SCREEN:
                drawHeading(1, (GameData.width >> 1) - (labelStrips.widthOf(1) >> 1), GameData.height >> 4);
                labelStrips.drawItem(1, (GameData.width >> 1) - (labelStrips.widthOf(1) >> 1) + 13, (GameData.height >> 4) - 2);
                // lastLineShown is recomputed here each frame from scrollList's result. While it is
                // true, update does not increase firstLine and the down arrow is not drawn.
                lastLineShown = iconStrips.scrollList(16, GameData.width >> 4, (GameData.height >> 3) + 20, (GameData.height - (GameData.height >> 3)) - 20, firstLine);
                // The up arrow is the down arrow image rotated 180 degrees, and it only appears
                // once the text has been scrolled.
                if (firstLine != 0) {
                    graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT180, (GameData.width >> 1) - (arrowImage.getWidth() >> 1) - 12, GameData.height - arrowImage.getHeight() - 3, 0);
                }
                if (!lastLineShown) {
                    graphics.drawImage(arrowImage, (GameData.width >> 1) + 12, GameData.height - arrowImage.getHeight() - 3, 0);
                }
                break;

            case ABOUT_SCREEN:
                drawHeading(2, (GameData.width >> 1) - (labelStrips.widthOf(2) >> 1), GameData.height >> 4);
                labelStrips.drawItem(2, (GameData.width >> 1) - (labelStrips.widthOf(2) >> 1) + 13, (GameData.height >> 4) - 2);
                // Six lines of text ids 29 to 34, each centred horizontally and placed 25 pixels
                // apart from height/4.
                for (int i = 0; i < 6; i++) {
                    iconStrips.drawItem(29 + i, (GameData.width >> 1) - (iconStrips.widthOf(29 + i) >> 1), (GameData.height >> 2) + i * 25);
                }
                break;
        }

        // Every state except the main menu shows the back soft key, drawn with a mirrored copy of
        // the soft-key image on the left.
        if (state != MAIN_MENU) {
            graphics.drawRegion(softKeyImage, 0, 0, 41, 22, Sprite.TRANS_MIRROR, 0, GameData.height - 22, 0);
            graphics.drawImage(backImage, 9, GameData.height - 18, 0);
        }

        // States that decide for themselves whether confirm is possible (CAR_SELECT,
        // TRACK_SELECT), or that have no confirm action, are left out here, so the OK key is not
        // drawn twice or where it would do nothing.
        if (state != OPTIONS_MENU && state != HELP_SCREEN && state != ABOUT_SCREEN && state != CAR_SELECT && state != TRACK_SELECT) {
            graphics.drawRegion(softKeyImage, 0, 0, 41, 22, Sprite.TRANS_NONE, GameData.width - 43, GameData.height - 23, 0);
            graphics.drawImage(okImage, GameData.width - 30, GameData.height - 19, 0);
        }
    }

    /**
     * Prepares the screen: it allocates the row arrays, queues a state to restore, resets the car
     * transforms and camera, loads every image and model, and adjusts Boost.
     */
    public final void load() {
        background.setImage(null);
        blinkPhase = 0;
        this.itemX = new int[6];
        this.itemY = new int[6];

        optionIds = new int[6];
        // For saved states 0, 1, 6 and 7, the state is queued again, so the next update rebuilds
        // its layout. For any other saved state nextState keeps its current value, which is
        // MAIN_MENU on a fresh instance. The itemCount set here is overwritten when update applies
        // the queued state.
        if (state == MAIN_MENU) {
            itemCount = 6;
            nextState = MAIN_MENU;
        } else if (state == MODE_SELECTION) {
            itemCount = 2;
            nextState = MODE_SELECTION;
        } else if (state == CAR_SELECT) {
            itemCount = 0;
            nextState = CAR_SELECT;
        } else if (state == TRACK_SELECT) {
            itemCount = 0;
            nextState = TRACK_SELECT;
        }

        selection = 0;
        carFlags = new boolean[]{true, true, true, true};
        selectedCar = 1;

        // Track selection opens on the highest unlocked track.
        trackNumber = GameState.unlockedTracks;

        // Fresh transforms undo the rotation that renderCar accumulated. Each starts 10 units down
        // and 4 units back from the origin.
        transforms = new Transform[4];
        for (int i = 0; i < transforms.length; i++) {
            transforms[i] = new Transform();
            transforms[i].postTranslate(0, -10, -4);
        }

        // The camera is placed at (0, 5, 30) and aimed at (0, 10, 0) with Y up. Entries 3, 7 and
        // 11 of camera.get are passed as the eye point.
        camera.setAnchor(0, 5, 30);
        camera.lookAt(camera.get(3), camera.get(7), camera.get(11), 0, 10, 0, 0, 1, 0);

        // All resources share one try block. A failing load skips every resource after it, leaving
        // those fields null, and prints the stack trace.
        try {
            this.backImage = Image.createImage("/7s_back.png");
            this.arrowImage = Image.createImage("/7s_down.png");
            this.stripStart = Image.createImage("/7s_Strip1.png");
            this.stripTile = Image.createImage("/7s_Strip2.png");
            this.headingStrip = Image.createImage("/7s_HeadingStrip.png");
            this.headingTile = Image.createImage("/7s_HeadingStrip1.png");
            this.carProperties = Image.createImage("/7s_carProperties.png");
            this.menuBackground = Image.createImage("/7s_MenuBG.png");
            this.trackOverlay = Image.createImage("/trackTrans.png");
            this.okImage = Image.createImage("/7s_ok.png");
            this.goldCup = Image.createImage("/7s_GoldCup.png");
            this.silverCup = Image.createImage("/7s_SilverCup.png");
            this.bronzeCup = Image.createImage("/7s_BronzeCup.png");
            this.plainCup = Image.createImage("/7s_Cup.png");
            this.softKeyImage = Image.createImage("/7s_soft.png");

            this.trackImages = new Image[12];

            for (int i = 0; i < this.trackImages.length; i++) {
                trackImages[i] = Image.createImage("/tracks/" + "trackImg_" + (i + 1) + ".png");
            }

            // Models are loaded only when cars is null. unload clears it, so a load after an
            // unload reads the model files again.
            if (cars == null) {
                cars = new Group[4];
                cars[0] = (Group) ModelLoader.load("/car1.m3g");
                cars[1] = (Group) ModelLoader.load("/car2.m3g");
                cars[2] = (Group) ModelLoader.load("/car3.m3g");
                cars[3] = (Group) ModelLoader.load("/car4.m3g");

            }

            this.lockImage = Image.createImage("/7s_lock.png");

            this.garageBackground = Image.createImage("/7s_Garrage.png");
            // With colour clearing off, graphics3D.clear in renderCar leaves the 2D panorama in
            // place under the car.
            background.setColorClearEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When Boost is active and GameData.audio.pendingPlay is set, the boost level is forced to
        // 100 and the flag is consumed before the volume is applied.
        if (Boost.active) {
            if (GameData.audio.pendingPlay) {
                Boost.amount = 100;
                GameData.audio.pendingPlay = false;
            }
            GameData.audio.applyVolume();
        }

    }

    /**
     * Drops references to every image, model and transform, so they can be reclaimed. load must
     * run again before this screen is drawn or updated.
     */
    public final void unload() {
        this.arrowImage = null;
        this.backImage = null;
        if (cars != null) {
            cars = null;
        }

        if (transforms != null) {
            transforms = null;
        }
        this.stripStart = null;
        this.stripTile = null;
        headingStrip = null;
        carProperties = null;
        menuBackground = null;
        background.setImage(null);
        trackImages = null;
        trackOverlay = null;
        okImage = null;
        softKeyImage = null;
        goldCup = null;
        silverCup = null;
        bronzeCup = null;
        plainCup = null;
        garageBackground = null;
        if (headingStrip != null) {
            headingStrip = null;
        }

        if (this.headingTile != null) {
            this.headingTile = null;
        }

    }

    /**
     * Publishes trackNumber to GameData and chooses screenIndex, screenType and keepState for it.
     * update then passes screenType to changeTo.
     */
    private void applyTrack() {
        GameData.trackNumber = trackNumber;
        // Tracks 1, 2, 3, 7, 9 and 11 get screenType 3 and the rest get 4. keepState is true for
        // tracks 1 to 6 and false for 7 to 12. Track 5, for example, gives screenIndex 2, type 4
        // and keepState true. A value outside 1 to 12 leaves the previous GameData settings
        // unchanged.
        switch (trackNumber) {
            case 1:
                GameData.screenIndex = 0;
                GameData.screenType = 3;
                GameData.keepState = true;
                break;
            case 2:
                GameData.screenIndex = 4;
                GameData.screenType = 3;
                GameData.keepState = true;
                break;
            case 3:
                GameData.screenIndex = 1;
                GameData.screenType = 3;
                GameData.keepState = true;
                break;
            case 4:
                GameData.screenIndex = 3;
                GameData.screenType = 4;
                GameData.keepState = true;
                break;
            case 5:
                GameData.screenIndex = 2;
                GameData.screenType = 4;
                GameData.keepState = true;
                break;
            case 6:
                GameData.screenIndex = 5;
                GameData.screenType = 4;
                GameData.keepState = true;
                break;
            case 7:
                GameData.screenIndex = 7;
                GameData.screenType = 3;
                GameData.keepState = false;
                break;
            case 8:
                GameData.screenIndex = 10;
                GameData.screenType = 4;
                GameData.keepState = false;
                break;
            case 9:
                GameData.screenIndex = 6;
                GameData.screenType = 3;
                GameData.keepState = false;
                break;
            case 10:
                GameData.screenIndex = 9;
                GameData.screenType = 4;
                GameData.keepState = false;
                break;
            case 11:
                GameData.screenIndex = 11;
                GameData.screenType = 3;
                GameData.keepState = false;
                break;
            case 12:
                GameData.screenIndex = 8;
                GameData.screenType = 4;
                GameData.keepState = false;
                break;
        }

    }

    /**
     * Wraps by only one step, which is enough for the neighbours of tracks 1 to 12: 0 becomes 12
     * and 13 becomes 1. Values further out are not wrapped modulo 12; -3 gives 12 and 20 gives 1.
     */
    private static int wrapTrack(int track) {
        if (track < 1) {
            track = 12;
        } else if (track > 12) {
            track = 1;
        }
        return track;
    }
}
