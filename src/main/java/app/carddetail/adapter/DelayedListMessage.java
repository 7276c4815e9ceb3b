/*
 * When run, posts the held list as Message.obj to owner.handler after delayMillis, but only when
 * the list has two or more items.
 */
package app.carddetail.adapter;

import android.os.Message;

import java.util.List;

public class DelayedListMessage implements Runnable {
    public final CardDetailFragment owner;
    public final List items;
    public final long delayMillis;
    public DelayedListMessage(CardDetailFragment owner, List items, long delayMillis) {
        this.owner = owner;
        this.items = items;
        this.delayMillis = delayMillis;
    }
    @Override
    public void run() {
        if (items.size() > 1) {
            Message message = new Message();
            message.obj = items;
            owner.handler.sendMessageDelayed(message, delayMillis);
        }
    }
}
