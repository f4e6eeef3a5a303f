/*
 * A full-screen music picker that stacks four bands down the screen: a title bar, a header, a
 * tap-to-browse band and a list of audio files from the app's music folder. A file picked from the
 * list or from the system chooser goes to CutMusicActivity. Its trimmed range comes back to
 * mergeNewAudio, which builds one ffmpeg trim command and runs it through execFFmpegBinary. On
 * success the activity returns the trimmed path to its caller and finishes. The static width and
 * height are set in onCreate before any layout method reads them, and progressStatus is shared
 * between mergeNewAudio and the ffmpeg callbacks. initMusicShow and showDialog show the music
 * stored in EditVideoActivity.VIDEO_INFOR_CONTAIN, with a remove toggle and a looping preview
 * dialog.
 */
package com.allaNix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.allaNix.fragment.CustomGridMusicOnline;
import com.allaNix.lib.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

public class ListMusicActivity extends Activity{

    /**
     * Created in mergeNewAudio and dismissed and nulled when the command chain ends. onProgress
     * writes to it inside a try, so a null dialog only skips the message.
     */
    ProgressDialog progressStatus;
    /**
     * Request code for the system audio chooser started by pickAudio.
     */
    int RQS_OPEN_AUDIO_MP3 = 3;
    /**
     * Request code for CutMusicActivity, used by both the chooser path and list clicks, so both
     * arrive in the same onActivityResult branch.
     */
    int FINISH_TRIM = 5;
    /**
     * This class only ever assigns zero to this field, and it is sent as the "duration" extra in
     * both result intents.
     */
    long duration = 0;
    TextView name;
    LinearLayout Layout;
    private String[] mFileStrings;
    /**
     * Screen pixel size from onCreate; every band, list and dialog size here is a fraction of
     * these two values.
     */
    public static int width;
    public static int height;
    FrameLayout layoutRoot;
    /**
     * File names only, not paths; list click positions index straight into it, so it must stay in
     * step with the adapter built from it.
     */
    public static ArrayList<String> arrayMusic;
    public static CustomGridMusicOnline adapter;
    /**
     * Trim output path, built in mergeNewAudio and handed to the ffmpeg chain as the result path.
     */
    String outputAudioTrim;
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this and the
		// fullscreen flag come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.layout_list_music);
		// getWidth and getHeight are read here, before the init calls below, because each of those
		// calls positions its views from these values.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight(); 
       
        layoutRoot= (FrameLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.WHITE);
        
