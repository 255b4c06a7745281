/*
 * Function1 callback that writes one part's progress into a shared list at a fixed index, averages
 * the whole list, rounds the average, clamps it to 0..100 and publishes it. Mode 0 stores a
 * Progress state under a KeyedItem's key on a LayerDownloader. Any other mode emits a wallpaper7
 * Progress for a String id into a WallpaperRepository's requests.
 */
package app.wallpaper6;

import app.wallpaper.model.KeyedItem;
import app.wallpaper7.WallpaperRepository;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.math.MathKt;

import kotlin.ranges.IntRange;

import kotlin.ranges.RangesKt;

public final class ProgressReporter implements Function1<Object, Object> {
    public final int mode;
    public final List progressList;
    public final int index;
    public final Object target;
    public final Object subject;

    /**
     * Argument order is list, index, target, subject, mode; how target and subject are cast
     * depends on mode.
     */
    public ProgressReporter(List list, int i, Object obj, Object obj2, int i2) {
        this.mode = i2;
        this.progressList = list;
        this.index = i;
        this.target = obj;
        this.subject = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Float value = (Float) obj;
        // Dereferences the argument so that a null value fails at once with a
        // NullPointerException.
        value.getClass();
        switch (i) {
            case 0:
                int i2 = this.index;
                List list = this.progressList;
                list.set(i2, value);
                String key = ((KeyedItem) this.subject).getKey();
                LayerDownloader layerDownloader = (LayerDownloader) this.target;
                layerDownloader.getClass();
                Iterator it = list.iterator();
                float f = 0.0f;
                while (it.hasNext()) {
                    f += ((Number) it.next()).floatValue();
                }
                // Example: the list holds 30.5, 60.0 and 45.0, which sum to 135.5; divided by 3
                // that is about 45.17, which rounds to 45 and lies inside the range, so the result
                // is Progress(45).
                layerDownloader.putLayerState(key, new Progress(RangesKt.coerceIn(MathKt.roundToInt(f / list.size()), new IntRange(0, 100))));
                return Unit.INSTANCE;
            default:
                // In the default mode progressList must be an ArrayList, or this cast throws
                // ClassCastException.
                ArrayList arrayList = (ArrayList) this.progressList;
                arrayList.set(this.index, value);
                Iterator it2 = arrayList.iterator();
                float f2 = 0.0f;
                while (it2.hasNext()) {
                    f2 += ((Number) it2.next()).floatValue();
                }
                ((WallpaperRepository) this.target).getRequests().tryEmit(new app.wallpaper7.Progress((String) this.subject, RangesKt.coerceIn(MathKt.roundToInt(f2 / arrayList.size()), new IntRange(0, 100))));
                return Unit.INSTANCE;
        }
    }
}
