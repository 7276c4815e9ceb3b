/*
 * Holds the minimum and maximum buffer values for on-demand and for live playback. They are copied
 * once from a BufferValues holder into private fields and read back through getters, with no range
 * checks.
 */
package app.player;

import java.io.Serializable;

public class BufferConfig implements Serializable {
    private int min_buffer_vod, max_buffer_vod;

    private int min_buffer_live, max_buffer_live;

    public BufferConfig(BufferValues values) {
        this.min_buffer_vod = values.minBufferVod;
        this.max_buffer_vod = values.maxBufferVod;
        this.min_buffer_live = values.minBufferLive;
        this.max_buffer_live = values.maxBufferLive;

    }

    public int getMaxBufferLive() {
        return max_buffer_live;
    }

    public int getMaxBufferVOD() {
        return max_buffer_vod;
    }

    public int getMinBufferLive() {
        return min_buffer_live;
    }

    public int getMinBufferVOD() {
        return min_buffer_vod;
    }


    /**
     * A mutable holder whose public fields are filled one by one before it is passed to the
     * BufferConfig constructor. Its values are read only at that point, so later changes to the
     * holder do not reach the config.
     */
    public static class BufferValues {
        public int minBufferVod;
        public int maxBufferVod;
        public int minBufferLive;
        public int maxBufferLive;
    }
}
