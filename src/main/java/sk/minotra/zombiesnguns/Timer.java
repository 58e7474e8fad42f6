/*
 * Measures time between successive update calls. Once a started timer's elapsed time reaches its
 * duration, it marks itself destroyed and calls the delegate's fireTimer with the tag. A caller
 * must call start and then update repeatedly, since time accrues only inside update. pause and
 * resume stop and restart accrual, and reset puts the timer back into an unstarted state for
 * reuse.
 */
package sk.minotra.zombiesnguns;

/**
 **
 * Timer Class
 */
public class Timer
{
    private boolean started = false;        
    private boolean destroyed = false;        
    /**
     * -1 means the timer never expires; update keeps accumulating time but never fires.
     */
    public int duration = 0;        
    public long elapsedTime = 0;        
    /**
     * Zero means no previous update yet, so the first update after start only records the clock.
     */
    private long lastTime = 0;        
    private TimerDelegate tg = null;
    private int tag = -1;
    public boolean reverse = false;
    
    private boolean paused = false;
    
    public Timer( int duration )
    {
        this.duration = duration;
    }

    public  Timer( int duration, TimerDelegate tg )
    {
        this.duration = duration;
        this.tg = tg; 
    }

    public  Timer( int duration, TimerDelegate tg, int tag )
    { 
        this.duration = duration;
        this.tg = tg;
        this.tag = tag;
    }

    public  Timer( int duration, TimerDelegate tg, int tag, boolean reverse )
    { 
        this.duration = duration;
        this.tg = tg;
        this.tag = tag;
        this.reverse = reverse;
    }

    /**
     * Clears timing state but keeps the delegate, tag and reverse flag, so reset(int) reuses them;
     * start must be called again afterwards.
     */
    private final void reset() {
        this.started = false;        
        this.destroyed = false;        
        this.paused = false;
        this.duration = 0;        
        this.elapsedTime = 0;        
        this.lastTime = 0;        
    }

    /**************************************************************************
     ** get elapsed (or remaining, when reversed) miliseconds
     *************************************************************************/
    public final int getMiliseconds() {
        // With reverse set, a duration of 3000 and 1200 elapsed give 1800 here and 1 from
        // getSeconds.
        return (!reverse) ? (int)this.elapsedTime : (int)(this.duration - this.elapsedTime);    
    }

    /**************************************************************************
     ** get minutes
     *************************************************************************/
    public final int getMinutes() {
        return getSeconds() / 60;
    }
    
    /**
     * Unlike getMiliseconds, this ignores the reverse flag.
     */
    public final int getRemainingTime() {
        return (int)(this.duration - this.elapsedTime);
    }

    
    /**************************************************************************
     ** get elapsed (or remaining, when reversed) seconds
     *************************************************************************/
    public final int getSeconds() {
        return (!reverse) ? (int) (this.elapsedTime / 1000) : (int)((this.duration - (this.elapsedTime)) / 1000);    
    }

    
    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public  boolean isPaused() {
        return this.paused;
    }

    public  final void pause() {
        this.paused = true;
    }

    public final void reset(int duration) {
        reset();
        this.duration = duration;
    }
    
    public final void reset(int duration, TimerDelegate tg) {
        reset();
        this.duration = duration;
        this.tg = tg;
    }

    public final void reset(int duration, TimerDelegate tg, int tag) {
        reset();
        
        this.duration = duration;
        this.tg = tg;
        this.tag = tag;
    }

    public final void reset(int duration, TimerDelegate tg, int tag, boolean reverse) {
        reset();
        
        this.duration = duration;
        this.tg = tg;
        this.tag = tag;
        this.reverse = reverse;
    }

    public  final void resume() {
        // Restarting lastTime here keeps the gap since the last update out of elapsedTime; while
        // paused, update refreshes lastTime without adding to the total.
        this.lastTime = System.currentTimeMillis();
        this.paused = false;
    }
    
    public  final void start() {
        this.started = true;
    }
    
    /**************************************************************************
     ** advance the timer; fires the delegate once the duration has passed
     *************************************************************************/
    public final boolean update() {
    	// Returns true whenever the timer was not yet destroyed on entry, including the call that
    	// expires it; afterwards it returns false until reset.
    	boolean flag = false;
        if(!destroyed) {
            if(this.started) {
                
                if(this.lastTime != 0 && !this.paused) {
                    this.elapsedTime += (System.currentTimeMillis() - this.lastTime);
                }
                this.lastTime = System.currentTimeMillis();

                if (duration != -1) {
                    
                    if(this.elapsedTime >= this.duration) {
                        // Setting destroyed first means the delegate fires only once, and later
                        // updates return false immediately.
                        this.destroyed = true;
                        this.started = false;
                        
                        if(this.tg != null) {
                            tg.fireTimer(this.tag);
                        }
                    }
                }
            }
            
            flag = true;
        }

        return flag;
    }
}
