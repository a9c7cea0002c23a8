/*
 * Holds four tracker fields for battery charging, battery-not-low, network state and
 * storage-not-low. The no-argument constructor fills them with empty containers instead of
 * trackers. The context constructor builds real trackers that share one TaskExecutor. The fields
 * are typed Any so both forms fit.
 */
package app.constraints

import android.content.Context
import android.os.Build
import android.util.SparseArray

import collection.HashedMap
import collection.LongKeyedArray

import executor.TaskExecutor

import network.NetworkState

import trackers.BatteryChargingTracker
import trackers.BatteryNotLowTracker
import trackers.ConstraintTracker
import trackers.NetworkStateTrackerPost24
import trackers.NetworkStateTrackerPre24
import trackers.NetworkStateTrackers
import trackers.StorageNotLowTracker

class ConstraintTrackers {

    @JvmField
    val batteryChargingTracker: Any
    @JvmField
    val networkStateTracker: Any
    @JvmField
    val storageNotLowTracker: Any
    @JvmField
    val batteryNotLowTracker: Any

    /**
     * Each field gets an empty map or sparse-array container rather than a tracker.
     */
    constructor() {
        batteryChargingTracker = HashedMap<Any?, Any?>()
        networkStateTracker = SparseArray<Any?>()
        storageNotLowTracker = LongKeyedArray<Any?>()
        batteryNotLowTracker = HashedMap<Any?, Any?>()
    }

    constructor(context: Context, taskExecutor: TaskExecutor) {
        val chargingTracker = BatteryChargingTracker(context.applicationContext, taskExecutor)
        val notLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor)
        // Every tracker receives the application context, so none holds a shorter-lived context
        // such as an Activity.
        val networkContext: Context = context.applicationContext
        NetworkStateTrackers.TAG
        // API 24 and above get the post-24 network tracker; API 23 and below use the pre-24 one.
        val networkTracker: ConstraintTracker<NetworkState> = if (Build.VERSION.SDK_INT >= 24) {
            NetworkStateTrackerPost24(networkContext, taskExecutor)
        } else {
            NetworkStateTrackerPre24(networkContext, taskExecutor)
        }
        val storageTracker = StorageNotLowTracker(context.applicationContext, taskExecutor)
        batteryChargingTracker = chargingTracker
        batteryNotLowTracker = notLowTracker
        networkStateTracker = networkTracker
        storageNotLowTracker = storageTracker
    }
}
