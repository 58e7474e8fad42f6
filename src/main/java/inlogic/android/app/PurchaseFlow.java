package inlogic.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.solsalor.sdk.billing.Purchase;

/**
 * A store's purchase flow, run inside the purchase activity.
 */
public interface PurchaseFlow {

	int getResultCode();

	Purchase parsePurchase(Intent result);

	void launchPurchaseFlow(Activity activity, Parcelable params);
}
