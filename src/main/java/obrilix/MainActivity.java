/*
 * Hosts a full-screen OpenGL game and ties it to Android dialogs, store links, sharing and
 * analytics. onCreate measures the screen, works out a game area 1.5 times as wide as the screen
 * is tall, and hands a sprite list and font to a SpriteBatcher renderer whose frame callback draws
 * the top scene of a GameSceneManager stack. Touch, pause, resume and back events all go to
 * whichever scene is on top of that stack. The other code reaches the dialogs, ads and sharing by
 * posting numbered messages to the static handler, and these depend on the static fields that
 * onCreate fills first.
 */
package obrilix;

import Engine.AdMananger;
import Engine.AudioManager;
import Engine.GameSceneManager;
import Engine.GameUtilities;
import Engine.HighscoreManager;
import Engine.LeaderBoard;
import Engine.RateGameChecker;

import OpenGLes.Drawer;
import OpenGLes.FontParams;
import OpenGLes.SpriteBatcher;

import Scenes.Main_Scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quaririo.obrilix.R;

import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends Activity implements Drawer, View.OnTouchListener
{
	/**
	 * Store selectors; rateGame and shareGame switch on whichVersion to pick the matching store
	 * constant below.
	 */
	private static final int SLIDE_ME_VERSION = 0;
	private static final int GOOGLE_PLAY_VERSION = 1;
	private static final int OPERA_VERSION = 4;
	private static final int APTOID_VERSION = 3;

	private static final int whichVersion = GOOGLE_PLAY_VERSION;

	private static final String SLIDE_ME = "sam://details?bundleId=SLIDEME_BUNDLE_ID";
	private static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=com.example.obrilix";
	private static final String OPERA = "http://android.oms.apps.opera.com/en_us/blast_bunny_adventure.html";
	private static final String APTIODE = "https://appstore.example/app/market/com.example.obrilix/2/APTOIDE_APP_ID/Blast+Bunny+Adventure";

	/**
	 * Game area size and font size; static so scenes and other code can read them without a
	 * reference to the activity.
	 */
	public static int gameWidth,gameHeight,gameNumber = 0,fontSize = 0;
	public static int ScreenWidth,ScreenHeight;
	private static LeaderBoard leaderBoard;
	private static Dialog rateDialog;
	private static Dialog uploadHsDialog,rankingDialog;
	private static TextView rankingListTextView;
	private static Activity activity;
	private static Context context;
	private static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Counts retryGame calls since the class was loaded and is sent with each retry analytics
	 * event.
	 */
	static int numberOfTimesPlayed = 0;

	/**
	 * Maps message codes to UI actions: 0 shows the rate dialog, 2 an ad, 3 sharing, 4 the upload
	 * dialog, 5 the ranking download and 8 the ranking dialog; any other code is ignored. These
	 * use the static dialogs and context, so they only work after onCreate has run.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
				case 0:
					rateDialog.show();
					break;
				case 2:
					AdMananger.getInstance().showAd();
					break;
				case 3:
					shareGame();
					break;
				case 4:
					setUpHsDialog();
					break;
				case 5:
					showRankingDialog();
					break;
				case 8:
					setUpRankingList();
					break;
				default:
					break;
			}
		}
	};

	GameSceneManager gameSceneManager;

	public int widthDifference = 0;

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );

		// Full-screen is set before setContentView so the surface takes the whole display.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide status bar


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Kept static so the static share and dialog helpers can start activities without an
		// instance.
		context = getApplicationContext();
		activity = this;

		leaderBoard = new LeaderBoard();
		leaderBoard.setUp(this);

		final DisplayMetrics display = this.getResources().getDisplayMetrics();

		ScreenHeight = display.heightPixels;
		ScreenWidth = display.widthPixels;

		// Locks orientation to whichever way the display is measured now; both branches re-read
		// the same metrics, so the sizes are unchanged.
		if(ScreenHeight > ScreenWidth) 
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ScreenHeight = display.heightPixels;
			ScreenWidth = display.widthPixels;
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ScreenHeight = display.heightPixels;
			ScreenWidth = display.widthPixels;
		}

	
		// The game area is as tall as the screen and 1.5 times as wide, e.g. 1920x1080 gives
		// 1620x1080; on a square screen both keep their earlier values.
		if(ScreenHeight != ScreenWidth)
		{
			gameWidth = (int) (ScreenHeight*1.5);
			gameHeight = ScreenHeight;
			Log.d("Setting","Setting game height h" + gameHeight + " w " + gameWidth);
		}

		// Leftover width split into two side bars: with 1920 and 1620 the difference is 300, so
		// the bars cover x 0..150 and 1770..1920.
		widthDifference = ScreenWidth - gameWidth;

		paddingRect = new Rect(0,0,128,512);
		paddingRectLeft = new Rect(0, 0, widthDifference/2,ScreenHeight);
		paddingRectRight = new Rect(ScreenWidth - widthDifference/2, 0, ScreenWidth,ScreenHeight);


		GLSurfaceView glSurfaceView = new GLSurfaceView(this);
		setContentView(glSurfaceView);


		// Font height is one eighth of the game height, e.g. 1080 / 8 = 135 pixels.
		fontSize = gameHeight/8;

		final FontParams fontParams = new FontParams();
		fontParams.size(fontSize);
		fontParams.setColor(Color.argb(255, 253, 133, 1));

		// Each resource's position in this array is the index noted beside it; the final entry is
		// the font, registered by the same id in setFontParams.
		SpriteBatcher spriteBatcher = new SpriteBatcher(getApplicationContext(), new int[]{
				R.drawable.bunnyfeature,						//0
				R.drawable.secondbackground,					//1
				R.drawable.bg,									//2
				R.drawable.scroll,								//3
				R.drawable.cloud,								//4
				R.drawable.pipe,								//5
				R.drawable.ball,								//6
				R.drawable.ballground,							//7
				R.drawable.ballhit,								//8
				R.drawable.ballkick,							//9
				R.drawable.ballboxing,							//10
				R.drawable.carrot,								//11
				R.drawable.bomb,								//12
				R.drawable.bombactive,							//13
				R.drawable.bird,								//14
				R.drawable.bird2,								//15
				R.drawable.bird3,								//16
				R.drawable.birddead,							//17
				R.drawable.bee,									//18
				R.drawable.bee2,								//19
				R.drawable.bee3,								//20
				R.drawable.beedead,								//21
				R.drawable.beeparticle1,						//22
				R.drawable.beeparticle2,						//23
				R.drawable.feather,								//24
				R.drawable.feather2,							//25
				R.drawable.smokeparticle,						//26
				R.drawable.flameparticle,						//27
				R.drawable.flashparticle,						//28
				R.drawable.shockwaveparticle,					//29
				R.drawable.particle,							//30
				R.drawable.carrotparticle,						//31
				R.drawable.leftbutton,							//32
				R.drawable.leftbuttonpress,						//33
				R.drawable.rightbutton,							//34
				R.drawable.rightbuttonpress,					//35
				R.drawable.playbutton,							//36
				R.drawable.playbuttonpress,						//37
				R.drawable.retrybutton,							//38
				R.drawable.retrybuttonpress,					//39
				R.drawable.soundeffectsoff,						//40
				R.drawable.soundeffectson,						//41
				R.drawable.creditsbutton,						//42
				R.drawable.creditsbuttonpress,					//43
				R.drawable.rankingbutton,						//44
				R.drawable.rankingbuttonpress,					//45
				R.drawable.ratebutton,							//46
				R.drawable.ratebuttonpress,						//47
				R.drawable.kickbutton,							//48
				R.drawable.kickbuttonpress,						//49
				R.drawable.sharebutton,							//50
				R.drawable.sharebuttonpress,					//51
				R.drawable.myhsbutton,							//52
				R.drawable.myhsbuttonpress,						//53
				R.drawable.uploadhsbutton,						//54
				R.drawable.uploadhsbuttonpress,					//55
				R.drawable.zygneappslogo,                      //56
                R.drawable.padding,                             //57
				R.string.app_font								//58FONT

		}, this);

		spriteBatcher.setFontParams(R.string.app_font, fontParams);
		spriteBatcher.setMaxFPS(50);
		// From here drawing happens through onDrawFrame, and touches on the surface go to onTouch.
		glSurfaceView.setRenderer(spriteBatcher);
		glSurfaceView.setOnTouchListener(this);

		gameSceneManager = new GameSceneManager();
		// The main scene is pushed and then initialized with both the game area and the full
		// screen size.
		gameSceneManager.push(new Main_Scene(this,gameSceneManager));

		gameSceneManager.peek().init(gameWidth, gameHeight, ScreenWidth, ScreenHeight);

		AudioManager.getInstance().initialize(this);
		AdMananger.getInstance().initialize(this);
		HighscoreManager.getInstance().initialize(this);
		GameUtilities.getInstance().initialize(this);

		rateDialog = new Dialog(this);
		rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rateDialog.setContentView(R.layout.please_rate_dialog);
		rateDialog.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);

		// Declining also marks the game as rated, so either button counts as an answer.
		Button noRateButton = rateDialog.findViewById(R.id.noRate);
		noRateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				rateDialog.dismiss();
				RateGameChecker.getInstance().setHasRated();
			}
		});

		Button yesRateButton = rateDialog.findViewById(R.id.yesRate);
		yesRateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the store page is opened.
				rateDialog.dismiss();
				rateGame();
				RateGameChecker.getInstance().setHasRated();
			}
		});

		uploadHsDialog = new Dialog(this);
		uploadHsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploadHsDialog.setContentView(R.layout.upload_highscore_dialog);
		uploadHsDialog.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);

		final EditText et = uploadHsDialog.findViewById(R.id.hsNameEditText);

		Button uploadButton = uploadHsDialog.findViewById(R.id.uploadHsButton);
		uploadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Asterisks are removed before the empty check, so a name such as *** counts as
				// empty.
				String hs = et.getText().toString().replace("*", "");

				// A name left empty keeps the dialog open and uploads nothing.
				if (hs.isEmpty())
					return;

				leaderBoard.uploadNewHighScore(hs, HighscoreManager.getInstance().getHighscore());

				uploadHsDialog.dismiss();
			}
		});

		rankingDialog = new Dialog(this);
		rankingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rankingDialog.setContentView(R.layout.ranking_dialog);
		rankingDialog.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);

		// The ranking text view is kept so setUpRankingList can fill it later.
		rankingListTextView = rankingDialog.findViewById(R.id.hsList);


		// The checker is initialized before it is asked whether the rate dialog should open at
		// start-up.
		RateGameChecker.getInstance().init(this);
		if(RateGameChecker.getInstance().checkIfShouldRate())
			rateDialog.show();

	}

	/**
	 * Set by onPause and cleared by onResume; while true, frames neither draw nor advance the
	 * scene.
	 */
	boolean paused = false;

	public Rect paddingRect;
	public Rect paddingRectLeft;
	public Rect paddingRectRight;
	
	/**
	 * Renders the top scene before update advances it, then draws the padding rectangles last so
	 * the side bars sit over anything the scene drew past its edges.
	 */
	@Override
	public void onDrawFrame( GL10 gl, SpriteBatcher spriteBatcher ) {
		if(!paused)
		{
			gameSceneManager.render(spriteBatcher);
			gameSceneManager.update();

			spriteBatcher.drawPadding(paddingRect,paddingRectLeft,paddingRectRight);
		}
	}

	@Override
	public boolean onTouch( View view, MotionEvent motionEvent ) {

		// Every touch goes to the scene currently on top of the stack.
		gameSceneManager.peek().onTouch(motionEvent);

		// Returning true consumes the gesture, so the following move and up events keep coming to
		// this listener.
		return true;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// The top scene is told to pause before frames stop, and onResume resumes it in the same
		// way.
		gameSceneManager.peek().pauseScene();
		paused = true;

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		gameSceneManager.peek().continueScene();
		paused = false;
	}
	
	@Override
	public void onBackPressed() {
		
		// Outside scene 0, back pushes a fresh main scene on top of the stack instead of popping;
		// only scene 0 lets the default back behavior run.
		if(gameSceneManager.peek().sceneNumber != 0)
		{
			gameSceneManager.push(new Main_Scene(this,gameSceneManager));
			gameSceneManager.peek().init(gameWidth,gameHeight,ScreenWidth,ScreenHeight);
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Opens the page of the store chosen by whichVersion through a view intent; an unknown value
	 * does nothing.
	 */
	private void rateGame()
	{
		switch(whichVersion)
		{
		case SLIDE_ME_VERSION:
			rateSlideMe();
			break;
		case GOOGLE_PLAY_VERSION:
			rateGooglePlay();
			break;
		case APTOID_VERSION:
			rateAptoide();
			break;
		case OPERA_VERSION:
			rateOpera();
			break;
		default:
			break;
		}
	}

	private void rateSlideMe()
	{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(SLIDE_ME)));
	}

	private void rateGooglePlay()
	{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(GOOGLE_PLAY)));
	}
	
	private void rateAptoide()
	{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(APTIODE)));
	}
	
	private void rateOpera()
	{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(OPERA)));
	}
	
	/**
	 * Logs the share event first, then sends the link for the store chosen by whichVersion.
	 */
	private static void shareGame()
	{
		sharingGame();
		switch(whichVersion)
		{
		case SLIDE_ME_VERSION:
			shareGameSlideMe();
			break;
		case GOOGLE_PLAY_VERSION:
			shareGameGooglePlay();
			break;
		case APTOID_VERSION:
			shareGameAptoide();
			break;
		case OPERA_VERSION:
			shareGameOpera();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the link from the installed package name instead of the GOOGLE_PLAY constant; the app
	 * label becomes the subject.
	 */
	private static void shareGameGooglePlay()
    {
        final int applicationNameId = context.getApplicationInfo().labelRes;
        final String appPackageName = context.getPackageName();

        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(applicationNameId));

        String text = "I am playing this super cool game ";
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        i.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        activity.startActivity(Intent.createChooser(i, "Share link:"));
    }
	
	/**
	 * Same share flow as the other variants, with the APTIODE constant as the link.
	 */
	private static void shareGameAptoide()
    {
        final int applicationNameId = context.getApplicationInfo().labelRes;

        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(applicationNameId));

        String text = "I am playing this super cool game ";
        String link = APTIODE;
        i.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        activity.startActivity(Intent.createChooser(i, "Share link:"));
    }
	
	/**
	 * Same share flow, with the OPERA constant as the link.
	 */
	private static void shareGameOpera()
    {
        final int applicationNameId = context.getApplicationInfo().labelRes;

        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(applicationNameId));

        String text = "I am playing this super cool game ";
        String link = OPERA;
        i.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        activity.startActivity(Intent.createChooser(i, "Share link:"));
    }
	
	/**
	 * Same share flow, with the SLIDE_ME constant as the link.
	 */
	private static void shareGameSlideMe()
    {
        final int applicationNameId = context.getApplicationInfo().labelRes;

        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(applicationNameId));

        String text = "I am playing this super cool game ";
        String link = SLIDE_ME;
        i.putExtra(Intent.EXTRA_TEXT, text + " " + link);
        activity.startActivity(Intent.createChooser(i, "Share link:"));
    }
	
	/**
	 * Shows the upload dialog set up in onCreate; its button does the upload.
	 */
	private static void setUpHsDialog()
	{
		uploadHsDialog.show();
	}
	
	/**
	 * Only starts the download; the ranking dialog itself is shown by message code 8 through
	 * setUpRankingList.
	 */
	private static void showRankingDialog()
	{
		leaderBoard.downloadHighscore();
	}
	
	/**
	 * Lists the downloaded scores one per line, numbered from 1, e.g. "1. name 120"; an empty list
	 * leaves the text empty but still shows the dialog.
	 */
	private static void setUpRankingList()
	{	
		String list = "";
		
		for(int i=0;i<leaderBoard.scoreList.size();i++)
		{
			list += (i + 1) + ". " + leaderBoard.scoreList.get(i).user + " " + leaderBoard.scoreList.get(i).score + "\n";
		}
		
		rankingListTextView.setText(list);
		rankingDialog.show();
	}


	/**
	 * Records that the player opened the highscores.
	 */
	public static void watchingHighscore(){
		Bundle params = new Bundle();
		params.putString("Highscore", "User is watching highscore");

		mFirebaseAnalytics.logEvent("watch_highscore", params);
	}

	/**
	 * The count goes up before logging, so the first retry is sent as game number 1.
	 */
	public static void retryGame(){
		numberOfTimesPlayed++;
		Bundle params = new Bundle();
		params.putString("Retry", "User is playing game number: " + numberOfTimesPlayed);

		mFirebaseAnalytics.logEvent("retry_game", params);
	}

	/**
	 * Called by shareGame, so an event is logged even when no share target is chosen.
	 */
	public static void sharingGame(){
		Bundle params = new Bundle();
		params.putString("Share", "User is share the game");

		mFirebaseAnalytics.logEvent("share_game", params);
	}
}
