/*
 * Hosts the game. onCreate loads the openal and shoot native libraries, fills the window with a
 * GameView sized to the display, builds a JniProxy with this activity as its OnJniListener, and
 * initialises the MM Purchase SDK with an MMIAPListener. Later requests arrive through the
 * listener methods. onGameRequest handles numbered requests, while onStartIap and the event
 * methods post their work to the UI thread, either handing a purchase to the listener or sending
 * an analytics event to MobclickAgent. Pause and resume go to both MobclickAgent and the view.
 */
package com.welsatec.clandefenders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsatec.isp.IspInfo;
import com.welsatec.isp.MMIAPHandler;
import com.welsatec.isp.MMIAPListener;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.NetworkConnect;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import mm.purchasesdk.Purchase;

public class GameActivity extends Activity implements OnJniListener
{	
	/**
	 * Request codes read by onGameRequest. SE_VIBRATOR and SE_CHARGE have no case there, so they
	 * just return true.
	 */
	private static final int	SE_EXIT         = 0;
	private static final int	SE_MOREGAME     = 1;
	private static final int	SE_VIBRATOR     = 2;
	private static final int	SE_CHARGE       = 3;
	private static final int	SE_HAS_NETWORK  = 4;
	private static final int	SE_SET_NETWORK  = 5;

	/**
	 * Set in onCreate to the most recently created activity. The Runnables in onStartIap and the
	 * event methods use it rather than the enclosing instance.
	 */
	public static GameActivity actInstance;
	
	private static String TAG = "GameActivity";
	
	private int mIapName;
	private	GameView	mView;
	private	RelativeLayout	mLayout;
	private	JniProxy	mJniProxy;
	/**
	 * Default address, replaced in onCreate when the online config parameter MoreGameUrl is
	 * non-empty.
	 */
	private String		mMoreGameUrl = "http://moregames.example/games/";
	/**
	 * Created lazily by showProgressDialog and then reused.
	 */
	private	ProgressDialog	mProgressDialog = null;
	private	MMIAPListener	mMMListener = null;
	
	public boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Unlike isExternalStorageWritable, a read-only mount also counts here.
	 */
	public boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	@Override protected void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
				
		actInstance = this;
		mJniProxy   = new JniProxy(this, this);
		
		// Both storage checks only log, so startup carries on even when storage is unavailable.
		if(!isExternalStorageWritable())
			Log.d(TAG,"External Storage can't Write");
		if(!isExternalStorageReadable())
			Log.d(TAG,"External Storage can't read");
		
		// Builds the app-specific directory <storage root>/Android/data/<package>/files/ and
		// creates it if it is missing.
		_dirChecker(Environment.getExternalStorageDirectory().getPath()
				+"/Android/data/"+getPackageName()+"/files/");
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		display.getMetrics(metrics);

		int     wid = metrics.widthPixels;
		int     hei = metrics.heightPixels;
		// The display rotation is stored on GameView before the view is constructed; the width and
		// height read above match that current orientation.
		GameView.mRotation = display.getRotation();
		mView       = new	GameView(getApplication());
		
