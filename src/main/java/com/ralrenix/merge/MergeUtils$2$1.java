/*
 * Receives callbacks from the mm.purchasesdk billing library and passes them on. Billing results
 * go to a UnityPayListener as a paycode plus a state of 1 or 2. Init results are posted as a
 * Message to the shared MergeUtils.iapHandler. The instance keeps its enclosing MergeUtils$2 and
 * the listener given at construction. After every billing callback, the progress dialog from
 * MergeUtils.getInstances() is dismissed. The other lifecycle callbacks do nothing.
 */
package com.ralrenix.merge;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

class MergeUtils$2$1 implements PayListener {
	final MergeUtils$2 outer;
	
	 MergeUtils$2$1(MergeUtils$2 outer, UnityPayListener listener) {
		 this.outer = outer;
		 this.listener = listener;
	}

	  /**
	   * Receives every billing outcome from onBillingFinish; it is set once, in the constructor.
	   */
	  private final UnityPayListener listener;
	
	 
		       @Override
		       public void onBillingFinish(int nStatusCode,
		       HashMap arg1){
		        Log.d(MergeUtils.TAG, "billing finish, status code = "
		        + nStatusCode);
		        String result = "订购结果：订购成功";
		                        
		        int state;
		        String paycode=null;
		        MergeUtils.iapHandler.obtainMessage(10001);
		        UIHelper.printLog("i", MergeUtils.TAG,
   						"the code is "+nStatusCode);
		          switch (nStatusCode) {
		           // status codes treated as a successful purchase
		           case 102:
		           case 104:
		           case 1001:
		            
		           UIHelper.printLog("i", MergeUtils.TAG,
   						"the code is 111111");

		           // A success code with a null map makes no PayResult call at all.
		           if (null != arg1) {
		           String strValue = (String) arg1.get("LeftDay");
		           if (null != strValue && 0 != strValue.trim().length()) {
		            result += ",剩余时间 ： " + strValue;
		           }
		           strValue = (String) arg1.get("OrderId");
		           if (null != strValue && 0 != strValue.trim().length()) {
		            result += ",OrderID ： " + strValue;
		           }
		           strValue = (String) arg1.get("Paycode");
		           // The paycode is kept even when it is null or blank, so the listener can
		           // receive either.
		           paycode=strValue;
		           if (null != strValue && 0 != strValue.trim().length()) {
		            result += ",Paycode:" + strValue;
		           }
		           strValue = (String) arg1.get("TradeID");
		           if (null != strValue && 0 != strValue.trim().length()) {
		            result += ",tradeID:" + strValue;
		           }
		           strValue = (String) arg1.get("OrderType");
		           if (null != strValue && 0 != strValue.trim().length()) {
		            result += ",ORDERTYPE:" + strValue;
		           }
		           
		           // State 1 marks success; the default branch reports 2.
		           state=1;
           			listener.PayResult(paycode,state, null, null);
		           
		           }
		          
		           break;
		         
		          default:
		        	  UIHelper.printLog("i", MergeUtils.TAG,
		   						"the code is 222222");
		           result = "订购结果：" + Purchase.getReason(nStatusCode);
		           // Here paycode is always null, because it is only read from the map in the
		           // success branch.
		           listener.PayResult(paycode, 2, null, null);
		           break;
		          }
		        
		        // Runs for every status code, after the listener has been called where applicable.
		        MergeUtils.getInstances().dismissProgressDialog();
		       }
		       @Override
		       public void onBeforeApply() {
		       }
		       
		       @Override
		       public void onBeforeDownload() {
		       }
		       
		       @Override
		       public void onInitFinish(int nStatusCode) {
		        Log.d(MergeUtils.TAG, "Init finish, status code = " + nStatusCode);
		        Message msgInitEnd = MergeUtils.iapHandler
		          .obtainMessage(10000);
		        // The reason text for the init status code becomes the payload of a message with
		        // what set to 10000, sent to iapHandler's target.
		        String result = "初始化结果："
		          + Purchase.getReason(nStatusCode);
		        msgInitEnd.obj = result;
		        msgInitEnd.sendToTarget();
		        
		       }
		       
		       @Override
		       public void onQueryFinish(int nStatusCode, HashMap arg1) {
		       }
		       
		       @Override
		       public void onUnsubscribeFinish(int arg0) {
		       }
		       
		       @Override
		       public void onAfterApply() {
		       }
		       
		       @Override
		       public void onAfterDownload() {
		 
		       }
}
