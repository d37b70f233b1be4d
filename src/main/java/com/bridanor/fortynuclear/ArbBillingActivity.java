/*
 * Runs the in-app purchase of a single premium item through IabHelper and tracks whether it is
 * owned. startBilling must run first: it derives the SKU, sets up the helper, registers for
 * purchase-update broadcasts and queries inventory, and that query sets isBuying and
 * premiumPurchase. autoBill then either launches the purchase flow or, for a developer, consumes
 * the owned item. The purchase result arrives through onActivityResult and
 * mPurchaseFinishedListener. updateBill applies ownership by hiding the ad layout and clearing
 * Global.IsFree. Progress and errors are appended to mesBill rather than shown, and each error
 * carries a number for its call site.
 */
package com.bridanor.fortynuclear;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbSecurity;
import com.dalvevex.billing.IabBroadcastReceiver;
import com.dalvevex.billing.IabHelper;
import com.dalvevex.billing.IabHelper.IabAsyncInProgressException;
import com.dalvevex.billing.IabHelper.OnConsumeFinishedListener;
import com.dalvevex.billing.IabHelper.OnIabPurchaseFinishedListener;
import com.dalvevex.billing.IabHelper.QueryInventoryFinishedListener;
import com.dalvevex.billing.IabResult;
import com.dalvevex.billing.Inventory;
import com.dalvevex.billing.Purchase;

public class ArbBillingActivity  extends ArbFragmentActivity implements IabBroadcastReceiver.IabBroadcastListener {
	public String base64PublicKey = "Test Key";
    /**
     * startBilling replaces this with the package-based SKU before any inventory query or purchase
     * uses it.
     */
    public String SKU = "android.test.purchased";
    private IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Request code passed to launchPurchaseFlow so that the later activity result can be matched
     * to the purchase.
     */
    private final int RC_REQUEST = 12345;
    private static final String TAG = "TrivialDrive";
    /**
     * Running log of billing steps and errors, one line per message, built by addMesBill.
     */
    public String mesBill = "";
    /**
     * True once inventory or a completed purchase shows that the premium item is owned; autoBill
     * branches on it.
     */
    public boolean isBuying = false;
    public String imei = "";
    public String orderNumber = "";
    public String customerBill = "";
    public String phoneBill = "";
    public String emailBill = "";
    
    private final int timeout = 3000;
    
    /**
     * Owned purchase from the last inventory query, kept so that consumeBill can pass it to
     * consumeAsync.
     */
    private Purchase premiumPurchase;