		mView.SetScreenSize(wid  , hei);
        // A failed load is only printed and onCreate continues. openal is always loaded before
        // shoot.
        try {
        	System.loadLibrary("openal");
        	System.loadLibrary("shoot");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
       
        MobclickAgent.updateOnlineConfig(this);
        String value=MobclickAgent.getConfigParams(this, "MoreGameUrl");
		// An empty config value keeps the default URL.
		if(value.length() > 0)
			mMoreGameUrl = value;
		
		mLayout = new RelativeLayout(this);
		mLayout.addView(mView);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(mLayout);	
		
		// The listener must exist before init, because init receives it and its onInitFinish is
		// what lets StartIap place orders.
		MMIAPHandler iapHandler = new MMIAPHandler(this);
		mMMListener = new MMIAPListener(this,iapHandler);
		
		Purchase mmpurchase = Purchase.getInstance();
		
		// setAppInfo and init sit in separate try blocks, so a failure in the first still attempts
		// init. Either failure is only printed.
		try {
			mmpurchase.setAppInfo(IspInfo.MM_APP_ID,IspInfo.MM_APP_KEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			mmpurchase.init(this, mMMListener); // 初始化计费代码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the directory and any missing parents. If the path exists but is not a directory,
	 * mkdirs fails and the failure is only logged.
	 */
	private void _dirChecker(String dir)
	{
		File f = new File(dir);
	
		if(!f.isDirectory()) {
			if(!f.mkdirs()) {
				Log.d(TAG, "create directory failed.");
			}
		}
	}
	
	@Override protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        mView.onPause();
    }
	
	@Override protected void onResume()
	{
        super.onResume();
        MobclickAgent.onResume(this);
        mView.onResume();
	}
	
	@Override protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Only a first, non-repeated Back press with g.b(27) false reaches default handling. Every
	// other key or case returns false without calling super.
	if(keyCode == KeyEvent.KEYCODE_BACK
			&& event.getRepeatCount()==0 && !g.b(27) )
	  {
		  return super.onKeyDown(keyCode, event);
	  }
      return false;
	}
	
	@Override protected void onDestroy()
	{
		super.onDestroy();	
	}
	
	/**
	 * Killing the process after finish also discards static state such as actInstance and
	 * GameView.mRotation.
	 */
	public void ExitGame()
	{
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void OpenURL(String url)
	{
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(it);  
	}  
	
	/**
	 * Builds the dialog once, and only shows it when it is not already showing, so repeated calls
	 * never stack dialogs.
	 */
	private void showProgressDialog() 
	{
        if (mProgressDialog == null) {
        	mProgressDialog = new ProgressDialog(this);
        	mProgressDialog.setIndeterminate(true);
        	mProgressDialog.setMessage("please waiting...");
        }
        
        if(!mProgressDialog.isShowing())
        	mProgressDialog.show();
	}
    
	/**
	 * Called by MMIAPListener after billing and query results. Does nothing when no dialog exists
	 * or it is hidden.
	 */
	public void dismissProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
        	mProgressDialog.dismiss();
        }
	}
    
	public void SnapShot()
	{
		mView.SnapShot();
	}
    
	public static void OnScreenShot(Bitmap bmp)
	{
		
	}
	
	/**
	 * Posts to the UI thread so it can be called from any thread.
	 */
	void  ShowToastText(final String text)
	{
		runOnUiThread(new Runnable(){
			public void run() {
		  		Toast.makeText(GameActivity.this, text, 
			  			Toast.LENGTH_LONG).show();	
		  	}});
	}
	
	@Override
	public void onStartIap(int item) 
	{
		// The item goes through a field so the Runnable can read it. StartIap runs on the UI
		// thread because it may show a Toast.
		mIapName = item;
		runOnUiThread(new Runnable(){
			public void run() {
				mMMListener.StartIap(actInstance,mIapName);}});
	}

	@Override
	public boolean onGameRequest(int type) {
		// Only SE_HAS_NETWORK can return false. Every other code, including unknown ones, returns
		// true.
		switch(type){
		case SE_EXIT:
			this.ExitGame();
			break;
		case SE_MOREGAME:
			if(mMoreGameUrl.length()>0)
				OpenURL(mMoreGameUrl);
			else
			{
				// With an empty URL nothing is opened. The config is fetched again, so a later
				// request can open it.
				mMoreGameUrl=MobclickAgent.getConfigParams(this, "MoreGameUrl");
			}
			break;
		case SE_HAS_NETWORK:
			return NetworkConnect.isNetworkConnected(this);
		case SE_SET_NETWORK:
		
			// Opens the phone's network settings screen by naming its component explicitly.
			Intent intent = new Intent(Intent.ACTION_MAIN);    
            intent.setClassName("com.android.phone","com.android.phone.NetworkSetting");    
            startActivity(intent);    
			break;
		}
		
		return true;
	}
	
	@Override
	public void onSubmitLeaderBoard(String boardId, int score) {

	}

	@Override
	public void onSubmitAchievement(String aName, float percent) {
	}
	
	@Override
	public void onEventRecord(String name)
	{
		// Each event call posts its MobclickAgent call to the UI thread and uses actInstance as
		// the context.
		runOnUiThread(new Runnable(){
			public void run() {
				MobclickAgent.onEvent(actInstance, name);}});
	}
	
	@Override
	public void onEventRecord(String name,String type)
	{
		runOnUiThread(new Runnable(){
			public void run() {
				MobclickAgent.onEvent(actInstance, name,type);}});
	}
	
	@Override
	public void onEventRecordBegin(String name)
	{
		runOnUiThread(new Runnable(){
			public void run() {
				MobclickAgent.onEventBegin(actInstance, name);}});
	}
	
	@Override
	public void onEventRecordEnd(String name)
	{
		runOnUiThread(new Runnable(){
			public void run() {
				MobclickAgent.onEventEnd(actInstance, name);}});
	}
	
	@Override
	public void onInterstitialAd() {
		
	}
}
