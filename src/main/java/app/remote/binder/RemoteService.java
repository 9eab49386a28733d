/*
 * Declares a binder interface whose Stub turns an IBinder back into a RemoteService by looking up
 * a local object registered under the descriptor string.
 */
package app.remote.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A remote service interface read from a binder.
 */
public interface RemoteService extends IInterface {

    abstract class Stub extends Binder implements RemoteService {

        private static final String DESCRIPTOR = "app.remote.binder.RemoteService";

        /** The local service behind the binder, or null when there is none of this type. */
        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface only finds an object that lives in this process, so a binder
            // from another process gives null here.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : null;
        }
    }
}
