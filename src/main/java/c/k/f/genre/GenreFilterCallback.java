/*
 * Receives GenreFilterData responses: onResponse returns early when the body is null and otherwise
 * takes no action, onFailure ignores the error, and the constructor does not keep its
 * DebugActivity.
 */
package c.k.f.genre;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.GenreFilterData;
import com.obtevik.obtevik.debug.DebugActivity;

public class GenreFilterCallback implements ResponseCallback<GenreFilterData> {

    public GenreFilterCallback(DebugActivity debugActivity){
    }
    @Override
    public void onResponse(ApiResponse<GenreFilterData> response) {
        if(response.body == null){
            return;
        }
    }


    @Override
    public void onFailure(Throwable t, int errorCode) {

    }
}
