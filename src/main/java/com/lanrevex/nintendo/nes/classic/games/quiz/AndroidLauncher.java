/*
 * Android activity that hosts the libGDX quiz game and connects it to Play billing and AdMob ads.
 * onCreate builds a RelativeLayout that holds the game view and sets up the rewarded video. It
 * adds a bottom banner only when QuizGame.isRegistered() is false. The rewarded video runs on a
 * loaded flag: the load callback sets it, and closing the video clears it and starts a new load,
 * while results go to the VideoEventListener the game registers. Purchases and price lookups go
 * through one BillingManager created in onCreate, and listSKUs copies localized prices into
 * QuizGame's static store.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingConstants;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingManager;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingProvider;

import java.util.List;

public class AndroidLauncher extends AndroidApplication implements
	PurchaseServices, BillingProvider, GoogleServices, RewardedVideoAdListener {

	/**
	 * Stays null when the app is registered, because the banner is then never created; onDestroy
	 * checks for that.
	 */
	protected AdView adView;
	QuizGame hskHero;
    private static final String TAG = AndroidLauncher.class.getSimpleName();
    private RewardedVideoAd adRewardedVideoView;
    private static final String REWARDED_VIDEO_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Volatile because the ad callbacks write it and hasVideoLoaded reads it, and these can run on
     * different threads.
     */
    private volatile boolean is_video_ad_loaded;
    /**
     * Set by the game through setVideoEventListener and may be null, so every callback checks it
     * before forwarding.
     */
    private VideoEventListener vel;

    @Override
    public void loadRewardedVideoAd() {
        // A fresh default request is built for each load; the unit id is the fixed constant above.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRewardedVideoView.loadAd(REWARDED_VIDEO_AD_UNIT_ID, adRequestBuilder.build());
    }
    
    /**
     * Must run before any other rewarded-video method, since they all dereference
     * adRewardedVideoView; onCreate calls it once.
     */
    public void setupRewarded() {

        adRewardedVideoView = MobileAds.getRewardedVideoAdInstance(this);
        adRewardedVideoView.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    @Override
    public boolean hasVideoLoaded() {
    	// Returns only the cached flag, so the call that starts a load still returns false; a
    	// later call returns true once onRewardedVideoAdLoaded has run.
    	boolean toReturn = false;

        if( this.is_video_ad_loaded ){
            toReturn = true;
        }else {
            // isLoaded and loadAd are posted to the UI thread; a load is requested only if the SDK
            // reports no ad ready.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!adRewardedVideoView.isLoaded()) {
                        loadRewardedVideoAd();
                    }
                }
            });
        }

    	return toReturn;
    }

    @Override
    public void showRewardedVideoAd() {
        // Shows the ad if one is ready, otherwise starts a load so a later attempt can succeed;
        // the caller gets no result either way.
        runOnUiThread(new Runnable() {
            public void run() {
                if (adRewardedVideoView.isLoaded()) {
                    adRewardedVideoView.show();
                }
                else {
                    loadRewardedVideoAd();
                }
            }
        });
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        
        // The reward's type and amount are passed to the listener unchanged.
        if(vel != null){
            vel.onRewardedEvent(rewardItem.getType(),rewardItem.getAmount());
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        
        // Cleared before the reload, so hasVideoLoaded returns false until the next ad has
        // finished loading.
        is_video_ad_loaded = false;
        loadRewardedVideoAd(); 
        if(vel != null){
            vel.onRewardedVideoAdClosedEvent();
        }
    }

    /**
     * A failed load leaves the flag false, so the next hasVideoLoaded or showRewardedVideoAd call
     * retries.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
       if(vel != null){
            vel.onRewardedVideoAdLoadedEvent();
        }
        is_video_ad_loaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void setVideoEventListener(VideoEventListener vel) {
        // Replaces any earlier listener; passing null stops forwarding of ad events.
        this.vel = vel;

    }
    
    private MainViewController mViewController;
    private BillingManager mBillingManager;

    boolean mIsPremium = false;
    boolean getPrices = true;
    
    /**
     * Set in onCreate from QuizGame.isRegistered() and decides whether the banner is created.
     */
    boolean registered = false;

    public AndroidLauncher() {
    	 this.greetingMsg = "Welcome, ";
    }
    
    private String greetingMsg;
    private boolean greetingDisplayed;
    
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration ();
        config.hideStatusBar = false;
        // The view controller must exist first, because its update listener goes to BillingManager
        // and receives the purchase results.
        mViewController = new MainViewController(this);
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());
        // Create the libGDX View
        View gameView = initializeForView(new QuizGame(this, this),config);
        
		RelativeLayout layout = new RelativeLayout (this);

		// Add the libGDX view
		layout.addView(gameView);
        // Setup Advertisement Support
        setupRewarded();
        //check to see if the app is registered
        if ( QuizGame.isRegistered() ) {
        	Log.d(TAG, "App is Registered");
        	registered = true;
        }
        else {
        	Log.d(TAG, "App is Not Registered");
        	registered = false;
        }
        		 
        // Only unregistered installs get a banner; adView stays null otherwise.
        if ( registered== false ) {
        	Log.d(TAG, "Initiating Ads");
        	adView = new AdView(this);
        	adView.setAdListener(new AdListener() {
        	        @Override
        	        public void onAdLoaded() {

        	            // Setting GONE and then restoring the saved value leaves visibility as it
        	            // was, but makes the layout measure the banner again after the ad arrives.
        	            int visibility = adView.getVisibility();
        	            adView.setVisibility(View.GONE);
        	            adView.setVisibility(visibility);
        	        }
        	});

    		// SMART_BANNER sizes the banner to the screen width.
    		adView.setAdSize(AdSize.SMART_BANNER);
    		adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

    		AdRequest.Builder builder = new AdRequest.Builder();
    		RelativeLayout.LayoutParams adParams = 
    			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    		// Added after the game view, so the banner is drawn over the game at the bottom edge.
    		layout.addView(adView, adParams);

    		adView.loadAd(builder.build()); 
        }
        
        // Hook it all up
		setContentView(layout);
		
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Refresh purchases when the activity comes back to the foreground.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingResponse.OK) {
            // Runs only once the billing client has connected with OK; otherwise the refresh is
            // skipped.
            mBillingManager.queryPurchases();
        }
    }
    
    @Override
    public BillingManager getBillingManager() {
        // Returns the manager created in onCreate, or null if onCreate has not run yet.
        return mBillingManager;
    }
    
    /**
     * Each initiatePurchase method starts the flow for one coin pack product id of
     * BillingConstants, the same ids that listSKUs and MainViewController match.
     */
    @Override
    public void initiatePurchase1() {
        Log.d(TAG, "Buy 1 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 1");

        // INAPP marks a one-time product; the purchase result comes back through the update
        // listener passed in onCreate.
        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_1, BillingClient.SkuType.INAPP);
    }
    
    @Override
    public void initiatePurchase2() {
        Log.d(TAG, "Buy 2 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 2");

        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_2, BillingClient.SkuType.INAPP);
    }
    
    @Override
    public void initiatePurchase3() {
        Log.d(TAG, "Buy 3 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 3");

        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_3, BillingClient.SkuType.INAPP);
    }
    
    @Override
    public void initiatePurchase4() {
        Log.d(TAG, "Buy 4 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 4");

        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_4, BillingClient.SkuType.INAPP);
    }
    
    @Override
    public void initiatePurchase5() {
        Log.d(TAG, "Buy 5 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 5");

        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_5, BillingClient.SkuType.INAPP);
    }
    
    @Override
    public void initiatePurchase6() {
        Log.d(TAG, "Buy 6 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 6");

        mBillingManager
                .initiatePurchaseFlow(BillingConstants.SKU_6, BillingClient.SkuType.INAPP);
    }
    
    
    @Override
    public void onDestroy() {
        // Release billing and the ads before the activity is torn down; each may be null if
        // onCreate failed early, and the banner is null for a registered app.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        if (adRewardedVideoView != null) {
            adRewardedVideoView.destroy(this);
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    /**
     * Asynchronous: it returns at once, and prices are stored later in the callback; it needs
     * mBillingManager, so call it only after onCreate.
     */
    public void listSKUs() {
    	 mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP,
                 BillingConstants.sku_list, new SkuDetailsResponseListener() {
     @Override
     public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
         // On a failed query nothing is stored, so any prices stored earlier remain.
         if (responseCode != BillingResponse.OK) {
             Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP
                     + ". Error code: " + responseCode);
         } else if (skuDetailsList != null
                 && skuDetailsList.size() > 0) {
             // Store the localized price of each known coin pack
             System.out.println("ok, here's the sku details");
             for (SkuDetails details : skuDetailsList) {
            	
            	 // Each returned id is matched against the six known ids, for example SKU_3 goes
            	 // to storePrice3; an unknown id stores nothing but is still logged.
            	 if ( details.getSku().equals(BillingConstants.SKU_1) )
            		 QuizGame.storePrice1(details.getPrice());
            	 else if (details.getSku().equals(BillingConstants.SKU_2) )
            		 QuizGame.storePrice2(details.getPrice());
            	 else if (details.getSku().equals(BillingConstants.SKU_3) )
            		 QuizGame.storePrice3(details.getPrice());
            	 else if (details.getSku().equals(BillingConstants.SKU_4) )
            		 QuizGame.storePrice4(details.getPrice());
            	 else if (details.getSku().equals(BillingConstants.SKU_5) )
            		 QuizGame.storePrice5(details.getPrice());
            	 else if (details.getSku().equals(BillingConstants.SKU_6) )
            		 QuizGame.storePrice6(details.getPrice());
                 Log.i(TAG, "Adding sku: " + details.getPrice());
                 Log.i(TAG, "Adding sku: " + details);
             }
         }
     }
 });
    }
}
