/*
 * Connects game purchase requests to the MM Purchase SDK. StartIap places one order at a time and
 * tracks it in mIapName, with 0 meaning no order is pending. The SDK answers through onInitFinish,
 * which enables ordering, and onBillingFinish, which reports the outcome through g.f and clears
 * the pending item. onBillingFinish and onQueryFinish build a result string only for printing,
 * then close GameActivity's progress dialog.
 */
package com.welsatec.isp;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welsatec.clandefenders.GameActivity;
import com.welsatec.util.g;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMIAPListener implements OnPurchaseListener {
	
    private final String TAG = "MMIAPListener";
    private GameActivity context;
    private MMIAPHandler iapHandler;
    /**
     * Stays false until onInitFinish runs. Until then StartIap refuses every order.
     */
    private boolean mInit = false;
    private int mIapName = 0;
    
    public MMIAPListener(Context context, MMIAPHandler iapHandler) 
    { 
        // The cast means the constructor needs a GameActivity; any other Context throws
        // ClassCastException.
        this.context  = (GameActivity)context; 
        this.iapHandler = iapHandler; 
    } 
    
    public void StartIap(Context context,int item)
    { 
    	// While an order is pending, a new request is refused and g.f is called with the pending
    	// item, not the new one.
    	if(mIapName>0)
    	{
    		g.f(mIapName, g.i(8));
    	}
    	else
    	{
    		mIapName=item;
    		if(mInit==true)
    		{
    			// An item with no mapping is ordered with an empty pay code.
    			Purchase.getInstance().order(context, IspInfo.GetOrderIdMM(mIapName), this); 
    		}
    		else
    		{
    			g.f(mIapName, g.i(8));
    			// Cleared so the next request can try again once init has finished.
    			mIapName=0;
    			Toast.makeText(context, "网络异常，请稍微再试。", Toast.LENGTH_LONG).show();	
    		}
    	}
    }
    
    @Override
    public void onInitFinish(int code) 
    { 
    	// Marks init complete whatever the status code is.
    	mInit=true;
        Log.d(TAG, "Init finish, status code = " + code);
    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) 
    {
        Log.d(TAG, "billing finish, status code = " + code);
        String result = "result: "; 

        Message msg = iapHandler.obtainMessage(10001); 

        // Codes 102 and 104 count as success. Any other code takes the failure branch with g.i(8).
        if (code == 102 || code == 104)
        { 
        	g.f(mIapName, g.i(7));   // 交易成功

            // With only OrderId "abc" present, result becomes "result: ,OrderID:abc". Blank values
            // are skipped.
            if (arg1 != null)
            {
	            // 订单剩余天数
	            String leftday = (String) arg1.get("LeftDay");    
	            if (leftday != null && !(leftday.trim().length() == 0) )
	                result += ",leftday:" + leftday;                    

	            // 订单ID
	            String orderID = (String) arg1.get("OrderId");   
	            if (orderID != null && !(orderID.trim().length() == 0) )
	                result += ",OrderID:" + orderID;            

	            // Paycode 内部 相当于计费点代码
	            String paycode = (String) arg1.get("Paycode");    
	            if (paycode != null && !(paycode.trim().length() == 0) )
	                result += ",Paycode:" + paycode;
	            
	            // TradeID
	            String tradeID = (String) arg1.get("TradeID");    
	            if (tradeID != null && !(tradeID.trim().length() == 0) )
	                result += ",tradeID:" + tradeID;            
            }
        }
        else// 交易失败
        { 
        	g.f(mIapName, g.i(8));
        	result = Purchase.getReason(code);               
        } 
        // Cleared after every billing result, so StartIap accepts the next order.
        mIapName = 0; 
        
        System.out.println(result);
        
        context.dismissProgressDialog();      
        
    } 

    @Override
    public void onQueryFinish(int code, HashMap arg1) 
    { 
        Log.d(TAG, "license finish, status code = " + code);       
        // Unlike billing, a query leaves mIapName unchanged and never calls g.f.
        Message msg = iapHandler.obtainMessage(10002);        
        String result = "result: "; 

        if (code == 101)// 订购关系
        { 
            // 订单剩余天数
            String leftday = (String) arg1.get("LeftDay");    
            if (leftday != null && !(leftday.trim().length() == 0))
            {
                result += ",leftday:" + leftday;    
            }                

            // 订单ID
            String orderID = (String) arg1.get("OrderId");   
            if (orderID != null && !(orderID.trim().length() == 0) )
            {
                result += ",OrderID:" + orderID;  
            }                

            // Paycode 内部 相当于计费点代码
            String paycode = (String) arg1.get("Paycode");  
            if (paycode != null && !(paycode.trim().length() == 0) )
            {
                result += ",Paycode:" + paycode;
            }
        }
        else// 无订购关系
        { 
        	result = Purchase.getReason(code);
        } 
        
       
        System.out.println(result);
        
        context.dismissProgressDialog(); 
    } 

    /**
     * The remaining SDK callbacks are no-ops.
     */
    @Override
    public void onUnsubscribeFinish(int code) 
    { 
    } 

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
	
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	} 
}
