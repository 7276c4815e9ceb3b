package app.login;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The usage reports waiting to be sent, saved at ApplicationController.offlineMOUPath.
 */
public class DownloadList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<StreamRecord> mDownloadedList = new ArrayList<>();

    @Override
    public String toString() {
        return "DownloadList" + mDownloadedList.size();
    }
}
