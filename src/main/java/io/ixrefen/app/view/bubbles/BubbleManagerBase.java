/*
 * Ties three LiveData sources to BubblesService through intents. show binds and starts the
 * service, then observes each source and turns every non-null value into a startService intent
 * with its own action. Each observer's removal is kept in stops, and a non-empty list is what
 * marks the bubble as shown. hide runs and clears those removals, then unbinds and stops the
 * service.
 */
package io.ixrefen.app.view.bubbles;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import io.ixrefen.app.utils.location.InfoLocation;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs BubblesService while its owner is in the background: bound (the binding sets up its voice)
 * and started, then started again with each new speed (km/h), speed limit and street name.
 */
public class BubbleManagerBase {
    private final Context context;
    private final List<Runnable> stops = new ArrayList<>();
    /**
     * Both callbacks are empty, so the binder is never used. With BIND_AUTO_CREATE the binding
     * only creates the service and keeps it alive while bound.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {}
        @Override public void onServiceDisconnected(ComponentName name) {}
    };

    public BubbleManagerBase(Context context) {
        this.context = context;
    }

    public boolean isShown() {
        return !stops.isEmpty();
    }

    public void show(LiveData<InfoLocation> location, LiveData<Integer> speedLimit, LiveData<String> streetName) {
        // A second show before hide would double the observers and the binding, so it returns at
        // once.
        if (isShown()) return;
        Intent intent = new Intent(context, BubblesService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        context.startService(intent);
        // Multiplies by 3.6 and truncates to int: 10.25 gives 36.9, which is sent as 36.
        follow(location, l -> send(BubblesService.ACTION_SPEED, BubblesService.EXTRA_SPEED, (int) (l.getSpeed() * 3.6)));
        follow(speedLimit, l -> send(BubblesService.ACTION_SPEED_LIMIT, BubblesService.EXTRA_SPEED_LIMIT, l));
        follow(streetName, s -> send(BubblesService.ACTION_STREET_INFO, BubblesService.EXTRA_SIGN_SPEED_LIMIT, s));
    }

    public void hide() {
        if (!isShown()) return;
        // observeForever ties to no lifecycle, so the observers must be removed here. Like show,
        // this must run on the main thread, as LiveData requires.
        for (Runnable r : stops) r.run();
        stops.clear();
        context.unbindService(connection);
        context.stopService(new Intent(context, BubblesService.class));
    }

    private <T> void follow(LiveData<T> data, Observer<T> observer) {
        // Null values are dropped, so the service only ever receives real values.
        Observer<T> o = v -> { if (v != null) observer.onChanged(v); };
        data.observeForever(o);
        stops.add(() -> data.removeObserver(o));
    }

    private void send(String action, String key, Object value) {
        Intent intent = new Intent(context, BubblesService.class).setAction(action);
        // Integers go in as int extras. Every other value passed here is a String.
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else intent.putExtra(key, (String) value);
        context.startService(intent);
    }
}
