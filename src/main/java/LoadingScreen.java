/*
 * Draws an animated loading indicator on its own thread. start sets running and launches a thread
 * whose run loop paints into the shared BaseScreen graphics, pushes the frame out through the
 * Input canvas and sleeps 77 ms. The frame counter cycles through six steps that alternate three
 * images and zero to three dots beside a title icon. stop only clears the flag, so the loop ends
 * after its current frame. run reads the images and canvas that release clears, so release belongs
 * after stop.
 */
import javax.microedition.lcdui.Image;

public final class LoadingScreen
	implements Runnable
{
    /**
     * Receives flushGraphics after each drawn frame; release sets it to null.
     */
    private Input canvas;
    public boolean running;
    private Thread thread;

    private Image frame1;
    private Image frame3;
    private Image frame2;
    /**
     * Animation step 0 to 5, advanced once per loop pass and wrapped back to 0 once it passes 5.
     */
    private int frameIndex;
  


    public LoadingScreen(Input canvas)
    {
        thread = null;
        running = false;
	frame1 = null;
	frame3 = null;
	frame2 = null;
	frameIndex = 0;

        this.canvas = canvas;

	// If one load throws, the images not yet assigned stay null.
	try
	{
	    frame1 = Image.createImage("/7s_loading1.png");
	    frame2 = Image.createImage("/7s_loading2.png");
	    frame3 = Image.createImage("/7s_loading3.png");
	}
	catch(Exception exception) { }

    }

    public final void start()
    {
        running = true;
	frameIndex = 0;
        thread = new Thread(this);

        thread.start();
    }

    public final void run()
    {
	while (running)
	{
	    BaseScreen.graphics.setClip(0, 0, GameData.width, GameData.height);
	    BaseScreen.graphics.setColor(0x72705);
	    BaseScreen.graphics.fillRect(0, 0, GameData.width, GameData.height);

	    BaseScreen.iconStrips.drawItem(27, (GameData.width >> 1) - (BaseScreen.iconStrips.widthOf(27) >> 1), GameData.height >> 3);

	    // The check runs before drawing, so step 6 left by the previous increment is shown as step
	    // 0.
	    if (frameIndex > 5)
		frameIndex = 0;

	    // Steps 0 and 1 show one dot, 2 shows two, 3 and 4 show three, and 5 shows none.
	    switch(frameIndex)
	    {

		case 0:
		case 1:
		    BaseScreen.graphics.drawImage(frame1, (GameData.width >> 1) - (frame1.getWidth() >> 1), (GameData.height >> 1) - (frame1.getHeight() >> 1), 0);

		    BaseScreen.graphics.setColor(0xffd83a);
		    // Dots are 5 px circles placed 5 px right of the centred title icon. Later dots are 8
		    // px further right each, and all sit at height/8 + 8.
		    BaseScreen.graphics.fillArc((GameData.width >> 1) - (BaseScreen.iconStrips.widthOf(27) >> 1) + BaseScreen.iconStrips.widthOf(27) + 5, (GameData.height >> 3) + 8, 5, 5, 0, 360);
		break;

		case 2:
		    BaseScreen.graphics.drawImage(frame2, (GameData.width >> 1) - (frame2.getWidth() >> 1), (GameData.height >> 1) - (frame2.getHeight() >> 1), 0);

		    BaseScreen.graphics.setColor(0xffd83a);
		    for (int i=0; i<2; i++)
			BaseScreen.graphics.fillArc((GameData.width >> 1) - (BaseScreen.iconStrips.widthOf(27) >> 1) + BaseScreen.iconStrips.widthOf(27) + 5 + (i*8), (GameData.height >> 3) + 8, 5, 5, 0, 360);
		break;

		case 3:
		case 4:
		    BaseScreen.graphics.setColor(0xffd83a);
		    for (int i=0; i<3; i++)
			BaseScreen.graphics.fillArc((GameData.width >> 1) - (BaseScreen.iconStrips.widthOf(27) >> 1) + BaseScreen.iconStrips.widthOf(27) + 5 + (i*8), (GameData.height >> 3) + 8, 5, 5, 0, 360);

		    BaseScreen.graphics.drawImage(frame3, (GameData.width >> 1) - (frame3.getWidth() >> 1), (GameData.height >> 1) - (frame3.getHeight() >> 1), 0);

		break;

		case 5:
		    BaseScreen.graphics.drawImage(frame2, (GameData.width >> 1) - (frame2.getWidth() >> 1), (GameData.height >> 1) - (frame2.getHeight() >> 1), 0);
		break;

	    }
				
	    
	    // The step advances before the flush. An exception from the flush or the sleep is printed
	    // and the loop goes on.
	    try
	    {
		frameIndex++;
		canvas.flushGraphics();
		// Six steps of 77 ms give a cycle of about 462 ms.
		Thread.sleep(77L);
	    }
	    catch(Exception exception)
	    {
		System.out.println("loading   " + exception);
	    }
	}
	
    }

    public final void stop()
    {
        running = false;
    }

    public final void release()
    {
        thread = null;
	frame1 = null;
	frame3 = null;
	frame2 = null;
	canvas = null;
    }

}
