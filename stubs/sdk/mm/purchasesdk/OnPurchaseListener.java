/*
 * Stand-in for the carrier billing SDK's callback interface (mm.purchasesdk), which no registry serves.
 * Only the callbacks that this program implements.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap details);

	void onQueryFinish(int code, HashMap details);

	void onUnsubscribeFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();
}
