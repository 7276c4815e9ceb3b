package app.login;

/**
 * Download state shared with the download notices (DownloadResultsListener): the state code, as
 * OfflineDownloadHelper.getDownloadState gives it, of the download being reported.
 */
public class AppConstants {

    public static int downloadStatus;
}
