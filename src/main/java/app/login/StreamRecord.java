/*
 * Holds one playback's measurements as final fields that the constructor sets once and getters
 * read back. Every field is a primitive or a String, so standard Java serialization can write a
 * whole record, or a list of them, and restore it unchanged.
 */
package app.login;

import java.io.Serializable;

/**
 * One playback's usage report (minutes of use) kept offline when it could not be sent: the
 * tracker queues it in the saved DownloadList and syncDownloaded sends it later, field by field,
 * as a MouUpdateRequest.
 */
public class StreamRecord implements Serializable {
    /**
     * Fixed so that records saved before a compatible change to this class still deserialize; a
     * generated value would change with the class and make reading them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is final, so a record cannot change between being queued and being sent.
     */
    public final long elapsedTime;
    public final long timeStamp;
    public final String internetConnectivity;
    public final String consumptionType;
    public final String nid;
    public final long bytes;
    public final long playbackStartUpTime;
    public final String contentId;
    public final String trackingId;
    public final float averageBitrate;
    public final float connectionSpeed;
    public final float weightedAverageBitrate;
    public final float weightedConnectionSpeed;
    public final long bandWidthOfDevice;
    public final int bufferCount;
    public final int sourceCarouselPosition;
    public final String mSource;
    public final String mSourceDetails;
    public final String mSourceTab;

    /**
     * Nineteen positional arguments, many of the same type: swapping two longs, floats or Strings
     * still compiles and silently stores values in the wrong fields, so callers must keep this
     * order.
     */
    public StreamRecord(long elapsedTime, long timeStamp, String internetConnectivity, String consumptionType,
                        String nid, long bytes, long playbackStartUpTime, String contentId, String trackingId,
                        float averageBitrate, float connectionSpeed, float weightedAverageBitrate,
                        float weightedConnectionSpeed, long bandWidthOfDevice, int bufferCount,
                        int sourceCarouselPosition, String source, String sourceDetails, String sourceTab) {
        this.elapsedTime = elapsedTime;
        this.timeStamp = timeStamp;
        this.internetConnectivity = internetConnectivity;
        this.consumptionType = consumptionType;
        this.nid = nid;
        this.bytes = bytes;
        this.playbackStartUpTime = playbackStartUpTime;
        this.contentId = contentId;
        this.trackingId = trackingId;
        this.averageBitrate = averageBitrate;
        this.connectionSpeed = connectionSpeed;
        this.weightedAverageBitrate = weightedAverageBitrate;
        this.weightedConnectionSpeed = weightedConnectionSpeed;
        this.bandWidthOfDevice = bandWidthOfDevice;
        this.bufferCount = bufferCount;
        this.sourceCarouselPosition = sourceCarouselPosition;
        // The last three parameters drop the m prefix that their fields carry.
        this.mSource = source;
        this.mSourceDetails = sourceDetails;
        this.mSourceTab = sourceTab;
    }

    /**
     * Getters return the stored values as they are; trackingId and connectionSpeed have no getter
     * and can be read only through their public fields.
     */
    public String getContentId() { return contentId; }
    public long getElapsedTime() { return elapsedTime; }
    public long getTimeStamp() { return timeStamp; }
    public String getInternetConnectivity() { return internetConnectivity; }
    public String getConsumptionType() { return consumptionType; }
    public String getNid() { return nid; }
    public long getBytes() { return bytes; }
    public float getAverageBitrate() { return averageBitrate; }
    public float getWeightedAverageBitrate() { return weightedAverageBitrate; }
    public float getWeightedConnectionSpeed() { return weightedConnectionSpeed; }
    public long getBandWidthOfDevice() { return bandWidthOfDevice; }
    public long getPlaybackStartUpTime() { return playbackStartUpTime; }
    public int getBufferCount() { return bufferCount; }
    public int getSourceCarouselPosition() { return sourceCarouselPosition; }
    public String getmSource() { return mSource; }
    public String getmSourceDetails() { return mSourceDetails; }
    public String getmSourceTab() { return mSourceTab; }
}
