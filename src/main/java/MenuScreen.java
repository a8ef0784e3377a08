/*
 * Runs the start-up menus and splash sequence as a small state machine. update first applies any
 * pendingState, laying out items and resetting the selection, and returns. On later calls it reads
 * keys for the current state, and drawScreen paints that state. State 0 lists five entries that
 * set the language, state 1 offers two music entries, and states 2 and 3 each show one centred
 * image for just over 3000 ms. State 4 shows a poster with a prompt that blinks about once a
 * second until any key switches to screen 1.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen extends BaseScreen
{
    /**
     * Number of live entries in itemIds, itemX and itemY. It is 0 in the splash states.
     */
    public int itemCount;
    /**
     * Milliseconds summed from frameTime, only while itemCount is 0.
     */
    public int elapsed;

    private Image mobiImage;
    private Image logoImage;
    private Image posterImage;
    private int posterTimer;
    private Image stripImage1;
    private Image stripImage2;
    private Image patternImage;
    private Image okImage;
    public Image softImage;

    /**
     * Degrees of the selection wobble, stepped by 90 per draw while animating.
     */
    public float angle;
    public boolean animating;

    public int selected;
    public int state;
    /**
     * Icon ids drawn for each entry, in order.
     */
    public int[] itemIds;
    /**
     * -1 means no change is waiting, and any other value is the state the next update switches to.
     */
    public int pendingState;
    public int[] itemY;
    public int[] itemX;

    public MenuScreen()
    {
        elapsed = 0;
        pendingState = 0;
        state = 0;
        selected = 0;
        itemCount = 0;
        mobiImage = null;
        logoImage = null;
        posterImage = null;
        posterTimer = 0;
        stripImage1 = null;
        stripImage2 = null;
        patternImage = null;
        animating = false;
        softImage = null;

        // If any resource fails to load, the constructor returns before the language check, so
        // state stays 0.
        try
        {
            mobiImage = Image.createImage("/7s_Mobi3D.png");
            logoImage = Image.createImage("/7s_Logo.png");
            posterImage = Image.createImage("/7s_poster.png");
            stripImage1 = Image.createImage("/7s_Strip1.png");
            stripImage2 = Image.createImage("/7s_Strip2.png");
            patternImage = Image.createImage("/7s_pattern.png");
            okImage = Image.createImage("/7s_ok.png");
            itemY = new int[5];
            itemX = new int[5];
            itemIds = new int[5];
            softImage = Image.createImage("/7s_soft.png");
        }
        catch (Exception exception)
        {
            return;
        }

        // The language is only nonzero after a choice in state 0 (it is set to selected + 1), so a
        // later MenuScreen skips straight to the two-item list.
        if (GameState.language == 0)
        {
            pendingState = 0;
            state = 0;
        }
        else
        {
            pendingState = 1;
            state = 1;
        }
    }

    public final void update()
    {
        // The update that applies a change returns without reading keys, so the key press that
        // asked for it is not handled a second time.
        if (pendingState != -1)
        {
            switch (pendingState)
            {
                case 0:
                    itemCount = 5;
                    for (int index = 0; index < itemCount; index++)
                    {
                        itemIds[index] = index;
                        itemX[index] = 20;
                        // Entries stack height/8 apart, ending 50 px plus one gap above the
                        // bottom. With height 320 and five items, y runs from 70 to 230 in steps
                        // of 40.
                        itemY[index] = GameData.height - 50 - (itemCount - index) * (GameData.height >> 3);
                    }
                    break;

                case 2:
                case 3:
                case 4:
                    // Having no items here is what lets elapsed count in these states.
                    itemCount = 0;
                    break;

                case 1:
                    itemCount = 2;
                    for (int index = 0; index < itemCount; index++)
                    {
                        itemX[index] = 20;
                        itemY[index] = GameData.height - 50 - (itemCount - index) * (GameData.height >> 3);
                    }
                    // These two entries show fixed icon ids rather than their index.
                    itemIds[0] = 9;
                    itemIds[1] = 5;
                    break;

            }

            state = pendingState;
            selected = 0;
            pendingState = -1;
            return;
        }

        // Runs after any pending change has been applied, so each state starts counting from the
        // elapsed left by the previous state.
        if (itemCount == 0)
            elapsed += frameTime;

        // Either selection key starts one wobble of the selected strip.
        if ((Input.keys & 1) != 0 || (Input.keys & 2) != 0)
            animating = true;

        switch (state)
        {
            case 0:
                if ((Input.keys & 1) != 0)
                {
                    // The selection wraps, so with five items moving back from 0 gives 4.
                    selected--;
                    if (selected < 0)
                        selected = itemCount - 1;
                } 
                else
                if ((Input.keys & 2) != 0)
                {
                    selected++;
                    if (selected >= itemCount)
                        selected = 0;
                }

                if ((Input.keys & 0x10) != 0 || (Input.keys & 0x40) != 0)
                {
                    // The stored value is selected + 1, which keeps 0 free for no language chosen.
                    // The same index selects the matching icon and label strips.
                    GameState.language = selected + 1;
                    iconStrips.select(selected);
                    labelStrips.select(selected);
                    pendingState = 1;
                }
                break;

            case 1:
                if ((Input.keys & 1) != 0)
                {
                    selected--;
                    if (selected < 0)
                        selected = itemCount - 1;
                } else
                if ((Input.keys & 2) != 0)
                {
                    selected++;
                    if (selected >= itemCount)
                        selected = 0;
                }

                if ((Input.keys & 0x10) != 0 || (Input.keys & 0x40) != 0)
                {
                    // Entry 0 turns the music off. Entry 1 turns it on and also asks the garage for
                    // full volume.
                    if (selected == 0)
                    {
                        Boost.active = false;
                    } else
                    if (selected == 1)
                    {
                        Boost.active = true;
                        GameData.audio.pendingPlay = true;

                    }
                    pendingState = 2;
                }
                break;

            case 2:
                // The check is a strict greater-than, so the image stays until the first frame
                // after 3000 ms. Resetting elapsed lets state 3 time from zero.
                if (elapsed > 3000)
                {
                    elapsed = 0;
                    pendingState = 3;
                }
                break;

            case 3:
                if (elapsed > 3000)
                {
                    elapsed = 0;
                    pendingState = 4;
                }
                break;

            case 4:
                // Any key at all opens the garage through the screen manager.
                if (Input.keys != 0)
                {
                    elapsed = 0;
                    GameData.screens.changeTo(1);
                }
                break;
        }
    }

    public final void renderCar()
    {
        // The 3D target must be bound before clear and released afterwards. Only the background is
        // drawn.
        graphics3D.bindTarget(graphics);
        graphics3D.clear(background);
        graphics3D.releaseTarget();
    }

    public final void drawScreen()
    {
        graphics.setColor(0x72705);

        switch (state)
        {
            case 0:
            case 1:
                graphics.fillRect(0, 0, GameData.width, GameData.height);
                
                // The strip is drawn before the icon so that the icon sits on top of it.
                for (int index = 0; index < itemCount; index++)
                {
                    if (selected == index)
                    {
                        drawWobblingStrip(itemX[index] + 8, itemY[index] - 1, iconStrips.widthOf(itemIds[index]));
                    }
                    iconStrips.drawItem(itemIds[index], itemX[index] + 8, itemY[index]);
                }
                // The top-left 41x22 region of the soft-key image is drawn at the bottom right,
                // with the OK image inset over it.
                graphics.drawRegion(softImage, 0, 0, 41, 22, Sprite.TRANS_NONE, GameData.width - 43, GameData.height - 23, 0);
                graphics.drawImage(okImage, GameData.width - 30, GameData.height - 19, 0);
                return;

            case 2:
                graphics.fillRect(0, 0, GameData.width, GameData.height);
                graphics.drawImage(mobiImage, (GameData.width >> 1) - (mobiImage.getWidth() >> 1), (GameData.height >> 1) - (mobiImage.getHeight() >> 1), 0);
                return;

            case 3:
                // Enough tiles are drawn to cover partial edges. With width 240 and a 32 px tile,
                // columns 0 to 8 are drawn, covering 288 px.
                for (int col = 0; col <= GameData.width / patternImage.getWidth() + 1; col++)
                    for (int row = 0; row < GameData.height / patternImage.getHeight() + 1; row++)
                        graphics.drawImage(patternImage, col * patternImage.getWidth(), row * patternImage.getHeight(), 0);

                graphics.drawImage(logoImage, (GameData.width >> 1) - (logoImage.getWidth() >> 1), (GameData.height >> 1) - (logoImage.getHeight() >> 1), 0);
                return;

            case 4:
                // Counts only while this state is drawn, which gives the blink its timing.
                posterTimer += frameTime;

                graphics.drawImage(posterImage, (GameData.width >> 1) - (posterImage.getWidth() >> 1), (GameData.height >> 1) - (posterImage.getHeight() >> 1), 0);
                // The prompt shows for the first 500 ms of each cycle and is hidden until the
                // timer passes 1000 and restarts.
                if (posterTimer < 500)
                {
                    graphics.setColor(0);
                    // Black box 2 px wider on each side than icon 26 and 17 px tall, sitting
                    // behind the centred prompt.
                    graphics.fillRect((GameData.width >> 1) - (iconStrips.widthOf(26) >> 1) - 2, (GameData.height >> 1) - (GameData.height >> 3) + 3, iconStrips.widthOf(26) + 4, 17);
                    // The icon is centred only when it is narrower than the screen. Otherwise it
                    // is wrapped by measure and drawAt.
                    if (iconStrips.widthOf(26) < GameData.width)
                    {
                        iconStrips.drawItem(26, (GameData.width >> 1) - (iconStrips.widthOf(26) >> 1), (GameData.height >> 1) - (GameData.height >> 3));
                        return;
                    }
                    int fitted = iconStrips.measure(26, GameData.width >> 4);
                    iconStrips.drawAt(26, GameData.width >> 4, (GameData.height >> 1) - (fitted >> 1));
                    return;
                }

                if (posterTimer > 1000)
                    posterTimer = 0;
                break;

        }
    }

    // Bounces the selection strip vertically for one full turn after a key press
    private void drawWobblingStrip(int x, int y, int width)
    {
        // Four draws reach 360, giving angles 0, 90, 180 and 270. Their sines 0, 1, 0 and -1 move
        // the strip by 0, 5, 0 and -5 px before the reset.
        if (animating)
            angle += 90F;

        if (angle >= 360F)
        {
            animating = false;
            angle = 0.0F;
        }

        float sine = (float)Math.sin((angle / 180F) * 3.1415927F);

        drawStrip(x, (int)(y + 5F * sine), width);
    }



    private void drawStrip(int x, int y, int width)
    {
        graphics.drawImage(stripImage1, x - 8, y, 0);
        // Counts only whole middle tiles. With width 100, a 16 px cap and 10 px tiles, 8 tiles are
        // drawn.
        for (int tile = 0; tile < (width - stripImage1.getWidth()) / stripImage2.getWidth(); tile++)
            graphics.drawImage(stripImage2, x - 8 + stripImage1.getWidth() + tile * stripImage2.getWidth(), y, 0);

        // The left cap is reused, rotated, as the right end 15 px inside the width.
        graphics.drawRegion(stripImage1, 0, 0, stripImage1.getWidth(), stripImage1.getHeight(), Sprite.TRANS_ROT180, x + width - 15, y, 0);
    }

    /**
     * After this, drawScreen would pass null images to Graphics, so the screen must not be drawn
     * again.
     */
    public final void unload()
    {
        mobiImage = null;
        logoImage = null;
        posterImage = null;
        patternImage = null;
        okImage = null;
        stripImage1 = null;
        stripImage2 = null;
        softImage = null;
    }

    public final void load() {}

}
