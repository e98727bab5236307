package com.BradeRo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;
import com.wamslib.manager.ProviderManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Plays a pressed-button animation on touch down and a release animation on touch up; the next
 * screen opens only when the release animation ends.
 */
public class Data extends WAMSActivity implements View.OnTouchListener{

	String firstNameOneStr = null, secondNameOneStr = null, firstNameTwoStr= null, secondNameTwoStr=null, dateOneStr, dateTwoStr;
	TextView dateOne, dateTwo;
	boolean firstPersonDate = true;
	boolean dateOneEntered = false, dateTwoEntered = false;
	private RelativeLayout BannerLayout;
	Context mContext  = this;
	//CMS
	boolean cmsShouldExit = false;
	boolean cmsAppStart = true;
	//If there is fali ads then cant run second time
	boolean failedAds = false;
	boolean appStart = true;
	LoadingHelper mLoadingHelper;
	//variable for exit CMS !
	String appExitID;
	
    SharedPreferences preferences;
	SharedPreferences.Editor editor;
	ProviderManager pm;
	
	//Set once hideLoading starts hiding the loader
	public static boolean loadingHideStarted = false;
	public static boolean adDisplayed = false;
	public static boolean timeUp = false;
	

	//start dugme
	ImageView start;
	//animacija
	Animation clickDownAnimation, clickUpAnimation;
	//za datum
	static int birthDate1Dialog = 999;
	static int birthDate2Dialog = 888;
	int day1,day2,year1,year2,month1,month2;
	//ime i prezime
	EditText firstNameOne,secondNameOne,firstNameTwo,secondNameTwo;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.data);
		// These static flags are shared with LoadingHelper's timers, so they are reset on every
		// create before a new loader starts.
		adDisplayed = false;
		loadingHideStarted= false;
		timeUp = false;
		
		// Creating the helper starts its 10-second loading timer straight away.
		mLoadingHelper = new LoadingHelper((RelativeLayout) findViewById(R.id.loadingContainerR),(ProgressBar) findViewById(R.id.progressBarLoading));
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// Coming from an in-app return, the loader is hidden at once rather than waiting for
			// an ad.
			if(extras.getBoolean("InApp")){
				mLoadingHelper.hideLoading();
			}

		}


		AdSettings.addTestDevice("7ef51ac7c78a8915b8ce049d2e886ace"); // Test Facebook Ads

		//SharedPreferences 
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit(); 


		//deklaracija dugmeta i tekstova
		start = (ImageView)findViewById(R.id.start);
		start.setOnTouchListener(this);
		firstNameOne = (EditText)findViewById(R.id.firstname1);
		secondNameOne = (EditText)findViewById(R.id.secondname1);
		dateOne = (TextView)findViewById(R.id.date1);
		firstNameTwo = (EditText)findViewById(R.id.firstname2);
		secondNameTwo = (EditText)findViewById(R.id.secondname2);
		dateTwo = (TextView)findViewById(R.id.date2);




		//Listeneri za animacije
		clickDownAnimation = AnimationUtils.loadAnimation(this, R.anim.click_down); //Load animation set from XML document
		clickDownAnimation.setFillAfter(true);  
		clickUpAnimation = AnimationUtils.loadAnimation(this,R.anim.click_up);  //Load animation set from XML document
		clickUpAnimation.setFillAfter(true);
		clickUpAnimation.setAnimationListener(new Animation.AnimationListener() { //When the animation is finished open the scan screen
			public void onAnimationStart(Animation anim) {}
			public void onAnimationRepeat(Animation anim) {}
			public void onAnimationEnd(Animation anim) {

				// The strings read here were captured on touch down, so a name typed after the
				// press is not checked. The date flags turn true when a date is confirmed in its
				// picker.
				if(!dateOneEntered || !dateTwoEntered || firstNameOneStr.length()<=0 || secondNameOneStr.length()<=0 || firstNameTwoStr.length()<=0
						|| secondNameTwoStr.length()<=0 ) {
					Context context = getApplicationContext();
					CharSequence text = getString(R.string.fill_data);
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
				else{

					Intent intentScan = new Intent(Data.this, Scan.class);
					startActivity(intentScan);
					finish();


				}


			}
		});

		// firstPersonDate tells the shared date listener which field the picked date belongs to.
		dateOne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstPersonDate=true;
				showDialog(birthDate1Dialog);
			}
		});
		dateTwo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstPersonDate=false;
				showDialog(birthDate2Dialog);
			}
		});
		//  Banner 
		BannerLayout = (RelativeLayout) findViewById(R.id.banner);
		BannerLayout.setVisibility(View.VISIBLE);
		//CMS SDK
		appExitID = getString(R.string.Exit);
		WAMS.getInstance().init(this, this, this);
		WAMS.getInstance().setShowLog(true);
	}

	@Override
	public void onWAMSBannerReady(String bannerId) {
		WAMS.getInstance().addBanner(this, BannerLayout, getString(R.string.Banner));
	}

	@Override
	public void onInterstitialShow(String actionID) {
		super.onInterstitialShow(actionID);
		//Track data
		if(actionID.equalsIgnoreCase(getString(R.string.Start))){
			adDisplayed=true;
		}
	}

	@Override
	public void onInterstitialClose(String actionId) {
		//If the closed interstitial is the exit one
		if (actionId.equalsIgnoreCase(getString(R.string.Exit))) {
			// Checks wether the back button event was requested from the CMS
			if(cmsShouldExit){
				WAMS.getInstance().finish();
				finish();
			}
		}
		if(actionId.equalsIgnoreCase(getString(R.string.Start))){
			mLoadingHelper.hideLoading();
		}
	}

	@Override
	public void onAppStartLoaded(int appStartPolicy,final ProviderManager providerManager){
		pm=providerManager;
		/* loading finished, hide the loader */
		mLoadingHelper.hideForAd();
		/* Stop loading timer */
		mLoadingHelper.loadingTimer.cancel();
		// The short delay lets a pause arrive first. The ad is shown only if the 10-second loader
		// has not run out and the activity is in the foreground. timeUp is then cleared either
		// way.
		new CountDownTimer(500,100){

			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				if(!timeUp && !paused){
					WAMS.getInstance().showInterstitialAtStart(Data.this, Data.this, providerManager);
				}
				timeUp=false;
			}
		}.start();
	}

	@Override
	public void onAppStartAllFailed(){
		//else, call failed app start method
		Log.v("WAMSLib","All start failed");
		mLoadingHelper.hideLoading();
		failedAds=true;
	}

	@Override
	public void onWAMSReady(boolean ready) {
	}

	@Override
	public void onAppStartReady(boolean ready) {
		if(ready){
			WAMS.getInstance().loadInterstitialAtStart(this, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		//Track App Start!
		cmsAppStart = true;

		//refresh all the text-fileds
		firstNameOne.setText(null);
		// Every resume clears both people's entries, including a return from the background.
		firstNameOne.setHint(R.string.firstname);
		secondNameOne.setText(null);
		secondNameOne.setHint(R.string.secondname);
		dateOne.setText(null);
		dateOne.setHint(R.string.date);
		firstNameTwo.setText(null);
		firstNameTwo.setHint(R.string.firstname);
		secondNameTwo.setText(null);
		secondNameTwo.setHint(R.string.secondname);
		dateTwo.setText(null);
		dateTwo.setHint(R.string.date);
		dateOneEntered = false;
		dateTwoEntered = false;

		//check if we paused an ad to start or returned from paused app
		if(!adDisplayed && paused
				&& !failedAds){
			Log.v("Loading", "Restart Loading");
			
			// If the loader had timed out, a fresh one is shown. It is hidden after 1 s when no
			// provider has loaded, or the loaded start ad is replayed through onAppStartLoaded.
			if(timeUp){
				//If time run out
				//Restart loader
				mLoadingHelper = new LoadingHelper((RelativeLayout) findViewById(R.id.loadingContainerR),(ProgressBar) findViewById(R.id.progressBarLoading));
				if(pm==null){
					new CountDownTimer(1000,50){
						public void onTick(long millisUntilFinished) {
						}
						public void onFinish() {
							mLoadingHelper.hideLoading();
						}
					}.start();
				}else{
					new CountDownTimer(1000,50){
						public void onTick(long millisUntilFinished) {
						}
						public void onFinish() {
							//once time is left showed the loaded interstitial
							mLoadingHelper.hideForAd();
							onAppStartLoaded(2, pm);
						}
					}.start();
				}
			
		}else{
			//if loading time is still running, make a timer to resume loading
			mLoadingHelper = new LoadingHelper((RelativeLayout) findViewById(R.id.loadingContainerR),(ProgressBar) findViewById(R.id.progressBarLoading));
			if(pm!=null)
				new CountDownTimer(1000,50){
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						//once time is left showed the loaded interstitial
						mLoadingHelper.hideForAd();
						onAppStartLoaded(2, pm);
					}
					
				}.start();
			}
		}
		// Cleared last so the checks above still see the pause.
		paused=false;
	}
	
	
	boolean paused=false;
	
	@Override 
	protected void onPause() { 
		super.onPause();
		paused=true;
		cmsAppStart = false;

	}

	@Override
	public void onBackPressed() {
		// Set before asking for the exit ad so its close callback finishes the activity. If no
		// exit ad is shown, the app finishes at once.
		cmsShouldExit = true;

		// Call CMS to display almost-exit-screen
		if(!WAMS.getInstance().showInterstitial(this, appExitID, this)) {

			WAMS.getInstance().finish();
			finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Reset so the next loading run starts from a clean state.
		adDisplayed = false;
		loadingHideStarted = false;
		timeUp=false;
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) { 
		// The id is not used here: both dialogs open on today's date, and firstPersonDate decides
		// which field receives the result.
		Calendar c = Calendar.getInstance(); 
		return new DatePickerDialog(this,
				datePickerListener,c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}



	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			int days;
			if(firstPersonDate){
				dateOneEntered = true;
				// DatePicker months are 0-based, so 0 (January) is stored as 1.
				month1 = selectedMonth+1;
				year1 = selectedYear;
				day1 = selectedDay;
				dateOne.setText( new StringBuilder()
				// Month is 0 based so add 1
				.append(selectedMonth + 1).append("/").append(selectedDay)
				.append("/").append(selectedYear).append(" "));
				//Pronalazak serije datuma A
				String strThatDay = dateOne.getText().toString();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"MM/dd/yyyy");
				Date d = null;
				try {
					d = formatter.parse(strThatDay); // Convert String to Date
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar today = Calendar.getInstance(); //danasnji datum
				Calendar pickedDate = Calendar.getInstance();
				pickedDate.setTime(d); //zapisivanje datuma koji je an OnDateSetListener..	
				// Days from the picked date up to today; a future date gives a negative count.
				days = Days.daysBetween(new DateTime(pickedDate),new DateTime(today)).getDays();
			}
			else
			{
				dateTwoEntered = true;
				month2 = selectedMonth+1;
				year2 = selectedYear;
				day2 = selectedDay;
				dateTwo.setText( new StringBuilder()
				// Month is 0 based so add 1
				.append(selectedMonth + 1).append("/").append(selectedDay)
				.append("/").append(selectedYear).append(" "));

				//Pronalazak serije datuma B
				String strThatDay = dateTwo.getText().toString();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"MM/dd/yyyy");
				Date d = null;
				try {
					d = formatter.parse(strThatDay); // Convert String to Date
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar today = Calendar.getInstance(); //danasnji datum
				Calendar pickedDate = Calendar.getInstance();
				pickedDate.setTime(d); //zapisivanje datuma koji je an OnDateSetListener..
				days = Days.daysBetween(new DateTime(pickedDate),new DateTime(today)).getDays();
			}


			Context context = getApplicationContext();
			CharSequence text = "Zajedno ste " + days + " dana";
			int duration = Toast.LENGTH_SHORT;

			Toast.makeText(context, text, duration).show();
		}
	};


	public int loveAlgoritam(String firstName1, String lastName1,String firstName2,String lastName2,int day1, int day2, int month1,
			int month2, int year1, int year2)
	{

		// The four lower-cased name hashes plus all date parts are summed, and int overflow wraps.
		// The sum is folded into 0..100 and the lower bands are raised. For example, a sum of 1234
		// gives 1234 % 101 = 22, plus 43 = 65. A non-negative sum ends in 40..100.
		int score = firstName1.toLowerCase().hashCode() + lastName1.toLowerCase().hashCode() + firstName2.toLowerCase().hashCode()
				+ lastName2.toLowerCase().hashCode() + day1 + day2 + month1 + month2 + year1 + year2;
		if (score<0) score = - score;
		score %= 101;
		if(score < 10)
			score +=66;
		else if(score < 20)
			score +=69;

		else if(score < 30)
			score +=43;

		else if(score < 40)
			score +=37;

		return score;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean eventConsumed =  true;
		switch (v.getId())
		{
		//Switch za dugme start
		case R.id.start:

			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				// The score is computed on touch down. A date that was never picked contributes 0
				// for its day, month and year.
				firstNameOneStr = firstNameOne.getText().toString();
				secondNameOneStr = secondNameOne.getText().toString();
				dateOneStr = dateOne.getText().toString();
				firstNameTwoStr = firstNameTwo.getText().toString();
				secondNameTwoStr = secondNameTwo.getText().toString();
				dateTwoStr = dateTwo.getText().toString();
				int rezultat = loveAlgoritam(firstNameOneStr,secondNameOneStr,firstNameTwoStr,secondNameTwoStr, day1,day2,month1,month2,year1,year2);
				editor.putInt("rezultat", rezultat);
				editor.putString("firstNameOne", firstNameOneStr);
				editor.putString("firstNameTwo", firstNameTwoStr);
				// commit writes synchronously, so the score is stored before the release animation
				// can open the scan screen.
				editor.commit();
				start.startAnimation(clickDownAnimation);  //Set the pushed state image
				break;

			case MotionEvent.ACTION_UP:
				start.startAnimation(clickUpAnimation);  //Start the click up animatio, the image is reset when the animation stops
				break;
			}			
			break;
		default:
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
