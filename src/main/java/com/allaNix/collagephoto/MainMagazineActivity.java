/*
 * A one-photo collage editor. It shows a title bar with back and save buttons, a frame area
 * (layoutSave) sized to the current frame image's aspect ratio, a bottom strip of frame thumbnails
 * read from the border-theme folder, and an ad banner. The flow runs pickImage, then the crop
 * activity, then onActivityResult, then TaskSetFrame, which decodes the photo off the UI thread,
 * puts a SandboxView holding it under the frame overlay, and loads the overlay into imageFrame.
 * Frame changes go through the static sourceFrameCurrent, ratio and setUpFrame1; each rebuild
 * reloads san1's stream, so the chosen photo survives. Saving renders layoutSave to a bitmap,
 * which SaveThread writes as a JPEG before opening SaveActivity.
 */
package com.allaNix.collagephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.allaNix.AppConst;
import com.allaNix.AppUtil;
import com.allaNix.DialogLoading;
import com.allaNix.LOADERCACHE;
import com.allaNix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainMagazineActivity extends Activity {

	/**
	 * Width divided by height of the current frame image, taken from a small decode of it; the
	 * frame area is witdhScreen by witdhScreen / ratio, e.g. a 1080x1350 frame gives 0.8, so a
	 * 1080-px-wide screen gets a 1350-px-tall area.
	 */
	private float ratio;
	FrameLayout rootLayout;
	/**
	 * Display size read once in onCreate; nearly every view size here is a fraction of these two
	 * values.
	 */
	int witdhScreen, heightScreen;
	/**
	 * Fixed values rather than the real display; here only screenWidth / 10 = 120 is used, as the
	 * target size for decoding frame thumbnails.
	 */
	public static int screenWidth = 1200, screenHeight = 1900;
	/**
	 * Path of the frame image in use; static, set from the intent, a thumbnail click or a
	 * KEY_MORE_FRAME result, and cleared in onDestroy.
	 */
	public static String sourceFrameCurrent;
	static final int SELECT_PHOTO = 5;
	/**
	 * Slot 1 to 4 chosen in doActionChoiceImage; doActionImageFuture passes it as the request code
	 * for the gallery pick.
	 */
	private int pictureSelected = 0;
	ImageView imageFrame;
	FrameLayout layoutRoot, layoutSave;
	Animation rotateAction, remindAction, moveUpAction;
	LinearLayout layout_frame_feature, layout_style_contain,
			layout_image_feature, layout_stylet, layoutBoder;

	TextView pic1Text, pic2Text, pic3Text, pic4Text;
	public CustomLayout layoutCustom1, layoutCustom2, layoutCustom3,
			layoutCustom4;
	CustomLayout cusbackground_extrax;
	SandboxView san1, san2, san3, san4;
	/**
	 * Request code whose result rebuilds the thumbnail strip and, on RESULT_OK, switches to the
	 * frame path in the "current_index_frame" extra.
	 */
	final int KEY_MORE_FRAME = 3;
	// ADMOB
	AdView adView;
	/**
	 * Intent extra "style", matched against file names to choose which frame thumbnails
	 * initTyleFrame shows.
	 */
	String style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_design_collage);
		layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);
		Display display = MainMagazineActivity.this.getWindowManager()
				.getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		layoutRoot.setBackgroundColor(Color.parseColor("#f2fdff"));
		// init screen
		initTitle();
		// initDesign returns false when the frame image can't be decoded; then only the title bar
		// and the ad are built. When it succeeds it creates layoutSave, which setUpFrame1 needs,
		// so the order of these calls matters.
		if (initDesign()) {
			setUpFrame1();
			initTyleFrame();
			pickImage();
		}
		// ADMOB
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AppConst.id_baner_admob);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.BOTTOM;
		adView.setLayoutParams(param);
		layoutRoot.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("7316AA2B1AC6DF2A8EBC67AA9E5CB6D6").build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Once a banner is shown, the frame strip is moved up by the smart banner's height
				// so the ad does not cover it; its size stays at 20% of screen height. Without a
				// frame (initDesign failed) there is no strip to move.
				if (layoutListFrame == null)
					return;
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						witdhScreen, (int) (heightScreen * 0.2));
				layoutParams.gravity = Gravity.BOTTOM;
				layoutParams.bottomMargin = AdSize.SMART_BANNER
						.getHeightInPixels(MainMagazineActivity.this);
				layoutListFrame.setLayoutParams(layoutParams);

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("Ads", "onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				Log.i("Ads", "onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("Ads", "onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				Log.i("Ads", "onAdClosed");
			}
		});
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	public int convertDipToPixels(float dips) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.625
		// gives 26.25 + 0.5 = 26.75, which becomes 26.
		return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Bottom strip holding the change-photo button and the thumbnail row; null until initTyleFrame
	 * runs.
	 */
	FrameLayout layoutListFrame;

	/**
	 * Builds the strip at 20% of screen height, with a square change-photo button of 15% of height
	 * on the left and a horizontal scroll row to its right. On a 1080x1920 screen that is a 384-px
	 * strip, a 288-px button offset by 19 px, and a row 1080 - 288 = 792 px wide.
	 */
	public void initTyleFrame() {
		layoutListFrame = com.allaNix.lib.Util.createLayerBottom(this, 0, 0, witdhScreen,
				(int) (heightScreen * 0.2));
		layoutListFrame.setBackgroundColor(Color.parseColor("#f1f1f1"));
		layoutRoot.addView(layoutListFrame);
		ImageView imageGet = com.allaNix.lib.Util.createImageViewLeftCenter(this,
				(int) (heightScreen * 0.01), 0, (int) (heightScreen * 0.15),
				(int) (heightScreen * 0.15));
		imageGet.setBackgroundResource(R.drawable.icon_change_pic);
		layoutListFrame.addView(imageGet);
		imageGet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pickImage();
			}
		});

		FrameLayout b = Util.createLayerLeft(this,
				(int) (heightScreen * 0.15), 0,
				(int) (witdhScreen - heightScreen * 0.15),
				(int) (heightScreen * 0.15));
		layoutListFrame.addView(b);

		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		scrollView.setHorizontalScrollBarEnabled(false);
		layoutBoder = new LinearLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (heightScreen * 0.15));
		layoutParams.gravity = Gravity.LEFT;
		layoutBoder.setLayoutParams(layoutParams);
		scrollView.addView(layoutBoder);
		b.addView(scrollView);

		layoutBoder.removeAllViews();
		String path_border = AppUtil.get_Path_Border_Theme();
		File file = new File(path_border);
		// mkdir creates the border folder when it is absent, so listFiles has a directory to read;
		// an existing folder is left as is.
		file.mkdir();

		File[] listFile = file.listFiles();
		int width = witdhScreen;

		// Thumbnails sit beside their full frames: "icon_X" pairs with "X" in the same folder,
		// e.g. "icon_love_1.png" under style "love" maps to ".../love_1.png". For "video_frame" a
		// name must contain "icon" and "bother"; otherwise it must contain "icon" and the style.
		// Extensions are tested as substrings.
		if (listFile != null && listFile.length > 0) {
			for (int i = 0; i < listFile.length; i++) {
				final String name = listFile[i].getName();
				if (style.equals("video_frame")) {
					if (name.contains("icon") && name.contains("bother")) {
						if (name.contains(".png") || name.contains(".jpg")) {

							Bitmap b_bitmap = BitmapFactory
									.decodeFile(listFile[i].getPath());
							if (b_bitmap != null) {
								String replace = name.replace("icon_", "");
								final String goc = listFile[i].getParent()
										+ "/" + replace;
								layoutBoder.addView(addStyleButton(
										listFile[i].getPath(), goc));
							} else {
								String goc = listFile[i].getPath();
								File deleteFrame = new File(goc);
								com.allaNix.lib.Util.deleteDir(deleteFrame);
							}
						}
					}
				} else {
					if (name.contains("icon") && name.contains(style)) {
						if (name.contains(".png") || name.contains(".jpg")) {

							Bitmap b_bitmap = BitmapFactory
									.decodeFile(listFile[i].getPath());
							if (b_bitmap != null) {
								String replace = name.replace("icon_", "");
								final String goc = listFile[i].getParent()
										+ "/" + replace;
								layoutBoder.addView(addStyleButton(
										listFile[i].getPath(), goc));
							} else {
								String goc = listFile[i].getPath();
								File deleteFrame = new File(goc);
								com.allaNix.lib.Util.deleteDir(deleteFrame);
							}
						}
					}
				}

			}
		}
	}

	/**
	 * One thumbnail cell: a square 12% of screen height with an 11% image inside, loaded by Glide
	 * from the thumbnail path. A click makes goc (the full frame) current, recomputes ratio from a
	 * 120-px decode, and rebuilds the frame area.
	 */
	public FrameLayout addStyleButton(final String patchImage, final String goc) {
		FrameLayout b = new FrameLayout(this);
		LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(
				(int) (heightScreen * 0.12), (int) (heightScreen * 0.12));
		fl.gravity = Gravity.CENTER;
		b.setLayoutParams(fl);
		b.setBackgroundResource(R.drawable.item_frame_list);

		ImageView imageView = new ImageView(this);
		FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(
				(int) (heightScreen * 0.11), (int) (heightScreen * 0.11));
		flayout.setMargins(10, 10, 10, 10);
		flayout.gravity = Gravity.CENTER;
		imageView.setLayoutParams(flayout);
		b.addView(imageView);
		Glide.with(this).load(new File(patchImage)).into(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceFrameCurrent = goc;
				// update ratio of the picture
				Bitmap bitmapSmall = Util.decodeFile(new File(
						sourceFrameCurrent), screenWidth / 10);
				// The same two-step decode as initDesign: Util.decodeFile first, then
				// Util.readSdCard if that gives null.
				if (bitmapSmall == null)
					bitmapSmall = Util.readSdCard(sourceFrameCurrent);

				if (bitmapSmall == null)
					return;

				ratio = (float) bitmapSmall.getWidth()
						/ (float) bitmapSmall.getHeight();
				com.allaNix.lib.Util.recyleBitmap(bitmapSmall);
				// update frame
				setUpFrame1();
			}
		});
		return b;
	}

	/**
	 * The three request codes are tested one after another, not as alternatives, and each block
	 * handles only its own code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == KEY_MORE_FRAME) {
			layoutBoder.removeAllViews();
			String path_border = AppUtil.get_Path_Border_Theme();
			File file = new File(path_border);

			file.mkdir();

			File listFile[] = file.listFiles();
			int width = witdhScreen;
			if (listFile != null && listFile.length > 0) {
				for (int i = 0; i < listFile.length; i++) {
					String name = listFile[i].getName();
					// Here the strip is rebuilt with a looser filter than initTyleFrame: any
					// "icon" name with a png or jpg substring qualifies, whatever the style.
					if (name.contains("icon")) {
						if (name.contains(".png") || name.contains(".jpg")) {

							Bitmap b_bitmap = BitmapFactory
									.decodeFile(listFile[i].getPath());
							if (b_bitmap != null) {
								String replace = name.replace("icon_", "");
								String goc = listFile[i].getParent() + "/"
										+ replace;

								layoutBoder.addView(addStyleButton(
										listFile[i].getPath(), goc));
							} else {
								File deleteFrame = new File(
										listFile[i].getPath());

								com.allaNix.lib.Util.deleteDir(deleteFrame);
							}
						}
					}
				}
			}
			if (resultCode == RESULT_OK) {
				sourceFrameCurrent = data.getStringExtra("current_index_frame");
				setUpFrame1();

			}
		}
		// The crop library returns under its own request code; a cropped Uri is decoded into slot
		// 1 by TaskSetFrame, and a cancel closes any DialogLoading still showing.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				if (resultUri.getPath() != null) {
					TaskSetFrame setFrame = new TaskSetFrame(this,
							layoutCustom1, typeFrame, sourceFrameCurrent, 1,
							resultUri);
					setFrame.execute();

				}
			} else {
				DialogLoading.dimissedDialog();
			}
		}

		if (requestCode == SELECT_PHOTO) {
			if (resultCode == RESULT_OK) {
				// The picked image goes to the crop activity with guidelines shown; its result
				// returns through CROP_IMAGE_ACTIVITY_REQUEST_CODE above.
				CropImage.activity(data.getData())
						.setGuidelines(CropImageView.Guidelines.ON)
						.start(MainMagazineActivity.this);
			} else {
				DialogLoading.dimissedDialog();
			}
		}

	}

	public void pickImage() {
		Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, SELECT_PHOTO);
	}

	/**
	 * Intent extra "type", default 1; TaskSetFrame only produces a bitmap for type 1.
	 */
	private int typeFrame;

	/**
	 * Reads the intent extras, then takes ratio from a small decode of the frame image. It then
	 * adds layoutSave under the title bar, whose height is witdhScreen * 175 / 1080, e.g. 175 px
	 * at 1080 wide or 116 px at 720 wide after integer division.
	 */
	public boolean initDesign() {
		typeFrame = getIntent().getIntExtra("type", 1);
		sourceFrameCurrent = getIntent().getStringExtra("current_index_frame");
		style = getIntent().getStringExtra("style");
		Bitmap bitmapSmall = Util.decodeFile(new File(sourceFrameCurrent),
				screenWidth / 10);
		if (bitmapSmall == null) {
			bitmapSmall = Util.readSdCard(sourceFrameCurrent);
		}

		if (bitmapSmall == null)
			return false;

		// get ratio of the picture
		ratio = (float) bitmapSmall.getWidth() / (float) bitmapSmall.getHeight();

		com.allaNix.lib.Util.recyleBitmap(bitmapSmall);
		layoutSave = Util.createLayerTop(this, 0, witdhScreen * 175 / 1080,
				witdhScreen, (int) (witdhScreen / ratio));
		layoutRoot.addView(layoutSave);
		return true;
	}

	/**
	 * Title bar with the same height rule as initDesign; the back button is 60% and the save
	 * button 88% of that height, e.g. 105 and 154 px when the bar is 175. The save button is
	 * shifted up by 0.8% of screen height through a negative offset.
	 */
	public void initTitle() {
		FrameLayout title = Util.createLayerTop(this, 0, 0, witdhScreen,
				witdhScreen * 175 / 1080);
		title.setBackgroundResource(R.drawable.title_design);
		layoutRoot.addView(title);

		// left button
		ImageView leftButton = com.allaNix.lib.Util.createImageViewLeftCenter(this,
				(int) (witdhScreen * 0.02), 0,
				(int) (witdhScreen * 175 / 1080 * 0.6),
				(int) (witdhScreen * 175 / 1080 * 0.6));
		leftButton.setBackgroundResource(R.drawable.left_arrow);
		title.addView(leftButton);

		// right button
		ImageView save = com.allaNix.lib.Util.createImageViewRightCenter(this,
				(int) (witdhScreen * 0.03), -(int) (heightScreen * 0.008),
				(int) (witdhScreen * 175 / 1080 * 0.88),
				(int) (witdhScreen * 175 / 1080 * 0.88));
		save.setBackgroundResource(R.drawable.icon_save_new);
		title.addView(save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole frame area, photo layer and overlay together, is captured as it
				// appears on screen.
				Bitmap bitmap = Util.getBitmapFromView(layoutSave);

				SaveThread saveThread = new SaveThread(bitmap, true);
				saveThread.execute();
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The static frame path is cleared so a later instance doesn't start from this one's
		// frame; the four frame-type helpers are then told to release their state.
		sourceFrameCurrent = null;
		super.onDestroy();
		FrameTypeFourMagazine.destroy();
		FrameTypeThreeMagazine.destroy();
		FrameTypeTowMagazine.destroy();
		FrameTypeOneMagazine.destroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Closes the style panel and slides the frame-feature panel back in, but only for the
	 * textDoneChangeStyle view.
	 */
	public void doActionChangeBackground(View view) {
		int id = view.getId();
		if (id == R.id.textDoneChangeStyle) {

			layout_stylet.setVisibility(View.GONE);
			layout_frame_feature.setVisibility(View.VISIBLE);
			layout_frame_feature.startAnimation(moveUpAction);
		}
	}

	public void doActionFrameFuture(View view) {
		int id = view.getId();
		if (id == R.id.textStyle) {
			layout_frame_feature.setVisibility(View.GONE);
			layout_stylet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * textDoneImage returns to the frame panel, resets all slot labels to white and disables every
	 * SandboxView, so no photo stays movable. textChangeImage opens the gallery with the current
	 * slot as the request code.
	 */
	public void doActionImageFuture(View view) {
		int id = view.getId();
		if (id == R.id.textDoneImage) {

			layout_image_feature.setVisibility(View.GONE);
			layout_frame_feature.setVisibility(View.VISIBLE);
			layout_frame_feature.startAnimation(moveUpAction);
			if (pic1Text != null)
				pic1Text.setTextColor(Color.WHITE);
			if (pic2Text != null)
				pic2Text.setTextColor(Color.WHITE);
			if (pic3Text != null)
				pic3Text.setTextColor(Color.WHITE);
			if (pic4Text != null)
				pic4Text.setTextColor(Color.WHITE);
			if (san1 != null)
				san1.setEnabled(false);
			if (san2 != null)
				san2.setEnabled(false);
			if (san3 != null)
				san3.setEnabled(false);
			if (san4 != null)
				san4.setEnabled(false);

		}

		if (id == R.id.textChangeImage) {
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(galleryIntent, pictureSelected);
		}
	}

	public void doActionSaveAndBack(View view) {
		int id = view.getId();
		if (id == R.id.textSave) {

			Bitmap bitmap = Util.getBitmapFromView(layoutSave);

			SaveThread saveThread = new SaveThread(bitmap, true);
			saveThread.execute();

		}
		if (id == R.id.textBack)
			this.finish();
	}

	/**
	 * Marks one slot as active: its label turns green and the rest white, its layout plays
	 * rotateAction, and only its SandboxView is enabled. The null checks let this work when fewer
	 * than four slots exist.
	 */
	public void doActionChoiceImage(View view) {
		int id = view.getId();
		pic1Text.clearAnimation();
		layout_image_feature.setVisibility(View.VISIBLE);
		layout_frame_feature.setVisibility(View.GONE);
		layout_image_feature.startAnimation(moveUpAction);
		layout_stylet.setVisibility(View.GONE);
		switch (id) {
		case R.id.textPic1:
			if (pic1Text != null)
				pic1Text.setTextColor(Color.GREEN);
			if (pic2Text != null)
				pic2Text.setTextColor(Color.WHITE);
			if (pic3Text != null)
				pic3Text.setTextColor(Color.WHITE);
			if (pic4Text != null)
				pic4Text.setTextColor(Color.WHITE);
			if (layoutCustom1 != null)
				layoutCustom1.startAnimation(this.rotateAction);

			if (san1 != null)
				san1.setEnabled(true);
			if (san2 != null)
				san2.setEnabled(false);
			if (san3 != null)
				san3.setEnabled(false);
			if (san4 != null)
				san4.setEnabled(false);

			pictureSelected = 1;
			break;
		case R.id.textPic2:
			if (pic2Text != null)
				pic2Text.setTextColor(Color.GREEN);
			if (pic1Text != null)
				pic1Text.setTextColor(Color.WHITE);
			if (pic3Text != null)
				pic3Text.setTextColor(Color.WHITE);
			if (pic4Text != null)
				pic4Text.setTextColor(Color.WHITE);
			if (layoutCustom2 != null)
				layoutCustom2.startAnimation(this.rotateAction);
			if (san1 != null)
				san1.setEnabled(false);
			if (san2 != null)
				san2.setEnabled(true);
			if (san3 != null)
				san3.setEnabled(false);
			if (san4 != null)
				san4.setEnabled(false);
			pictureSelected = 2;
			break;
		case R.id.textPic3:
			if (pic3Text != null)
				pic3Text.setTextColor(Color.GREEN);
			if (pic2Text != null)
				pic2Text.setTextColor(Color.WHITE);
			if (pic1Text != null)
				pic1Text.setTextColor(Color.WHITE);
			if (pic4Text != null)
				pic4Text.setTextColor(Color.WHITE);
			if (layoutCustom3 != null)
				layoutCustom3.startAnimation(this.rotateAction);
			if (san1 != null)
				san1.setEnabled(false);
			if (san2 != null)
				san2.setEnabled(false);
			if (san3 != null)
				san3.setEnabled(true);
			if (san4 != null)
				san4.setEnabled(false);
			pictureSelected = 3;
			break;

		case R.id.textPic4:
			if (pic4Text != null)
				pic4Text.setTextColor(Color.GREEN);
			if (pic2Text != null)
				pic2Text.setTextColor(Color.WHITE);
			if (pic3Text != null)
				pic3Text.setTextColor(Color.WHITE);
			if (pic1Text != null)
				pic1Text.setTextColor(Color.WHITE);
			if (layoutCustom4 != null)
				layoutCustom4.startAnimation(this.rotateAction);
			if (san1 != null)
				san1.setEnabled(false);
			if (san2 != null)
				san2.setEnabled(false);
			if (san3 != null)
				san3.setEnabled(false);
			if (san4 != null)
				san4.setEnabled(true);
			pictureSelected = 4;
			break;
		default:
			break;
		}

	}

	/**
	 * Rebuilds the frame area from the current ratio and sourceFrameCurrent. It shows a loading
	 * dialog that stays up until TaskSetFrame finishes, or is closed right away when no photo is
	 * loaded yet. It needs layoutSave from initDesign.
	 */
	public void setUpFrame1() {
		DialogLoading idialogLoading = DialogLoading.getNewIntast(this,
				"Loading", false);
		idialogLoading.show();
		List<Point> listPointFrams = new ArrayList<Point>();
		if (layoutSave != null)
			layoutSave.removeAllViews();

		imageFrame = Util.createImageView(this, 0, 0, witdhScreen,
				(int) (witdhScreen / ratio));

		layoutSave.addView(imageFrame);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				witdhScreen, (int) (witdhScreen / ratio));
		layoutParams.gravity = Gravity.TOP;
		layoutParams.topMargin = (witdhScreen * 175 / 1080);
		// The layout params are reset on each rebuild because the height depends on ratio, which a
		// thumbnail click may just have changed.
		layoutSave.setLayoutParams(layoutParams);

		layoutSave.setBackgroundColor(Color.BLACK);

		// layer holding image1
		FrameLayout cal = Util
				.createLayer(this, witdhScreen * 0, -(witdhScreen * 0),
						witdhScreen, (int) (witdhScreen / ratio));
		// get list point
		listPointFrams = CalulatorMagazine
				.createListOne(1, witdhScreen, (int) (witdhScreen / ratio))
				.get(0);
		layoutCustom1 = new CustomLayout(this, listPointFrams, Color.DKGRAY);
		cal.addView(layoutCustom1);
		// Index 0 puts the photo layer under imageFrame, so the frame overlay is drawn over the
		// photo.
		layoutSave.addView(cal, 0);
		// When a photo is already loaded, its source Uri is decoded again into the new clip
		// layout, so switching frames keeps the user's picture.
		if (san1 != null && san1.getBitmap() != null) {
			Uri source = san1.getStream();
			TaskSetFrame setFrame = new TaskSetFrame(this, layoutCustom1,
					typeFrame, sourceFrameCurrent, 1, source);
			setFrame.execute();
		} else {
			Toast.makeText(this, "Photo Not Pick", Toast.LENGTH_SHORT).show();
			DialogLoading.dimissedDialog();

		}

	}

	/**
	 * Writes a full-quality JPEG named from the current time fields, each of two digits at least; returns
	 * "" on any failure, which SaveThread uses to skip opening SaveActivity.
	 */
	public String savePhoto(Bitmap bmp) {
		// Makes sure the output folders exist before the stream opens.
		AppUtil.createAllFolderIfNotExit();
		Calendar cal = Calendar.getInstance();

		StringBuilder fileName = new StringBuilder();
		// Calendar.MONTH is 0-based, so January adds "00".
		fileName.append(fromInt(cal.get(Calendar.MONTH)));
		fileName.append(fromInt(cal.get(Calendar.DATE)));
		fileName.append(fromInt(cal.get(Calendar.YEAR)));
		fileName.append(fromInt(cal.get(Calendar.HOUR_OF_DAY)));
		fileName.append(fromInt(cal.get(Calendar.MINUTE)));
		fileName.append(fromInt(cal.get(Calendar.SECOND)));
		File file = new File(AppUtil.getPaht_Out_Collage(), fileName.toString()
				+ ".jpg");
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// Quality 100 is the top JPEG setting; the stream is flushed and closed before the
			// scan, so the media scanner sees the complete file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
			scanPhoto(file.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return file.toString();
	}

	/**
	 * Zero-pads to two digits in US locale, e.g. 7 gives "07" and 12 stays "12"; four-digit years
	 * are unchanged.
	 */
	public String fromInt(int temp) {
		String key = "";
		// two digits at least, so that two dates never give the same name
		key = String.format(java.util.Locale.US, "%02d", temp);
		return key;
	}

	/**
	 * From KITKAT on, only the saved file is scanned. Earlier versions broadcast MEDIA_MOUNTED for
	 * all of external storage, which triggers a rescan there.
	 */
	public void scanPhoto(final String imageFileName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file;
			file = new File(imageFileName);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * Decodes a photo off the UI thread and installs it in a slot. Only slot 1 with frame type 1
	 * yields a bitmap; any other case ends in the "Can't select picture" toast.
	 */
	public class TaskSetFrame extends AsyncTask<Void, Void, Void> {

		CustomLayout parrentLayout;
		int numberPic;
		Bitmap bitmap;
		int type;
		Context context;
		Uri tream;
		String source;

		public TaskSetFrame(Context context, CustomLayout layout, int typeFrame,
				String source, int pic, Uri tream) {
			parrentLayout = layout;
			numberPic = pic;
			type = typeFrame;
			this.context = context;
			this.tream = tream;
			this.source = source;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed load closes the loading dialog too.
			if (bitmap == null) {
				Toast.makeText(context, "Can't select picture",
						Toast.LENGTH_SHORT).show();
				DialogLoading.dimissedDialog();
				return;
			}

			// The old SandboxView is removed first, so a slot never holds two photos.
			parrentLayout.removeAllViews();

			if (numberPic == 1) {
				san1 = new SandboxView(MainMagazineActivity.this, bitmap);
				// The source Uri is kept on the view, so setUpFrame1 can decode the same photo
				// again after a frame change.
				san1.setStreamBitmap(tream);
				parrentLayout.addView(san1);
			}

			parrentLayout.invalidate();

			// The overlay is reloaded from the field sourceFrameCurrent rather than the source
			// passed to this task, so it follows the frame chosen most recently.
			LOADERCACHE.getInstance(MainMagazineActivity.this).DisplayImage(
					sourceFrameCurrent, imageFrame, witdhScreen);

			DialogLoading.dimissedDialog();

		}

		@Override
		protected Void doInBackground(Void... params) {
			if (type == 1) {

				// prepearImage leaves its result in the static bitmap1, which is read right after;
				// a null there becomes the failure path in onPostExecute.
				FrameTypeOneMagazine.prepearImage(context, type, 1, tream);
				bitmap = FrameTypeOneMagazine.bitmap1;
			}
			return null;
		}

	}

	/**
	 * Shows a progress dialog, runs savePhoto on a background thread, then opens SaveActivity with
	 * the saved path in the "linksave" extra.
	 */
	public class SaveThread extends AsyncTask<Void, Void, Void> {
		private String linkSave = "";
		private boolean share;
		Bitmap bitmap;

		public SaveThread(Bitmap bm, boolean isShare) {
			bitmap = bm;
			share = isShare;
		}

		public ProgressDialog showLoading;

		public void showDiaglog() {
			if (showLoading == null) {
				showLoading = new ProgressDialog(MainMagazineActivity.this);
				// A non-cancelable dialog keeps the user from dismissing it while the file is
				// being written.
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDiaglog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			linkSave = savePhoto(bitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Any exception from dismiss is swallowed, and finally clears the reference whatever
			// happened.
			try {
				if (showLoading != null && showLoading.isShowing()) {
					showLoading.dismiss();
				}
			} catch (Exception e) {

			} finally {
				showLoading = null;
			}
			// savePhoto returns an empty path when saving failed
			if (linkSave != null && !linkSave.isEmpty()) {
				Intent intent = new Intent(MainMagazineActivity.this,
						SaveActivity.class);
				intent.putExtra("linksave", linkSave);
				startActivity(intent);
			}
		}
	}
}
