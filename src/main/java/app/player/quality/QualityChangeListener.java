/*
 * Callback that receives one PlayerLogRequest.PlayerLogParams object through onChange.
 */
package app.player.quality;

import app.network.request2.PlayerLogRequest;

public interface QualityChangeListener {
    void onChange(PlayerLogRequest.PlayerLogParams content);
}
