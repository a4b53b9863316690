/*
 * Runs a matchstick puzzle on a horizontal row of equal-width slots, each holding a weight: 1 for
 * a single stick, 2 for a crossed pair and 0 for a stick being dragged. A touch lifts a single
 * stick, a drag moves it, and a release on another single stick crosses the two only if the
 * weights strictly between them add up to the level's jump count. The slot array is sized by level
 * in the constructor, laid out once in onSizeChanged, and shared by drawing, hit-testing, rule
 * checks and the win count. Sounds play through a SoundPool that is released when the view is
 * detached.
 */
package com.belmelio.crossmatchstick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {
	
	/**
	 * One slot in the row; index equals its array position, and checkGameRules depends on that to
	 * walk the slots between two drops.
	 */
	class MatchBox
	  {
	    private int index;
	    private Rect bounds;
	    /**
	     * Sticks in the slot: 0 while lifted, 1 single, 2 crossed; onDraw, getBox and the sums all
	     * read it.
	     */
	    private int box_weight;
	    
	    public MatchBox(int index, Rect bounds, int weight)
	    {
	    	this.index = index;
	    	this.bounds = bounds;
	    	this.box_weight = weight;
	    }
	    
	    
	    public Rect get_bounds()
	    {
	      return this.bounds;
	    }
	    
	    public int get_box_weight()
	    {
	      return this.box_weight;
	    }
	    
	    public int get_index()
	    {
	      return this.index;
	    }
	    
	    public void set_box_weight(int weight)
	    {
	      this.box_weight = weight;
	    }
	  }
	
	
	
	
	
	private Bitmap normalMatchstick = BitmapFactory.decodeResource(getResources(), R.drawable.matchstick1);
	private Bitmap crossMatchstick = BitmapFactory.decodeResource(getResources(), R.drawable.match);
	
	private Point playfieldSize = new Point();
	private int slotWidth;
	private int centerY;
	/**
	 * Eight slots by default; the level constructor replaces the array for levels 1 to 6.
	 */
	public MatchBox[] box = new MatchBox[8] ;
	
	private float currentMatchstick_X, currentMatchstick_Y;
	/**
	 * The slot the stick was lifted from and the slot it was released on; both are cleared after
	 * every release.
	 */
	private MatchBox dragStartSlot, dragEndSlot;
	
	private SoundPool soundPool;
	private int soundIdRight, soundIdWrong, soundIdWin;
	boolean loaded = false;
    
	public boolean isLaidOut = false;
	private int level; 
	
	/**
	 * Sum of weights a stick must pass over, 2 by default and 4 on levels 5 and 6; a crossed pair
	 * counts as two.
	 */
	int  sticksToJump = 2;
	
	Context context;
	
	
	public GameView(Context context) {
		super(context);
	}
	
	public GameView(Context context, int currentLevel){
		super(context);
		this.context = context;
		level = currentLevel;
		// Slot count is always twice the number of pairs needed to win, e.g. 12 slots on level 3
		// win at 6 crossed pairs.
		switch (currentLevel) {
		case 1:
			box = new MatchBox[8];
			break;
		case 2:
			box = new MatchBox[10] ;
			break;
		case 3:
			box = new MatchBox[12] ;
			break;
		case 4:
			box = new MatchBox[14] ;
			break;
		
		case 5:
			box = new MatchBox[12] ;
			sticksToJump = 4;
			showGameHelpDialog("Rules of this level is same as other levels. Only difference is that, instead of two matchsticks you need to cross over four matchsticks. ");
			break;
		case 6:
			box = new MatchBox[14] ;
			sticksToJump = 4;
			showGameHelpDialog("Rules of this level is same as other levels. Only difference is that, instead of two matchsticks you need to cross over four matchsticks. ");
			break;
			

		}
				
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            	// Set by the first load-complete callback for any of the three samples, whatever
            	// its status.
            	loaded = true;
            }
        });
        soundIdRight = soundPool.load(context, R.raw.right, 1);
        soundIdWrong= soundPool.load(context, R.raw.wrong2, 1); 
		soundIdWin = soundPool.load(context, R.raw.win2, 1); 
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when the game screen is destroyed.
		soundPool.release();
	}
	
	private void playSound(int soundID) {
		AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		
		// Silent and vibrate modes play nothing; in normal mode the volume is the music stream's
		// level as a fraction, e.g. 6 of 15 gives 0.4.
		switch( audioManager.getRingerMode ()) {
			case AudioManager.RINGER_MODE_SILENT:
				break ;
			case AudioManager.RINGER_MODE_VIBRATE:
				break ;
			case AudioManager.RINGER_MODE_NORMAL:
				float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float  maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = actualVolume / maxVolume;
				if (loaded) {
		            soundPool.play(soundID, volume, volume, 1, 0, 1f);
		        }
				break; 
		}
		 
	  }
	
	
	@Override
	protected void onDraw(final Canvas canvas) {
		
		// The lifted stick follows the finger until release; after release both drag slots are
		// null again.
		if (dragStartSlot != null && dragEndSlot == null) {
			canvas.drawBitmap(normalMatchstick, currentMatchstick_X, currentMatchstick_Y, null);
	    }
		
		for (int i = 0; i < box.length; i++) {
			final MatchBox slot = box[i];
			
			// Weight 0 draws nothing, so a lifted stick disappears from its slot while being
			// dragged.
			switch (slot.get_box_weight()) {
			case 1:
				canvas.drawBitmap(normalMatchstick, slot.get_bounds().left + slotWidth / 2 - normalMatchstick.getWidth() / 2, slot.get_bounds().top, null);
			      break;
			    case 2:
			      canvas.drawBitmap(this.crossMatchstick, slot.get_bounds().left + slotWidth / 2 - this.crossMatchstick.getWidth() / 2, slot.get_bounds().top, null);
			      break;
			}
	    }
	}
	
	 
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size change lays out the row, so a later resize keeps the existing game
		// state and slot bounds.
		if (!this.isLaidOut){
			playfieldSize.x = w;
			playfieldSize.y = h;
			// Slots split the width evenly, e.g. 800 px over 8 slots gives 100 px each; centerY
			// is the vertical centre line.
			slotWidth = playfieldSize.x / box.length;
			centerY = playfieldSize.y / 2;
			initPlay();
		    this.isLaidOut = true;
		}
	}

	
	// Initialize Game
	public void initPlay(){
		
		for (int i = 0; i < box.length; i++) {
			int xPos = slotWidth * i;
		    // Each slot spans its column, stopping one pixel short of the next, and is as tall as
		    // the stick bitmap, centred on centerY.
		    Rect r = new Rect(xPos, centerY - normalMatchstick.getHeight() / 2, xPos + slotWidth - 1, centerY - normalMatchstick.getHeight() / 2 + normalMatchstick.getHeight());
		    // Every slot starts with a single stick.
		    box[i] = new MatchBox(i,r,1);
		}
		
		invalidate();
	}
	   
	  @Override
	  public boolean onTouchEvent(MotionEvent event){
		  	switch (event.getAction()){
		  	case MotionEvent.ACTION_DOWN:
		    	  // getBox only finds single-stick slots, so pressing an empty or crossed slot
		    	  // leaves nothing to drag.
		    	  dragStartSlot = getBox((int)event.getX(), (int)event.getY());
		    	  
		    	  break;
			case MotionEvent.ACTION_UP: 
					// After a move the start slot has weight 0, so getBox can no longer return it
					// here.
					dragEndSlot = getBox((int) event.getX(),  (int)event.getY());
					// checkGameRules runs last, so its sound plays only when the drop lands on
					// another single stick.
					if (dragEndSlot != null && dragStartSlot != null && dragEndSlot != dragStartSlot && dragEndSlot.get_box_weight() == 1 && checkGameRules()){
						dragEndSlot.set_box_weight(2);
						checkIfIsSolved();
					}
		    		else if (dragStartSlot != null){
			    		// A drop outside any single-stick slot plays the wrong sound; a failed
			    		// rule check has already played its own.
			    		if (dragEndSlot == null){
			    			playSound(soundIdWrong);
			    		}
		    			// A rejected drop puts the lifted stick back in its slot.
		    			if (dragEndSlot != dragStartSlot)
		    				dragStartSlot.set_box_weight(1);
		    		}
		    		
		    		dragStartSlot = null;
		    		dragEndSlot = null;
		    		invalidate();
		    break;
		    case MotionEvent.ACTION_MOVE: 
		    	if (dragStartSlot != null){
		    		// Lifting sets weight 0 so the stick is not drawn in place and adds nothing to
		    		// the sum between slots.
		    		if (dragStartSlot.get_box_weight() == 1)
		    			dragStartSlot.set_box_weight(0);
		    	}
		    	if (dragStartSlot != null) {
		    		currentMatchstick_X = event.getX() - normalMatchstick.getWidth() / 2;
		    		currentMatchstick_Y = event.getY() - normalMatchstick.getHeight() / 2;
			    }
			    invalidate();
		    	break;
		    case MotionEvent.ACTION_CANCEL:
		    	// A drag taken away by the system puts the lifted stick back.
		    	if (dragStartSlot != null)
		    		dragStartSlot.set_box_weight(1);
		    	dragStartSlot = null;
		    	invalidate();
		    	break;
		  	 
		  	}
		    // Consuming every event keeps the move and up events of the gesture coming to this
		    // view.
		    return true;
	}
	  
	  private boolean checkGameRules() {
		  // Example: with all slots single, dragging slot 0 onto slot 3 sums slots 1 and 2 to 2,
		  // which passes when sticksToJump is 2.
		  int startBox = dragStartSlot.get_index();
		  int endBox = dragEndSlot.get_index();
		  int sum = 0;
		  if (endBox > startBox) {
		      for (int i = startBox+1; i < endBox; i++)
		    	  sum +=  box[i].get_box_weight();
		    
		  } else {
			  for (int i = endBox+1; i < startBox; i++)
				  sum += box[i].get_box_weight();
		        
		  
		    }
		  
		    if (sum == sticksToJump)
		    	playSound(soundIdRight);
		    else
		    	playSound(soundIdWrong);
		    
		    return sum ==  sticksToJump;
		    }
		  
		   
	  
	  private void checkIfIsSolved() {
		  int solvedCount = 0;
		  for (int i = 0; i < box.length; i++) {
		      if (box[i].get_box_weight() == 2)
		    	  solvedCount++;
		      
		  }
		  		  
		  // Each level wins when the crossed count reaches half its slot count.
		  if (solvedCount >= 4) {
		      switch (this.level) {
		    case 1:
		    	if (solvedCount == 4){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		    	break;
		    case 2:
		    	if (solvedCount == 5){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		        break;
		    case 3:
		    	if (solvedCount == 6){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		        break;
		    case 4:
		    	if (solvedCount == 7){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		        break;
		    case 5:
		    	if (solvedCount == 6){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		        break;
		    case 6:
		    	if (solvedCount == 7){
		    		showDialog("Congratulation you won...");
		    		playSound(soundIdWin);
		    	}
		        break;		        			        
		      }
		    }
		  
		 
	    
		  }

	  
	
	  
	  public MatchBox getBox(int x, int y){
		  MatchBox slot = null;
		  // Returns the first single-stick slot whose bounds contain the point, or null.
		  for (int i = 0; i < box.length; i++) {
			  slot = box[i];
			  if (slot.get_box_weight() == 1)
			    if (slot.get_bounds().contains(x, y))
			    	return slot;
			  // Cleared so that finishing the loop without a hit returns null.
			  slot = null;
			}
		  return slot;
	  }
	 
	  /**
	   * The OK button only closes the dialog; the game state is left as it is.
	   */
	  public void showDialog(String msg){
		    AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
 
			// Setting Dialog Title
		    alertDialog.setTitle("Winner");
 
			// Setting Dialog Message
		    alertDialog.setMessage(msg);
 
			// Setting OK Button
		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
 
			// Showing Alert Message
		    alertDialog.setIcon(android.R.drawable.ic_dialog_dialer);
		    alertDialog.show();
		    
		  };

		  public void showGameHelpDialog(String msg){
			    AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
	 
				// Setting Dialog Title
			    alertDialog.setTitle("Rules");
	 
				// Setting Dialog Message
			    alertDialog.setMessage(msg);
	 
				// Setting OK Button
			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
	 
				// Showing Alert Message
			    alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			    alertDialog.show();
			    
			  };
	
}
