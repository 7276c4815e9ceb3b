/*
 * Coordinates waiting on an asynchronous content delete through a lock and busy flag that are
 * static, so all DeleteGuard instances share them; a completed delete whose token matches the
 * handler's token clears busy and wakes every waiting thread.
 */
package app.delete;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;

public class DeleteGuard {

    public static Object lock = new Object();
    public static boolean busy;

    public static class DeleteHandler extends AsyncQueryHandler {

        public int token;

        public DeleteHandler(ContentResolver cr, Context activeOnUiContext) {
            super(cr);
        }

        @Override
        public void onDeleteComplete(int token, Object cookie, int result) {
            if(token == this.token) {
                synchronized (lock) {
                    busy = false;
                    lock.notifyAll();
                }
            }
        }
    }
}
