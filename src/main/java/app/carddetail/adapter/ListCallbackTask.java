/*
 * When the task completes, execute ignores its result and passes the list and flag stored at
 * construction to owner.populateCountries. The items argument goes only to the superclass.
 */
package app.carddetail.adapter;

import java.util.List;

import app.login.AsyncTaskBase;

public class ListCallbackTask extends AsyncTaskBase {

    public final LocationFormFragment owner;
    public final List list;
    public final boolean flag;

    public ListCallbackTask(LocationFormFragment owner, List items, List list, boolean flag) {
        super(items);
        this.owner = owner;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public void execute(Object result) {
        owner.populateCountries(list, flag);
    }
}