        // Each call adds one band at a fixed share of the height: 0–8%, 8–18%, 18–31%, then
        // 31–100%. For a 1920 px screen that is 0–153, 153–345, 345–594 and 595 onward with a
        // height of 1324.
        initTitle();
		initFeature();
		initButtonLoadSdcard();
		initGallery();
		
        
    }
	
  
	
	public void initGallery(){

		// The list band starts at 31% of the height and takes the remaining 69%, so it reaches the
		// bottom of the screen.
		FrameLayout layer= Util.createLayerTop(ListMusicActivity.this, 0, (int)(height*0.31), width, (int)(height*0.69));
		layoutRoot.addView(layer);

		ListView gridView=new ListView(getApplicationContext());

		// The list is as wide as the screen and fills the band's height.
		FrameLayout.LayoutParams lpm = new FrameLayout.LayoutParams(1*ListMusicActivity.width,(ViewGroup.LayoutParams.MATCH_PARENT));
		lpm.gravity = Gravity.CENTER;
		gridView.setLayoutParams(lpm);
		layer.addView(gridView);

		layer.setBackgroundColor(Color.parseColor("#fafafa"));
		// Fills gridView with the music folder's files and wires up item clicks.
		getRandomPicturePath(gridView);
	}
	
	
	
	public void initButtonLoadSdcard() {
		
		// The tap band lies under the header, from 18% to 31% of the height.
		FrameLayout layer= Util.createLayerTop(ListMusicActivity.this, 0, (int)(height*0.18), width, (int)(height*0.13));
		layoutRoot.addView(layer);
		 
		// Triangle background at 60% of the width and 8% of the height, drawn behind the white
		// prompt text.
		FrameLayout layer_triangle= Util.createLayer(ListMusicActivity.this, 0, 0, (int)(width*0.6), (int)(height*0.08));
		layer_triangle.setBackgroundResource(R.drawable.triangle);
		layer.addView(layer_triangle);
		
		TextView title = Util.createTextViewCenter(getApplicationContext(), (int)(width*0.0), 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setTextAppearance(ListMusicActivity.this, android.R.style.TextAppearance_Small);
		title.setTextColor(Color.parseColor("#ffffff"));
		title.setText("Tap here to select\n music from your phone");
		layer.addView(title);
		
		// A 2 px dark line marks the bottom edge of the band.
		FrameLayout line= Util.createLayerBottom(ListMusicActivity.this, 0, 0, width, 2);
		line.setBackgroundColor(Color.parseColor("#282828"));

		layer.addView(line);

	   // The whole band is the click target, not just the text.
	   layer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickAudio();
			}
		});	
		
	}
	
	
	public void initFeature(){	
		
		// Header band from 8% to 18% of the height, underlined by a 2 px pink line.
		FrameLayout layer= Util.createLayerTop(ListMusicActivity.this, 0, (int)(height*0.08), width, (int)(height*0.1));
		layoutRoot.addView(layer);
		 
		FrameLayout line= Util.createLayerBottom(ListMusicActivity.this, 0, 0, width, 2);
		line.setBackgroundColor(Color.parseColor("#ff73b0"));
		layer.addView(line);
		
		TextView title = Util.createTextViewCenter(getApplicationContext(), (int)(width*0.0), 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setTextAppearance(ListMusicActivity.this, android.R.style.TextAppearance_Medium);
		title.setTextColor(Color.parseColor("#ff73b0"));
		title.setText("Library Music");
		layer.addView(title);
		
	}
	
	public void initTitle(){
	
		// Top bar taking the first 8% of the height.
		FrameLayout layer= Util.createLayerTop(ListMusicActivity.this, 0, 0, width, (int)(height*0.08));
		layoutRoot.addView(layer);
  
		ImageView btnRight = Util.createImageViewLeftCenter(ListMusicActivity.this, (int)(width*0.07), (int)(width*0.0), (int)(width*0.045), (int)(width*0.045));
		Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_x.png")).into(btnRight);
		btnRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Finishes without setResult, so the caller sees the Activity default of
				// RESULT_CANCELED.
				finish();
			}
		});
		layer.addView(btnRight);
		

        
        
		// The title starts at 15% of the width, clear of the close icon.
		TextView title = Util.createTextViewCENTERLEFT(getApplicationContext(), (int)(width*0.15), 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title.setTextAppearance(ListMusicActivity.this, android.R.style.TextAppearance_Medium);
		
		title.setTextColor(Color.parseColor("#333333"));
		title.setText("Music");
		layer.addView(title);
		
	
		
		
	}
	
	
	
	/**
	 * Asks for any audio MIME type through ACTION_GET_CONTENT inside a chooser. The choice returns
	 * to onActivityResult under RQS_OPEN_AUDIO_MP3.
	 */
	public void pickAudio() {
		Intent intent = new Intent();
		intent.setType("audio/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Open Audio (mp3) file"), RQS_OPEN_AUDIO_MP3);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result is ignored. Any exception while turning the content URI into a file path
		// ends in the toast, and the cutter is not started.
		if (requestCode == RQS_OPEN_AUDIO_MP3) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				try {
					String path=Util.getPathFromUri(ListMusicActivity.this,uri);
					Intent intent = new Intent(ListMusicActivity.this,CutMusicActivity.class);
					intent.putExtra("audio", path);
					// Started for result so the chosen range comes back under FINISH_TRIM.
					startActivityForResult(intent, FINISH_TRIM);
					
				} catch (Exception e) {
					Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
				}
			}
		} 
		// A separate if rather than else; the two request codes differ, so at most one branch
		// runs.
		if (requestCode == FINISH_TRIM) {
			if (resultCode == Activity.RESULT_OK) {
				try{
				String _inputAudio=data.getStringExtra("trim_link");
				// Missing extras default to 0. An end of 0 means there is no range, so the method
				// returns before trimming, which also skips super.onActivityResult.
				int start = data.getIntExtra("start_sec", 0);
				int end = data.getIntExtra("end_sec", 0);
				
				if(end==0) return;
				// The range is passed as strings because the trim command builder takes strings.
				mergeNewAudio(_inputAudio, ""+start,""+end);

				}catch(Exception e){}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A non-empty link is checked for a readable duration, then trimmed from startTrim to endTrim
	 * by ffmpeg. An empty link removes the music and returns the original video link at once.
	 */
	public void mergeNewAudio(String linkAudio,String startTrim,String endTrim) {
       
		// ProgressDialog.show already shows the indeterminate dialog; later code dismisses it
		// through this field.
		progressStatus = ProgressDialog.show(ListMusicActivity.this, "Add Audio...", "", true);
	    progressStatus.show();
	    
	    // The output folders must exist before ffmpeg writes the trimmed file into them.
	    AppUtil.createAllFolderIfNotExit();
	
		if(!linkAudio.equals("")){

			 // Zero means the file's metadata could not be read, or reading it failed.
			 if(getDurationAudio(linkAudio)==0) {
				   Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
				   if (progressStatus != null && progressStatus.isShowing()) progressStatus.dismiss();
			 }
			 else{
				   // Read from the shared container and passed on as nameOutput, which
				   // execFFmpegBinary only forwards to its next call.
				   String outPutVido = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkCurrentVideo;
				   getDurationAudio(outPutVido); 
				   ArrayList<String[]> listCommandVN = new ArrayList<String[]>();
			    	File audioFile = new File(linkAudio);
					// The output sits in the background-music folder, named with
					// Util.createNameTime() followed by the source file's name.
					outputAudioTrim=AppUtil.getPath_Music_Background()+"/"+ Util.createNameTime()+audioFile.getName();
					
					// The list holds one command, so the chain runs once and finishes on that
					// command's onFinish.
					String[] command = CalulatorRender.getTrimAudioCommand(linkAudio, outputAudioTrim, startTrim, endTrim);
					listCommandVN.add(command);
				
					execFFmpegBinary(0,listCommandVN,outputAudioTrim,outPutVido);
			 }
		 
	        
		}
		else{
			// Removal path: music is cleared in the shared container and the result carries the
			// original video link, an empty linkAudio and a duration of 0.
			duration = 0;
		    EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic=null;
			try {
					// The dismissal is guarded and the field is nulled in finally, so later
					// callbacks find null rather than a closed dialog.
					if (progressStatus != null && (progressStatus.isShowing() == true)) progressStatus.dismiss();
			} catch (Exception e) {
			} finally {
				progressStatus = null;
			}
			Intent intent = new Intent();
			intent.putExtra("link_video",EditVideoActivity.VIDEO_INFOR_CONTAIN.linkOgrinal);
			intent.putExtra("linkAudio", linkAudio);
	    	intent.putExtra("duration",duration);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		
	} 
		       
	
	
	/**
	 * Parses the path as a Uri and reads METADATA_KEY_DURATION, which is in milliseconds; for
	 * example "215000" gives 215000. The retriever is released before parsing, so a null string
	 * still releases it before parseInt throws. Any Exception or Throwable yields 0.
	 */
	public long getDurationAudio(String path) {
		try {
		      Uri uri = Uri.parse(path);
		      MediaMetadataRetriever mm = new MediaMetadataRetriever();
		      mm.setDataSource(this, uri);
		      String durationStr = mm.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		      mm.release();
		    
		      return Integer.parseInt(durationStr);
		    
		} catch (Exception e) {
		  
		   return 0;
		} catch (Throwable e) {

		   return 0;
		}
	}
	
	
	/**
	 * Runs command.get(id), and each onFinish starts the next index until the list ends or a
	 * command fails. With three commands, ids 0, 1 and 2 run one after another, each after the
	 * previous finishes. nameOutput is only forwarded along the chain.
	 */
	private void execFFmpegBinary(int id,final ArrayList<String[]> command,final String linkAudio,final String nameOutput){
		final int num=id+1;
		try {
					FFMPEG.getInstance(ListMusicActivity.this);
					FFMPEG.ffmpeg.execute(command.get(num-1), new ExecuteBinaryResponseHandler() {
						// Per command, because each call makes a new handler: set in onFailure and
						// read in onFinish.
						boolean failed;

						@Override
						public void onFailure(String s) {
								Log.d("TAG", "Fail with output " +s);
								failed = true;
						}

						@Override
						public void onSuccess(String s) {
							
						}

						@Override
						public void onProgress(String s) {
								Log.d("TAG", "Started command : ffmpeg " +s);
								 try{
									 // Each ffmpeg output line replaces the dialog message,
									 // prefixed with "Processing".
									 progressStatus.setMessage("Processing"+s);
								 }catch (Exception e) {
								}
						}

						@Override
						public void onStart() {
								Log.d("X", "Started command : ffmpeg " + command);
						}

						// When more commands remain and none failed, the else branch below calls
						// execFFmpegBinary again with num as the next index.
						@Override
						public void onFinish() {
						
								// onFinish fires after success and failure alike; a failed
								// command ends the chain with a message and no result.
								if(failed || num==command.size()){
									    
									    try {
											if (progressStatus != null && (progressStatus.isShowing() == true)) progressStatus.dismiss();
									    } catch (Exception e) {
									    } finally {
									    	// Nulled so the progress callbacks find no stale
									    	// dialog.
									    	progressStatus = null;
								}
									    if (failed) {
										    Toast.makeText(ListMusicActivity.this, "Can't pick music", Toast.LENGTH_SHORT).show();
										    return;
									    }
									    // On success linkAudio is the trimmed output path from
									    // mergeNewAudio, returned to the caller before this
									    // activity closes.
									    Intent intent = new Intent();
										intent.putExtra("linkAudio", linkAudio);
								    	intent.putExtra("duration",duration);
										setResult(Activity.RESULT_OK, intent);
										ListMusicActivity.this.finish();
								}
								else execFFmpegBinary(num, command , linkAudio, nameOutput);
						}
						
				});
				
		} catch (Exception e) {
		}
	}
	
	
	@Override
    public void onBackPressed() 
    {
        super.onBackPressed();

    }
	
	
	/**
	 * Shows the current music's name and h:m:s length in the given layer, with a Remove control.
	 * It shows "No Music" when no link is set or the link has no slash.
	 */
	public void initMusicShow(ViewGroup layer){
		
		name = Util.createTextView(getApplicationContext(), (int)(width*0.05), (int)(height*0.01), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		name.setTextColor(Color.parseColor("#e13b7a"));
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		layer.addView(name);
		 
	
		final TextView dur = Util.createTextView(getApplicationContext(), (int)(width*0.05), (int)(height*0.05), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dur.setTextColor(Color.parseColor("#ffffff"));
		dur.setTextSize(14);
		layer.addView(dur);
   
		// Creates and resets the shared container when absent, so the linkMusic reads below never
		// run on null.
		if(EditVideoActivity.VIDEO_INFOR_CONTAIN==null){
	    	EditVideoActivity.VIDEO_INFOR_CONTAIN = new VideoContainInfor();
		 	EditVideoActivity.VIDEO_INFOR_CONTAIN.reset();
	    }
	        
		  
		if(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic!=null){
			 int index = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.lastIndexOf("/");
			 if(index!=-1){
		   		 
		   		    // Prepared synchronously only to read the length, then released.
		   		    MediaPlayer mp = new MediaPlayer();
					try {
						  mp.setDataSource(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic);
					      mp.prepare();
					} catch (IOException e) {
						e.printStackTrace();
					}
					long durationInMs = mp.getDuration();
					mp.release();

					// For example 3,725,000 ms gives 3725 s, 62 min and 1 h; minutes become 2 and
					// seconds 3725 − 3600 − 120 = 5, shown unpadded as "1:2:5".
					long durationInSeconds = durationInMs / 1000;
					long durationInMinutes = durationInSeconds / 60;
					long durationInHours = durationInMinutes / 60;

					durationInMinutes = durationInMinutes - (durationInHours * 60);
					durationInSeconds = durationInSeconds - (durationInHours * 3600) - (durationInMinutes * 60);

					dur.setText(""+durationInHours+":"+durationInMinutes+":"+durationInSeconds);

					// The name is the text after the last slash. Names over 25 characters keep 24
					// and gain "..", so a 30-character name shows as 26.
					String title=EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.substring(index+1);
					if(title.length()>25)
					title=title.substring(0,24)+"..";
					name.setText(title);
					
					
					final TextView remove = Util.createTextView(getApplicationContext(), (int)(width*0.78), (int)(height*0.03), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					remove.setTextColor(Color.parseColor("#ffffff"));
					remove.setTextSize(18);
					remove.setText("Remove");
					layer.addView(remove);
					
					// Two-step removal: the first release only changes the labels to "No Music"
					// and "Apply". The second clears linkMusic and calls mergeNewAudio with "",
					// which returns the result and finishes.
					remove.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							    switch (event.getAction()) {
					            case MotionEvent.ACTION_DOWN:
					                 // Pressed colour on touch down, restored on release.
					                 remove.setTextColor(Color.parseColor("#d6f893"));
					                break;
					            case MotionEvent.ACTION_UP:
					                  remove.setTextColor(Color.parseColor("#ffffff"));
					                  
					               if(remove.getText().equals("Remove")){
					     					name.setText("No Music");
					     					dur.setText("");
					     					remove.setText("Apply");
					               }
					                else{
					                	EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic=null;
					                	ListMusicActivity.this.mergeNewAudio("","","");
					                }
					                break;
							    }
							    // Returning true consumes the gesture here, so the parent layer's
							    // touch listener does not also open the preview dialog.
							    return true;
						}
					});

					// The whole row highlights while pressed and, on release, opens the preview
					// dialog for the current link with its file name.
					layer.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							    switch (event.getAction()) {
					            case MotionEvent.ACTION_DOWN:
					            	layer.setBackgroundColor(Color.parseColor("#d6f893"));
					                break;
					            case MotionEvent.ACTION_UP:
					            	layer.setBackgroundColor(Color.parseColor("#282828"));
					            	// An empty link is ignored, and true still consumes the touch.
					            	if(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.equals("")) return true;
									 int index = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.lastIndexOf("/");
									 if(index!=-1){
											String title=EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.substring(index+1);
											showDialog(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic,title);
					            	 }
					                break;
							    }
							    return true;
						}
					});
				
			 }else {
				 name.setText("No Music");	 
			 }
		}
		
		else name.setText("No Music");	 
	}
	
	
	
	
	