    public void startBilling() {
    	try {
    	 imei = ArbSecurity.getIMEI(this);
    	 // Example: package com.bridanor.fortynuclear gives the SKU com.bridanor.fortynuclear.pro.
    	 SKU = getApplicationContext().getPackageName().toLowerCase() + ".pro";
         addMesBill(SKU);

         mHelper = new IabHelper(this, base64PublicKey);
         mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
             public void onIabSetupFinished(IabResult result) {
                // On a setup failure nothing is registered or queried, so isBuying keeps its
                // current value.
                if (!result.isSuccess()) {
                    ErrorMes(1, "Problem setting up in-app billing: " + result);
                    return;
                }

                // onDestroy sets mHelper to null, so a setup result that arrives afterwards stops
                // here.
                if (mHelper == null) return;
                // The receiver is created only after a successful setup, which is why onDestroy
                // checks it for null before unregistering.
                mBroadcastReceiver = new IabBroadcastReceiver(ArbBillingActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                addMesBill("Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabAsyncInProgressException e) {
                    ErrorMes(2, "Error querying inventory. Another async operation in progress.");
                }
             }
         });
    	} catch(Exception e) {
    		// Any exception during setup is logged to mesBill under code 20 instead of being
    		// thrown.
    		Error(20, e);
    	}
	}
    /**
     * Returns the startBuyWeb result when a purchase is launched, and an empty string otherwise.
     * It expects startBilling to have created mHelper, and any exception is logged under code 21.
     */
    public String autoBill()  {
    	String res = "";
    	try {
	    	if (!isBuying) {
	    		res = buyBill();
	    	}
	    	else {
	    		// Consuming the owned item is attempted only when ArbSecurity.isDeveloper accepts
	    		// this activity.
	    		if (ArbSecurity.isDeveloper(this, true)) {
	    			consumeBill();
	    		}
	    	}
    	} catch(Exception e) {
    		Error(21, e);
    	}
    	return res;
    }
   /**
    * Called through IabBroadcastListener when a purchases-updated broadcast arrives; it re-queries
    * so that isBuying reflects the latest inventory.
    */
   public void receivedBroadcast() {
        addMesBill("Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabAsyncInProgressException e) {
            ErrorMes(4, "Error querying inventory. Another async operation in progress.");
            Error(4, e);
        }
    }
   
   QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
       public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
          try {
            if (mHelper == null) return;

            if (result.isFailure()) {
                ErrorMes(3, "Failed to query inventory: " + result);
                return;
            }
            // isBuying follows the inventory: it is false when the SKU has no purchase, and
            // updateBill then changes nothing.
            premiumPurchase = inventory.getPurchase(SKU);
            isBuying = (premiumPurchase != null);
            updateBill();
          } catch (Exception e) {
  			Error(22, e);
  		}
      }
    };
    
    OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          try {
            addMesBill("Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) return;

            if (result.isFailure()) {
                ErrorMes(6, "Error purchasing: " + result);
                return;
            }
            addMesBill("Purchase successful.");
            // Only a purchase of the configured SKU marks the app as bought; any other SKU is
            // logged and ignored.
            if (purchase.getSku().equals(SKU)) {
                showMesThreed("Purchase is premium upgrade. Congratulating user.");
                showMesThreed("Thank you for upgrading to premium!");
                orderNumber = "ok";
                isBuying = true;
                updateBill();
                startBuyWeb();
            }
          } catch (Exception e) {
          	Error(25, e);
  		  }
        }
    };
    
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 try {
		addMesBill("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;
        // Results the helper does not handle go to the superclass; handled ones reach
        // mPurchaseFinishedListener.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            addMesBill("onActivityResult handled by IABUtil.");
        }
	 } catch (Exception e) {
         Error(23, e);
	 }
  }
   
  /**
   * Superclass teardown runs first, then the receiver and helper are released and any exception is
   * ignored. Setting mHelper to null makes later listener callbacks return early.
   */
  public void onDestroy() {
   super.onDestroy();
   try {
    if (mBroadcastReceiver != null)
        unregisterReceiver(mBroadcastReceiver);
	Log.d(TAG, "Destroying helper.");
    if (mHelper != null) {
        mHelper.disposeWhenFinished();
        mHelper = null;
    }
   } catch (Exception e) {
	}
  }
  /**
   * Posts the toast to the UI thread, so it can be called from billing callbacks on any thread.
   */
  public void showMesThreed(final String mes) {
	   runOnUiThread(new Runnable() {
		   public void run() {
       		   try {
           		Toast.makeText(Global.Act, mes, Toast.LENGTH_SHORT).show();
       		   } catch (Exception e) {
       		   }
		   }
	   });
  }

  /**
   * Launches the purchase flow. If the helper is busy with another async call, it logs under code
   * 5 and returns an empty string.
   */
  private String buyBill() {
	   addMesBill("Upgrade button clicked; launching purchase flow for upgrade.");
	   String res = "";
       try {
     	 res = startBuyWeb();
         addMesBill("buyBill: " + res);
       	 executeBuyBill(res);
       } catch (IabAsyncInProgressException e) {
         ErrorMes(5, "Error launching purchase flow. Another async operation in progress.");
         Error(5, e);
         res = "";
       }
       return res;
  }
  /**
   * Starts the purchase of SKU with an empty developer payload; the result comes back through
   * onActivityResult.
   */
  public void executeBuyBill(String res) throws IabAsyncInProgressException {
 	 String payload = "";
     mHelper.launchPurchaseFlow(this, SKU, RC_REQUEST, mPurchaseFinishedListener, payload);
  }
 
   /**
    * Does nothing unless the last inventory query found a purchase. The outcome is toasted, and
    * success calls updateBill.
    */
   private void consumeBill() {
  	 try {
  		 if (premiumPurchase!=null) {
  			mHelper.consumeAsync(premiumPurchase, new OnConsumeFinishedListener() {
  			   public void onConsumeFinished(Purchase p, IabResult result) {
  				 if (result.isSuccess()) {
			        Toast.makeText(ArbBillingActivity.this, "Purchase consumed!", Toast.LENGTH_SHORT).show();
			        updateBill();
                 }
                 else {
              	  Toast.makeText(ArbBillingActivity.this, "Error consuming: " + result.getMessage() , Toast.LENGTH_SHORT).show();
  				 }
  			  }
  			});
  		 }
 	} catch (Exception e) {
 		Error(10, e);
 	}
   }
   
   public String startBuyWeb() {
	   return ""; 
   }
  
   /**
    * Both error helpers only append to mesBill as ErrorN followed by the text; for example, code 3
    * gives "Error3: Failed to query inventory: ...".
    */
   private void ErrorMes(int no, String mes) {
	   addMesBill("Error" + Integer.toString(no) + ": " + mes);
   }
   
   private void Error(int no, Exception e) {
		addMesBill("Error" + Integer.toString(no) + ": " + e.getMessage());
   }
   
   public void addMesBill(String mes) {
	    mesBill = mesBill + mes + "\n";
   }
   /**
    * Acts only when isBuying is true: it hides the ad container and clears Global.IsFree, which
    * also changes the Instruction label the next time AppMenu is built. Nothing is restored while
    * isBuying is false.
    */
   public void updateBill() {
	   Global.addMes("updateBill");
	   if (isBuying) {
		   Global.addMes("updateBill: OK");
		   LinearLayout layoutADS = (LinearLayout) findViewById(R.id.layoutADS);
		   layoutADS.setVisibility(View.GONE);
		   Global.IsFree = false;
	   }
   }
   
   
   
}
