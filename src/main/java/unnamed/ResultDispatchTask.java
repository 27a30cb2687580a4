/*
 * Delivers a result into a ResultRegistry on run. Kind 0 carries a normal result. Any other kind
 * turns an IntentSender failure into a cancelled intent result.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

public final class ResultDispatchTask implements Runnable {

   public final Object payload;
   public final ResultRegistry registry;
   public final int requestCode;
   public final byte kind;

   public ResultDispatchTask(ResultRegistry registry, int requestCode, Object payload, byte kind) {
      this.kind = kind;
      this.registry = registry;
      this.requestCode = requestCode;
      this.payload = payload;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Object payload = this.payload;
      int requestCode = this.requestCode;
      ResultRegistry registry = this.registry;
      switch(kind) {
      case 0:
         Object result = ((ObjectHolder)payload).delegate;
         String key = (String)registry.keys.get(requestCode);
         // A request code with no registered key drops the result.
         if (key != null) {
            LyricsSourceHolder holder = (LyricsSourceHolder)registry.observers.get(key);
            ResultObserver observer;
            if (holder != null) {
               observer = holder.source;
            } else {
               observer = null;
            }

            // With no observer, the result is stored in results for later pickup. With an
            // observer, it is delivered only if the key was in launched, and removing the key
            // there makes delivery happen at most once.
            if (observer == null) {
               registry.pendingResults.remove(key);
               registry.results.put(key, result);
            } else {
               observer = holder.source;
               if (registry.launched.remove(key)) {
                  observer.onResult(result);
               }
            }
         }
         break;
      default:
         IntentSender.SendIntentException exception = (IntentSender.SendIntentException)payload;
         // Result code 0 is Activity.RESULT_CANCELED. The exception travels as an extra on an
         // intent with the sender-request action, so the receiving contract can read it.
         registry.dispatchResult(requestCode, 0, (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
      }
   }
}