/**
 * Reuses the static name list, builds the adapter over it, and on a click opens the cutter for the
 * full path of that name. It then resets LoadInforMusic.adsList and starts LoadInforMusic with the
 * list view.
 */
public void getRandomPicturePath(ListView gridView) {


         // Emptied rather than appended to, so names do not pile up when the activity is created
         // again.
         if(arrayMusic!=null) {arrayMusic.clear();
         }
		 else arrayMusic = new ArrayList<>();
		 
	
		loadMusicFromSdcard(arrayMusic);
		 
		 adapter = new CustomGridMusicOnline(ListMusicActivity.this, arrayMusic,true);
		 gridView.setAdapter(adapter);

		 gridView.setOnItemClickListener(new OnItemClickListener() {
			 
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					String linkMusic=AppUtil.get_Path_Music(arrayMusic.get(position));

					// A name whose file no longer exists is ignored without a message.
					if(Util.checkExitFile(linkMusic))
					{
							Intent intent = new Intent(ListMusicActivity.this,CutMusicActivity.class);
							intent.putExtra("audio", linkMusic);
							startActivityForResult(intent, FINISH_TRIM);
					}
				}
		 });
	
		 
		 LoadInforMusic.adsList = new ArrayList<>();
		 new LoadInforMusic(ListMusicActivity.this,gridView, null,true).execute();
}
	

	 /**
	  * mkdir creates only the last folder level and does nothing if it exists. listFiles returns
	  * null for a missing folder or an I/O error, which leaves the list empty. The match is
	  * case-sensitive and anywhere in the name: "a.mp3.txt" matches, "SONG.MP3" does not. The
	  * order is whatever listFiles returns.
	  */
	 public void loadMusicFromSdcard(ArrayList<String> arrayMusic){
		  
		  	  
		  	      String Path_sdcard=AppUtil.get_Path_Music();
			       
			 	  File directory = new File(Path_sdcard);
		    	  directory.mkdir();
		    	  File[] filesAndFolders = directory.listFiles();
		    	  
		    	  if( filesAndFolders != null && filesAndFolders.length > 0 ){

		        	  for (int i = 0; i < filesAndFolders.length; i++) { 
		        
			              String title=filesAndFolders[i].getName();
			              if(title.contains(".mp3")||title.contains(".aac")||title.contains(".mid")||title.contains(".ogg")||title.contains(".wav")){
				             		arrayMusic.add(filesAndFolders[i].getName());
			              }
		        	  }
		    	  }
	      
	          
	  }
	 
	  /**
	   * Shared by showDialog, its play toggle, the Add Music button and the dismiss listener. Each
	   * dialog replaces it with a new player.
	   */
	  MediaPlayer mediaPlayer;
	 /**
	  * The dialog is 90% of the width wide and that width over 1.7 high. For width 1080 that is
	  * 972 × 571, and each bottom button is half the width by 20% of the height: 486 × 114.
	  */
	 public void showDialog(final String link,final String title){
				 
				Dialog dialog = new Dialog(ListMusicActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_show_music);
				dialog.getWindow().setLayout((int)(ListMusicActivity.width*0.9),(int)(0.9*ListMusicActivity.width/1.7));
				int dialog_width=(int)(ListMusicActivity.width*0.9);
				int dialog_height=(int)(0.9*ListMusicActivity.width/1.7);
				
				FrameLayout layout_root=(FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
				FrameLayout.LayoutParams lay=new FrameLayout.LayoutParams(dialog_width, dialog_height);
				layout_root.setBackgroundColor(Color.parseColor("#ffffff"));
                
				
				// Cancel fills the bottom-left half and Add Music the bottom-right half.
				final FrameLayout button_canel = new FrameLayout(getApplicationContext());
				FrameLayout.LayoutParams lay1 =new FrameLayout.LayoutParams(dialog_width/2, (int)(dialog_height*0.2));
				lay1.gravity = Gravity.BOTTOM|Gravity.LEFT;
				button_canel.setLayoutParams(lay1);
				button_canel.setBackgroundColor(Color.parseColor("#b2c7c9"));
				layout_root.addView(button_canel);
				
				button_canel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						button_canel.setBackgroundColor(Color.parseColor("#e6245f"));
						dialog.dismiss();
					}
				});
				
				TextView name_button_canel = new TextView(getApplicationContext());
				FrameLayout.LayoutParams lay2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lay2.gravity = Gravity.CENTER;
				name_button_canel.setLayoutParams(lay2);
			    name_button_canel.setText("Cancel");
				name_button_canel.setTextColor(Color.WHITE);
				name_button_canel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
				button_canel.addView(name_button_canel);
				
                
				
				FrameLayout button_add_music = new FrameLayout(getApplicationContext());
				FrameLayout.LayoutParams lay3 =new FrameLayout.LayoutParams(dialog_width/2, (int)(dialog_height*0.2));
				lay3.gravity = Gravity.BOTTOM|Gravity.RIGHT;
				button_add_music.setLayoutParams(lay3);
				button_add_music.setBackgroundColor(Color.parseColor("#419ea9"));
				
				
				TextView name_button_add_music = new TextView(getApplicationContext());
				FrameLayout.LayoutParams lay4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lay4.gravity = Gravity.CENTER;
				name_button_add_music.setLayoutParams(lay4);
				name_button_add_music.setText("Add Music");
				name_button_add_music.setTextColor(Color.WHITE);
				name_button_add_music.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
				button_add_music.addView(name_button_add_music);
				
				layout_root.addView(button_add_music);
				
				
				
				button_add_music.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						button_canel.setBackgroundColor(Color.parseColor("#e6245f"));
						
						dialog.dismiss();
						if(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic==null){
						   mediaPlayer.getDuration();
						}
						else if (!EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.equals(link)) {
							    mediaPlayer.getDuration();
						}
						
					}
				});
				
				
				
				// Prepared synchronously, then started and set to loop, so playback begins as the
				// dialog opens. An IOException is swallowed.
				try {
				
			      mediaPlayer = new MediaPlayer();
			      mediaPlayer.setDataSource(link);
			      mediaPlayer.prepare();
			      mediaPlayer.start();
			      mediaPlayer.setLooping(true);
			      
			      
			      
			    } catch (IOException e) {
			    }
			 
			    
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				      @Override
				      public void onPrepared(MediaPlayer mp) {
				      }
				   });
				
				
				// Icon a sixth of the dialog width square, placed a third across with a negative
				// top offset. For 972 that is 162 px at x 324, y −69.
				final ImageView play= Util.createImageView(getApplicationContext(),dialog_width/3, -dialog_width/14, dialog_width/6, dialog_width/6);
				play.setBackgroundResource(R.drawable.icon_play_music);
				layout_root.addView(play);
				
				
				play.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						
						    switch (event.getAction()) {
				            case MotionEvent.ACTION_DOWN:
				                play.setBackgroundResource(R.drawable.icon_play_music_press);
				                break;
				            case MotionEvent.ACTION_UP:
				            	 play.setBackgroundResource(R.drawable.icon_play_music);
				            	 // Each release toggles between pause and play on the shared
				            	 // player.
				            	 if(mediaPlayer.isPlaying())
				            	 mediaPlayer.pause();
				            	 else 
								 mediaPlayer.start();
				                break;
						    }
						    return true;
						
					}
				});
				
				
                
				
				TextView tilte = Util.createTextView(getApplicationContext(), dialog_width/30, dialog_height/40,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				String title_text =title;
				// Titles over 20 characters keep 19 and gain "..".
				if(title_text.length()>20) title_text = title_text.substring(0,19)+"..";
				tilte.setText("Name: "+title_text);
				tilte.setTextColor(Color.BLACK);
				tilte.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                layout_root.addView(tilte);
				
				
				// A local that hides the field; the milliseconds are split into h:m:s the same way
				// as in initMusicShow.
				long duration = mediaPlayer.getDuration();
		
				long durationInMs = duration;

				long durationInSeconds = durationInMs / 1000;
				long durationInMinutes = durationInSeconds / 60;
				long durationInHours = durationInMinutes / 60;

				durationInMinutes = durationInMinutes - (durationInHours * 60);
				durationInSeconds = durationInSeconds - (durationInHours * 3600) - (durationInMinutes * 60);
				
				
				
				TextView tilte_dur = Util.createTextView(getApplicationContext(), dialog_width/30, dialog_height/4,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			    tilte_dur.setText("Duration: "+durationInHours+":"+durationInMinutes+":"+durationInSeconds);
			    tilte_dur.setTextColor(Color.BLACK);
			    tilte_dur.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                layout_root.addView(tilte_dur);
				
                TextView license = Util.createTextView(getApplicationContext(), dialog_width/30, dialog_height/2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			    license.setText("Music: Freestockmusic");
			    license.setTextColor(Color.BLACK);
			    license.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                layout_root.addView(license);
				
                
                dialog.show();
                // Runs however the dialog closes, including Cancel, Add Music and the back key. It
                // tears the player down, and if any step throws the field is set to null.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						  try { 
							  mediaPlayer.reset();
							  mediaPlayer.stop();
							  mediaPlayer.release();
						  } catch (Exception e) {
							  mediaPlayer = null;
						  }
					}
                });
                
			}
	 
	 

}
