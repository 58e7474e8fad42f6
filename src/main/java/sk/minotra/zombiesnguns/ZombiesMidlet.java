/*
 * Application entry object that creates the game canvas on first start, shows it, and links
 * platform lifecycle events to the shared sound manager and canvas. The constructor stores the
 * instance in the static singleton, which quitApp and requestLink rely on. stopMusic saves the
 * current sound setting before muting so that a later startApp can restore it, while
 * screenWasLocked mutes without saving.
 */
package sk.minotra.zombiesnguns;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ZombiesMidlet extends MIDlet
{
    public static ZombiesMidlet singleton = null;
    public static MainCanvas mainCanvas = null;

    private int[][] resolutions = {};
    
    /**
     * Sound setting saved by stopMusic and reapplied on resume.
     */
    boolean soundsState = true;
    
    public ZombiesMidlet()
    {
    	super();
    	
    	// disable the wake lock on Nook builds
    	if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
    		InlogicMidletActivity.bDisableWakeLock = true;
    	}
    	
    	InlogicMidletActivity.addSupportedResolution( 800, 480 );
    	
        singleton = this;
    }

    public static void quitApp()
    {
        // Needs both statics set, so it is only valid after the constructor and the first startApp
        // have run.
        MainCanvas.callNotification();
        mainCanvas.finalizeInApp();
        
        Resources.resTexts[0].releaseStream();
        MainCanvas.soundManager.Stop();
        
        ZombiesMidlet.singleton.destroyApp(true);
        ZombiesMidlet.singleton.notifyDestroyed();
    }
    
    private void setResolution() {
    	
    	int width = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getWidth();
    	int height = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getHeight();
		float sideRatio = (float)height / width;
		
		// pick the resolution closest in aspect ratio and width
		int selected = 0;
		// With an 854x480 view and entries 800x480 then 1280x720, the second has the closer ratio
		// but is 426 pixels off in width against 54, so 800x480 stays selected; a later entry wins
		// ties because both tests use <=.
		for (int i = 0; i < resolutions.length; i++) {
			float r = (float)resolutions[selected][1] / resolutions[selected][0];
			if (Math.abs(sideRatio - (float)resolutions[i][1] / resolutions[i][0]) <= Math.abs(sideRatio - r)) {
				if (Math.abs(width - resolutions[i][0]) <= Math.abs(width - resolutions[selected][0])) {
					selected = i;
				}
			}
		}
		
		System.out.println("Selected resolution for scale " + resolutions[selected][0] + "x" + resolutions[selected][1] + "=" + (float)resolutions[selected][1] / resolutions[selected][0]);
		InlogicMidletActivity.addSupportedResolution(resolutions[selected][0], resolutions[selected][1]);
    }
    
    @Override
    public void destroyApp(boolean unconditional)
    {
        MainCanvas.soundManager.Stop();
    }

    @Override
    protected void pauseApp()
    {
        if(mainCanvas != null) mainCanvas.hideNotify();
    }

    public void requestLink( String sURL ) {
        
        MainCanvas.soundManager.Stop();
        singleton.destroyApp(true);
        
        try {
            platformRequest( sURL );
        } catch(Exception e)
        {
            // the request failing is ignored; the app quits anyway
        }
        
        singleton.notifyDestroyed();
    }

    @Override
    public void screenWasLocked() {
    	if( mainCanvas != null )
    	{
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.SetSoundOn( false );
    	}
    }
	
    @Override
    protected void startApp() throws MIDletStateChangeException {       
        // The first start builds the canvas and starts the game; later calls come from a resume
        // and restore the sound setting and visibility of the existing canvas.
        if( mainCanvas == null )
        {
            mainCanvas = new MainCanvas();
            mainCanvas.startGame();
        }
        else
        {
            MainCanvas.soundManager.SetSoundOn( soundsState );
            mainCanvas.showNotify();            
        }

        // Runs on both paths, so the canvas becomes current on every start or resume.
        Display.getDisplay( this ).setCurrent( mainCanvas );        
    }
	
    @Override
    protected void stopMusic() {
		System.out.println("stopMusic()");
		
		if( mainCanvas != null && MainCanvas.soundManager != null ) {
			soundsState = MainCanvas.soundManager.IsSoundOn();
			MainCanvas.soundManager.SetSoundOn( false );
		}
		if( mainCanvas != null )
		{
			MainCanvas.callNotification();
		}
	}
}
