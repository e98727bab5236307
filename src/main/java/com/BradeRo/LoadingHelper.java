/*
 * Shows a loading cover whose progress bar fills over ten seconds, then hides the cover. The
 * constructor starts the fill timer. hideForAd fills and hides the bar and text at once, then
 * removes the cover after 1.9 seconds. hideLoading removes it after 100 ms. Both coordinate with
 * the activity through the static flags in Data.
 */
package com.BradeRo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingHelper {
	int pStatus = 0;
	int loadingDuration = 10000;
	int loadingTick = 200;
	public ProgressBar progressBar;
	RelativeLayout loadingContainerR;
	CountDownTimer loadingTimer;
	TextView loadingText;
	boolean hidden=false;

	public LoadingHelper(RelativeLayout loadingContainerR, ProgressBar progressBar){
		// The container's first child is taken as the loading text.
		loadingText=(TextView) loadingContainerR.getChildAt(0);
		this.loadingContainerR=loadingContainerR;
		this.progressBar=progressBar;
		if(progressBar!=null && loadingContainerR!=null){
			progressBar.setMax(loadingDuration);
			// Swallow clicks so the views below the loader are not reachable
			loadingContainerR.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

			loadingTimer = new CountDownTimer(loadingDuration,loadingTick){
				public void onTick(long millisUntilFinished) {
					// Each 200 ms tick adds 200, so the bar reaches its max of 10000 after about
					// 50 ticks.
					pStatus += loadingTick;
					if(pStatus>loadingDuration)return;
					if (LoadingHelper.this.progressBar!=null)
						LoadingHelper.this.progressBar.setProgress(pStatus);
				}

				public void onFinish() {
					// On timeout with no ad on screen, timeUp is marked. The loader is hidden
					// unless hideLoading has already run, which sets loadingHideStarted.
					if(! Data.adDisplayed)
					{
						Data.timeUp=true;
						if(!Data.loadingHideStarted)
						{
							hideLoading();	
						}
					}
					// Both flags are cleared after every timeout, whichever branch ran.
					Data.loadingHideStarted=false;
					Data.adDisplayed=false;

				}
			}.start();
		}
	}

	public void hideForAd(){
		if(progressBar!=null){
			progressBar.setProgress(loadingDuration);
			progressBar.setVisibility(View.GONE);
			if(loadingText!=null){
				loadingText.setVisibility(View.GONE);
			}
			new CountDownTimer(1900,10){

				public void onTick(long millisUntilFinished) {
				}
				public void onFinish() {
					// hidden turns true only once hideLoading's delayed step has removed the
					// cover, so a second hide is skipped.
					if(!hidden)
						hideLoading();
				}
			}.start();

		}
	}

	public void hideLoading(){
		Data.loadingHideStarted=true;
		new CountDownTimer(100,10){
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				if(loadingContainerR!=null){
					loadingContainerR.setOnClickListener(null);
					loadingContainerR.setVisibility(View.GONE);
					hidden=true;
				}
			}
		}.start();

	}


}
