/*
 * Holds one representation's bandwidth and file name within an adaptation set.
 */
package app.dash.manifest;

public class Representation {

    public long bandwidth;
    public String fileName;
}
