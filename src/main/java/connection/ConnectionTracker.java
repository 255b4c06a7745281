/*
 * Binds and unbinds Android services through one process-wide tracker. bindService and doBind
 * refuse a target package that is marked stopped, record the ServiceConnection in bindings unless
 * it is a K_2, and then call Context.bindService, using the executor overload only on API 29 and
 * above when an executor is given. A bind that returns false or throws drops its entry again.
 * unbindService unbinds the connection stored at bind time and removes the entry, while K_2
 * instances and unrecorded connections are unbound directly.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import g6.C_2;
import g6.K_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import n6.b_2;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;
    /**
     * Maps each tracked ServiceConnection to itself; putIfAbsent compares keys with equals and
     * hashCode, so for an equal but distinct connection the first one stays stored as the value.
     */
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    /**
     * Double-checked locking: the volatile field plus the second null check under lock leave one
     * instance even when several threads race on the first call.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        C_2.i(connectionTracker);
        return connectionTracker;
    }

    /**
     * The caller context's class name is used only as a label in the duplicate-binding warning,
     * and no executor is passed, so the classic bindService overload is taken.
     */
    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int bindFlags) {
        String name = context.getClass().getName();
        return doBind(context, name, intent, serviceConnection, bindFlags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // K_2 connections and ones never recorded here are unbound as given; the exceptions
        // Android raises for a connection that is not bound are swallowed.
        if ((serviceConnection instanceof K_2) || !this.bindings.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                return;
            }
        }
        // Unbinds the value stored at bind time rather than the argument, and the finally block
        // removes the entry even if unbinding throws.
        try {
            context.unbindService((ServiceConnection) this.bindings.get(serviceConnection));
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        } finally {
            this.bindings.remove(serviceConnection);
        }
    }

    public final boolean doBind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int bindFlags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // A NameNotFoundException is ignored, so the bind is still attempted and
                // Context.bindService decides the outcome.
                int appFlags = b_2.a(context).c(0, packageName).flags;
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((appFlags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!(serviceConnection instanceof K_2)) {
            ConnectionTracker connectionTracker = this;
            ConcurrentHashMap concurrentHashMap = connectionTracker.bindings;
            ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            // A warning is logged only when an equal but different connection is already stored;
            // the same object bound twice logs nothing, and the bind goes ahead in both cases.
            if (existing != null && serviceConnection != existing) {
                Object[] formatArgs = {serviceConnection, callerName, intent.getAction()};
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", formatArgs));
            }
            boolean bound;
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of Context.bindService exists from API 29; below that, or
                // with no executor, the classic overload is used.
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bound = context.bindService(intent, serviceConnection, bindFlags);
                } else {
                    bound = context.bindService(intent, bindFlags, executor, serviceConnection);
                }
            } catch (Throwable th) {
                // Drops the entry added above before rethrowing, so a bind that throws is not left
                // tracked.
                this.bindings.remove(serviceConnection, serviceConnection);
                throw th;
            }
            // Context.bindService returns false when the service cannot be found or bound; the
            // entry is removed and false returned.
            if (!bound) {
                this.bindings.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bound;
        }
        // K_2 connections skip the bindings map entirely, so unbindService later unbinds them
        // directly.
        if (executor == null) {
            executor = null;
        }
        if (Build.VERSION.SDK_INT < 29 || executor == null) {
            return context.bindService(intent, serviceConnection, bindFlags);
        } else {
            return context.bindService(intent, bindFlags, executor, serviceConnection);
        }
    }
}
