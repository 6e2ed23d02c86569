/*
 * Stand-in for the carrier billing SDK (mm.purchasesdk), which no registry serves; billing is not rebuilt.
 * It answers like the SDK, later and on the main thread, but no order is ever paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Purchase
{
	public static final int INIT_DONE = 1;
	public static final int NOT_PAID  = 2;

	private static final String TAG = "Purchase";
	private static Purchase sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAppId;

	public static synchronized Purchase getInstance()
	{
		if (sInstance == null)
			sInstance = new Purchase();
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey)
	{
		mAppId = appId;
	}

	public void init(Context context, final OnPurchaseListener listener)
	{
		Log.d(TAG, "init, app " + mAppId);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_DONE);
			}
		});
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener)
	{
		Log.d(TAG, "order, paycode " + paycode);
		mHandler.post(new Runnable() {
			public void run() {
				// Always answers NOT_PAID with null details, after a post to the main thread; the
				// real SDK shows its payment screen and can report a paid order.
				listener.onBillingFinish(NOT_PAID, null);
			}
		});
	}

	public static String getReason(int code)
	{
		switch (code) {
		case INIT_DONE:
			return "billing ready";
		case NOT_PAID:
			return "not paid: no billing service here";
		}
		return "unknown code " + code;
	}
}
