/*
 * A Runnable that holds one EventEmitter and one Context, both fixed at construction and used only
 * when run is called.
 */
package app.analytics.event;

import android.content.Context;

/**
 * On start, sends any stored events and, if it wins the isEmitting flag, runs DeviceInfo.InfoTask.
 */
public class EmitterStarter implements Runnable{
        public final EventEmitter emitter;
        public final Context context;
        public EmitterStarter (final EventEmitter emitter, Context context) {
            this.emitter = emitter;
            this.context = context;
        }

        @Override
        public void run() {
            if (emitter.eventStore.getEventCount() > 0L) {
                emitter.emit(true);
            }

            // The flag is tested only after emit returns, and emit clears it when the store is
            // empty or the device is offline. The InfoTask starts only when this call moves the
            // flag from false to true and a context was given.
            if (emitter.isEmitting.compareAndSet(false, true)) {
                if(context!=null){
                    new DeviceInfo.InfoTask().execute(new Context[]{context});
                }
            }
        }
    }
